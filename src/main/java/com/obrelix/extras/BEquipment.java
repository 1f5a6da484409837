package com.obrelix.extras;

import com.obrelix.extras.enums.BEquipmentState;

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
 * Equipment with idle, running and alarm state.
 *
 */
@NiagaraType
@NiagaraProperties({
  // Flags 9 is SUMMARY (8) plus READONLY (1) for out; the inputs carry SUMMARY only.
  @NiagaraProperty(
    name = "out",
    type = "BEnum",
    defaultValue = "BEquipmentState.DEFAULT",
    flags = 9
  ),
  @NiagaraProperty(
    name = "demand",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false)",
    flags = Flags.SUMMARY
  ),
  @NiagaraProperty(
    name = "isRunning",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false)",
    flags = Flags.SUMMARY
  ),
  @NiagaraProperty(
    name = "inAlarm",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false)",
    flags = Flags.SUMMARY
  )
})
public class BEquipment
  extends BKitPxBuildingBaseEnum
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "out"

  /**
   * Slot for the {@code out} property.
   * @see com.obrelix.extras.BEquipment#getOut
   * @see com.obrelix.extras.BEquipment#setOut
   */
  public static final Property out = newProperty(9, BEquipmentState.DEFAULT,null);

  /**
   * Get the {@code out} property.
   * @see com.obrelix.extras.BEquipment#out
   */
  public BEnum getOut() { return (BEnum)get(out); }

  /**
   * Set the {@code out} property.
   * @see com.obrelix.extras.BEquipment#out
   */
  public void setOut(BEnum v) { set(out,v,null); }

  //endregion Property "out"

  //region Property "demand"

  /**
   * Slot for the {@code demand} property.
   * @see com.obrelix.extras.BEquipment#getDemand
   * @see com.obrelix.extras.BEquipment#setDemand
   */
  public static final Property demand = newProperty(Flags.SUMMARY, new BStatusBoolean(false),null);

  /**
   * Get the {@code demand} property.
   * @see com.obrelix.extras.BEquipment#demand
   */
  public BStatusBoolean getDemand() { return (BStatusBoolean)get(demand); }

  /**
   * Set the {@code demand} property.
   * @see com.obrelix.extras.BEquipment#demand
   */
  public void setDemand(BStatusBoolean v) { set(demand,v,null); }

  //endregion Property "demand"

  //region Property "isRunning"

  /**
   * Slot for the {@code isRunning} property.
   * @see com.obrelix.extras.BEquipment#getIsRunning
   * @see com.obrelix.extras.BEquipment#setIsRunning
   */
  public static final Property isRunning = newProperty(Flags.SUMMARY, new BStatusBoolean(false),null);

  /**
   * Get the {@code isRunning} property.
   * @see com.obrelix.extras.BEquipment#isRunning
   */
  public BStatusBoolean getIsRunning() { return (BStatusBoolean)get(isRunning); }

  /**
   * Set the {@code isRunning} property.
   * @see com.obrelix.extras.BEquipment#isRunning
   */
  public void setIsRunning(BStatusBoolean v) { set(isRunning,v,null); }

  //endregion Property "isRunning"

  //region Property "inAlarm"

  /**
   * Slot for the {@code inAlarm} property.
   * @see com.obrelix.extras.BEquipment#getInAlarm
   * @see com.obrelix.extras.BEquipment#setInAlarm
   */
  public static final Property inAlarm = newProperty(Flags.SUMMARY, new BStatusBoolean(false),null);

  /**
   * Get the {@code inAlarm} property.
   * @see com.obrelix.extras.BEquipment#inAlarm
   */
  public BStatusBoolean getInAlarm() { return (BStatusBoolean)get(inAlarm); }

  /**
   * Set the {@code inAlarm} property.
   * @see com.obrelix.extras.BEquipment#inAlarm
   */
  public void setInAlarm(BStatusBoolean v) { set(inAlarm,v,null); }

  //endregion Property "inAlarm"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEquipment.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  public void changed(Property prop, Context cx)
  {
    // super.changed runs first, so the base handling is not skipped by the early return below.
    super.changed(prop, cx);
    // This is BComponent.isRunning(), not the isRunning property. Input changes before start are
    // ignored, and out keeps its stored value until the next change.
    if (!isRunning()) return;

    // The non-short-circuit | evaluates all three comparisons, with the same result as ||. out is
    // not listed, so setOut below does not recurse.
    if (prop.equals(demand) | prop.equals(isRunning) | prop.equals(inAlarm))
    {
      // Alarm overrides demand and running; only the boolean value is read, not the input status.
      if (getInAlarm().getValue())
      {
        setOut(BEquipmentState.alarm);
      }
      else
      {
        // isRunning adds 2, demand adds 1 to the enum index
        int enumIndex = getIsRunning().getValue() ? 2 : 0;
        // Example: running true and demand false give 2, which is BEquipmentState.alarm. Running
        // and demand give 3 (running); demand alone gives 1 (actuate). The index stays within
        // 0..3.
        enumIndex = getDemand().getValue() ? enumIndex + 1 : enumIndex;
        setOut(BEquipmentState.make(enumIndex));
      }
    }
  }
}
