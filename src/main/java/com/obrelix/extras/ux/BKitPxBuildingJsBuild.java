package com.obrelix.extras.ux;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

/**
 * Define JavaScript build units for kitPxBuilding.js.
 *
 */
@NiagaraType
@NiagaraSingleton
public class BKitPxBuildingJsBuild
	extends BJsBuild
{

  /** Place holder for singleton */
  public static final BKitPxBuildingJsBuild INSTANCE =
          new BKitPxBuildingJsBuild(
            "kitPxBuilding",
            new BOrd[]{BOrd.make("module://kitPxBuilding/rc/kitPxBuilding.built.min.js")}
    );

  @Override
  public Type getType() { return TYPE; }

  /**
   * Private so INSTANCE, with id kitPxBuilding and one minified bundle, is the only build unit.
   */
  private BKitPxBuildingJsBuild(String id, BOrd[] files)
  {
    // Id and file ords go unchanged to BJsBuild.
    super(id, files);
  }

  /** Instance of {@link Type} that represents this class. */
  public static final Type TYPE = Sys.loadType(BKitPxBuildingJsBuild.class);

}
