/*
 * Serves as the points extension of the PMS device and the single place that sees every room
 * point. It collects the BMicrosProxyExt of each control point, finds a room by number, and fans
 * status refreshes and mix-in toggles out to every proxy. It also answers whether the guest data
 * and room rights mix-ins are licensed, using the license feature of the network above the device.
 */
package com.obrelix.micros.point;

import com.obrelix.micros.BMicrosNetwork;

import java.util.ArrayList;
import java.util.List;

import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.license.Feature;
import javax.baja.license.FeatureNotLicensedException;
import javax.baja.license.LicenseDatabaseException;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The room points of the PMS: control points, each with a BMicrosProxyExt naming its room.
 */
@NiagaraType
public final class BMicrosPointDeviceExt
  extends BPointDeviceExt
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.obrelix.micros.point.BMicrosPointDeviceExt(2607338741)1.0$ @*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMicrosPointDeviceExt.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /** The mix-ins of the room points that the link config switches on and off. */
  public enum TOGGLE_OPTION
  {
    GUEST_DATA,
    ROOM_RIGHTS
  }

  public boolean isGuestDataLicensed()
  {
    return isLicensed(GUEST_DATA_ATTRIBUTE);
  }

  public boolean isRoomRightsLicensed()
  {
    return isLicensed(ROOM_RIGHTS_ATTRIBUTE);
  }

  private boolean isLicensed(String attribute)
  {
    // The cast expects the device to sit directly under a BMicrosNetwork. A failed feature check,
    // or an attribute that the feature does not carry, gives false.
    Feature feature = ((BMicrosNetwork)getDevice().getParent()).getLicenseFeature();
    try
    {
      feature.check();
      return feature.getb(attribute, false);
    }
    catch (FeatureNotLicensedException | LicenseDatabaseException e)
    {
      return false;
    }
  }

  /** The proxy of the room, or null when no room point has that room number. */
  public BMicrosProxyExt lookupProxyExt(String roomNumber)
  {
    // Returns the first proxy with an equal room number, so if two points share a number, the
    // later one is never found.
    for (BMicrosProxyExt ext : getProxyExts())
    {
      if (ext.getRoomNumber().equals(roomNumber))
      {
        return ext;
      }
    }
    return null;
  }

  /** The proxies of every room point. */
  public List<BMicrosProxyExt> getProxyExts()
  {
    List<BMicrosProxyExt> list = new ArrayList<>();
    // Points whose proxy is of another type are skipped. The list is built anew on each call, so
    // changing it does not change the points.
    for (BControlPoint point : getPoints())
    {
      if (point.getProxyExt() instanceof BMicrosProxyExt)
      {
        list.add((BMicrosProxyExt)point.getProxyExt());
      }
    }
    return list;
  }

  public void updateAllRoomEquipmentStatus()
  {
    getProxyExts().forEach(BMicrosProxyExt::updateRoomEquipmentStatus);
  }

  /** Adds the mix-in to each room point that lacks it and removes it from each that has it. */
  public void toggleMixIn(TOGGLE_OPTION option)
  {
    // Each proxy flips on its own state, so points that differ before a toggle still differ after
    // it, with their states swapped.
    getProxyExts().forEach(ext -> ext.toggleMixIn(option));
  }

  private static final String GUEST_DATA_ATTRIBUTE = "guest.data";
  private static final String ROOM_RIGHTS_ATTRIBUTE = "roomRights";
}
