// Stand-in for the Niagara host API (javax.baja.naming.UnresolvedException): an ord that resolves to nothing.
package javax.baja.naming;

import javax.baja.sys.BajaRuntimeException;

public class UnresolvedException
  extends BajaRuntimeException
{
  public UnresolvedException() {}
  public UnresolvedException(String msg) { super(msg); }
}
