/*
 * Exercises the BACnet alarm class re-assigner inside a small station made of an alarm service,
 * one device, one proxied point and three NC rules. Tests call start() first when they need
 * running components; the containment test does not, and the station is stopped after each test.
 * Alarms are raised through the device, and the count of records under each alarm class shows
 * where they were routed. Together the tests cover rule matching, the fallback class, enable and
 * removal, unknown-object filtering, alarm data rewrites, and the lexicon texts of containment
 * refusals.
 */
package com.obrelix.addons.bacnet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.point.BBacnetProxyExt;
import javax.baja.control.BControlPoint;
import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;
import javax.baja.sys.BFacets;
import javax.baja.sys.BStation;
import javax.baja.sys.IllegalChildException;
import javax.baja.sys.IllegalParentException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BBacnetAlarmClassReassignerTest
{
  /**
   * This is the object identifier given to the test point's proxy, so alarms raised with it belong
   * to a known point.
   */
  private static final BBacnetObjectIdentifier AI1 = BBacnetObjectIdentifier.make(0, 1);
  private final BStation station = new BStation();
  private final BAlarmService service = new BAlarmService();
  private final BBacnetDevice device = new BBacnetDevice();
  private final BBacnetAlarmClassReassigner reassigner = new BBacnetAlarmClassReassigner();
  private final BControlPoint point = new BControlPoint();

  @AfterEach
  void stop() { station.stop(); }

  /**
   * The parts are added before station.start so they all start together. The two NC 5 rules are
   * added in order, so the first-match check has a later duplicate to skip.
   */
  private void start()
  {
    station.add("alarmService", service);
    station.add("dev", device);
    BBacnetProxyExt ext = new BBacnetProxyExt();
    ext.setObjectId(AI1);
    point.setProxyExt(ext);
    // The slot name escapes a space as $20, which the display name test later expects to read as
    // Room Temp.
    device.getPoints().add("Room$20Temp", point);
    device.add("reassigner", reassigner);
    reassigner.setFallbackAlarmClass("fallback");
    reassigner.add("nc7", nc(7, "minor"));
    reassigner.add("nc5", nc(5, "critical"));
    reassigner.add("nc5b", nc(5, "shadowed"));
    station.start();
  }

  private static BNCAlarmClassReassign nc(int nc, String alarmClass)
  {
    BNCAlarmClassReassign r = new BNCAlarmClassReassign();
    r.setNCAlarmClass(nc);
    r.setAlarmClass(alarmClass);
    return r;
  }

  /**
   * Counts the records the alarm service holds under the class, which is how each test sees where
   * an alarm went.
   */
  private int routed(String alarmClass) { return service.getRecords(alarmClass).size(); }

  @Test
  void deviceAlarmsGoUnderTheClassOfTheFirstMatchingNcOrTheFallback()
  {
    start();
    // While the re-assigner is present, exactly one event processor sits under the device's
    // alarms.
    assertEquals(1, device.getAlarms().getChildren(BCustomBacnetEventProcessor.class).length);
    device.reportAlarm(AI1, 5);
    assertEquals(1, routed("critical"));
    assertEquals(0, routed("shadowed"));
    // NC 9 has no rule, and the hand-routed record's NC is not a number, so both go to fallback,
    // giving 2.
    device.reportAlarm(AI1, 9);
    BAlarmRecord odd = new BAlarmRecord();
    odd.setAlarmData(BFacets.make("NC", "five"));
    device.getAlarms().routeAlarm(odd);
    assertEquals(2, routed("fallback"), "no match, non-numeric NC");
    // Once the re-assigner is disabled, even NC 5 skips the rules and goes to fallback.
    reassigner.setEnabled(false);
    device.reportAlarm(AI1, 5);
    assertEquals(3, routed("fallback"), "disabled");

    // Removing the re-assigner also removes its processor. A processor added by hand then has no
    // rules, so the alarm keeps its own class and the critical count stays at 1.
    device.remove(reassigner);
    assertEquals(0, device.getAlarms().getChildren(BCustomBacnetEventProcessor.class).length);
    device.getAlarms().add("orphan", new BCustomBacnetEventProcessor());
    device.reportAlarm(AI1, 5);
    assertEquals(1, routed(""), "a processor without a re-assigner passes the alarm on unchanged");
    assertEquals(1, routed("critical"));
  }

  @Test
  void preRouteRevisionsCountUnknownObjectsAndReviseAlarmsOfKnownPoints()
  {
    start();
    // With the filter on, only the alarm of the unknown point-object identifier is dropped and
    // counted. The other unknown identifier is of a type the filter does not count, so its alarm
    // still reaches critical alongside AI1's, giving 2.
    reassigner.setFilterAlarmsFromUnknownObjects(true);
    device.reportAlarm(BBacnetObjectIdentifier.make(0, 99), 5);
    device.reportAlarm(BBacnetObjectIdentifier.make(8, 99), 5);
    device.reportAlarm(AI1, 5);
    assertEquals(1, reassigner.getNumberDiscarded(), "only the unknown point object counts");
    assertEquals(2, routed("critical"), "the unknown point object's alarm is not routed");

    // The source name becomes the point's display name, and the hyperlink is the point's slot ord.
    // The priority option is expected to read false again after the alarm.
    reassigner.setReplaceSourcenameWithDisplayname(true);
    reassigner.setSetAlarmHyperlink(true);
    reassigner.setUseBacnetAlarmPriority(true);
    BFacets data = device.reportAlarm(AI1, 5).getAlarmData();
    assertEquals("Room Temp", data.get("sourceName").toString());
    assertEquals("station:|slot:/dev/points/Room$20Temp", data.get("hyperlinkOrd").toString());
    assertFalse(reassigner.getUseBacnetAlarmPriority());

    // Once the point has its own null hyperlinkOrd slot, the alarm carries no hyperlink at all.
    point.add("hyperlinkOrd", BOrd.NULL);
    assertNull(device.reportAlarm(AI1, 5).getAlarmData().get("hyperlinkOrd"));
  }

  @Test
  void containmentRefusalsCarryTheLexiconTexts()
  {
    // Each refusal's message is compared word for word, so changing a lexicon text breaks these
    // assertions.
    device.add("reassigner", reassigner);
    assertEquals("Only one alarm class re-assigner is allowed under a device.",
      assertThrows(IllegalParentException.class, () -> device.add("second", new BBacnetAlarmClassReassigner())).getMessage());
    assertEquals("BacnetAlarmClassReassigner must be parented by BacnetDevice, not by Device.",
      assertThrows(IllegalParentException.class, () -> new BDevice().add("r", new BBacnetAlarmClassReassigner())).getMessage());
    assertEquals("BacnetAlarmClassReassigner does not accept a child of this type.",
      assertThrows(IllegalChildException.class, () -> reassigner.add("x", new BDevice())).getMessage());
    assertEquals("NCAlarmClassReassign must be parented by BacnetAlarmClassReassigner, not by BacnetDevice.",
      assertThrows(IllegalParentException.class, () -> device.add("nc", new BNCAlarmClassReassign())).getMessage());
    reassigner.add("nc", new BNCAlarmClassReassign());
    BNCAlarmClassReassign nc = (BNCAlarmClassReassign)reassigner.get("nc");
    assertEquals("NCAlarmClassReassign does not accept a child of this type.",
      assertThrows(IllegalChildException.class, () -> nc.add("x", new BDevice())).getMessage());
  }
}
