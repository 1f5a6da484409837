package com.obrelix.extras.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BEquipmentState provides the states which a equipment, e.g. a fan or pump can have. It supports the following states:
 * <ul>
 *   <li>idle</li>
 *   <li>actuate</li>
 *   <li>alarm</li>
 *   <li>running</li>
 * </ul>
 */
@NiagaraType
@NiagaraEnum(
  range =
          {
                  @Range("idle"),
                  @Range("actuate"),
                  @Range("alarm"),
                  @Range("running")
          },
  defaultValue = "idle"
)
public final class BEquipmentState
        extends BFrozenEnum
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/


  public static final int IDLE = 0;
  // Ordinals follow the @Range order. BEquipment builds them as 2 when running plus 1 when
  // demanded, so running without demand lands on ALARM 2. Reordering the range changes that
  // mapping.
  public static final int ACTUATE = 1;
  public static final int ALARM = 2;
  public static final int RUNNING = 3;


  public static final BEquipmentState idle = new BEquipmentState(IDLE);
  public static final BEquipmentState actuate = new BEquipmentState(ACTUATE);
  public static final BEquipmentState alarm = new BEquipmentState(ALARM);
  public static final BEquipmentState running = new BEquipmentState(RUNNING);


  public static BEquipmentState make(int ordinal)
  {
    // Looks the ordinal up in the shared range; BEquipment only passes 0..3.
    return (BEquipmentState)idle.getRange().get(ordinal, false);
  }

  public static BEquipmentState make(String tag)
  {
    return (BEquipmentState)idle.getRange().get(tag);
  }

  private BEquipmentState(int ordinal) { super(ordinal); }

  public static final BEquipmentState DEFAULT = idle;


  @Override
  public Type getType() { return TYPE; }


  public static final Type TYPE = Sys.loadType(BEquipmentState.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
