// Stand-in for the Niagara host API (javax.baja.workbench.BWbView): a view loaded on the object it
// shows. A loaded view runs and is the active view of its own shell; nothing is drawn.
package javax.baja.workbench;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public abstract class BWbView
  extends BWidget
{
  public final void loadValue(BObject value, Context cx)
  {
    this.value = value;
    this.cx = cx == null ? Context.NULL : cx;
    if (shell == null) shell = new BWbShell(this);
    doLoadValue(value, this.cx);
  }

  protected void doLoadValue(BObject value, Context cx) {}

  public BObject getCurrentValue() { return value; }

  public Context getCurrentContext() { return cx; }

  public BWbShell getWbShell() { return shell; }

  @Override
  public boolean isRunning() { return value != null || super.isRunning(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbView.class);

  private BObject value;
  private Context cx = Context.NULL;
  private BWbShell shell;
}
