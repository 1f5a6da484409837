package com.obrelix.extras.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDamperState provides the states which a damper or valve can have. It supports the following states:
 * <ul>
 *   <li>closed</li>
 *   <li>actuate</li>
 *   <li>alarm</li>
 *   <li>open</li>
 *   <li>midway</li>
 * </ul>
 */

@NiagaraType
@NiagaraEnum(
  range =
    {
      @Range("closed"),
      @Range("actuate"),
      @Range("alarm"),
      @Range("open"),
      @Range("midway")
    },
    defaultValue = "closed"
)
public final class BDamperState
  extends BFrozenEnum
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final int CLOSED = 0;
  // Ordinals follow the @Range order. BDamperEquipment computes them arithmetically (running 2,
  // demand +1, midway +1), so reordering the range changes its output.
  public static final int ACTUATE = 1;
  public static final int ALARM = 2;
  public static final int OPEN = 3;
  public static final int MIDWAY = 4;


  public static final BDamperState closed = new BDamperState(CLOSED);
  public static final BDamperState actuate = new BDamperState(ACTUATE);
  public static final BDamperState alarm = new BDamperState(ALARM);
  public static final BDamperState open = new BDamperState(OPEN);
  public static final BDamperState midway = new BDamperState(MIDWAY);

  public static BDamperState make(int ordinal)
  {
    // Looks the ordinal up in the shared range; BDamperEquipment only passes values in 0..4.
    return (BDamperState)closed.getRange().get(ordinal, false);
  }

  public static BDamperState make(String tag)
  {
    // The tag must match a @Range name exactly, for example "midway".
    return (BDamperState)closed.getRange().get(tag);
  }

  //region Constructor

  private BDamperState(int ordinal) { super(ordinal); }

  //endregion Constructor

  //region Constants

  public static final BDamperState DEFAULT = closed;

  //endregion Constants

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDamperState.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
