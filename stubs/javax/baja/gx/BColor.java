// Stand-in for the Niagara host API (javax.baja.gx.BColor): an RGB colour, held, not drawn.
package javax.baja.gx;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Only three colours and bare RGB without alpha here; Niagara's BColor has many more constants, an
 * alpha channel and make methods for building colours.
 */
public final class BColor
  extends BSimple
{
  public static final BColor black = new BColor(0x000000);
  public static final BColor red = new BColor(0xff0000);
  public static final BColor green = new BColor(0x008000);

  private BColor(int rgb) { this.rgb = rgb; }

  public String toString() { return String.format("#%06x", rgb); }

  public boolean equals(Object o) { return o instanceof BColor && ((BColor)o).rgb == rgb; }

  public int hashCode() { return rgb; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BColor.class);

  private final int rgb;
}
