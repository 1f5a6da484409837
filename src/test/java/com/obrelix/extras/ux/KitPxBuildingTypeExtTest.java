/*
 * Checks that the enum type extension supplies a JavaScript file defining a module that mentions
 * out, under a build type. The build's instance has the expected id, and its first bundled file
 * refers to the KitPxBuildingIEnum module path.
 */
package com.obrelix.extras.ux;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import javax.baja.file.BDataFile;
import javax.baja.sys.Context;
import javax.baja.web.js.JsInfo;

import org.junit.jupiter.api.Test;

class KitPxBuildingTypeExtTest
{
  @Test
  void typeExtensionGivesTheShippedJsUnderItsBuildUnit() throws Exception
  {
    JsInfo info = BKitPxBuildingIEnumTypeExt.INSTANCE.getTypeExtJs(Context.NULL);
    assertEquals(BKitPxBuildingJsBuild.TYPE, info.getBuildType());
    String js = new String(((BDataFile)info.getJsOrd().get()).read(), StandardCharsets.UTF_8);
    assertTrue(js.contains("define(") && js.contains("'out'"), js);

    // The build type reported by the extension is instantiated, so the script and the bundle
    // checked here belong to the same build.
    BKitPxBuildingJsBuild build = (BKitPxBuildingJsBuild)info.getBuildType().getInstance();
    assertEquals("kitPxBuilding", build.getId());
    String bundle = new String(((BDataFile)build.getFiles()[0].get()).read(), StandardCharsets.UTF_8);
    assertTrue(bundle.contains("nmodule/kitPxBuilding/rc/KitPxBuildingIEnum"), bundle);
  }
}
