// Stand-in for the Niagara host API (javax.baja.sys.Flags): the slot flag bits.
package javax.baja.sys;

public final class Flags
{
  private Flags() {}

  public static final int READONLY = 0x01;
  public static final int TRANSIENT = 0x02;
  public static final int HIDDEN = 0x04;
  public static final int SUMMARY = 0x08;
  public static final int ASYNC = 0x10;
}
