// Stand-in for the Niagara host API (javax.baja.driver.BDeviceNetwork): a network of devices with
// its status, enabled flag and fault cause.
package javax.baja.driver;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDeviceNetwork
  extends BDriverComponent
{
  /** The devices directly under this network. */
  public BDevice[] getDevices() { return getChildren(BDevice.class); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeviceNetwork.class);
}
