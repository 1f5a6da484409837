// Stand-in for the Niagara host API (javax.baja.sys.IllegalParentException).
package javax.baja.sys;

public class IllegalParentException
  extends LocalizableRuntimeException
{
  public IllegalParentException(String module, String key, Object[] args) { super(module, key, args); }
  public IllegalParentException(String msg) { super(msg); }
}
