/*
 * Adds two groups of behaviour to guest-event messages. Data copies the guest fields of a message
 * into a new guest data object and pushes it to the room's proxy extension, but only when the link
 * config enables guest data. Departure either resets a room's pre-arrival equipment to a stale
 * default or asks the proxy to refresh it, and clears room rights. The guest-data licence is read
 * from the device points on first use and cached in a static field for every later message.
 */
package com.obrelix.micros.message.roomguest;

import com.obrelix.micros.datatype.BMicrosGuestData;
import com.obrelix.micros.datatype.BMicrosRoomRights;
import com.obrelix.micros.enums.BMicrosRoomEquipmentServiceEnum;
import com.obrelix.micros.point.BMicrosProxyExt;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.BSimple;
import javax.baja.sys.BString;
import javax.baja.sys.BatchSetException;

public interface MicrosGuest
{
    interface Data
    {
        /**
         * Uses msg.getProxy(), so the room must already have been resolved by isRoomPresent before
         * this is called.
         */
        default void handleGuestData(final MicrosGuestEventNotification msg)
        {
            if( msg.net.getLinkConfig().getEnableGuestData() )
            {
                msg.getProxy().updateData(SUPPORT.extractGuestData(msg));
            }
        }

        final static class SUPPORT
        {
            /**
             * Synchronized on the class so that concurrent messages do not race on the lazy
             * licence cache. Returns a new guest data object in every case; when unlicensed it
             * holds only a fault status.
             */
            private synchronized static BMicrosGuestData extractGuestData(final MicrosGuestEventNotification msg)
            {
                final Logger logger = msg.net.log();

                if( SUPPORT.licensed == null )
                {
                    // Read once; after that the cached value is reused and the device points are
                    // not asked again.
                    SUPPORT.licensed = msg.net.getDevice().getPoints().isGuestDataLicensed();
                }
                final BMicrosGuestData guestData = new BMicrosGuestData();

                if( SUPPORT.licensed )
                {
                    // One slot longer than guestFields because slot 0 holds the status. The code
                    // pairs values[x] with frozen property x, so the property order must be status
                    // first, then the guest fields in guestFields order.
                    final BSimple[] values = new BSimple[SUPPORT.guestFields.length + 1];
                    values[0] = BStatus.ok;

                    // extract each value from the message
                    for( int y = 1; y < SUPPORT.guestFields.length + 1; y++ )
                    {
                        // Defaults to an empty value so that one missing or unreadable field does
                        // not stop the others from being copied.
                        BString newValue = BString.DEFAULT;
                        try
                        {
                            // Index is shifted by one for the status slot: y = 1 reads
                            // guestFields[0] ("GT") into values[1], and y = 5 reads "GV" into
                            // values[5].
                            newValue = BString.make(msg.get(SUPPORT.guestFields[y - 1]).getData().toString());
                        }
                        catch( final IllegalArgumentException e )
                        {
                            final String err = new StringBuilder("Error extracting guest data getRecord ")
                                    .append(SUPPORT.guestFields[y - 1])
                                    .append(" : ")
                                    .append(msg).append('.').toString();
                            // The stack trace is kept only at FINE; otherwise a single INFO line
                            // is written.
                            if( logger.isLoggable(Level.FINE) )
                            {
                                logger.log(Level.FINE, err, e);
                            }
                            else
                            {
                                logger.log(Level.INFO, err);
                            }
                        }
                        values[y] = newValue;
                    }
                    // batch set the values on the guest data, falling back to one by one
                    try
                    {
                        // When the batch set succeeds, the status comes from values[0], which is
                        // always ok.
                        guestData.set(guestData.getFrozenPropertiesArray(), values, null);
                    }
                    catch( final BatchSetException be )
                    {
                        logger.log(Level.WARNING, "Batch set of guest data failed ", be);
                        boolean faultEncountered = false;
                        // Falls back to one property at a time so that a bad value loses only its
                        // own property. Each failure is logged, and any failure sets the status to
                        // fault.
                        for( int x = 0; x < guestData.getFrozenPropertiesArray().length; x++ )
                        {
                            try
                            {
                                guestData.set(guestData.getFrozenPropertiesArray()[x], values[x]);
                            }
                            catch( final RuntimeException e )
                            {
                                final String currentProp = guestData.getFrozenPropertiesArray()[x].getName();
                                faultEncountered = true;
                                if( logger.isLoggable(Level.FINE) )
                                {
                                    logger.log(Level.FINE, FAILED_SETTING_GUEST_DATA_PROPERTY + currentProp, e);
                                }
                                else
                                {
                                    logger.log(Level.INFO, FAILED_SETTING_GUEST_DATA_PROPERTY + currentProp);
                                }
                            }
                        }
                        guestData.setStatus(faultEncountered ? BStatus.fault : BStatus.ok);
                    }
                }
                else
                {
                    // Unlicensed: no fields are copied and the object is returned with fault
                    // status.
                    logger.log(Level.WARNING, "Received guest data whilst not licensed, \"microsFidelio\" : \"guest.data\".");
                    guestData.setStatus(BStatus.fault);
                }
                return guestData;
            }

            /**
             * Order matters because it fixes each field's index in the values array.
             */
            static final String[] guestFields = new String[]{
                    "GT",
                    "GF",
                    "GN",
                    "GL",
                    "GV",
            };
            private final static String guestLicenseFeature = "guest.data";
            /**
             * Null means the licence has not been checked yet.
             */
            private static Boolean licensed;
            private final static String FAILED_SETTING_GUEST_DATA_PROPERTY = "Failed setting guest data property ";

        }
    }

    interface Departure
    {
        /**
         * With a reset policy, pre-arrival is overwritten with a stale default; otherwise the
         * proxy refreshes its own room-equipment status.
         */
        default void preArrivalDepartureLogic(final BMicrosProxyExt proxyExt,
                                              final boolean isDeparturePolicyReset)
        {
            if( isDeparturePolicyReset )
            {
                MicrosGuest.Departure.resetRoomEquipment(proxyExt);
            }
            else
            {
                proxyExt.updateRoomEquipmentStatus();
            }
        }

        default void resetRoomRights(final BMicrosProxyExt proxyExt)
        {
            // Replaces the room's rights with a freshly constructed, default rights object.
            proxyExt.updateData(new BMicrosRoomRights());
        }

        static void resetRoomEquipment(final BMicrosProxyExt proxyExt)
        {
            // Stale status marks the default as not yet confirmed, rather than ok.
            final BStatusEnum newValue = new BStatusEnum(BMicrosRoomEquipmentServiceEnum.DEFAULT, BStatus.stale);
            proxyExt.setPreArrival(newValue);
        }
    }
}
