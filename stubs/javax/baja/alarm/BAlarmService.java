// Stand-in for the Niagara host API (javax.baja.alarm.BAlarmService): the station's alarm service.
// It keeps each routed record under its alarm class.
package javax.baja.alarm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAlarmService
  extends BComponent
{
  /** Keeps the record under its alarm class. */
  public void routeAlarm(BAlarmRecord record)
  {
    // Niagara stores routed alarms in the alarm database and notifies recipients; this only keeps
    // them in memory.
    synchronized (records)
    {
      records.computeIfAbsent(record.getAlarmClass(), k -> new ArrayList<>()).add(record);
    }
  }

  /** The records routed so far under the alarm class, oldest first. */
  public List<BAlarmRecord> getRecords(String alarmClass)
  {
    synchronized (records)
    {
      return new ArrayList<>(records.getOrDefault(alarmClass, new ArrayList<>()));
    }
  }

  private final Map<String, List<BAlarmRecord>> records = new LinkedHashMap<>();

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmService.class);
}
