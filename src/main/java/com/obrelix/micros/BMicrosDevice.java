/*
 * Models the PMS end of the link as a driver device. It stores the address that the network
 * connects to, read-only version and hotel fields that other code fills in and resetVersionProps
 * clears, and the points extension that holds the room proxies. Pings go through one LinkPingUtil
 * per device, created on first use against the parent network; the socket handshake also marks
 * that util's read state. The network reads the address whenever it opens the socket or builds a
 * request such as LE or DR.
 */
package com.obrelix.micros;

import com.tridium.ndriver.BNDevice;
import com.obrelix.micros.comm.protocol.LinkPingUtil;
import com.obrelix.micros.datatype.BMicrosIpAddress;
import com.obrelix.micros.point.BMicrosPointDeviceExt;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The PMS at the other end of the link: its address, the version info that it reports (LC) and its
 * room points.
 */
@NiagaraType
@NiagaraProperty(name = "address", type = "micros:MicrosIpAddress", defaultValue = "new BMicrosIpAddress(\"127.0.0.1\", 5001)")
@NiagaraProperty(name = "versionPMS", type = "String", defaultValue = "", flags = Flags.READONLY)
@NiagaraProperty(name = "versionIFC", type = "String", defaultValue = "", flags = Flags.READONLY)
@NiagaraProperty(name = "hotelID", type = "String", defaultValue = "", flags = Flags.READONLY)
@NiagaraProperty(name = "points", type = "micros:MicrosPointDeviceExt", defaultValue = "new BMicrosPointDeviceExt()")
public final class BMicrosDevice
  extends BNDevice
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.obrelix.micros.BMicrosDevice(1379562047)1.0$ @*/

////////////////////////////////////////////////////////////////
// Property address
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code address} property.
   * @see #getAddress
   * @see #setAddress
   */
  public static final Property address = newProperty(0, new BMicrosIpAddress("127.0.0.1", 5001), null);

  /**
   * Get the {@code address} property.
   * @see #address
   */
  public BMicrosIpAddress getAddress() { return (BMicrosIpAddress)get(address); }

  /**
   * Set the {@code address} property.
   * @see #address
   */
  public void setAddress(BMicrosIpAddress v) { set(address, v, null); }

////////////////////////////////////////////////////////////////
// Property versionPMS
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code versionPMS} property.
   * @see #getVersionPMS
   * @see #setVersionPMS
   */
  public static final Property versionPMS = newProperty(Flags.READONLY, "", null);

  /**
   * Get the {@code versionPMS} property.
   * @see #versionPMS
   */
  public String getVersionPMS() { return getString(versionPMS); }

  /**
   * Set the {@code versionPMS} property.
   * @see #versionPMS
   */
  public void setVersionPMS(String v) { setString(versionPMS, v, null); }

////////////////////////////////////////////////////////////////
// Property versionIFC
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code versionIFC} property.
   * @see #getVersionIFC
   * @see #setVersionIFC
   */
  public static final Property versionIFC = newProperty(Flags.READONLY, "", null);

  /**
   * Get the {@code versionIFC} property.
   * @see #versionIFC
   */
  public String getVersionIFC() { return getString(versionIFC); }

  /**
   * Set the {@code versionIFC} property.
   * @see #versionIFC
   */
  public void setVersionIFC(String v) { setString(versionIFC, v, null); }

////////////////////////////////////////////////////////////////
// Property hotelID
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code hotelID} property.
   * @see #getHotelID
   * @see #setHotelID
   */
  public static final Property hotelID = newProperty(Flags.READONLY, "", null);

  /**
   * Get the {@code hotelID} property.
   * @see #hotelID
   */
  public String getHotelID() { return getString(hotelID); }

  /**
   * Set the {@code hotelID} property.
   * @see #hotelID
   */
  public void setHotelID(String v) { setString(hotelID, v, null); }

////////////////////////////////////////////////////////////////
// Property points
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code points} property.
   * @see #getPoints
   * @see #setPoints
   */
  public static final Property points = newProperty(0, new BMicrosPointDeviceExt(), null);

  /**
   * Get the {@code points} property.
   * @see #points
   */
  public BMicrosPointDeviceExt getPoints() { return (BMicrosPointDeviceExt)get(points); }

  /**
   * Set the {@code points} property.
   * @see #points
   */
  public void setPoints(BMicrosPointDeviceExt v) { set(points, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMicrosDevice.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /** Pings the link (see {@link LinkPingUtil#ping()}). */
  @Override
  public void doPing()
  {
    // Every ping, from the framework or from the action, goes through the same lazily built util,
    // so the ping state it keeps carries across calls.
    getPingUtil().ping();
  }

  /**
   * Synchronized so that two threads asking at once cannot each build a util: the first caller
   * creates it and every later caller gets that same instance. The parent is cast to
   * BMicrosNetwork, so the device must sit directly under the network when this is first called,
   * or the cast throws.
   */
  public synchronized LinkPingUtil getPingUtil()
  {
    if (pingUtil == null)
    {
      pingUtil = new LinkPingUtil((BMicrosNetwork)getParent());
    }
    return pingUtil;
  }

  /** Clears the version info that the PMS reported. */
  public void resetVersionProps()
  {
    // All three are set to the empty string, which is also their default, so after a reset they
    // read exactly as on a new device.
    setVersionPMS("");
    setVersionIFC("");
    setHotelID("");
  }

  /**
   * Null until getPingUtil first runs; it is only assigned inside that synchronized method.
   */
  private LinkPingUtil pingUtil;
}
