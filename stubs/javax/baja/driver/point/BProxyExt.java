// Stand-in for the Niagara host API (javax.baja.driver.point.BProxyExt): the driver side of a
// control point, with the value read from the device, its status and fault cause.
package javax.baja.driver.point;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BProxyExt
  extends BComponent
{
  public static final Property status = newProperty(0, BStatus.ok, null);
  public static final Property faultCause = newProperty(0, "", null);
  /**
   * The read value is always a status boolean here; Niagara proxy extensions read the value type
   * of their point.
   */
  public static final Property readValue = newProperty(0, new javax.baja.status.BStatusBoolean(), null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }
  public String getFaultCause() { return getString(faultCause); }
  public void setFaultCause(String v) { setString(faultCause, v, null); }
  public BStatusValue getReadValue() { return (BStatusValue)get(readValue); }
  public void setReadValue(BStatusValue v) { set(readValue, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BProxyExt.class);
}
