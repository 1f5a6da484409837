// Stand-in for the Niagara host API (javax.baja.sys.BIcon): the ords of an icon and its badges.
// Nothing is drawn.
package javax.baja.sys;

public final class BIcon
  extends BSimple
{
  public static BIcon std(String name) { return new BIcon("module://icons/x16/" + name); }

  public static BIcon make(String ord) { return new BIcon(ord); }

  public static BIcon make(BIcon base, BIcon badge) { return new BIcon(base.ord + "|" + badge.ord); }

  private BIcon(String ord) { this.ord = ord; }

  public String toString() { return ord; }

  public boolean equals(Object o) { return o instanceof BIcon && ((BIcon)o).ord.equals(ord); }

  public int hashCode() { return ord.hashCode(); }

  private final String ord;
}
