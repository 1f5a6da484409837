// Stand-in for the Niagara host API (javax.baja.alarm.BAlarmRecord): one alarm, with its alarm
// class, its alarm data facets and a unique id.
package javax.baja.alarm;

import java.util.UUID;

import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAlarmRecord
  extends BStruct
{
  public static final Property uuid = newProperty(0, "", null);
  public static final Property alarmClass = newProperty(0, "", null);
  public static final Property alarmData = newProperty(0, BFacets.NULL, null);

  public BAlarmRecord() { setString(uuid, UUID.randomUUID().toString(), null); }

  public String getUuid() { return getString(uuid); }
  public String getAlarmClass() { return getString(alarmClass); }
  public void setAlarmClass(String v) { setString(alarmClass, v, null); }
  public BFacets getAlarmData() { return (BFacets)get(alarmData); }
  public void setAlarmData(BFacets v) { set(alarmData, v, null); }

  /** The value of one alarm data facet, or null. */
  public BObject getAlarmFacet(String key) { return getAlarmData().get(key); }

  public String toString() { return "alarm " + getUuid() + " [" + getAlarmClass() + "] " + getAlarmData(); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmRecord.class);
}
