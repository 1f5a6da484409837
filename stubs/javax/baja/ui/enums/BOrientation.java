// Stand-in for the Niagara host API (javax.baja.ui.enums.BOrientation): the direction a bar lays out its widgets.
package javax.baja.ui.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BOrientation
  extends BFrozenEnum
{
  public static final BOrientation horizontal = new BOrientation(0);
  public static final BOrientation vertical = new BOrientation(1);

  private BOrientation(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrientation.class);
}
