// Stand-in for the Niagara host API (javax.baja.workbench.mgr.MgrTypeInfo): a type that a manager
// can make new components of.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComponent;
import javax.baja.sys.Type;

public class MgrTypeInfo
{
  public static MgrTypeInfo make(Type type) { return new MgrTypeInfo(type); }

  public static MgrTypeInfo[] makeArray(Type... types)
  {
    MgrTypeInfo[] infos = new MgrTypeInfo[types.length];
    for (int i = 0; i < types.length; i++) infos[i] = make(types[i]);
    return infos;
  }

  private MgrTypeInfo(Type type) { this.type = type; }

  public Type getType() { return type; }

  public String getDisplayName() { return type.getDisplayName(null); }

  public BComponent newInstance() { return (BComponent)type.getInstance(); }

  public String toString() { return type.toString(); }

  private final Type type;
}
