// Stand-in for the Niagara host API (javax.baja.workbench.mgr.MgrController): a manager's commands.
// The new command adds the rows that promptForNew returns; edit and new folder are not in the
// stand-in and say so.
package javax.baja.workbench.mgr;

import javax.baja.sys.Context;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.util.Lexicon;

public class MgrController
{
  public MgrController(BAbstractManager manager)
  {
    this.manager = manager;
    newCommand = new MgrCommand(manager, "New")
    {
      public CommandArtifact doInvoke() throws Exception
      {
        MgrEdit e = promptForNew(manager.getCurrentContext());
        if (e != null) e.commit();
        return null;
      }
    };
    edit = new Unsupported(manager, "Edit");
    newFolder = new Unsupported(manager, "New Folder");
  }

  public BAbstractManager getManager() { return manager; }

  protected IMgrCommand[] makeCommands() { return new IMgrCommand[] { newCommand, edit }; }

  public synchronized IMgrCommand[] getCommands()
  {
    if (commands == null) commands = makeCommands();
    return commands;
  }

  protected MgrEdit makeEdit(String title) { return new MgrEdit(manager, title); }

  /** The rows to add: by default one component of the first new type. */
  public MgrEdit promptForNew(Context cx) throws Exception
  {
    MgrTypeInfo[] types = manager.getModel().getNewTypes();
    MgrEdit e = makeEdit(newCommand.getLabel());
    e.addRow(new MgrEditRow(types[0].newInstance(), null, types));
    return e;
  }

  /** A command of a manager. */
  public interface IMgrCommand
  {
    String getLabel();

    int getFlags();

    CommandArtifact invoke();
  }

  public static class MgrCommand
    extends Command
    implements IMgrCommand
  {
    public MgrCommand(BWidget owner, String label) { super(owner, label); }

    public MgrCommand(BWidget owner, Lexicon lex, String keyBase) { super(owner, lex, keyBase); }
  }

  private static final class Unsupported
    extends MgrCommand
  {
    Unsupported(BWidget owner, String label) { super(owner, label); }

    public CommandArtifact doInvoke() { throw new UnsupportedOperationException(getLabel() + " is not in the host stand-in"); }
  }

  protected final MgrCommand newCommand;
  protected final MgrCommand edit;
  protected final MgrCommand newFolder;
  private final BAbstractManager manager;
  private IMgrCommand[] commands;
}
