// Stand-in for the Niagara host API (javax.baja.workbench.mgr.MgrEditRow): a component to add (or
// edit) in a manager, with its name and the types it may take.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComponent;

public class MgrEditRow
{
  public MgrEditRow(BComponent component, Object discovery, MgrTypeInfo[] types)
  {
    this.component = component;
    this.discovery = discovery;
    this.types = types;
  }

  public BComponent getComponent() { return component; }

  public String getDefaultName() { return defaultName; }

  public void setDefaultName(String name) { defaultName = name; }

  private final BComponent component;
  private final Object discovery;
  private final MgrTypeInfo[] types;
  private String defaultName;
}
