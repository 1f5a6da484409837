// Stand-in for the Niagara host API (javax.baja.control.BBooleanPoint): a read-only control point
// whose out is a boolean with its status.
package javax.baja.control;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBooleanPoint
  extends BControlPoint
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanPoint.class);
}
