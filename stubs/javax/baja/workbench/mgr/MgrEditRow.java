// Stand-in for the Niagara host API (javax.baja.workbench.mgr.MgrEditRow): a component to add (or
// edit) in a manager, with its name, the types it may take and the cells set for its columns.
package javax.baja.workbench.mgr;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;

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

  /** The column's value: the one set, else the component's own. */
  public Object getCell(MgrColumn column) { return cells.containsKey(column) ? cells.get(column) : column.get(component); }

  public void setCell(MgrColumn column, BValue value) { cells.put(column, value); }

  /** Sets the cells on the component. */
  void commit() { cells.forEach((column, value) -> column.set(component, value)); }

  private final BComponent component;
  private final Object discovery;
  private final MgrTypeInfo[] types;
  private String defaultName;
  private final Map<MgrColumn, BValue> cells = new LinkedHashMap<>();
}
