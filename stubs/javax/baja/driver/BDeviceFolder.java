// Stand-in for the Niagara host API (javax.baja.driver.BDeviceFolder): a folder of devices (and
// further device folders) under a network.
package javax.baja.driver;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDeviceFolder
  extends BComponent
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeviceFolder.class);
}
