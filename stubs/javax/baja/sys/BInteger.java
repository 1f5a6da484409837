// Stand-in for the Niagara host API (javax.baja.sys.BInteger).
package javax.baja.sys;

/**
 * Wraps an int; make always allocates a new instance.
 */
public final class BInteger
  extends BSimple
{
  public static BInteger make(int i) { return new BInteger(i); }

  private BInteger(int i) { this.i = i; }

  public int getInt() { return i; }

  public String toString() { return String.valueOf(i); }

  public boolean equals(Object o) { return o instanceof BInteger && ((BInteger)o).i == i; }

  public int hashCode() { return i; }

  public static final Type TYPE = Sys.loadType(BInteger.class);

  private final int i;
}
