/*
 * Handles a room change by checking the guest into the new room (RN) and out of the old room (RO).
 * Pre-arrival and room rights are optionally moved from the old room to the new one, following the
 * change policies in the link config. Each isRoomPresent call overwrites the shared proxy, so
 * getProxy means the new room until the RO lookup and the old room after it. That is why the new
 * room is captured first.
 */
package com.obrelix.micros.message.roomguest;

import com.obrelix.micros.datatype.BMicrosRoomRights;
import com.obrelix.micros.point.BMicrosProxyExt;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.status.BStatusEnum;

public final class MicrosGuestChangeNotification
        extends MicrosGuestEventNotification
        implements MicrosGuest.Departure, MicrosGuest.Data
{


    @Override
    public void messageSpecificAction()
    {
        // Stays null unless the new room resolved, is operational, and at least one transfer
        // policy is on; null sends the old room down the non-transfer branch.
        BMicrosProxyExt newRoom = null;

        final boolean transferPreArrival = linkConfig.getPreArrivalConfig().isChangePolicyTransfer();
        final boolean transferRoomRights = linkConfig.getRoomRightsConfig().isChangePolicyTransfer();

        if( getRoomNumber() != null && isRoomPresent(getRoomNumber()) && isRoomProxyExtOperational() )
        {

            // check the guest in, the room number is the new room number
            getProxy().checkIn(extractGuestNumberFromMessage());
            this.handleGuestData(this);

            if( transferPreArrival || transferRoomRights )
            {
                // Captured now because the RO lookup below replaces the proxy that getProxy
                // returns.
                newRoom = getProxy();
            }
        }

        String oldRoomNumber = null;

        try
        {
            // extractRoomNumberFromMessage logs and rethrows when RO cannot be read. It is caught
            // here so that a missing old room only skips the check-out half, and the new room's
            // check-in stands.
            oldRoomNumber = extractRoomNumberFromMessage("RO");
        }
        catch( final NullPointerException | IllegalArgumentException ie )
        {
            final Logger log = getNetwork().log();
            if( log.isLoggable(Level.FINE) )
            {
                log.log(Level.FINE, "Old Room [RO] not found in message for room: " + toString()
                        , ie);
            }
        }

        // isRoomProxyExtOperational tests the proxy just resolved for the old room, not the new
        // one.
        if( oldRoomNumber != null && isRoomPresent(oldRoomNumber) && isRoomProxyExtOperational() )
        {
            getProxy().checkOut();

            try
            {
                if( newRoom != null )
                {
                    if( transferPreArrival )
                    {
                        newRoom.setPreArrival((BStatusEnum) getProxy().getPreArrival().newCopy());
                        // After copying, the old room's pre-arrival is reset to the stale default.
                        this.preArrivalDepartureLogic(getProxy(), true);
                    }
                    if( transferRoomRights )
                    {
                        final BMicrosRoomRights rights =
                                (BMicrosRoomRights) getProxy().getMixIn(BMicrosRoomRights.TYPE);

                        if( rights != null )
                        {
                            getNetwork().log().log(
                                    Level.FINE,
                                    "MOVING RoomRights "
                                            + rights
                                            + " : " + getProxy().getRoomNumber());
                            // Rights are moved only if the old room has the mixin, but the old
                            // room's rights are reset in both cases.
                            newRoom.updateData(rights);
                        }
                        this.resetRoomRights(getProxy());
                    }
                }
                else
                {
                    // No transfer: the old room's equipment status is refreshed, not reset.
                    this.preArrivalDepartureLogic(getProxy(), false);
                }
            }
            catch( final RuntimeException e )
            {
                // A failure during transfer is only logged at fine; the old room's check-out has
                // already happened.
                getNetwork().log().fine("Issue transferring data on guest change" + e);
            }

        }

    }
}
