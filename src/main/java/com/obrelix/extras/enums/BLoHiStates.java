/*
 * Frozen enum of seven states for equipment with a low and a high stage. Ordinals 0 to 3 follow
 * the same order as BEquipmentState (idle, actuate, alarm, running) with a Lo suffix. Ordinals 4
 * to 6 repeat actuate, alarm and running for the high stage while the low stage is running.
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
      @Range("idle"),
      @Range("actuateLo"),
      @Range("alarmLo"),
      @Range("runningLo"),
      @Range("runningLoActuateHi"),
      @Range("runningLoAlarmHi"),
      @Range("runningLoHi")
    },
    defaultValue = "idle"
)
public final class BLoHiStates
  extends BFrozenEnum
{

  public static final int IDLE = 0;
  public static final int ACTUATE_LO = 1;
  public static final int ALARM_LO = 2;
  public static final int RUNNING_LO = 3;
  // The high-stage ordinals are 3 plus the same offsets the low stage uses above idle: actuate
  // adds 1, alarm adds 2 and running adds 3. For example, RUNNING_LO_ALARM_HI = 3 + 2 = 5.
  public static final int RUNNING_LO_ACTUATE_HI = 4;
  public static final int RUNNING_LO_ALARM_HI = 5;
  public static final int RUNNING_LO_HI = 6;

  public static final BLoHiStates idle = new BLoHiStates(IDLE);
  public static final BLoHiStates actuateLo = new BLoHiStates(ACTUATE_LO);
  public static final BLoHiStates alarmLo = new BLoHiStates(ALARM_LO);
  public static final BLoHiStates runningLo = new BLoHiStates(RUNNING_LO);
  public static final BLoHiStates runningLoActuateHi = new BLoHiStates(RUNNING_LO_ACTUATE_HI);
  public static final BLoHiStates runningLoAlarmHi = new BLoHiStates(RUNNING_LO_ALARM_HI);
  public static final BLoHiStates runningLoHi = new BLoHiStates(RUNNING_LO_HI);


  public static BLoHiStates make(int ordinal) {
    return (BLoHiStates)idle.getRange().get(ordinal, false);
  }


  public static BLoHiStates make(String tag) {
    return (BLoHiStates)idle.getRange().get(tag);
  }


  private BLoHiStates(int ordinal) { super(ordinal); }

  public static final BLoHiStates DEFAULT = idle;

  @Override
  public Type getType() { return TYPE; }


  public static final Type TYPE = Sys.loadType(BLoHiStates.class);
}
