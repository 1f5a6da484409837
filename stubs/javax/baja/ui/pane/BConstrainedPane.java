// Stand-in for the Niagara host API (javax.baja.ui.pane.BConstrainedPane): a pane holding one widget
// within a minimum and maximum size.
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BConstrainedPane
  extends BWidget
{
  public BConstrainedPane(BWidget content) { add("content", content); }

  public BWidget getContent() { return (BWidget)get("content"); }

  /**
   * Only stored; Niagara's pane keeps its content within these sizes.
   */
  public void setMinSize(int width, int height) { minSize = new int[] { width, height }; }

  public void setMaxSize(int width, int height) { maxSize = new int[] { width, height }; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConstrainedPane.class);

  private int[] minSize = new int[2];
  private int[] maxSize = { Integer.MAX_VALUE, Integer.MAX_VALUE };
}
