// Stand-in for the Niagara host API (javax.baja.bacnet.BBacnetDevice): a BACnet device with its
// points and alarm extensions. An event notification that the device reports becomes an alarm
// record (objectId and NC in its alarm data) sent through its alarm extension.
package javax.baja.bacnet;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.bacnet.alarm.BBacnetAlarmDeviceExt;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.point.BBacnetPointDeviceExt;
import javax.baja.driver.BDevice;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetDevice
  extends BDevice
{
  public static final Property points = newProperty(0, new BBacnetPointDeviceExt(), null);
  public static final Property alarms = newProperty(0, new BBacnetAlarmDeviceExt(), null);

  public BBacnetPointDeviceExt getPoints() { return (BBacnetPointDeviceExt)get(points); }
  public BBacnetAlarmDeviceExt getAlarms() { return (BBacnetAlarmDeviceExt)get(alarms); }

  /**
   * Reports an event notification of the object: the alarm record carries the object id and
   * notification class in its alarm data and goes through the alarm extension.
   */
  public BAlarmRecord reportAlarm(BBacnetObjectIdentifier objectId, int notificationClass)
  {
    BAlarmRecord record = new BAlarmRecord();
    record.setAlarmData(BFacets.make(BFacets.make("objectId", objectId), BFacets.make("NC", BInteger.make(notificationClass))));
    getAlarms().routeAlarm(record);
    return record;
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetDevice.class);
}
