/*
 * Frozen enum of eight knob angles, 45 degrees apart, whose ordinals start at the 270-degree
 * position rather than at 0 degrees. Callers convert between a stored ordinal or tag and a typed
 * constant through the two make factories, and DEFAULT gives the starting position.
 */
package com.obrelix.extras.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Positions of a knob in steps of 45 degrees.
 *
 */
@NiagaraType
@NiagaraEnum(
  range =
    {
      @Range("position270"),
      @Range("position315"),
      @Range("position0"),
      @Range("position45"),
      @Range("position90"),
      @Range("position135"),
      @Range("position180"),
      @Range("position225")
    },
  defaultValue ="position270")
public final class BKnobPosition
  extends BFrozenEnum
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final int POSITION_270 = 0;
  // Each ordinal step adds 45 degrees, wrapping at 360, so the angle is (270 + 45 × ordinal) mod
  // 360. For ordinal 3 that is 405 mod 360 = 45, matching POSITION_45.
  public static final int POSITION_315 = 1;
  public static final int POSITION_0 = 2;
  public static final int POSITION_45 = 3;
  public static final int POSITION_90 = 4;
  public static final int POSITION_135 = 5;
  public static final int POSITION_180 = 6;
  public static final int POSITION_225 = 7;


  public static final BKnobPosition position270 = new BKnobPosition(POSITION_270);
  public static final BKnobPosition position315 = new BKnobPosition(POSITION_315);
  public static final BKnobPosition position0 = new BKnobPosition(POSITION_0);
  public static final BKnobPosition position45 = new BKnobPosition(POSITION_45);
  public static final BKnobPosition position90 = new BKnobPosition(POSITION_90);
  public static final BKnobPosition position135 = new BKnobPosition(POSITION_135);
  public static final BKnobPosition position180 = new BKnobPosition(POSITION_180);
  public static final BKnobPosition position225 = new BKnobPosition(POSITION_225);


  // Looks the ordinal up in the range shared by all the constants, which declares ordinals 0 to 7.
  public static BKnobPosition make(int ordinal)
  {
    return (BKnobPosition)position270.getRange().get(ordinal, false);
  }

  public static BKnobPosition make(String tag)
  {
    return (BKnobPosition)position270.getRange().get(tag);
  }

  private BKnobPosition(int ordinal) { super(ordinal); }

  // Ordinal 0, the same as the declared defaultValue position270.
  public static final BKnobPosition DEFAULT = position270;


  @Override
  public Type getType() { return TYPE; }


  public static final Type TYPE = Sys.loadType(BKnobPosition.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
