// Stand-in for the Niagara host API (javax.baja.naming.BOrd): an address that resolves to an
// object: a station component by handle (station:|h:) or slot path (station:|slot:), or a
// module's file (module://module/path).
package javax.baja.naming;

import java.net.URL;

import javax.baja.file.BDataFile;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;

public final class BOrd
  extends BSimple
{
  public static final BOrd NULL = new BOrd("null");
  public static final BOrd DEFAULT = NULL;

  public static BOrd make(String ord) { return ord.equals("null") ? NULL : new BOrd(ord); }

  public static BOrd make(javax.baja.file.FilePath path) { return make(path.toString()); }

  /** The ord relative to a base; an ord naming its station or module already is absolute. */
  public static BOrd make(BOrd base, BOrd ord)
  {
    if (ord.ord.startsWith("station:") || ord.ord.startsWith("module:") || base.isNull()) return ord;
    return make(base.ord + "|" + ord.ord);
  }

  private BOrd(String ord) { this.ord = ord; }

  /** These ords have one form only. */
  public BOrd normalize() { return this; }

  public OrdTarget resolve(BObject base) { return new OrdTarget(this, get(base)); }

  public boolean isNull() { return this == NULL; }

  public BObject get() { return get(null); }

  /** Resolves the ord; a slot path is taken from the base's station, or the running station. */
  public BObject get(BObject base)
  {
    if (isNull()) throw new NullOrdException();
    if (ord.startsWith("station:|h:"))
    {
      BComponent c = Sys.getComponentByHandle(ord.substring("station:|h:".length()));
      if (c == null) throw new UnresolvedException(ord);
      return c;
    }
    if (ord.startsWith("station:|slot:"))
    {
      BComplex c = base instanceof BComplex ? (BComplex)base : Sys.getStation();
      while (c != null && c.getParent() != null) c = c.getParent();
      for (String name : ord.substring("station:|slot:".length()).split("/"))
      {
        if (name.isEmpty()) continue;
        BValue v = c == null ? null : c.get(name);
        if (!(v instanceof BComplex)) throw new UnresolvedException(ord);
        c = (BComplex)v;
      }
      if (c == null) throw new UnresolvedException(ord);
      return c;
    }
    if (ord.startsWith("module://"))
    {
      String rest = ord.substring("module://".length());
      int slash = rest.indexOf('/');
      URL url = Sys.getModule(rest.substring(0, slash)).findResource(rest.substring(slash + 1));
      if (url == null) throw new UnresolvedException(ord);
      return BDataFile.make(this, url);
    }
    throw new UnresolvedException(ord);
  }

  public String toString() { return ord; }

  public boolean equals(Object o) { return o instanceof BOrd && ((BOrd)o).ord.equals(ord); }

  public int hashCode() { return ord.hashCode(); }

  private final String ord;
}
