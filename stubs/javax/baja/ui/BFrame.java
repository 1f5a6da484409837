// Stand-in for the Niagara host API (javax.baja.ui.BFrame): a top-level window's bounds, held,
// not drawn.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BFrame
  extends BWidget
{
  public void setScreenBounds(int x, int y, int width, int height) { bounds = new int[] { x, y, width, height }; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFrame.class);

  private int[] bounds = new int[4];
}
