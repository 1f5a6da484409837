// Stand-in for the Niagara host API (javax.baja.gx.BImage): the ord of an image, held, not drawn.
package javax.baja.gx;

import javax.baja.sys.BIcon;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BImage
  extends BSimple
{
  public static BImage make(String ord) { return new BImage(ord); }

  public static BImage make(BIcon icon) { return new BImage(icon.toString()); }

  private BImage(String ord) { this.ord = ord; }

  public String toString() { return ord; }

  public boolean equals(Object o) { return o instanceof BImage && ((BImage)o).ord.equals(ord); }

  public int hashCode() { return ord.hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BImage.class);

  private final String ord;
}
