// Stand-in for the Niagara host API (javax.baja.units.UnitDatabase): units by name.
package javax.baja.units;

public final class UnitDatabase
{
  private UnitDatabase() {}

  public static BUnit getUnit(String name) { return BUnit.make(name); }
}
