// Stand-in for the Niagara host API (javax.baja.sys.BAbsTime): a point in time.
package javax.baja.sys;

import java.time.Instant;

public final class BAbsTime
  extends BSimple
{
  public static BAbsTime now() { return new BAbsTime(Clock.millis()); }

  public static BAbsTime make(long millis) { return new BAbsTime(millis); }

  private BAbsTime(long millis) { this.millis = millis; }

  public long getMillis() { return millis; }

  public boolean isNull() { return millis == 0; }

  public String toString() { return Instant.ofEpochMilli(millis).toString(); }

  /** The time of day, HH:mm:ss, in the default time zone. */
  public String toTimeString(Context cx) { return java.time.format.DateTimeFormatter.ofPattern("HH:mm:ss").withZone(java.time.ZoneId.systemDefault()).format(Instant.ofEpochMilli(millis)); }

  public BAbsTime add(BRelTime t) { return new BAbsTime(millis + t.getMillis()); }

  public int compareTo(BAbsTime t) { return Long.compare(millis, t.millis); }

  /** The time from t to this time (this - t). */
  public BRelTime delta(BAbsTime t) { return BRelTime.make(millis - t.millis); }

  public boolean equals(Object o) { return o instanceof BAbsTime && ((BAbsTime)o).millis == millis; }

  public int hashCode() { return Long.hashCode(millis); }

  public static final BAbsTime NULL = new BAbsTime(0);
  public static final BAbsTime DEFAULT = NULL;

  private final long millis;
}
