// Stand-in for the Niagara host API (javax.baja.sys.BBoolean).
package javax.baja.sys;

public final class BBoolean
  extends BSimple
  implements BIBoolean
{
  public static BBoolean make(boolean b) { return b ? TRUE : FALSE; }

  private BBoolean(boolean b) { this.b = b; }

  public boolean getBoolean() { return b; }

  public String toString() { return String.valueOf(b); }

  public static final BBoolean TRUE = new BBoolean(true);
  public static final BBoolean FALSE = new BBoolean(false);
  public static final Type TYPE = Sys.loadType(BBoolean.class);

  private final boolean b;
}
