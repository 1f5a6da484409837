// Stand-in for the Niagara host API (com.tridium.ndriver.BNNetwork): a driver network with its
// logger (named after its module).
package com.tridium.ndriver;

import java.util.logging.Logger;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BNNetwork
  extends BDeviceNetwork
{
  public Logger log() { return Logger.getLogger(getType().getModule().getModuleName()); }

  public Logger getLogger() { return log(); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNNetwork.class);
}
