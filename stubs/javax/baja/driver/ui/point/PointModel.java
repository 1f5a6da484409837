// Stand-in for the Niagara host API (javax.baja.driver.ui.point.PointModel): a point manager's
// model; it lists the control points of the point extension it is loaded on.
package javax.baja.driver.ui.point;

import java.util.List;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BControlPoint;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrTypeInfo;

public class PointModel
  extends MgrModel
{
  public PointModel(BPointManager manager) { super(manager); }

  public Type[] getIncludeTypes() { return new Type[] { BControlPoint.TYPE }; }

  /** Adds the boolean point type; the stand-in has no writable points. */
  protected void addBooleanPointTypes(List<MgrTypeInfo> list, boolean writable)
  {
    // Writable throws here, where Niagara adds the writable boolean point type.
    if (writable) throw new UnsupportedOperationException("No writable points in the host stand-in");
    list.add(MgrTypeInfo.make(BBooleanPoint.TYPE));
  }
}
