package com.obrelix.micros.datatype;

import com.obrelix.micros.enums.BMicrosMinibarRightsEnum;
import com.obrelix.micros.enums.BMicrosPayTvRightsEnum;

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
 * Mix-in struct offered on micros:MicrosProxyExt. Status starts stale, and both rights default to
 * their enum's DEFAULT. Only status carries the extra flags, matching the status slot in the guest
 * data struct.
 */
@NiagaraType(agent = @AgentOn(types = "micros:MicrosProxyExt"))
@NiagaraProperty(name = "status", type = "baja:Status", defaultValue = "BStatus.stale", flags = 65601)
@NiagaraProperty(name = "minibarRights", type = "micros:MicrosMinibarRightsEnum", defaultValue = "BMicrosMinibarRightsEnum.DEFAULT", flags = 65)
@NiagaraProperty(name = "TVRights", type = "micros:MicrosPayTvRightsEnum", defaultValue = "BMicrosPayTvRightsEnum.DEFAULT", flags = 65)
public final class BMicrosRoomRights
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
// Property minibarRights
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code minibarRights} property.
   * @see #getMinibarRights
   * @see #setMinibarRights
   */
  public static final Property minibarRights = newProperty(65, BMicrosMinibarRightsEnum.DEFAULT, null);

  /**
   * Get the {@code minibarRights} property.
   * @see #minibarRights
   */
  public BMicrosMinibarRightsEnum getMinibarRights() { return (BMicrosMinibarRightsEnum)get(minibarRights); }

  /**
   * Set the {@code minibarRights} property.
   * @see #minibarRights
   */
  public void setMinibarRights(BMicrosMinibarRightsEnum v) { set(minibarRights, v, null); }

////////////////////////////////////////////////////////////////
// Property TVRights
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code TVRights} property.
   * @see #getTVRights
   * @see #setTVRights
   */
  public static final Property TVRights = newProperty(65, BMicrosPayTvRightsEnum.DEFAULT, null);

  /**
   * Get the {@code TVRights} property.
   * @see #TVRights
   */
  public BMicrosPayTvRightsEnum getTVRights() { return (BMicrosPayTvRightsEnum)get(TVRights); }

  /**
   * Set the {@code TVRights} property.
   * @see #TVRights
   */
  public void setTVRights(BMicrosPayTvRightsEnum v) { set(TVRights, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override public Type getType() { return TYPE; }
  /**
   * Registered type returned by getType(); the agent annotation and the micros: type name resolve
   * to it.
   */
  public static final Type TYPE = Sys.loadType(BMicrosRoomRights.class);

  /**
   * Fixed label "Room Rights", independent of slot name and context. Any parent shows the same
   * text.
   */
  @Override
  public String getDisplayNameInParent(Context c) {return "Room Rights";}
}
