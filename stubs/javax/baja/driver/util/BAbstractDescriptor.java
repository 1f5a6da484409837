// Stand-in for the Niagara host API (javax.baja.driver.util.BAbstractDescriptor): a descriptor
// whose execute action runs it (executing, then idle again) and marks its attempt and success times.
package javax.baja.driver.util;

import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BAbstractDescriptor
  extends BDescriptor
{
  public static final Property lastAttempt = newProperty(0, BAbsTime.NULL, null);
  public static final Property lastSuccess = newProperty(0, BAbsTime.NULL, null);

  public static final Action execute = newAction(Flags.ASYNC, null);

  public BAbsTime getLastSuccess() { return (BAbsTime)get(lastSuccess); }

  public void doExecute()
  {
    // Here execute does no work and always records success, where Niagara runs the task, which can
    // fail.
    setState(BDescriptorState.executing);
    set(lastAttempt, BAbsTime.now(), null);
    set(lastSuccess, BAbsTime.now(), null);
    setState(BDescriptorState.idle);
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractDescriptor.class);
}
