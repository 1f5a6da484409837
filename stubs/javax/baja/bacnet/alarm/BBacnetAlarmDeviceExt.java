// Stand-in for the Niagara host API (javax.baja.bacnet.alarm.BBacnetAlarmDeviceExt): a BACnet
// device's alarm extension; it hands each alarm of the device to each event processor under it.
package javax.baja.bacnet.alarm;

import java.util.logging.Logger;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.driver.BDeviceExt;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetAlarmDeviceExt
  extends BDeviceExt
{
  /** Hands the record to each BBacnetEventProcessor child, in slot order. */
  public void routeAlarm(BAlarmRecord record)
  {
    BBacnetEventProcessor[] processors = getChildren(BBacnetEventProcessor.class);
    if (processors.length == 0) LOG.warning("No event processor under " + this + " for " + record);
    for (BBacnetEventProcessor p : processors) p.routeAlarm(record);
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetAlarmDeviceExt.class);

  private static final Logger LOG = Logger.getLogger("bacnet");
}
