// Stand-in for the Niagara host API (javax.baja.sys.IllegalChildException).
package javax.baja.sys;

public class IllegalChildException
  extends LocalizableRuntimeException
{
  public IllegalChildException(String module, String key, Object[] args) { super(module, key, args); }
  public IllegalChildException(String msg) { super(msg); }
}
