// Stand-in for the Niagara host API (javax.baja.sys.BSingleton): a type with one instance.
package javax.baja.sys;

public abstract class BSingleton
  extends BSimple
{
}
