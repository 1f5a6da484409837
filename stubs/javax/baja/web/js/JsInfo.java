// Stand-in for the Niagara host API (javax.baja.web.js.JsInfo): a JavaScript file and its build unit.
package javax.baja.web.js;

import javax.baja.naming.BOrd;
import javax.baja.sys.Type;

public final class JsInfo
{
  public static JsInfo make(BOrd jsOrd, Type buildType) { return new JsInfo(jsOrd, buildType); }

  private JsInfo(BOrd jsOrd, Type buildType)
  {
    this.jsOrd = jsOrd;
    this.buildType = buildType;
  }

  public BOrd getJsOrd() { return jsOrd; }

  public Type getBuildType() { return buildType; }

  private final BOrd jsOrd;
  private final Type buildType;
}
