// Stand-in for the Niagara host API (javax.baja.driver.point.BPointFolder): a folder of control
// points (and further point folders) under a device's points extension.
package javax.baja.driver.point;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPointFolder
  extends BComponent
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPointFolder.class);
}
