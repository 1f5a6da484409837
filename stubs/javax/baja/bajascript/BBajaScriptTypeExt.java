// Stand-in for the Niagara host API (javax.baja.bajascript.BBajaScriptTypeExt): an agent that
// gives the JavaScript of the types it is on.
package javax.baja.bajascript;

import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.web.js.JsInfo;

public abstract class BBajaScriptTypeExt
  extends BSingleton
{
  public abstract JsInfo getTypeExtJs(Context cx);
}
