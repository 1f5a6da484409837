// Stand-in for the Niagara host API (javax.baja.ui.BToolBar): a row or column of child widgets.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.enums.BOrientation;

public class BToolBar
  extends BWidget
{

  /**
   * Only stored; Niagara's bar lays out by it.
   */
  public void setOrientation(BOrientation orientation) { this.orientation = orientation; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BToolBar.class);

  private BOrientation orientation = BOrientation.horizontal;
}
