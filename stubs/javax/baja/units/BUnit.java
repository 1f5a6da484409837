// Stand-in for the Niagara host API (javax.baja.units.BUnit): a named unit.
package javax.baja.units;

import javax.baja.sys.BSimple;

public final class BUnit
  extends BSimple
{
  static BUnit make(String name) { return new BUnit(name); }

  private BUnit(String name) { this.name = name; }

  public String toString() { return name; }

  public boolean equals(Object o) { return o instanceof BUnit && ((BUnit)o).name.equals(name); }

  public int hashCode() { return name.hashCode(); }

  private final String name;
}
