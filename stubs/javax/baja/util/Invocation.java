// Stand-in for the Niagara host API (javax.baja.util.Invocation): a runnable that invokes an action.
package javax.baja.util;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;

public class Invocation
  implements Runnable
{
  public Invocation(BComponent target, Action action, BValue arg, Context cx)
  {
    this.target = target;
    this.action = action;
    this.arg = arg;
    this.cx = cx;
  }

  public void run()
  {
    try { target.doInvoke(action, arg, cx); }
    catch (RuntimeException e) { Logger.getLogger("sys").log(Level.WARNING, "Action " + action + " failed on " + target, e); }
  }

  private final BComponent target;
  private final Action action;
  private final BValue arg;
  private final Context cx;
}
