// Stand-in for the Niagara host API (javax.baja.sys.Validatable): the complex that a set is validated on.
package javax.baja.sys;

public class Validatable
{
  Validatable(BComplex existing) { this.existing = existing; }

  public BComplex getExistingComplex() { return existing; }

  private final BComplex existing;
}
