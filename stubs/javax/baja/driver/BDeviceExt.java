// Stand-in for the Niagara host API (javax.baja.driver.BDeviceExt): a component that extends a
// device (points, alarms, histories) and sits under it.
package javax.baja.driver;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDeviceExt
  extends BComponent
{
  /** The device this extension sits under, or null. */
  public BDevice getDevice()
  {
    for (BComplex c = getParent(); c != null; c = c.getParent())
      if (c instanceof BDevice) return (BDevice)c;
    return null;
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeviceExt.class);
}
