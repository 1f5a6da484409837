/*
 * Frozen enum of the four on/off combinations of two switches, used as the output type of
 * BDualSwitch. The ordinals work as a two-bit code in which switch one is worth 1 and switch two
 * is worth 2, so BDualSwitch turns its two inputs straight into a value through make(int).
 */
package com.obrelix.extras.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(
  range =
    {
      @Range("s1Off_S2Off"),
      @Range("s1On_S2Off"),
      @Range("s1Off_S2On"),
      @Range("s1On_S2On")
    },
  defaultValue = "s1Off_S2Off"
)
public final class BDualSwitchState
  extends BFrozenEnum
{
  // Reordering these breaks that code: with switch one off and switch two on, BDualSwitch computes
  // 0 + 2 = 2, which must land on s1Off_S2On.
  public static final int S_1OFF_S2OFF = 0;
  public static final int S_1ON_S2OFF = 1;
  public static final int S_1OFF_S2ON = 2;
  public static final int S_1ON_S2ON = 3;

  public static final BDualSwitchState s1Off_S2Off = new BDualSwitchState(S_1OFF_S2OFF);
  public static final BDualSwitchState s1On_S2Off = new BDualSwitchState(S_1ON_S2OFF);
  public static final BDualSwitchState s1Off_S2On = new BDualSwitchState(S_1OFF_S2ON);
  public static final BDualSwitchState s1On_S2On = new BDualSwitchState(S_1ON_S2ON);


  /**
   * Factory with ordinal.
   */
  public static BDualSwitchState make(int ordinal)
  {
    return (BDualSwitchState)s1Off_S2Off.getRange().get(ordinal, false);
  }

  /**
   * Factory with tag.
   */
  public static BDualSwitchState make(String tag)
  {
    return (BDualSwitchState)s1Off_S2Off.getRange().get(tag);
  }

  /**
   * Private constructor.
   */
  private BDualSwitchState(int ordinal) { super(ordinal); }

  // BDualSwitch uses this as the initial value of its out property.
  public static final BDualSwitchState DEFAULT = s1Off_S2Off;

  /**
   * Get the type
   */
  @Override
  public Type getType() { return TYPE; }

  /**
   * Type provides a singleton reference to the dynamic type.
   */
  public static final Type TYPE = Sys.loadType(BDualSwitchState.class);

}
