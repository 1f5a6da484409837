// Stand-in for the Niagara host API (javax.baja.ui.pane.BTabbedPane): a pane whose child widgets are
// its tabs.
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BTabbedPane
  extends BWidget
{
  public BWidget[] getTabs() { return getChildWidgets(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTabbedPane.class);
}
