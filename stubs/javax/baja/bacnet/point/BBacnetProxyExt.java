// Stand-in for the Niagara host API (javax.baja.bacnet.point.BBacnetProxyExt): a proxy extension
// that ties a control point to one BACnet object of its device.
package javax.baja.bacnet.point;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.driver.point.BProxyExt;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetProxyExt
  extends BProxyExt
{
  public static final Property objectId = newProperty(0, BBacnetObjectIdentifier.DEFAULT, null);

  public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier)get(objectId); }
  public void setObjectId(BBacnetObjectIdentifier v) { set(objectId, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetProxyExt.class);
}
