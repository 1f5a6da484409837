// Stand-in for the Niagara host API (javax.baja.workbench.BWbShell): the window that shows one
// active view; its active ord is the ord of the component that view is loaded on.
package javax.baja.workbench;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BWbShell
  extends BWidget
{
  public BWbShell(BWbView activeView) { this.activeView = activeView; }

  public BOrd getActiveOrd()
  {
    BObject v = activeView.getCurrentValue();
    return v instanceof BComponent ? ((BComponent)v).getSlotPathOrd() : BOrd.NULL;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbShell.class);

  private final BWbView activeView;
}
