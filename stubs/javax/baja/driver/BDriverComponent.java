// Stand-in for the Niagara host API: the status, enabled flag and fault cause that a device
// network and a device share (javax.baja.driver.BDeviceNetwork and BDevice extend it).
package javax.baja.driver;

import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;

public abstract class BDriverComponent
  extends BComponent
{
  public static final Property status = newProperty(0, BStatus.ok, null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Property faultCause = newProperty(0, "", null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  public String getFaultCause() { return getString(faultCause); }
  public void setFaultCause(String v) { setString(faultCause, v, null); }

  public boolean isDisabled() { return !getEnabled(); }

  /** True after configFatal. */
  public boolean isFatalFault() { return fatalFault; }

  /** Marks the component as unusable for the cause given (status fault). */
  public void configFatal(String cause)
  {
    fatalFault = true;
    setFaultCause(cause);
    updateStatus();
  }

  @Override
  public void changed(Property p, Context cx)
  {
    if (p == enabled) updateStatus();
  }

  private void updateStatus()
  {
    // Status here reflects only the enabled flag and a fatal fault, unlike Niagara, which also
    // marks a device down when its pings fail.
    setStatus(BStatus.make((getEnabled() ? 0 : BStatus.DISABLED) | (fatalFault ? BStatus.FAULT : 0)));
  }

  private volatile boolean fatalFault;
}
