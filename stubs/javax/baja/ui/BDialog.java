// Stand-in for the Niagara host API (javax.baja.ui.BDialog): dialogs. Nothing is drawn: every
// dialog goes to one replaceable answerer, whose default prints what would be shown and answers
// Cancel, else No, else the only button.
package javax.baja.ui;

public final class BDialog
{
  public static final int OK = 1;
  public static final int CANCEL = 2;
  public static final int YES = 4;
  public static final int NO = 8;
  public static final int OK_CANCEL = OK | CANCEL;
  public static final int YES_NO = YES | NO;

  /** Answers a dialog with the button pressed. */
  public interface Answerer
  {
    int answer(Shown dialog);
  }

  /** A dialog as it would be shown. */
  public static final class Shown
  {
    Shown(String kind, BWidget owner, String title, Object content, int buttons, Throwable cause)
    {
      this.kind = kind;
      this.owner = owner;
      this.title = title;
      this.content = content;
      this.buttons = buttons;
      this.cause = cause;
    }

    public String toString() { return "[" + kind + "] " + title + "\n" + content + (cause == null ? "" : "\n" + cause); }

    /** open, confirm, message or error. */
    public final String kind;
    public final BWidget owner;
    public final String title;
    public final Object content;
    public final int buttons;
    public final Throwable cause;
  }

  public static final Answerer PRINT = d ->
  {
    System.out.println(d);
    if ((d.buttons & CANCEL) != 0) return CANCEL;
    return (d.buttons & NO) != 0 ? NO : d.buttons;
  };

  /** Sets the answerer (null for the default) and returns the one it replaces. */
  public static Answerer setAnswerer(Answerer a)
  {
    Answerer old = answerer;
    answerer = a == null ? PRINT : a;
    return old;
  }

  private static int show(String kind, BWidget owner, String title, Object content, int buttons, Throwable cause)
  {
    return answerer.answer(new Shown(kind, owner, title, content, buttons, cause));
  }

  public static int open(BWidget owner, String title, Object content, int buttons) { return show("open", owner, title, content, buttons, null); }

  public static int confirm(BWidget owner, String message) { return show("confirm", owner, "Confirm", message, YES_NO, null); }

  public static void message(BWidget owner, String title, String message) { show("message", owner, title, message, OK, null); }

  public static void error(BWidget owner, String message) { show("error", owner, "Error", message, OK, null); }

  public static void error(BWidget owner, Throwable cause) { show("error", owner, "Error", cause.getMessage(), OK, cause); }

  public static void error(BWidget owner, String title, String message, Throwable cause) { show("error", owner, title, message, OK, cause); }

  private BDialog() {}

  private static volatile Answerer answerer = PRINT;
}
