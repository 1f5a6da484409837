package com.obrelix.micros.message.roomguest;

import com.obrelix.micros.BMicrosNetwork;

import javax.baja.job.JobLogItem;
import javax.baja.util.Lexicon;

/**
 * Support methods for performing Database Synchronisation related logging. {@link BMicrosNetwork#getDsUtil()}
 */
interface DatabaseSyncReportable
{

    /**
     * Safely logs a success result to the database-synchronisation job.
     */
    default void logSuccessToJob(final Integer newGuestNumber)
    {
        // Every implementer must be a MicrosGuestEventNotification; any other implementer fails
        // here with a ClassCastException.
        final MicrosGuestEventNotification msg = (MicrosGuestEventNotification) this;
        // Nothing is logged unless the cached database-sync job is alive, so a guest event outside
        // a sync run leaves no job entry.
        if( msg.getNetwork().getDsUtil().isCachedJobAlive() )
        {
            final StringBuilder jobLogDetail = new StringBuilder(SUPPORT.ASSUMED_LENGTH_OF_DETAIL);
            jobLogDetail.append(SUPPORT.WORD_ROOM)
                    .append(msg.getRoomNumber());
            // Guest out passes null, so its job detail carries the room only; guest in adds the
            // reservation suffix.
            if( newGuestNumber != null )
            {
                jobLogDetail.append(SUPPORT.GUEST_NUM_TXT)
                        .append(msg.getProxy().getGuestReservationNumber());
            }
            // Successes log as MESSAGE items and failures as FAILED; a success always reports the room
            // as found in the station.
            SUPPORT.log(JobLogItem.MESSAGE, jobLogDetail.toString(), msg, true);
        }

    }

    /**
     * Resolves the room and decides whether the guest event may go on. Returns true only when the
     * room number was read, a proxy exists for it and that proxy is operational. Each other
     * outcome logs exactly one failure reason to the job.
     */
    default boolean proceedWithGuestEvent()
    {
        final MicrosGuestEventNotification msg = (MicrosGuestEventNotification) this;

        if( msg.getRoomNumber() == null )
        {
            SUPPORT.logFailureToJob(MicrosGuestEventNotification.LOG_REASON.COULD_NOT_READ_ROOM_NUMBER, msg);
            return false;
        }
        else if( msg.isRoomPresent(msg.getRoomNumber()) )
        {
            // Swap-flag buffering happens as soon as the room is found, before the operational
            // check, so a disabled room is still buffered.
            SUPPORT.bufferSwapFlaggedRoom(msg);
            // we found the room, check it is operational then mutate it
            if( msg.isRoomProxyExtOperational() )
            {
                // the point is operational and the guest event can proceed
                return true;
            }
            else
            {
                // we found the room but its disabled, log this
                SUPPORT.logFailureToJob(MicrosGuestEventNotification.LOG_REASON.PROXY_DISABLED, msg);
            }
        }
        else
        {
            // the room could not be found
            SUPPORT.logFailureToJob(MicrosGuestEventNotification.LOG_REASON.ROOM_NOT_FOUND, msg);
        }
        return false;
    }

    /**
     *
     * @return the log description, for instance Guest In or Guest Out
     */
    String getEventLogTitle();

    /**
     * Static helpers shared by the default methods; the constants below are read at class
     * initialisation from the network lexicon.
     */
    final static class SUPPORT
    {
        /**
         * If the message carries a swap flag and the policy is to vacate unseen rooms,
         * adds the room number to the network's swap flag buffer.
         */
        private static void bufferSwapFlaggedRoom(final MicrosGuestEventNotification msg)
        {
            if( msg.isAvailable("SF")
                    && msg.net.getLinkConfig().getDatabaseSyncConfig().isPolicyToVacateUnseenRooms() )
            {
                msg.net.getEventListener().getSwapFlagBuffer().add(msg.getProxy().getRoomNumber());
            }
        }

        /**
         * Logs a failure result to the database-synchronisation job, if it is alive.
         */
        private static void logFailureToJob(final MicrosGuestEventNotification.LOG_REASON reason,
                                            final MicrosGuestEventNotification msg)
        {
            if( msg.getNetwork().getDsUtil().isCachedJobAlive() )
            {
                final StringBuilder jobLogDetail = new StringBuilder(SUPPORT.ASSUMED_LENGTH_OF_DETAIL);
                // Only PROXY_DISABLED counts as a room found in the station; the other reasons
                // report it as missing.
                boolean roomFound = false;
                switch( reason )
                {
                    case ROOM_NOT_FOUND:
                        jobLogDetail.append(reason.reasonText).append(msg.getRoomNumber());
                        break;
                    case PROXY_DISABLED:
                        jobLogDetail.append(reason.reasonText).append(msg.getRoomNumber())
                                .append(msg.getProxy().getStatus());
                        roomFound = true;
                        break;
                    case COULD_NOT_READ_ROOM_NUMBER:
                        // No room number is available here, so the whole message text stands in
                        // the detail.
                        jobLogDetail.append(reason.reasonText).append(msg.toString());
                        break;
                    default:
                        jobLogDetail.append("Invalid log message!");
                        break;
                }
                SUPPORT.log(JobLogItem.FAILED, jobLogDetail.toString(), msg, roomFound);
            }
        }

        private static void log(final int icon, final String detail,
                                final MicrosGuestEventNotification msg,
                                final boolean roomFoundInStation)
        {
            final String title = ((DatabaseSyncReportable) msg).getEventLogTitle();
            final JobLogItem jobLogItem = new JobLogItem(icon, title, detail);
            // Only guest-in events increment the guest-in counter on the job.
            final boolean incrementGiCounter = msg instanceof MicrosGuestInNotification;
            msg.net.getDsUtil().getCachedJob().updateJobProgress(jobLogItem, incrementGiCounter, roomFoundInStation);
        }

        private final static Lexicon lex = Lexicon.make(BMicrosNetwork.class);
        private final static String WORD_ROOM = SUPPORT.lex.getText("ds.room");
        private final static String GUEST_NUM_TXT = "  " + SUPPORT.lex.getText("ds.guest.number");
        /**
         * Initial builder capacity only; longer details simply grow the builder.
         */
        private final static int ASSUMED_LENGTH_OF_DETAIL = 32;
    }
}
