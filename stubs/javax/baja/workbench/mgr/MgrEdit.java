// Stand-in for the Niagara host API (javax.baja.workbench.mgr.MgrEdit): the rows of a new/edit
// dialog with the model's editable columns; commit() sets each row's cells, then adds each new
// row's component to the component the manager is loaded on, under its name or, if that is taken,
// the name with a number. Its text is a header line of the columns and a line per row.
package javax.baja.workbench.mgr;

import java.util.ArrayList;
import java.util.Arrays;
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

  /** The model's columns flagged EDITABLE. */
  public MgrColumn[] getColumns()
  {
    return Arrays.stream(manager.getModel().getColumns()).filter(c -> (c.getFlags() & MgrColumn.EDITABLE) != 0).toArray(MgrColumn[]::new);
  }

  public String toString()
  {
    MgrColumn[] columns = getColumns();
    StringBuilder b = new StringBuilder(Arrays.toString(columns));
    for (MgrEditRow row : rows) b.append('\n').append(Arrays.stream(columns).map(row::getCell).toList());
    return b.toString();
  }

  public void commit()
  {
    BComponent target = manager.getModel().getTarget();
    for (MgrEditRow row : rows)
    {
      row.commit();
      if (row.getComponent().getParent() != null) continue;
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
