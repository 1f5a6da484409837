/*
 * Works only on a room resolved from RN that is operational. When pre-arrival is enabled it passes
 * the CS class-of-service value to the proxy. When room rights are enabled and licensed, it builds
 * a rights object from the minibar and TV fields. The room-rights licence is cached statically
 * after the first check. The two rights fields are parsed independently: a failure in either marks
 * the result fault, but whatever did parse is still pushed to the proxy.
 */
package com.obrelix.micros.message.roomguest;

import com.obrelix.micros.datatype.BMicrosRoomRights;
import com.obrelix.micros.message.MicrosDictionary;

import java.util.logging.Level;

import javax.baja.status.BStatus;

/**
 * Update the current value of the prearrival slot and the room rights
 */
public final class MicrosPreArrivalRoomEquipmentNotification
        extends MicrosGuestEventNotification
{


    @Override
    public void messageSpecificAction()
    {
        // A null room number returns silently, with no log and no job entry.
        if( getRoomNumber() == null )
        {
            return;
        }

        if( isRoomPresent(getRoomNumber()) )
        {
            // A disabled room skips both the CS and the room-rights handling.
            if( !isRoomProxyExtOperational() )
            {
                net.log().info("Not setting CS on room: " + getRoomNumber() + ' ' + getProxy().getStatus());
            }
            else
            {
                // handle prearrival
                if( linkConfig.getPreArrivalConfig().getEnablePreArrival() )
                {
                    try
                    {
                        // The CS data is cast to Integer before it is handed to the proxy.
                        final Integer CS = (Integer) get("CS")
                                .getData();
                        this.getProxy().setRoomEquipmentValueRecieved(CS);
                    }
                    catch( final IllegalArgumentException ae )
                    {
                        // Reads CS again only to put its value in the info message.
                        final Object csVal = this.get("CS")
                                .getData();
                        net.log().info("Error parsing class of service field: "
                                + (csVal == null ? "null" : csVal.toString()));
                        if( net.log().isLoggable(Level.FINE) )
                        {
                            ae.printStackTrace();
                        }
                    }
                }

                // handle room rights
                if( linkConfig.getRoomRightsConfig().getEnableRoomRightsData() )
                {

                    // check the license, the result is cached
                    synchronized( lock )
                    {
                        // Null means unchecked; once set, the result is reused for every later
                        // message.
                        if( MicrosPreArrivalRoomEquipmentNotification.licensed == null )
                        {
                            MicrosPreArrivalRoomEquipmentNotification.licensed = net.getDevice()
                                    .getPoints().isRoomRightsLicensed();
                        }
                        // When unlicensed, a warning is logged and the proxy's existing rights are
                        // left untouched.
                        if( !MicrosPreArrivalRoomEquipmentNotification.licensed )
                        {
                            net.log().log(Level.WARNING,
                                    "Received room data whilst not licensed for \"microsFidelio\" + \"roomRights\".");
                        }
                        else
                        {

                            final BMicrosRoomRights rights =
                                    new BMicrosRoomRights();

                            // Collects failures from both fields, so one bad field does not stop
                            // the other from being parsed.
                            boolean fault = false;

                            // parse the MINIBAR rights
                            try
                            {
                                // Any NullPointerException or IllegalArgumentException while
                                // reading the field or mapping it through valueOf lands in the
                                // catch, and minibar rights keep their default.
                                final String mr = this
                                        .get(MicrosDictionary.MINIBAR_RIGHTS.getRecord())
                                        .getData()
                                        .toString();
                                rights.setMinibarRights(MicrosDictionary.MINIBAR_RIGHTS
                                        .valueOf(mr)
                                        .getNiagaraEnum());
                            }
                            catch( NullPointerException | IllegalArgumentException e )
                            {
                                fault = true;
                                net.log().info(ERROR_PARSING_FIELD + "MINIBAR_RIGHTS");
                                if( net.log().isLoggable(Level.FINE) )
                                {
                                    e.printStackTrace();
                                }
                            }

                            // parse the TV rights
                            try
                            {
                                final String tv = get(MicrosDictionary.TV_RIGHTS.getRecord())
                                        .getData()
                                        .toString();
                                rights.setTVRights(MicrosDictionary.TV_RIGHTS
                                        .valueOf(tv)
                                        .getNiagaraEnum());
                            }
                            catch( final NullPointerException | IllegalArgumentException e )
                            {
                                fault = true;
                                net.log().info(ERROR_PARSING_FIELD + "TV_RIGHTS");
                                if( net.log().isLoggable(Level.FINE) )
                                {
                                    e.printStackTrace();
                                }
                            }

                            // Example: minibar parses but TV is missing, so minibar rights are
                            // set, TV stays default, and the status is fault.
                            rights.setStatus(fault ? BStatus.fault : BStatus.ok);

                            // Pushed even when faulted, so a partial result still reaches the
                            // proxy.
                            this.getProxy().updateData(rights);

                        }
                    }
                }
            }
        }
    }

    /**
     * A separate object is created for each message instance.
     */
    private final Object lock = new Object();
    /**
     * Null means the room-rights licence has not been checked yet.
     */
    private static Boolean licensed;
    /**
     * Followed by the name of the field that failed to parse.
     */
    private static final String ERROR_PARSING_FIELD = "Error parsing MicrosRoomEquipmentNotification ";
}
