// Stand-in for the Niagara host API (javax.baja.sys.NotRunningException).
package javax.baja.sys;

public class NotRunningException
  extends BajaRuntimeException
{
  public NotRunningException() {}
  public NotRunningException(String msg) { super(msg); }
}
