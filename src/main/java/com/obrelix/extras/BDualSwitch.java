package com.obrelix.extras;

import com.obrelix.extras.enums.BDualSwitchState;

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
 * Dual switch with switch1 and switch2 being on or off.
 *
 */
@NiagaraType
@NiagaraProperties({
  // Flags 9 marks out as SUMMARY and READONLY; the switch inputs carry SUMMARY only.
  @NiagaraProperty(
    name = "out",
    type = "BEnum",
    defaultValue = "BDualSwitchState.DEFAULT",
    flags = 9
  ),
  @NiagaraProperty(
    name = "switch1",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false)",
    flags = Flags.SUMMARY
  ),
  @NiagaraProperty(
    name = "switch2",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false)",
    flags = Flags.SUMMARY
  )
})
public class BDualSwitch
  extends BKitPxBuildingBaseEnum
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "out"

  /**
   * Slot for the {@code out} property.
   * @see com.obrelix.extras.BDualSwitch#getOut
   * @see com.obrelix.extras.BDualSwitch#setOut
   */
  public static final Property out = newProperty(9, BDualSwitchState.DEFAULT,null);

  /**
   * Get the {@code out} property.
   * @see com.obrelix.extras.BDualSwitch#out
   */
  public BEnum getOut() { return (BEnum)get(out); }

  /**
   * Set the {@code out} property.
   * @see com.obrelix.extras.BDualSwitch#out
   */
  public void setOut(BEnum v) { set(out,v,null); }

  //endregion Property "out"

  //region Property "switch1"

  /**
   * Slot for the {@code switch1} property.
   * @see com.obrelix.extras.BDualSwitch#getSwitch1
   * @see com.obrelix.extras.BDualSwitch#setSwitch1
   */
  public static final Property switch1 = newProperty(Flags.SUMMARY, new BStatusBoolean(false),null);

  /**
   * Get the {@code switch1} property.
   * @see com.obrelix.extras.BDualSwitch#switch1
   */
  public BStatusBoolean getSwitch1() { return (BStatusBoolean)get(switch1); }

  /**
   * Set the {@code switch1} property.
   * @see com.obrelix.extras.BDualSwitch#switch1
   */
  public void setSwitch1(BStatusBoolean v) { set(switch1,v,null); }

  //endregion Property "switch1"

  //region Property "switch2"

  /**
   * Slot for the {@code switch2} property.
   * @see com.obrelix.extras.BDualSwitch#getSwitch2
   * @see com.obrelix.extras.BDualSwitch#setSwitch2
   */
  public static final Property switch2 = newProperty(Flags.SUMMARY, new BStatusBoolean(false),null);

  /**
   * Get the {@code switch2} property.
   * @see com.obrelix.extras.BDualSwitch#switch2
   */
  public BStatusBoolean getSwitch2() { return (BStatusBoolean)get(switch2); }

  /**
   * Set the {@code switch2} property.
   * @see com.obrelix.extras.BDualSwitch#switch2
   */
  public void setSwitch2(BStatusBoolean v) { set(switch2,v,null); }

  //endregion Property "switch2"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDualSwitch.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  public void changed(Property prop, Context cx)
  {
    // super.changed runs before the guard, so the base handling happens for every change.
    super.changed(prop, cx);

    // BComponent.isRunning(): changes that arrive before the component is started are ignored and
    // out is not recomputed from them.
    if (!isRunning()) return;
    // Only the two switch inputs trigger a recompute. Setting out does not, so there is no
    // recursion.
    if (prop.equals(switch1) || prop.equals(switch2))
    {
      // Only the boolean values are used; the status of each input is not consulted.
      boolean switchOne = getSwitch1().getValue();
      boolean switchTwo = getSwitch2().getValue();

      // note: we combine two booleans into an enum index like this:
      // math: (+1)*switchOne + (+2)*switchTwo
      // false false    0
      // true  false    1
      // false true     2
      // true  true     3
      int enumIndex = switchOne ? 1 : 0;
      // The index must follow the tag order of BDualSwitchState. Reordering its range changes what
      // each switch combination shows. The values always stay within 0..3.
      enumIndex += switchTwo ? 2 : 0;

      // set the new state
      setOut(BDualSwitchState.make(enumIndex));
    }
  }
}
