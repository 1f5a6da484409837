// Stand-in for the Niagara host API (javax.baja.sys.Property): a slot that holds a value.
package javax.baja.sys;

public class Property
  extends Slot
{
  Property(int flags, BValue defaultValue, BFacets facets)
  {
    super(flags, facets);
    this.defaultValue = defaultValue;
  }

  public BValue getDefaultValue() { return defaultValue; }

  private final BValue defaultValue;
}
