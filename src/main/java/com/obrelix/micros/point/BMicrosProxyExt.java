/*
 * Acts as the proxy of one room point. Its boolean read value is the occupancy, which checkIn and
 * checkOut set together with the guest reservation number. It also keeps the pre-arrival class of
 * service as a status enum whose status follows the network's link config. Guest data and room
 * rights are kept as child mix-ins under fixed slot names; they are added on start when the config
 * enables them, replaced by updateData, and flipped by toggleMixIn. The link config is found by
 * walking up to the enclosing BMicrosNetwork, and without one, the config-driven steps do nothing.
 */
package com.obrelix.micros.point;

import com.obrelix.micros.BMicrosNetwork;
import com.obrelix.micros.datatype.BMicrosGuestData;
import com.obrelix.micros.datatype.BMicrosRoomRights;
import com.obrelix.micros.datatype.config.BMicrosLinkConfig;
import com.obrelix.micros.enums.BMicrosRoomEquipmentServiceEnum;
import com.obrelix.micros.message.MicrosDictionary;

import javax.baja.driver.point.BProxyExt;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.BComplex;
import javax.baja.sys.BStruct;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The proxy of a room point: the room number, the guest checked in (occupied when read true) and
 * the pre-arrival class of service; guest data and room rights are its mix-ins.
 */
@NiagaraType
@NiagaraProperty(name = "roomNumber", type = "String", defaultValue = "MicrosDictionary.UNSET_ROOM_NUMBER")
@NiagaraProperty(name = "guestReservationNumber", type = "int", defaultValue = "MicrosDictionary.UNSET_GUEST_NUMBER", flags = Flags.READONLY)
@NiagaraProperty(name = "preArrival", type = "baja:StatusEnum", defaultValue = "new BStatusEnum(BMicrosRoomEquipmentServiceEnum.DEFAULT, BStatus.stale)", flags = Flags.READONLY)
public final class BMicrosProxyExt
  extends BProxyExt
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.obrelix.micros.point.BMicrosProxyExt(3150272209)1.0$ @*/

////////////////////////////////////////////////////////////////
// Property roomNumber
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code roomNumber} property.
   * @see #getRoomNumber
   * @see #setRoomNumber
   */
  public static final Property roomNumber = newProperty(0, MicrosDictionary.UNSET_ROOM_NUMBER, null);

  /**
   * Get the {@code roomNumber} property.
   * @see #roomNumber
   */
  public String getRoomNumber() { return getString(roomNumber); }

  /**
   * Set the {@code roomNumber} property.
   * @see #roomNumber
   */
  public void setRoomNumber(String v) { setString(roomNumber, v, null); }

////////////////////////////////////////////////////////////////
// Property guestReservationNumber
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code guestReservationNumber} property.
   * @see #getGuestReservationNumber
   * @see #setGuestReservationNumber
   */
  public static final Property guestReservationNumber = newProperty(Flags.READONLY, MicrosDictionary.UNSET_GUEST_NUMBER, null);

  /**
   * Get the {@code guestReservationNumber} property.
   * @see #guestReservationNumber
   */
  public int getGuestReservationNumber() { return getInt(guestReservationNumber); }

  /**
   * Set the {@code guestReservationNumber} property.
   * @see #guestReservationNumber
   */
  public void setGuestReservationNumber(int v) { setInt(guestReservationNumber, v, null); }

