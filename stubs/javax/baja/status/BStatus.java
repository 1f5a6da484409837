// Stand-in for the Niagara host API (javax.baja.status.BStatus): the status bits of a value.
package javax.baja.status;

import javax.baja.sys.BSimple;

/**
 * Only five status bits here; Niagara's BStatus also has overridden, null and unacked-alarm bits,
 * status facets, and isAlarm and isStale tests that this stub lacks.
 */
public final class BStatus
  extends BSimple
{
  public static final int DISABLED = 0x01;
  public static final int FAULT = 0x02;
  public static final int DOWN = 0x04;
  public static final int ALARM = 0x08;
  public static final int STALE = 0x10;

  public static final BStatus ok = new BStatus(0);
  public static final BStatus disabled = new BStatus(DISABLED);
  public static final BStatus fault = new BStatus(FAULT);
  public static final BStatus down = new BStatus(DOWN);
  public static final BStatus stale = new BStatus(STALE);
  public static final BStatus DEFAULT = ok;

  public static BStatus make(int bits) { return bits == 0 ? ok : new BStatus(bits); }

  private BStatus(int bits) { this.bits = bits; }

  public int getBits() { return bits; }

  private final int bits;

  public boolean isOk() { return bits == 0; }
  public boolean isDisabled() { return (bits & DISABLED) != 0; }
  public boolean isFault() { return (bits & FAULT) != 0; }
  public boolean isDown() { return (bits & DOWN) != 0; }

  public boolean equals(Object o) { return o instanceof BStatus && ((BStatus)o).bits == bits; }

  public int hashCode() { return bits; }

  public String toString()
  {
    if (bits == 0) return "{ok}";
    StringBuilder b = new StringBuilder();
    String[] names = { "disabled", "fault", "down", "alarm", "stale" };
    for (int i = 0; i < names.length; i++)
      if ((bits & (1 << i)) != 0) b.append(b.length() == 0 ? "" : ",").append(names[i]);
    return "{" + b + "}";
  }
}
