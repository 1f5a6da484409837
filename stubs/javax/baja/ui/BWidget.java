// Stand-in for the Niagara host API (javax.baja.ui.BWidget): a widget that holds its content and
// text; nothing is drawn. Child widgets are its child slots; a name ending in "?" is made unique.
package javax.baja.ui;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BWidget
  extends BComponent
{
  /** Runs the task now: with nothing drawn there is no event thread to wait for. */
  public static void invokeLater(Runnable task) { task.run(); }

  /** The outermost widget that holds this one. */
  public BWidget getShell()
  {
    BWidget shell = this;
    for (BComplex p = getParent(); p instanceof BWidget; p = p.getParent()) shell = (BWidget)p;
    return shell;
  }

  @Override
  public Property add(String name, BValue value, int flags, Context cx)
  {
    if (name != null && name.endsWith("?"))
    {
      String base = name.substring(0, name.length() - 1);
      int n = 1;
      while (getSlot(base + n) != null) n++;
      name = base + n;
    }
    return super.add(name, value, flags, cx);
  }

  /** The child widgets, in the order they were added. */
  public BWidget[] getChildWidgets() { return getChildren(BWidget.class); }

  /** The text a user would read: the child widgets' texts, one a line. */
  public String toString()
  {
    StringBuilder b = new StringBuilder();
    for (BWidget w : getChildWidgets()) b.append(b.length() == 0 ? "" : "\n").append(w);
    return b.toString();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWidget.class);
}
