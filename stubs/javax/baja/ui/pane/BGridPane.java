// Stand-in for the Niagara host API (javax.baja.ui.pane.BGridPane): child widgets laid out in rows
// of columnCount cells; its text is one row a line, cells separated by " | ".
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BValign;

public class BGridPane
  extends BWidget
{
  public BGridPane() { this(1); }

  public BGridPane(int columnCount) { this.columnCount = columnCount; }

  public void setColumnCount(int columnCount) { this.columnCount = columnCount; }

  public void setValign(BValign valign) { this.valign = valign; }

  public void setRowGap(int rowGap) { this.rowGap = rowGap; }

  public void setColumnGap(int columnGap) { this.columnGap = columnGap; }

  public int getRowCount() { return (getChildWidgets().length + columnCount - 1) / columnCount; }

  public String toString()
  {
    StringBuilder b = new StringBuilder();
    BWidget[] cells = getChildWidgets();
    for (int i = 0; i < cells.length; i++)
      b.append(i == 0 ? "" : i % columnCount == 0 ? "\n" : " | ").append(cells[i]);
    return b.toString();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BGridPane.class);

  private int columnCount;
  /**
   * These three are only stored; Niagara's grid pane uses them to place its cells.
   */
  private BValign valign = BValign.center;
  private int rowGap;
  private int columnGap;
}
