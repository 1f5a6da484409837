// Stand-in for the Niagara host API (javax.baja.workbench.mgr.BMgrTable): the table of a manager's
// model, one row per listed component and one cell per column, with the rows selected; its text is a
// header line and a line per row, cells separated by " | ".
package javax.baja.workbench.mgr;

import java.util.Arrays;
import java.util.List;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BMgrTable
  extends BWidget
{
  BMgrTable(MgrModel model) { this.model = model; }

  public int getRowCount() { return model.getRows().size(); }

  public BComponent getComponentAt(int row) { return model.getRows().get(row); }

  /** Selects the rows given, as the user would click them. */
  public void setSelectedRows(int... rows) { selected = Arrays.stream(rows).mapToObj(this::getComponentAt).toList(); }

  public BComponent[] getSelectedComponents() { return selected.toArray(new BComponent[0]); }

  public String getText(int row, int column) { return model.getColumns()[column].toDisplayString(getComponentAt(row)); }

  public String toString()
  {
    StringBuilder b = new StringBuilder();
    MgrColumn[] cols = model.getColumns();
    for (int c = 0; c < cols.length; c++) b.append(c == 0 ? "" : " | ").append(cols[c].getDisplayName());
    for (BComponent row : model.getRows())
    {
      b.append('\n');
      for (int c = 0; c < cols.length; c++) b.append(c == 0 ? "" : " | ").append(cols[c].toDisplayString(row));
    }
    return b.toString();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMgrTable.class);

  private final MgrModel model;
  private List<BComponent> selected = List.of();
}
