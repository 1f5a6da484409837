// Stand-in for the Niagara host API (javax.baja.bacnet.point.BBacnetPointDeviceExt): a BACnet
// device's points, found by the object id of their proxy extension.
package javax.baja.bacnet.point;

import java.util.ArrayList;
import java.util.List;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetPointDeviceExt
  extends BPointDeviceExt
{
  /** The points whose BBacnetProxyExt has the object id. */
  public BControlPoint[] findPoints(BBacnetObjectIdentifier objectId)
  {
    List<BControlPoint> found = new ArrayList<>();
    for (BControlPoint p : getPoints())
      if (p.getProxyExt() instanceof BBacnetProxyExt && ((BBacnetProxyExt)p.getProxyExt()).getObjectId().equals(objectId))
        found.add(p);
    return found.toArray(new BControlPoint[0]);
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetPointDeviceExt.class);
}
