// Stand-in for the Niagara host API (javax.baja.workbench.mgr.MgrController): a manager's commands.
// New adds the rows that promptForNew returns. Edit opens the selected rows with the editable
// columns (a MgrEdit) and, on OK, sets what was answered. New Folder asks for a name and, on OK,
// adds a folder of the model's folder type under the component the manager is loaded on.
package javax.baja.workbench.mgr;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BTextField;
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
    edit = new MgrCommand(manager, "Edit")
    {
      public CommandArtifact doInvoke()
      {
        MgrEdit e = makeEdit(getLabel());
        for (BComponent c : manager.getModel().getTable().getSelectedComponents()) e.addRow(new MgrEditRow(c, null, null));
        if (e.getRows().length > 0 && BDialog.open(manager, e.getTitle(), e, BDialog.OK_CANCEL) == BDialog.OK) e.commit();
        return null;
      }
    };
    newFolder = new MgrCommand(manager, "New Folder")
    {
      public CommandArtifact doInvoke()
      {
        Type type = manager.getModel().getFolderType();
        BTextField name = new BTextField("Folder", 20);
        if (BDialog.open(manager, getLabel(), name, BDialog.OK_CANCEL) == BDialog.OK)
          manager.getModel().getTarget().add(SlotPath.escape(name.getText()), (BComponent)type.getInstance());
        return null;
      }
    };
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
    // The first new type is taken with no prompt, unlike Niagara, whose New command asks the user
    // for a type and a count.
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

  protected final MgrCommand newCommand;
  protected final MgrCommand edit;
  protected final MgrCommand newFolder;
  private final BAbstractManager manager;
  private IMgrCommand[] commands;
}
