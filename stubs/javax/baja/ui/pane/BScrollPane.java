// Stand-in for the Niagara host API (javax.baja.ui.pane.BScrollPane): a pane holding one widget
// and the policies of its scroll bars.
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BScrollBarPolicy;

public class BScrollPane
  extends BWidget
{
  public BScrollPane(BWidget content) { add("content", content); }

  public BWidget getContent() { return (BWidget)get("content"); }

  /**
   * Policies are only stored; Niagara's pane shows its bars by them.
   */
  public void setVpolicy(BScrollBarPolicy vpolicy) { this.vpolicy = vpolicy; }

  public void setHpolicy(BScrollBarPolicy hpolicy) { this.hpolicy = hpolicy; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BScrollPane.class);

  private BScrollBarPolicy vpolicy = BScrollBarPolicy.asNeeded;
  private BScrollBarPolicy hpolicy = BScrollBarPolicy.asNeeded;
}
