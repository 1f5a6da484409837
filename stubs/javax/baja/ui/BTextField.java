// Stand-in for the Niagara host API (javax.baja.ui.BTextField): a line of editable text.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTextField
  extends BWidget
{
  public BTextField(String text, int visibleColumns)
  {
    this.text = text;
    this.visibleColumns = visibleColumns;
  }

  public String getText() { return text; }

  public void setText(String text) { this.text = text; }

  public String toString() { return "[" + text + "]"; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTextField.class);

  private String text;
  /**
   * Only stored here, since nothing is laid out, whereas Niagara uses the column count to size the
   * field's preferred width.
   */
  private final int visibleColumns;
}
