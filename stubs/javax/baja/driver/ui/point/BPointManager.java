// Stand-in for the Niagara host API (javax.baja.driver.ui.point.BPointManager): the manager of a
// device's points.
package javax.baja.driver.ui.point;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.BAbstractManager;

public abstract class BPointManager
  extends BAbstractManager
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPointManager.class);
}
