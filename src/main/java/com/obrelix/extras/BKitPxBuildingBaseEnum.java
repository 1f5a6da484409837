package com.obrelix.extras;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BKitPxBuildingBaseEnum has some methods that are common to all building
 * blocks that support dynamic enums.
 */
@NiagaraType
public abstract class BKitPxBuildingBaseEnum
  extends BComponent
  implements BIEnum
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKitPxBuildingBaseEnum.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  public final BEnum getEnum()
  {
    // Exposes the current out enum as this component's BIEnum value. This is final, so subclasses
    // only supply out.
    return getOut().getEnum();
  }

  @Override
  public final BFacets getEnumFacets()
  {
    // Facets come from the range of out, so they follow whichever enum type the subclass stores.
    return getOut().getEnum().getEnumFacets();
  }

  /**
   * Implemented by the generated out accessors of each subclass.
   */
  abstract public void setOut(BEnum enumeration);

  abstract public BEnum getOut();
}
