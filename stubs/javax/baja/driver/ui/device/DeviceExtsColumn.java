// Stand-in for the Niagara host API (javax.baja.driver.ui.device.DeviceExtsColumn): the column of
// a device's extensions: the names of the prototype device's extensions that the row holds.
package javax.baja.driver.ui.device;

import java.util.StringJoiner;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceExt;
import javax.baja.sys.BComponent;
import javax.baja.workbench.mgr.MgrColumn;

public class DeviceExtsColumn
  extends MgrColumn
{
  public DeviceExtsColumn(BDevice prototype)
  {
    super("Exts", 0);
    this.prototype = prototype;
  }

  public Object get(BComponent row)
  {
    StringJoiner names = new StringJoiner(", ");
    for (BDeviceExt ext : prototype.getChildren(BDeviceExt.class))
      if (row.get(ext.getName()) instanceof BDeviceExt) names.add(ext.getName());
    return names.toString();
  }

  private final BDevice prototype;
}
