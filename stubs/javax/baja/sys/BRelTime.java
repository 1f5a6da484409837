// Stand-in for the Niagara host API (javax.baja.sys.BRelTime): a duration in milliseconds.
package javax.baja.sys;

/**
 * Holds a duration in milliseconds; seconds and minutes are widened to long before multiplying.
 */
public final class BRelTime
  extends BSimple
{
  public static BRelTime make(long millis) { return new BRelTime(millis); }

  public static BRelTime makeSeconds(int seconds) { return new BRelTime(seconds * 1000L); }

  public static BRelTime makeMinutes(int minutes) { return new BRelTime(minutes * 60000L); }

  private BRelTime(long millis) { this.millis = millis; }

  public long getMillis() { return millis; }

  public int compareTo(BRelTime t) { return Long.compare(millis, t.millis); }

  public String toString() { return millis + "ms"; }

  public boolean equals(Object o) { return o instanceof BRelTime && ((BRelTime)o).millis == millis; }

  public int hashCode() { return Long.hashCode(millis); }

  public static final BRelTime DEFAULT = new BRelTime(0);

  private final long millis;
}
