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
 * Pre-Arrival settings.
 */
@NiagaraType
@NiagaraProperties
(
    {
        // Each entry here must match its newProperty call below: the same default and the same
        // trueText/falseText lexicon keys. Both policy slots default to false, so a new struct
        // starts on reset for departure and transfer for change. Pre-arrival itself starts
        // enabled.
        @NiagaraProperty
        (
            name = "enablePreArrival",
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
public final class BMicrosPreArrivalConfig
    extends BStruct
{
  //region Property "enablePreArrival"

  /**
   * Slot for the {@code enablePreArrival} property.
   * @see #getEnablePreArrival
   * @see #setEnablePreArrival
   */
  public static final Property enablePreArrival = newProperty(256, true, null);

  /**
   * Get the {@code enablePreArrival} property.
   * @see #enablePreArrival
   */
  public boolean getEnablePreArrival() { return getBoolean(enablePreArrival); }

  /**
   * Set the {@code enablePreArrival} property.
   * @see #enablePreArrival
   */
  public void setEnablePreArrival(boolean v) { setBoolean(enablePreArrival, v, null); }

  //endregion Property "enablePreArrival"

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
  // Registers this struct with the type system. getType returns this one instance for every copy.
  public static final Type TYPE = Sys.loadType(BMicrosPreArrivalConfig.class);

  //endregion Type
  
  //region Business Methods

  // false means reset, true means retain
  public boolean isDeparturePolicyReset()
  {
    // The slot is true for retain (trueText) and false for reset (falseText), so reset is its
    // negation. With the default of false this returns true.
    return !getOnGuestDeparture();
  }

  // false means transfer, true means retain
  public boolean isChangePolicyTransfer()
  {
    // Same inversion for guest change: true is retain and false is transfer. Read the policy
    // through this method rather than the raw getter so the meaning stays tied to the facet
    // labels.
    return !getOnGuestChange();
  }
    
  //endregion Business Methods  
}
