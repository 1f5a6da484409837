// Stand-in for the Niagara host API (javax.baja.web.js.BJsBuild): a JavaScript build unit, its id
// and the ords of its bundled files.
package javax.baja.web.js;

import javax.baja.naming.BOrd;
import javax.baja.sys.BSingleton;

public abstract class BJsBuild
  extends BSingleton
{
  protected BJsBuild(String id, BOrd[] files)
  {
    this.id = id;
    this.files = files.clone();
  }

  public String getId() { return id; }

  public BOrd[] getFiles() { return files.clone(); }

  private final String id;
  private final BOrd[] files;
}
