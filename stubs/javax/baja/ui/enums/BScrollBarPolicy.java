// Stand-in for the Niagara host API (javax.baja.ui.enums.BScrollBarPolicy): when a scroll pane would show its bar.
package javax.baja.ui.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BScrollBarPolicy
  extends BFrozenEnum
{
  public static final BScrollBarPolicy asNeeded = new BScrollBarPolicy(0);
  public static final BScrollBarPolicy always = new BScrollBarPolicy(1);

  private BScrollBarPolicy(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BScrollBarPolicy.class);
}
