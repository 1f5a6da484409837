// Stand-in for the Niagara host API (com.tridium.ndriver.ui.point.BNPointManager): the point
// manager of an ndriver device.
package com.tridium.ndriver.ui.point;

import javax.baja.driver.ui.point.BPointManager;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BNPointManager
  extends BPointManager
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNPointManager.class);
}
