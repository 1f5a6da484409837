// Stand-in for the Niagara host API (javax.baja.sys.BValue): a value that a property can hold.
package javax.baja.sys;

public abstract class BValue
  extends BObject
{
  /** A copy that can be placed in another slot; simples are immutable and copy to themselves. */
  public abstract BValue newCopy();
}
