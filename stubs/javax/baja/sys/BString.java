// Stand-in for the Niagara host API (javax.baja.sys.BString).
package javax.baja.sys;

/**
 * Wraps a string; make returns DEFAULT for an empty one.
 */
public final class BString
  extends BSimple
{
  public static BString make(String s) { return s.isEmpty() ? DEFAULT : new BString(s); }

  private BString(String s) { this.s = s; }

  public String getString() { return s; }

  public String toString() { return s; }

  public boolean equals(Object o) { return o instanceof BString && ((BString)o).s.equals(s); }

  public int hashCode() { return s.hashCode(); }

  public static final BString DEFAULT = new BString("");
  public static final Type TYPE = Sys.loadType(BString.class);

  private final String s;
}
