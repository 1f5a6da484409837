// Stand-in for the Niagara host API (javax.baja.ui.BLabel): a text or image with its font and
// colour, held, not drawn.
package javax.baja.ui;

import javax.baja.gx.BBrush;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLabel
  extends BWidget
{
  public BLabel() { this(""); }

  public BLabel(String text) { this.text = text; }

  public BLabel(String text, BFont font)
  {
    this.text = text;
    this.font = font;
  }

  public BLabel(BImage image) { this.image = image; }

  public String getText() { return text; }

  public void setFont(BFont font) { this.font = font; }

  public void setForeground(BBrush foreground) { this.foreground = foreground; }

  public String toString() { return text != null ? text : String.valueOf(image); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLabel.class);

  private String text;
  private BImage image;
  private BFont font = BFont.DEFAULT;
  private BBrush foreground;
}
