// Stand-in for the Niagara host API (javax.baja.workbench.mgr.BAbstractManager): a view that lists
// the children of the component it is loaded on (its model) and offers commands (its controller).
package javax.baja.workbench.mgr;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.BWbView;

public abstract class BAbstractManager
  extends BWbView
{
  protected abstract MgrModel makeModel();

  protected abstract MgrController makeController();

  /** Made on first use, after the subclass's fields are set. */
  public synchronized MgrModel getModel()
  {
    if (model == null) model = makeModel();
    return model;
  }

  /** Made on first use; loading makes it, so it sees the loaded component. */
  public synchronized MgrController getController()
  {
    if (controller == null) controller = makeController();
    return controller;
  }

  @Override
  protected void doLoadValue(BObject value, Context cx)
  {
    getModel();
    getController();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractManager.class);

  private MgrModel model;
  private MgrController controller;
}
