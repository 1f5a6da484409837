// Stand-in for the Niagara host API (javax.baja.workbench.mgr.MgrModel): a manager's rows (the
// children of the loaded component that are of an included type or its folder type), columns, new
// types and folder type.
package javax.baja.workbench.mgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class MgrModel
{
  public MgrModel(BAbstractManager manager) { this.manager = manager; }

  public BAbstractManager getManager() { return manager; }

  protected MgrColumn[] makeColumns() { return new MgrColumn[0]; }

  public synchronized MgrColumn[] getColumns()
  {
    if (columns == null) columns = makeColumns();
    return columns;
  }

  public MgrTypeInfo[] getNewTypes() { return new MgrTypeInfo[0]; }

  public Type[] getIncludeTypes() { return new Type[] { Sys.loadType(BComponent.class) }; }

  /** The type of the folders that New Folder adds, or null. */
  public Type getFolderType() { return null; }

  /** The component the manager is loaded on, or null. */
  public BComponent getTarget()
  {
    BObject v = manager.getCurrentValue();
    return v instanceof BComponent ? (BComponent)v : null;
  }

  /** The target's children of an included type or the folder type, as they are now. */
  public List<BComponent> getRows()
  {
    List<BComponent> rows = new ArrayList<>();
    BComponent target = getTarget();
    if (target == null) return rows;
    List<Type> types = new ArrayList<>(Arrays.asList(getIncludeTypes()));
    if (getFolderType() != null) types.add(getFolderType());
    for (BComponent c : target.getChildren(BComponent.class))
      for (Type t : types)
        if (c.getType().is(t))
        {
          rows.add(c);
          break;
        }
    return rows;
  }

  public BMgrTable getTable() { return table; }

  private final BAbstractManager manager;
  private final BMgrTable table = new BMgrTable(this);
  private MgrColumn[] columns;
}
