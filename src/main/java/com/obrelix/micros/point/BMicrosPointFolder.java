/*
 * A Niagara point folder type for grouping room points; it adds no behaviour beyond its registered
 * type.
 */
package com.obrelix.micros.point;

import javax.baja.driver.point.BPointFolder;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A folder of room points under the points extension of the PMS.
 */
@NiagaraType
public final class BMicrosPointFolder
  extends BPointFolder
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.obrelix.micros.point.BMicrosPointFolder(4218708951)1.0$ @*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  /**
   * getType returns this, which ties each instance to the Niagara type loaded for the class.
   */
  public static final Type TYPE = Sys.loadType(BMicrosPointFolder.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
