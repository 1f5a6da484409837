// Stand-in for the Niagara host API (javax.baja.sys.BObject): the root of every Baja object.
package javax.baja.sys;

public abstract class BObject
{
  public Type getType() { return Sys.loadType(getClass()); }

  public boolean isComponent() { return false; }

  public BIcon getIcon() { return BIcon.std("object.png"); }

  /** The text shown to a user. */
  public String toString(Context cx) { return toString(); }
}
