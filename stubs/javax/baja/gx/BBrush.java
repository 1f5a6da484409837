// Stand-in for the Niagara host API (javax.baja.gx.BBrush): the paint of a widget, held, not drawn.
package javax.baja.gx;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BBrush
  extends BSimple
{
  public static BBrush makeSolid(BColor color) { return new BBrush(color); }

  private BBrush(BColor color) { this.color = color; }

  public String toString() { return color.toString(); }

  public boolean equals(Object o) { return o instanceof BBrush && ((BBrush)o).color.equals(color); }

  public int hashCode() { return color.hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBrush.class);

  private final BColor color;
}
