package com.obrelix.extras;

import com.obrelix.extras.enums.BDamperState;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Damper with open, closed, running and alarm state.
 *
 */
@NiagaraType
@NiagaraProperties({
  // Flags 9 is SUMMARY (8) plus READONLY (1). This makes out read-only to users, while the inputs,
  // with flags 8, stay writable.
  @NiagaraProperty(
    name = "out",
    type = "BEnum",
    defaultValue = "BDamperState.DEFAULT", flags = 9
  ),
  @NiagaraProperty(
    name = "demand",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false)", flags = Flags.SUMMARY
  ),
  @NiagaraProperty(
    name = "isRunning",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false)", flags = Flags.SUMMARY
  ),
  @NiagaraProperty(
    name = "inAlarm",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false)", flags = Flags.SUMMARY
  ),
  @NiagaraProperty(
    name = "demandMidway",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false)", flags = Flags.SUMMARY
  )
})
public class BDamperEquipment
  extends BKitPxBuildingBaseEnum
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "out"

  /**
   * Slot for the {@code out} property.
   * @see com.obrelix.extras.BDamperEquipment#getOut
   * @see com.obrelix.extras.BDamperEquipment#setOut
   */
  public static final Property out = newProperty(9, BDamperState.DEFAULT,null);

  /**
   * Get the {@code out} property.
   * @see com.obrelix.extras.BDamperEquipment#out
   */
  public BEnum getOut() { return (BEnum)get(out); }

  /**
   * Set the {@code out} property.
   * @see com.obrelix.extras.BDamperEquipment#out
   */
  public void setOut(BEnum v) { set(out,v,null); }

  //endregion Property "out"

  //region Property "demand"

  /**
   * Slot for the {@code demand} property.
   * @see com.obrelix.extras.BDamperEquipment#getDemand
   * @see com.obrelix.extras.BDamperEquipment#setDemand
   */
  public static final Property demand = newProperty(Flags.SUMMARY, new BStatusBoolean(false),null);

  /**
   * Get the {@code demand} property.
   * @see com.obrelix.extras.BDamperEquipment#demand
   */
  public BStatusBoolean getDemand() { return (BStatusBoolean)get(demand); }

  /**
   * Set the {@code demand} property.
   * @see com.obrelix.extras.BDamperEquipment#demand
   */
  public void setDemand(BStatusBoolean v) { set(demand,v,null); }

  //endregion Property "demand"

  //region Property "isRunning"

  /**
   * Slot for the {@code isRunning} property.
   * @see com.obrelix.extras.BDamperEquipment#getIsRunning
   * @see com.obrelix.extras.BDamperEquipment#setIsRunning
   */
  public static final Property isRunning = newProperty(Flags.SUMMARY, new BStatusBoolean(false),null);

  /**
   * Get the {@code isRunning} property.
   * @see com.obrelix.extras.BDamperEquipment#isRunning
   */
  public BStatusBoolean getIsRunning() { return (BStatusBoolean)get(isRunning); }

  /**
   * Set the {@code isRunning} property.
   * @see com.obrelix.extras.BDamperEquipment#isRunning
   */
  public void setIsRunning(BStatusBoolean v) { set(isRunning,v,null); }

  //endregion Property "isRunning"

  //region Property "inAlarm"

  /**
   * Slot for the {@code inAlarm} property.
   * @see com.obrelix.extras.BDamperEquipment#getInAlarm
   * @see com.obrelix.extras.BDamperEquipment#setInAlarm
   */
  public static final Property inAlarm = newProperty(Flags.SUMMARY, new BStatusBoolean(false),null);

  /**
   * Get the {@code inAlarm} property.
   * @see com.obrelix.extras.BDamperEquipment#inAlarm
   */
  public BStatusBoolean getInAlarm() { return (BStatusBoolean)get(inAlarm); }

  /**
   * Set the {@code inAlarm} property.
   * @see com.obrelix.extras.BDamperEquipment#inAlarm
   */
  public void setInAlarm(BStatusBoolean v) { set(inAlarm,v,null); }

  //endregion Property "inAlarm"

  //region Property "demandMidway"

  /**
   * Slot for the {@code demandMidway} property.
   * @see com.obrelix.extras.BDamperEquipment#getDemandMidway
   * @see com.obrelix.extras.BDamperEquipment#setDemandMidway
   */
  public static final Property demandMidway = newProperty(Flags.SUMMARY, new BStatusBoolean(false),null);

  /**
   * Get the {@code demandMidway} property.
   * @see com.obrelix.extras.BDamperEquipment#demandMidway
   */
  public BStatusBoolean getDemandMidway() { return (BStatusBoolean)get(demandMidway); }

  /**
   * Set the {@code demandMidway} property.
   * @see com.obrelix.extras.BDamperEquipment#demandMidway
   */
  public void setDemandMidway(BStatusBoolean v) { set(demandMidway,v,null); }

  //endregion Property "demandMidway"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDamperEquipment.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  public void changed(Property prop, Context cx)
  {
    // super.changed runs first, so the base handling is not skipped by the early return below.
    super.changed(prop, cx);
    // This calls BComponent.isRunning(), which tells whether the component is running in the
    // station. It does not read the isRunning property; that is read through getIsRunning().
    // Changes that arrive before start are ignored, so out keeps its stored value until an input
    // changes again.
    if (!isRunning()) return;

    // out is not in this list, so the setOut calls below do not re-enter this branch.
    if (prop==demand || prop==isRunning || prop==inAlarm || prop==demandMidway)
    {
      // Alarm overrides every other input, including demandMidway. Only the boolean values are
      // read; the status of each input is not checked.
      if (getInAlarm().getValue())
      {
        setOut(BDamperState.alarm);
      }
      else
      {
        // base value: demand==false,isRunning==false => closed
        int state = 0;

        // The initial 0 is overwritten here. Running without demand yields 2, which is the ordinal
        // BDamperState uses for alarm.
        state = getIsRunning().getValue() ? 2 : 0;              // isRunning==true  => alarm/open
        // Example: running and demand both true give 2 + 1 = 3 (open). Demand alone gives 0 + 1 =
        // 1 (actuate). The result always lies in 0..4, so every value maps to a BDamperState tag.
        state = getDemand().getValue() ? state + 1 : state;     // demand==true     => actuate/open
        // Midway applies only when running and demand are both true, turning OPEN 3 into MIDWAY 4.
        // If either is false, demandMidway is ignored.
        if (getDemandMidway().getValue() && state == 3)  // demandMidway ==true => midway
        {
          state++;
        }

        // finally, set damper to its new state
        setOut(BDamperState.make(state));
      }
    }
  }
}
