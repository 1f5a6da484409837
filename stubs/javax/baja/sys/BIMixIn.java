// Stand-in for the Niagara host API (javax.baja.sys.BIMixIn): a component mixed into another.
package javax.baja.sys;

public interface BIMixIn
{
  String getDisplayNameInParent(Context cx);
}
