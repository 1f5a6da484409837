/*
 * Lets the micros network group its devices in folders. It adds no behaviour beyond the base
 * device folder and the registration of its own type.
 */
package com.obrelix.micros;

import javax.baja.driver.BDeviceFolder;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A folder of PMS devices under the micros network.
 */
@NiagaraType
public final class BMicrosDeviceFolder
  extends BDeviceFolder
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.obrelix.micros.BMicrosDeviceFolder(1916912256)1.0$ @*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  /**
   * Type handle loaded from the class and returned by getType, so the framework sees this folder's
   * type.
   */
  public static final Type TYPE = Sys.loadType(BMicrosDeviceFolder.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
