/*
 * Base class for unsolicited room and guest messages. unsolicitedAction stores the network and
 * link config, reads the room number from RN, then hands off to the subclass's
 * messageSpecificAction. isRoomPresent looks up and stores the room's proxy extension;
 * isRoomProxyExtOperational, getProxy and extractGuestNumberFromMessage rely on that last lookup,
 * so they must follow it. Every lookup result and read failure is logged to the network log at the
 * level tied to its LOG_REASON.
 */
package com.obrelix.micros.message.roomguest;

import com.obrelix.micros.BMicrosNetwork;
import com.obrelix.micros.datatype.config.BMicrosLinkConfig;
import com.obrelix.micros.message.MicrosDictionary;
import com.obrelix.micros.message.MicrosMessage;
import com.obrelix.micros.message.MicrosUnsolicitedNotification;
import com.obrelix.micros.point.BMicrosProxyExt;

import java.util.Objects;
import java.util.logging.Level;

abstract class MicrosGuestEventNotification
        extends MicrosMessage
        implements MicrosUnsolicitedNotification
{
    /**
     * Set only in unsolicitedAction, so they are null until that runs.
     */
    BMicrosNetwork net;
    BMicrosLinkConfig linkConfig;
    /**
     * Holds the result of the most recent isRoomPresent call and is overwritten by each one.
     */
    private BMicrosProxyExt proxy;
    private String roomNumber;
    private static final String NO_GUEST_NUM = "Guest reservation number missing from room ";

    @Override
    public void unsolicitedAction(final BMicrosNetwork network)
    {
        this.net = network;
        this.linkConfig = this.net.getLinkConfig();
        // If reading RN throws, the exception propagates and messageSpecificAction is not run.
        this.roomNumber = this.extractRoomNumberFromMessage("RN");
        messageSpecificAction();
    }

    /**
     * Implement the specific action for this message type.
     */
    abstract void messageSpecificAction();

    String extractRoomNumberFromMessage(final String microsField)
    {
        Objects.requireNonNull(microsField);
        try
        {
            // The field's data is cast to String, so only string-valued fields are accepted.
            return (String) this.get(microsField).getData();
        }
        catch( final IllegalArgumentException | NullPointerException iae )
        {
            this.logToConsole(microsField, LOG_REASON.COULD_NOT_READ_ROOM_NUMBER);
            // Rethrown after logging so that each caller decides how to handle it; the change
            // notification catches it for RO.
            throw iae;
        }
    }

    Integer extractGuestNumberFromMessage()
    {
        try
        {
            // A missing G# yields UNSET_GUEST_NUMBER rather than an exception. The log line reads
            // the proxy's room number, so a room must have been resolved first.
            return (Integer) this.get("G#").getData();
        }
        catch( final IllegalArgumentException fieldNotFound )
        {
            this.net.log().log(Level.INFO, MicrosGuestEventNotification.NO_GUEST_NUM
                    + this.proxy.getRoomNumber(), fieldNotFound);
            return MicrosDictionary.UNSET_GUEST_NUMBER;
        }
    }

    final boolean isRoomPresent(final String roomNumber)
    {
        // Assigned even when null, so a proxy from an earlier lookup is never reused for this
        // room.
        this.proxy = this.net.getDevice().getPoints().lookupProxyExt(roomNumber);

        if( this.proxy == null )
        {
            this.logToConsole(roomNumber, LOG_REASON.ROOM_NOT_FOUND);
            return false;
        }
        else
        {
            this.logToConsole(roomNumber, LOG_REASON.RESOLVED_ROOM);
            return true;
        }
    }

    final boolean isRoomProxyExtOperational()
    {
        // A null proxy counts as operational; callers check isRoomPresent first.
        if( this.proxy != null && this.proxy.isUnoperational() )
        {
            this.logToConsole(this.proxy.getRoomNumber(), LOG_REASON.PROXY_DISABLED);
            return false;
        }
        else
        {
            return true;
        }
    }

    private void logToConsole(final String newRoomNumber, final LOG_REASON reason)
    {
        // Used as the text for any reason not handled below.
        String logMsg = "Unknown log";

        switch( reason )
        {
            case ROOM_NOT_FOUND:
                logMsg = reason.reasonText + newRoomNumber;
                break;
            case PROXY_DISABLED:
                logMsg = reason.reasonText + newRoomNumber + ' ' + this.proxy.getStatus();
                break;
            case RESOLVED_ROOM:
                // The RESOLVED_ROOM string is built only when FINER is enabled. Otherwise the
                // default text is logged at FINER and filtered out.
                if( this.net.log().isLoggable(reason.logLevel) )
                {
                    if( this.getProxy().getSlotPathOrd() != null )
                    {
                        logMsg = new StringBuilder(reason.reasonText)
                                .append('[').append(newRoomNumber).append("] => ")
                                .append(this.getProxy().getSlotPathOrd().toString()).toString();
                    }
                    else
                    {
                        logMsg = "SlotPath Unknown " + newRoomNumber;
                    }
                }
                break;
            case COULD_NOT_READ_ROOM_NUMBER:
                logMsg = reason.reasonText + this.toString();
                break;
            default:
                break;
        }
        this.net.log().log(reason.logLevel, logMsg);
    }

    BMicrosProxyExt getProxy()
    {
        return this.proxy;
    }

    String getRoomNumber()
    {
        return this.roomNumber;
    }

    BMicrosNetwork getNetwork()
    {
        return this.net;
    }

    enum LOG_REASON
    {
        /**
         * Not-found and disabled rooms log at CONFIG, a successful lookup at FINER, and an
         * unreadable room number at WARNING.
         */
        ROOM_NOT_FOUND("roomMsg.roomNotFound", Level.CONFIG),
        PROXY_DISABLED("roomMsg.disabled", Level.CONFIG),
        RESOLVED_ROOM("roomMsg.resolveRoom", Level.FINER),
        COULD_NOT_READ_ROOM_NUMBER("roomMsg.noRoomNumber", Level.WARNING);

        final String reasonText;
        final Level logLevel;

        LOG_REASON(final String lexKey, final Level logLevel)
        {
            // The text is looked up once, when the enum constants are created.
            this.reasonText = MicrosGuestEventNotification.lex.getText(lexKey);
            this.logLevel = logLevel;
        }
    }
}
