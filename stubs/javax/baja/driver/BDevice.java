// Stand-in for the Niagara host API (javax.baja.driver.BDevice): a device of a network, with
// its status, enabled flag, fault cause and the outcome of its last ping.
package javax.baja.driver;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDevice
  extends BDriverComponent
{
  /** The outcome of the last ping, with its time. */
  public static final Property health = newProperty(0, "", null);

  /**
   * Health is a plain string here, where Niagara uses a ping health struct.
   */
  public String getHealth() { return getString(health); }
  public void setHealth(String v) { setString(health, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDevice.class);
}
