// Stand-in for the Niagara host API (javax.baja.ui.Command): a labelled action of a widget; invoke()
// runs doInvoke() and shows an error dialog for what it throws.
package javax.baja.ui;

import javax.baja.gx.BImage;
import javax.baja.util.Lexicon;

public class Command
{
  public Command(BWidget owner, String label)
  {
    this.owner = owner;
    this.label = label;
  }

  /** The label is the lexicon's text of keyBase + ".label". */
  public Command(BWidget owner, Lexicon lex, String keyBase) { this(owner, lex.getText(keyBase + ".label")); }

  public BWidget getOwner() { return owner; }

  public BWidget getShell() { return owner == null ? null : owner.getShell(); }

  public String getLabel() { return label; }

  public BImage getIcon() { return icon; }

  public void setIcon(BImage icon) { this.icon = icon; }

  public int getFlags() { return flags; }

  public void setFlags(int flags) { this.flags = flags; }

  public CommandArtifact doInvoke() throws Exception { return null; }

  public CommandArtifact invoke()
  {
    try { return doInvoke(); }
    catch (Exception e)
    {
      BDialog.error(getShell(), e);
      return null;
    }
  }

  public String toString() { return label; }

  private final BWidget owner;
  private final String label;
  private BImage icon;
  private int flags;
}
