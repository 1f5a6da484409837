// Stand-in for the Niagara host API (javax.baja.workbench.mgr.MgrEdit): the rows of a new/edit
// dialog; commit() adds each row's component to the component the manager is loaded on,
// under its name or, if that is taken, the name with a number.
package javax.baja.workbench.mgr;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComponent;

public class MgrEdit
{
  public MgrEdit(BAbstractManager manager, String title)
  {
    this.manager = manager;
    this.title = title;
  }

  public String getTitle() { return title; }

  public void addRow(MgrEditRow row) { rows.add(row); }

  public MgrEditRow[] getRows() { return rows.toArray(new MgrEditRow[0]); }

  public void commit()
  {
    BComponent target = manager.getModel().getTarget();
    for (MgrEditRow row : rows)
    {
      String name = row.getDefaultName();
      if (name != null && target.getSlot(name) != null)
      {
        int n = 1;
        while (target.getSlot(name + n) != null) n++;
        name = name + n;
      }
      target.add(name, row.getComponent());
    }
  }

  private final BAbstractManager manager;
  private final String title;
  private final List<MgrEditRow> rows = new ArrayList<>();
}
