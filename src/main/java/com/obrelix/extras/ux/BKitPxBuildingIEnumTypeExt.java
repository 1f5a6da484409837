/*
 * Supplies the browser-side JavaScript for the kitPxBuilding:KitPxBuildingBaseEnum type, to which
 * this singleton is attached as an agent. The framework calls getTypeExtJs, which hands back one
 * shared JsInfo naming the script module and its build unit.
 */
package com.obrelix.extras.ux;

import javax.baja.bajascript.BBajaScriptTypeExt;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.JsInfo;

/**
* IEnum Type Extension.
*/
@NiagaraType(
        agent = @AgentOn(types = { "kitPxBuilding:KitPxBuildingBaseEnum" })
)
@NiagaraSingleton
public class BKitPxBuildingIEnumTypeExt
        extends BBajaScriptTypeExt
{
  // Private, so INSTANCE stays the only instance, as the singleton annotation expects.
  private BKitPxBuildingIEnumTypeExt() {}
  
  /**
  * Place holder for singleton
  */
  public static final BKitPxBuildingIEnumTypeExt INSTANCE =
          new BKitPxBuildingIEnumTypeExt();

  ///////////////////////////////////////////////////////////////
  // Niagara Type
  ///////////////////////////////////////////////////////////////

public Type getType() { return TYPE; }
/** Instance of {@link Type} that represents this class. */
public static final Type TYPE = Sys.loadType(BKitPxBuildingIEnumTypeExt.class);
  
  
  ///////////////////////////////////////////////////////////////
  // JavaScript Resources
  ///////////////////////////////////////////////////////////////
  
  /**
   * Get JavaScript resources for this entity.
   */
  @Override
  public JsInfo getTypeExtJs(Context cx)
  {
    // The context is ignored, so every caller gets the same static JsInfo.
    return jsInfo;
  }
  
  // Pairs the module script with the BKitPxBuildingJsBuild type, which ties it to the
  // kitPxBuilding build unit.
  private static final JsInfo jsInfo = JsInfo.make(
          BOrd.make("module://kitPxBuilding/rc/KitPxBuildingIEnum.js"), 
          BKitPxBuildingJsBuild.TYPE);
 
  
  
}
