// Stand-in for the Niagara host API (javax.baja.driver.point.BPointDeviceExt): a device's points
// extension, holding its control points (directly or in folders).
package javax.baja.driver.point;

import java.util.ArrayList;
import java.util.List;

import javax.baja.control.BControlPoint;
import javax.baja.driver.BDeviceExt;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPointDeviceExt
  extends BDeviceExt
{
  /** Every control point under this extension, at any depth. */
  public BControlPoint[] getPoints()
  {
    List<BControlPoint> list = new ArrayList<>();
    collect(this, list);
    return list.toArray(new BControlPoint[0]);
  }

  private static void collect(BComponent c, List<BControlPoint> list)
  {
    for (BComponent child : c.getChildren(BComponent.class))
    {
      if (child instanceof BControlPoint) list.add((BControlPoint)child);
      else collect(child, list);
    }
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPointDeviceExt.class);
}
