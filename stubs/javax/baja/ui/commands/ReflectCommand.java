// Stand-in for the Niagara host API (javax.baja.ui.commands.ReflectCommand): a command that calls
// the public no-argument method of its owner that it names.
package javax.baja.ui.commands;

import java.lang.reflect.InvocationTargetException;

import javax.baja.gx.BImage;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

public class ReflectCommand
  extends Command
{
  public ReflectCommand(BWidget owner, String label, BImage icon, String methodName)
  {
    super(owner, label);
    setIcon(icon);
    this.methodName = methodName;
  }

  @Override
  public CommandArtifact doInvoke() throws Exception
  {
    try
    {
      Object r = getOwner().getClass().getMethod(methodName).invoke(getOwner());
      return r instanceof CommandArtifact ? (CommandArtifact)r : null;
    }
    catch (InvocationTargetException e)
    {
      throw e.getCause() instanceof Exception ? (Exception)e.getCause() : e;
    }
  }

  private final String methodName;
}
