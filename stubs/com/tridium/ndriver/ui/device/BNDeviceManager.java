// Stand-in for the Niagara host API (com.tridium.ndriver.ui.device.BNDeviceManager): the device
// manager of an ndriver network.
package com.tridium.ndriver.ui.device;

import javax.baja.driver.ui.device.BDeviceManager;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BNDeviceManager
  extends BDeviceManager
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNDeviceManager.class);
}
