// Stand-in for the Niagara host API (com.tridium.ndriver.BNDevice): a driver device with its ping
// action; pingOk/pingFail record the outcome in the device's status and fault cause.
package com.tridium.ndriver;

import javax.baja.driver.BDevice;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BNDevice
  extends BDevice
{
  /** Checks the device can be reached; runs doPing off the caller's thread. */
  public static final Action ping = newAction(Flags.ASYNC, null);

  public void ping() { invoke(ping, null, null); }

  public void doPing() throws Exception {}

  /** The device answered: the down bit and the fault cause are cleared. */
  public void pingOk()
  {
    setStatus(BStatus.make(getStatus().getBits() & ~BStatus.DOWN));
    setFaultCause("");
    setHealth("ok " + javax.baja.sys.BAbsTime.now());
  }

  /** The device did not answer: status down, with the cause. */
  public void pingFail(String cause)
  {
    setStatus(BStatus.make(getStatus().getBits() | BStatus.DOWN));
    setFaultCause(cause);
    setHealth("fail " + javax.baja.sys.BAbsTime.now() + " " + cause);
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNDevice.class);
}
