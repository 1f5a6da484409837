// Stand-in for the Niagara host API (javax.baja.status.BStatusEnum): an enum with its status.
package javax.baja.status;

import javax.baja.sys.BEnum;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;

public final class BStatusEnum
  extends BStatusValue
{
  /** No default: an enum status value is made with its enum. */
  public static final Property value = newProperty(0, (BValue)null, null);

  public BStatusEnum() {}

  public BStatusEnum(BEnum v) { setValue(v); }

  public BStatusEnum(BEnum v, BStatus s)
  {
    setValue(v);
    setStatus(s);
  }

  public BEnum getValue() { return (BEnum)get(value); }

  public void setValue(BEnum v) { set(value, v, null); }

  public String toString() { return getValue() + " " + getStatus(); }
}
