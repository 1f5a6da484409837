// Stand-in for the Niagara host API (javax.baja.sys.Slot): a named member of a complex.
package javax.baja.sys;

public abstract class Slot
{
  Slot(int flags, BFacets facets)
  {
    this.flags = flags;
    this.facets = facets == null ? BFacets.NULL : facets;
  }

  public String getName() { return name; }

  public int getFlags() { return flags; }

  public BFacets getFacets() { return facets; }

  public boolean isDynamic() { return dynamic; }

  /** The name shown for the slot: its unescaped name. */
  public String getDefaultDisplayName(Context cx) { return name == null ? null : javax.baja.naming.SlotPath.unescape(name); }

  public String toString() { return name; }

  String name;
  boolean dynamic;
  final int flags;
  final BFacets facets;
}
