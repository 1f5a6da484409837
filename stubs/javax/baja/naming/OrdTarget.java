// Stand-in for the Niagara host API (javax.baja.naming.OrdTarget): what an ord resolved to.
package javax.baja.naming;

import javax.baja.sys.BObject;

public class OrdTarget
{
  OrdTarget(BOrd ord, BObject object)
  {
    this.ord = ord;
    this.object = object;
  }

  public BOrd getOrd() { return ord; }

  public BObject get() { return object; }

  private final BOrd ord;
  private final BObject object;
}
