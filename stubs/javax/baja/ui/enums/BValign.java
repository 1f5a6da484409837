// Stand-in for the Niagara host API (javax.baja.ui.enums.BValign): the vertical alignment of a pane's content.
package javax.baja.ui.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BValign
  extends BFrozenEnum
{
  public static final BValign top = new BValign(0);
  public static final BValign center = new BValign(1);

  private BValign(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BValign.class);
}
