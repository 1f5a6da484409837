// Stand-in for the Niagara host API (javax.baja.sys.BModule): a module and its resources. A
// module's resources lie in the package that holds its module.properties (name=<module>).
package javax.baja.sys;

import java.net.URL;

public class BModule
  extends BObject
{
  BModule(String name, String resourceBase)
  {
    this.name = name;
    this.resourceBase = resourceBase;
  }

  public String getModuleName() { return name; }

  /** The path of the module's root, module://<name>. */
  public javax.baja.file.FilePath getRootFilePath() { return new javax.baja.file.FilePath("module://" + name); }

  /** The module's resource at a path relative to its root, or null. */
  public URL findResource(String path)
  {
    if (resourceBase == null) return null;
    return BModule.class.getClassLoader().getResource(resourceBase + '/' + (path.startsWith("/") ? path.substring(1) : path));
  }

  public String toString() { return name; }

  private final String name;
  private final String resourceBase;
}
