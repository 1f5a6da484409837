// Stand-in for the Niagara station host: builds a station with the modules' components, starts it
// and prints each property change until it is stopped (Ctrl-C).
package station;

import com.obrelix.addons.bacnet.BBacnetAlarmClassReassigner;
import com.obrelix.addons.bacnet.BNCAlarmClassReassign;
import com.obrelix.addons.bacnet.alarmServiceFilter.BAlarmFilter;
import com.obrelix.addons.bacnet.alarmServiceFilter.BEscalationFilter;
import com.obrelix.addons.bacnet.trend.BRoundRobinCollector;
import com.obrelix.extras.BDamperEquipment;
import com.obrelix.extras.BDualSwitch;
import com.obrelix.extras.BEquipment;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.point.BBacnetProxyExt;
import javax.baja.control.BControlPoint;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.history.BHistoryDeviceExt;
import javax.baja.driver.history.BHistoryImport;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BStation;
import javax.baja.sys.Subscriber;

public final class ExampleStation
{
  public static void main(String[] args) throws InterruptedException
  {
    BStation station = new BStation();
    station.add("equipment", new BEquipment());
    station.add("damper", new BDamperEquipment());
    station.add("dualSwitch", new BDualSwitch());
    BDeviceNetwork bacnet = addBacnet(station);

    Subscriber printer = new Subscriber()
    {
      public void event(BComponentEvent event)
      {
        if (event.getId() == BComponentEvent.PROPERTY_CHANGED) System.out.println(event);
      }
    };
    subscribeTree(printer, station);

    station.start();
    ((BBacnetDevice)bacnet.get("device")).reportAlarm(BBacnetObjectIdentifier.make(0, 1), 5);
    ((BBacnetDevice)bacnet.get("device")).reportAlarm(BBacnetObjectIdentifier.make(0, 1), 9);
    ((BRoundRobinCollector)bacnet.get("collector")).collect();
    System.out.println("Station started; stop it with Ctrl-C.");
    Runtime.getRuntime().addShutdownHook(new Thread(station::stop));
    Thread.currentThread().join();
  }

  /** BACnet add-ons: an alarm service that prints what it routes, a device with an alarm-class
   *  re-assigner (NC 5 and 7), two alarm filters and a network with a round-robin collector. */
  private static BDeviceNetwork addBacnet(BStation station)
  {
    station.add("alarmService", new BAlarmService()
    {
      public void routeAlarm(BAlarmRecord record)
      {
        System.out.println("Alarm routed: " + record);
        super.routeAlarm(record);
      }
    });
    BDeviceNetwork network = new BDeviceNetwork();
    station.add("bacnetNetwork", network);
    BBacnetDevice device = new BBacnetDevice();
    network.add("device", device);
    BControlPoint point = new BControlPoint();
    BBacnetProxyExt proxy = new BBacnetProxyExt();
    proxy.setObjectId(BBacnetObjectIdentifier.make(0, 1));
    point.setProxyExt(proxy);
    device.getPoints().add("Zone$20Temp", point);
    BHistoryDeviceExt histories = new BHistoryDeviceExt();
    device.add("histories", histories);
    histories.add("zoneTemp", new BHistoryImport());
    BBacnetAlarmClassReassigner reassigner = new BBacnetAlarmClassReassigner();
    reassigner.setReplaceSourcenameWithDisplayname(true);
    device.add("reassigner", reassigner);
    for (int nc : new int[] { 5, 7 })
    {
      BNCAlarmClassReassign r = new BNCAlarmClassReassign();
      r.setNCAlarmClass(nc);
      r.setAlarmClass(nc == 5 ? "critical" : "maintenance");
      reassigner.add("nc" + nc, r);
    }
    network.add("collector", new BRoundRobinCollector());
    station.add("alarmFilter", new BAlarmFilter());
    station.add("escalationFilter", new BEscalationFilter());
    return network;
  }

  private static void subscribeTree(Subscriber s, BComponent c)
  {
    s.subscribe(c);
    for (BComponent child : c.getChildren(BComponent.class)) subscribeTree(s, child);
  }
}
