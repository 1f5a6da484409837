// Stand-in for the Niagara host API (javax.baja.driver.util.BDescriptor): a task of a device
// extension, with its state and a fatal fault that keeps it from running.
package javax.baja.driver.util;

import javax.baja.driver.BDevice;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDescriptor
  extends BComponent
{
  public static final Property state = newProperty(0, BDescriptorState.idle, null);
  public static final Property faultCause = newProperty(0, "", null);

  public BDescriptorState getState() { return (BDescriptorState)get(state); }
  public void setState(BDescriptorState v) { set(state, v, null); }
  public String getFaultCause() { return getString(faultCause); }
  public void setFaultCause(String v) { setString(faultCause, v, null); }

  /** True after configFatal. */
  public boolean isFatalFault() { return fatalFault; }

  /** Marks the descriptor as unusable for the cause given. */
  public void configFatal(String cause)
  {
    fatalFault = true;
    setFaultCause(cause);
  }

  /** The device this descriptor sits under, or null. */
  public BDevice getDevice()
  {
    for (BComplex c = getParent(); c != null; c = c.getParent())
      if (c instanceof BDevice) return (BDevice)c;
    return null;
  }

  private volatile boolean fatalFault;

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDescriptor.class);
}
