// Stand-in for the Niagara host API (javax.baja.ui.pane.BLabelPane): a widget under a label.
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;

public class BLabelPane
  extends BWidget
{
  public BLabelPane(String label, BWidget content) { this(new BLabel(label), content); }

  public BLabelPane(BLabel label, BWidget content)
  {
    add("label", label);
    add("content", content);
  }

  public BLabel getLabel() { return (BLabel)get("label"); }

  public BWidget getContent() { return (BWidget)get("content"); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLabelPane.class);
}
