package com.obrelix.micros.datatype;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BIMixIn;
import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The type of the Guest Data received from Micros
 */
@NiagaraType(agent = @AgentOn(types = "micros:MicrosProxyExt"))
@NiagaraProperty(name = "status", type = "baja:Status", defaultValue = "BStatus.stale", flags = 65601)
@NiagaraProperty(name = "title", type = "String", defaultValue = "", flags = 65)
@NiagaraProperty(name = "forename", type = "String", defaultValue = "", flags = 65)
@NiagaraProperty(name = "guestName", type = "String", defaultValue = "", flags = 65)
@NiagaraProperty(name = "language", type = "String", defaultValue = "EA", flags = 65)
@NiagaraProperty(name = "VIP", type = "String", defaultValue = "", flags = 65)
public final class BMicrosGuestData
  extends BStruct
  implements BIMixIn
{
////////////////////////////////////////////////////////////////
// Property status
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code status} property.
   * @see #getStatus
   * @see #setStatus
   */
  public static final Property status = newProperty(65601, BStatus.stale, null);

  /**
   * Get the {@code status} property.
   * @see #status
   */
  public BStatus getStatus() { return (BStatus)get(status); }

  /**
   * Set the {@code status} property.
   * @see #status
   */
  public void setStatus(BStatus v) { set(status, v, null); }

////////////////////////////////////////////////////////////////
// Property title
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code title} property.
   * @see #getTitle
   * @see #setTitle
   */
  public static final Property title = newProperty(65, "", null);

  /**
   * Get the {@code title} property.
   * @see #title
   */
  public String getTitle() { return getString(title); }

  /**
   * Set the {@code title} property.
   * @see #title
   */
  public void setTitle(String v) { setString(title, v, null); }

////////////////////////////////////////////////////////////////
// Property forename
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code forename} property.
   * @see #getForename
   * @see #setForename
   */
  public static final Property forename = newProperty(65, "", null);

  /**
   * Get the {@code forename} property.
   * @see #forename
   */
  public String getForename() { return getString(forename); }

  /**
   * Set the {@code forename} property.
   * @see #forename
   */
  public void setForename(String v) { setString(forename, v, null); }

////////////////////////////////////////////////////////////////
// Property guestName
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code guestName} property.
   * @see #getGuestName
   * @see #setGuestName
   */
  public static final Property guestName = newProperty(65, "", null);

  /**
   * Get the {@code guestName} property.
   * @see #guestName
   */
  public String getGuestName() { return getString(guestName); }

  /**
   * Set the {@code guestName} property.
   * @see #guestName
   */
  public void setGuestName(String v) { setString(guestName, v, null); }

////////////////////////////////////////////////////////////////
// Property language
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code language} property.
   * @see #getLanguage
   * @see #setLanguage
   */
  public static final Property language = newProperty(65, "EA", null);

  /**
   * Get the {@code language} property.
   * @see #language
   */
  public String getLanguage() { return getString(language); }

  /**
   * Set the {@code language} property.
   * @see #language
   */
  public void setLanguage(String v) { setString(language, v, null); }

////////////////////////////////////////////////////////////////
// Property VIP
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code VIP} property.
   * @see #getVIP
   * @see #setVIP
   */
  public static final Property VIP = newProperty(65, "", null);

  /**
   * Get the {@code VIP} property.
   * @see #VIP
   */
  public String getVIP() { return getString(VIP); }

  /**
   * Set the {@code VIP} property.
   * @see #VIP
   */
  public void setVIP(String v) { setString(VIP, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override public Type getType() { return TYPE; }
  /**
   * Registered type returned by getType(). The micros:MicrosProxyExt agent annotation lets this
   * struct be offered as a mix-in on Micros proxy extensions. Only status starts as stale and
   * carries different flags from the five text fields. All the text fields default to empty except
   * language, which defaults to "EA".
   */
  public static final Type TYPE = Sys.loadType(BMicrosGuestData.class);

  /**
   * Always returns the fixed label "Guest Data", whatever the slot is called and whatever context
   * is passed. Renaming the slot does not change what is displayed.
   */
  @Override
  public String getDisplayNameInParent(Context c) {return "Guest Data";}
}
