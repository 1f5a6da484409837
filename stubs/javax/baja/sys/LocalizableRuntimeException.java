// Stand-in for the Niagara host API (javax.baja.sys.LocalizableRuntimeException): its message is
// the text of a key in a module's lexicon, formatted with the arguments.
package javax.baja.sys;

import javax.baja.util.Lexicon;

public class LocalizableRuntimeException
  extends BajaRuntimeException
{
  public LocalizableRuntimeException(String module, String key, Object[] args)
  {
    super(Lexicon.make(module).getText(key, args == null ? new Object[0] : args));
  }

  public LocalizableRuntimeException(String msg) { super(msg); }
}
