package com.obrelix.micros.datatype.config;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Room Rights settings.
 */
@NiagaraType
@NiagaraProperties
(
    {
        // Keep each entry in step with its newProperty call below, both the default and the
        // lexicon keys for trueText/falseText. Room rights data starts enabled. Both guest
        // policies start false, which means reset on departure and transfer on change.
        @NiagaraProperty
        (
            name = "enableRoomRightsData",
            type = "boolean",
            defaultValue = "true",
            flags = 256
        ),
        @NiagaraProperty
        (
            name = "onGuestDeparture",
            type = "boolean",
            defaultValue = "false",
            flags = 256,
            facets =
            {
                @Facet
                (
                    name = "BFacets.TRUE_TEXT",
                    value = "BString.make(\"%lexicon(micros:commCfg.retain)%\")"
                ),
                @Facet
                (
                    name = "BFacets.FALSE_TEXT",
                    value = "BString.make(\"%lexicon(micros:commCfg.reset)%\")"
                )
            }
        ),
        @NiagaraProperty
        (
            name = "onGuestChange",
            type = "boolean",
            defaultValue = "false",
            flags = 256,
            facets =
            {
                @Facet
                (
                    name = "BFacets.TRUE_TEXT",
                    value = "BString.make(\"%lexicon(micros:commCfg.retain)%\")"
                ),
                @Facet
                (
                    name = "BFacets.FALSE_TEXT",
                    value = "BString.make(\"%lexicon(micros:commCfg.transfer)%\")"
                )
            }
        )
    }
)
public final class BMicrosRoomRightsConfig
    extends BStruct
{
  //region Property "enableRoomRightsData"

  /**
   * Slot for the {@code enableRoomRightsData} property.
   * @see #getEnableRoomRightsData
   * @see #setEnableRoomRightsData
   */
  public static final Property enableRoomRightsData = newProperty(256, true, null);

  /**
   * Get the {@code enableRoomRightsData} property.
   * @see #enableRoomRightsData
   */
  public boolean getEnableRoomRightsData() { return getBoolean(enableRoomRightsData); }

  /**
   * Set the {@code enableRoomRightsData} property.
   * @see #enableRoomRightsData
   */
  public void setEnableRoomRightsData(boolean v) { setBoolean(enableRoomRightsData, v, null); }

  //endregion Property "enableRoomRightsData"

  //region Property "onGuestDeparture"

  /**
   * Slot for the {@code onGuestDeparture} property.
   * @see #getOnGuestDeparture
   * @see #setOnGuestDeparture
   */
  public static final Property onGuestDeparture = newProperty(256, false, BFacets.make(BFacets.make("trueText", BString.make("%lexicon(micros:commCfg.retain)%")),BFacets.make("falseText", BString.make("%lexicon(micros:commCfg.reset)%"))));

  /**
   * Get the {@code onGuestDeparture} property.
   * @see #onGuestDeparture
   */
  public boolean getOnGuestDeparture() { return getBoolean(onGuestDeparture); }

  /**
   * Set the {@code onGuestDeparture} property.
   * @see #onGuestDeparture
   */
  public void setOnGuestDeparture(boolean v) { setBoolean(onGuestDeparture, v, null); }

  //endregion Property "onGuestDeparture"

  //region Property "onGuestChange"

  /**
   * Slot for the {@code onGuestChange} property.
   * @see #getOnGuestChange
   * @see #setOnGuestChange
   */
  public static final Property onGuestChange = newProperty(256, false, BFacets.make(BFacets.make("trueText", BString.make("%lexicon(micros:commCfg.retain)%")),BFacets.make("falseText", BString.make("%lexicon(micros:commCfg.transfer)%"))));

  /**
   * Get the {@code onGuestChange} property.
   * @see #onGuestChange
   */
  public boolean getOnGuestChange() { return getBoolean(onGuestChange); }

  /**
   * Set the {@code onGuestChange} property.
   * @see #onGuestChange
   */
  public void setOnGuestChange(boolean v) { setBoolean(onGuestChange, v, null); }

  //endregion Property "onGuestChange"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  // Registers this struct with the type system. getType hands back this shared instance.
  public static final Type TYPE = Sys.loadType(BMicrosRoomRightsConfig.class);

  //endregion Type
  
  //region Business Methods

  // false means reset, true means retain
  public boolean isDeparturePolicyReset()
  {
    // true is labelled retain and false is labelled reset, so the policy is reset exactly when the
    // slot is false. With the default this returns true.
    return !getOnGuestDeparture();
  }

  // false means transfer, true means retain
  public boolean isChangePolicyTransfer()
  {
    // true is labelled retain and false is labelled transfer, so this negates the getter. Callers
    // that branch on the policy should use this to avoid inverting the flag themselves.
    return !getOnGuestChange();
  }
    
  //endregion Business Methods  
}
