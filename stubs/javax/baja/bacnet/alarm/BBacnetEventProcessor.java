// Stand-in for the Niagara host API (javax.baja.bacnet.alarm.BBacnetEventProcessor): receives the
// alarms of a device's alarm extension and sends them to the station's alarm service.
package javax.baja.bacnet.alarm;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetEventProcessor
  extends BComponent
{
  /** The BACnet process identifier that the device's notifications are addressed to. */
  public static final Property processId = newProperty(0, 0, null);

  public int getProcessId() { return getInt(processId); }

  public void routeAlarm(BAlarmRecord record)
  {
    ((BAlarmService)Sys.getService(BAlarmService.TYPE)).routeAlarm(record);
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetEventProcessor.class);
}
