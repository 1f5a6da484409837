// Stand-in for the Niagara host API (javax.baja.sys.BStruct): a complex held by one property.
package javax.baja.sys;

public abstract class BStruct
  extends BComplex
{
}
