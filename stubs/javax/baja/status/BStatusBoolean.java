// Stand-in for the Niagara host API (javax.baja.status.BStatusBoolean): a boolean with its status.
package javax.baja.status;

import javax.baja.sys.BBoolean;
import javax.baja.sys.Property;

public final class BStatusBoolean
  extends BStatusValue
{
  public static final Property value = newProperty(0, false, null);

  public BStatusBoolean() {}

  public BStatusBoolean(boolean v) { setValue(v); }

  public boolean getValue() { return getBoolean(value); }

  public void setValue(boolean v) { set(value, BBoolean.make(v), null); }

  public String toString() { return getValue() + " " + getStatus(); }
}
