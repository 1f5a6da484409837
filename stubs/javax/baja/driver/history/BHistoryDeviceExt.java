// Stand-in for the Niagara host API (javax.baja.driver.history.BHistoryDeviceExt): a device's
// history extension, holding its history descriptors (directly or in folders).
package javax.baja.driver.history;

import java.util.ArrayList;
import java.util.List;

import javax.baja.driver.BDeviceExt;
import javax.baja.driver.util.BDescriptor;
import javax.baja.driver.util.BDescriptorState;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHistoryDeviceExt
  extends BDeviceExt
{
  /** The descriptors under this extension, at any depth, that are in the state. */
  public BDescriptor[] getDescriptors(BDescriptorState state)
  {
    List<BDescriptor> list = new ArrayList<>();
    collect(this, state, list);
    return list.toArray(new BDescriptor[0]);
  }

  private static void collect(BComponent c, BDescriptorState state, List<BDescriptor> list)
  {
    for (BComponent child : c.getChildren(BComponent.class))
    {
      if (child instanceof BDescriptor)
      {
        if (((BDescriptor)child).getState().equals(state)) list.add((BDescriptor)child);
      }
      else collect(child, state, list);
    }
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryDeviceExt.class);
}
