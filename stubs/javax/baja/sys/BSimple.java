// Stand-in for the Niagara host API (javax.baja.sys.BSimple): an immutable value.
package javax.baja.sys;

public abstract class BSimple
  extends BValue
{
  @Override
  public BValue newCopy() { return this; }
}
