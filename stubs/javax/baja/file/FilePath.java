// Stand-in for the Niagara host API (javax.baja.file.FilePath): the path of a file, e.g.
// module://micros/help.html, that an ord resolves.
package javax.baja.file;

public class FilePath
{
  public FilePath(String body) { this.body = body; }

  /** This path with a relative path appended. */
  public FilePath merge(String path) { return new FilePath(body.endsWith("/") ? body + path : body + '/' + path); }

  public String toString() { return body; }

  private final String body;
}
