// Stand-in for the Niagara host API (javax.baja.file.BDataFile): a file that an ord resolves to,
// read from its URL.
package javax.baja.file;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;

public class BDataFile
  extends BObject
{
  /**
   * Only .html gets its own type here; Niagara picks a file's type from its registered extension.
   */
  public static BDataFile make(BOrd ord, URL url) { return ord.toString().endsWith(".html") ? new javax.baja.file.types.text.BHtmlFile(ord, url) : new BDataFile(ord, url); }

  protected BDataFile(BOrd ord, URL url)
  {
    this.ord = ord;
    this.url = url;
  }

  public BOrd getOrd() { return ord; }

  public byte[] read() throws IOException
  {
    try (InputStream in = url.openStream()) { return in.readAllBytes(); }
  }

  public String toString() { return ord.toString(); }

  private final BOrd ord;
  private final URL url;
}
