// Stand-in for the Niagara host API (javax.baja.driver.util.BDescriptorState): whether a
// descriptor is idle or executing.
package javax.baja.driver.util;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BDescriptorState
  extends BFrozenEnum
{
  public static final int IDLE = 0;
  public static final int EXECUTING = 1;

  public static final BDescriptorState idle = new BDescriptorState(IDLE);
  public static final BDescriptorState executing = new BDescriptorState(EXECUTING);

  private BDescriptorState(int ordinal) { super(ordinal); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDescriptorState.class);
}
