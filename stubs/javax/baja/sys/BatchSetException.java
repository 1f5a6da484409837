// Stand-in for the Niagara host API (javax.baja.sys.BatchSetException): a set of several properties failed.
package javax.baja.sys;

public class BatchSetException
  extends BajaRuntimeException
{
  public BatchSetException(String msg, Throwable cause) { super(msg, cause); }
}
