// Stand-in for the Niagara host API (javax.baja.sys.BajaRuntimeException).
package javax.baja.sys;

/**
 * An unchecked exception with the four standard constructors.
 */
public class BajaRuntimeException
  extends RuntimeException
{
  public BajaRuntimeException() {}
  public BajaRuntimeException(String msg) { super(msg); }
  public BajaRuntimeException(String msg, Throwable cause) { super(msg, cause); }
  public BajaRuntimeException(Throwable cause) { super(cause); }
}
