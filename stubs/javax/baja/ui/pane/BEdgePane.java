// Stand-in for the Niagara host API (javax.baja.ui.pane.BEdgePane): a pane holding a center widget
// and widgets at its edges.
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BEdgePane
  extends BWidget
{
  /**
   * Niagara's pane also has top, bottom and left edges.
   */
  public BWidget getCenter() { return (BWidget)get("center"); }

  public void setCenter(BWidget w) { put("center", w); }

  public BWidget getRight() { return (BWidget)get("right"); }

  public void setRight(BWidget w) { put("right", w); }

  private void put(String edge, BWidget w)
  {
    if (getSlot(edge) != null) remove(edge);
    add(edge, w);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEdgePane.class);
}
