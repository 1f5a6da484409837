// Stand-in for the Niagara host API (javax.baja.gx.BFont): a font name and style, held, not drawn.
package javax.baja.gx;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BFont
  extends BSimple
{
  public static final int PLAIN = 0;
  public static final int BOLD = 1;

  public static final BFont DEFAULT = new BFont("default", PLAIN);

  /** The base font with another style. */
  public static BFont make(BFont base, int style) { return new BFont(base.name, style); }

  /**
   * Fonts here carry no size, unlike Niagara fonts, which also hold a point size.
   */
  private BFont(String name, int style)
  {
    this.name = name;
    this.style = style;
  }

  public String getName() { return name; }

  public boolean isBold() { return (style & BOLD) != 0; }

  public String toString() { return name + (isBold() ? " bold" : ""); }

  public boolean equals(Object o) { return o instanceof BFont && ((BFont)o).name.equals(name) && ((BFont)o).style == style; }

  public int hashCode() { return name.hashCode() * 31 + style; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFont.class);

  private final String name;
  private final int style;
}
