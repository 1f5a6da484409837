// Stand-in for the Niagara host API (javax.baja.ui.BButton): a button bound to a command; press()
// invokes it.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BButton
  extends BWidget
{
  public BButton(Command command) { this.command = command; }

  public void press() { command.invoke(); }

  public void setFocusTraversable(boolean focusTraversable) { this.focusTraversable = focusTraversable; }

  public String toString() { return "<" + (command.getLabel() != null ? command.getLabel() : command.getIcon()) + ">"; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BButton.class);

  private final Command command;
  private boolean focusTraversable = true;
}
