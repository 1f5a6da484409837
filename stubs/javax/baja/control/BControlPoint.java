// Stand-in for the Niagara host API (javax.baja.control.BControlPoint): a point with its output
// value, facets and the proxy extension that ties it to a driver.
package javax.baja.control;

import javax.baja.driver.point.BProxyExt;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BControlPoint
  extends BComponent
{
  public static final Property facets = newProperty(0, BFacets.NULL, null);
  public static final Property proxyExt = newProperty(0, new BProxyExt(), null);
  /**
   * Every point's out is a status boolean here; in Niagara numeric, enum and string points carry
   * their own out types.
   */
  public static final Property out = newProperty(0, new BStatusBoolean(), null);

  public BFacets getFacets() { return (BFacets)get(facets); }
  public BProxyExt getProxyExt() { return (BProxyExt)get(proxyExt); }
  public void setProxyExt(BProxyExt v) { set(proxyExt, v, null); }

  /** The out value and its status, as a user reads the point. */
  @Override
  public String toString(javax.baja.sys.Context cx) { return get(out).toString(); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BControlPoint.class);
}
