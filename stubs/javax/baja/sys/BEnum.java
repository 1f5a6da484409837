// Stand-in for the Niagara host API (javax.baja.sys.BEnum): an ordinal and tag within a range.
package javax.baja.sys;

public abstract class BEnum
  extends BSimple
  implements BIEnum
{
  public abstract int getOrdinal();

  public abstract BEnumRange getRange();

  public String getTag() { return getRange().getTag(getOrdinal()); }

  public BEnum getEnum() { return this; }

  public BFacets getEnumFacets() { return BFacets.makeEnum(getRange()); }

  public String toString() { return getTag(); }
}
