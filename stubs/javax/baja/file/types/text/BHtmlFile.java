// Stand-in for the Niagara host API (javax.baja.file.types.text.BHtmlFile): an HTML file that an ord
// resolves to, read from its URL.
package javax.baja.file.types.text;

import java.net.URL;

import javax.baja.file.BDataFile;
import javax.baja.naming.BOrd;

public class BHtmlFile
  extends BDataFile
{
  public BHtmlFile(BOrd ord, URL url) { super(ord, url); }
}
