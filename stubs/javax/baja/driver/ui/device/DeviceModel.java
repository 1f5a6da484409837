// Stand-in for the Niagara host API (javax.baja.driver.ui.device.DeviceModel): a device manager's
// model; it lists the devices of the network it is loaded on.
package javax.baja.driver.ui.device;

import javax.baja.driver.BDevice;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.MgrModel;

public class DeviceModel
  extends MgrModel
{
  public DeviceModel(BDeviceManager manager) { super(manager); }

  public Type[] getIncludeTypes() { return new Type[] { BDevice.TYPE }; }
}