////////////////////////////////////////////////////////////////
// Property preArrival
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code preArrival} property.
   * @see #getPreArrival
   * @see #setPreArrival
   */
  public static final Property preArrival = newProperty(Flags.READONLY, new BStatusEnum(BMicrosRoomEquipmentServiceEnum.DEFAULT, BStatus.stale), null);

  /**
   * Get the {@code preArrival} property.
   * @see #preArrival
   */
  public BStatusEnum getPreArrival() { return (BStatusEnum)get(preArrival); }

  /**
   * Set the {@code preArrival} property.
   * @see #preArrival
   */
  public void setPreArrival(BStatusEnum v) { set(preArrival, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMicrosProxyExt.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /** Adds the mix-ins that the link config enables and sets the room equipment status. */
  @Override
  public void started()
  {
    // When the proxy is not under a network, for example while it is detached, there is no config,
    // so no mix-in is added and the status is left as it is.
    BMicrosLinkConfig config = getLinkConfig();
    if (config == null)
    {
      return;
    }
    // A mix-in is added only when none of that type exists, so a restart keeps existing guest data
    // or rights and does not add a second one.
    if (config.getEnableGuestData() && getMixIn(BMicrosGuestData.TYPE) == null)
    {
      add(GUEST_DATA, new BMicrosGuestData());
    }
    if (config.getRoomRightsConfig().getEnableRoomRightsData() && getMixIn(BMicrosRoomRights.TYPE) == null)
    {
      add(ROOM_RIGHTS, new BMicrosRoomRights());
    }
    // This brings the pre-arrival status in line with the config at each start.
    updateRoomEquipmentStatus();
  }

  /** Checks the guest in: the room is occupied by the reservation. */
  public void checkIn(Integer guestNumber)
  {
    // A null guest number is stored as UNSET_GUEST_NUMBER (0), yet the room is still marked
    // occupied.
    setGuestReservationNumber(guestNumber == null ? MicrosDictionary.UNSET_GUEST_NUMBER : guestNumber);
    readOccupied(true);
  }

  /** Checks the guest out: the room is vacant. */
  public void checkOut()
  {
    setGuestReservationNumber(MicrosDictionary.UNSET_GUEST_NUMBER);
    readOccupied(false);
  }

  public boolean isOccupied()
  {
    // The cast expects the point's read value to be a BStatusBoolean, as readOccupied always sets
    // it.
    return ((BStatusBoolean)getReadValue()).getValue();
  }

  private void readOccupied(boolean occupied)
  {
    setReadValue(new BStatusBoolean(occupied));
  }

  /** Puts the guest data or room rights in place of the mix-in of that type (adding it if missing). */
  public void updateData(BStruct data)
  {
    // The existing mix-in is found by the data's own type, so guest data replaces guest data and
    // rights replace rights.
    BValue current = getMixIn(data.getType());
    if (current == null)
    {
      // Any struct that is not BMicrosGuestData goes under the roomRights slot. A copy is stored,
      // so later changes to the caller's struct do not reach the point.
      add(data instanceof BMicrosGuestData ? GUEST_DATA : ROOM_RIGHTS, data.newCopy());
    }
    else
    {
      set(((BComplex)current).getPropertyInParent(), data.newCopy());
    }
  }

  /** Sets pre-arrival from the class of service; an ordinal out of the range throws IllegalArgumentException. */
  public void setRoomEquipmentValueRecieved(Integer classOfService)
  {
    // A received value always gets status ok; a later updateRoomEquipmentStatus can turn it to
    // disabled.
    setPreArrival(new BStatusEnum(BMicrosRoomEquipmentServiceEnum.make(classOfService), BStatus.ok));
  }

  /** Pre-arrival is disabled while the link config disables it, and stale when enabled again. */
  public void updateRoomEquipmentStatus()
  {
    BMicrosLinkConfig config = getLinkConfig();
    if (config == null)
    {
      return;
    }
    // The current value is always kept, and only the status is worked out. With pre-arrival
    // switched off in the config, an ok status becomes disabled. When it is switched on again,
    // disabled becomes stale until a new class of service arrives, and any other status stays as
    // it is.
    BStatus status = getPreArrival().getStatus();
    if (!config.getPreArrivalConfig().getEnablePreArrival())
    {
      status = BStatus.disabled;
    }
    else if (status.isDisabled())
    {
      status = BStatus.stale;
    }
    setPreArrival(new BStatusEnum(getPreArrival().getValue(), status));
  }

  /** True when the room's proxy is disabled, in fault or down. */
  public boolean isUnoperational()
  {
    BStatus status = getStatus();
    return status.isDisabled() || status.isFault() || status.isDown();
  }

  void toggleMixIn(BMicrosPointDeviceExt.TOGGLE_OPTION option)
  {
    boolean guestData = option == BMicrosPointDeviceExt.TOGGLE_OPTION.GUEST_DATA;
    // Exactly one mix-in type is checked per call: GUEST_DATA selects guest data, and any other
    // option selects room rights.
    BValue current = getMixIn(guestData ? BMicrosGuestData.TYPE : BMicrosRoomRights.TYPE);
    if (current != null)
    {
      // The whole slot is removed, so its data is lost; toggling back adds a new, empty mix-in.
      remove(((BComplex)current).getPropertyInParent());
    }
    else
    {
      add(guestData ? GUEST_DATA : ROOM_RIGHTS, guestData ? new BMicrosGuestData() : new BMicrosRoomRights());
    }
  }

  private BMicrosLinkConfig getLinkConfig()
  {
    // Walks every ancestor, not just the parent, so the proxy finds the network from inside nested
    // point folders.
    for (BComplex c = getParent(); c != null; c = c.getParent())
    {
      if (c instanceof BMicrosNetwork)
      {
        return ((BMicrosNetwork)c).getLinkConfig();
      }
    }
    return null;
  }

  /**
   * These slot names are used both when adding and when choosing which slot a struct goes under in
   * updateData.
   */
  private static final String GUEST_DATA = "guestData";
  private static final String ROOM_RIGHTS = "roomRights";
}
