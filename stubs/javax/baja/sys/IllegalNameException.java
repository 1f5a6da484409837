// Stand-in for the Niagara host API (javax.baja.sys.IllegalNameException).
package javax.baja.sys;

public class IllegalNameException
  extends LocalizableRuntimeException
{
  public IllegalNameException(String module, String key, Object[] args) { super(module, key, args); }
  public IllegalNameException(String msg) { super(msg); }
}
