/*
 * Checks a guest into the room named by RN. proceedWithGuestEvent first validates the room and its
 * operational state and logs any failure to the sync job. The guest number from G# is then
 * recorded on the proxy, guest data is applied, and success is logged.
 */
package com.obrelix.micros.message.roomguest;

public final class MicrosGuestInNotification
        extends MicrosGuestEventNotification
        implements DatabaseSyncReportable, MicrosGuest.Data
{


    @Override
    public void messageSpecificAction()
    {
        if( ! this.proceedWithGuestEvent() )
        {
            return;
        }

        final Integer guestNumber = extractGuestNumberFromMessage();
        this.getProxy().checkIn(guestNumber);
        this.handleGuestData(this);
        this.logSuccessToJob(guestNumber);
    }

    @Override
    public String getEventLogTitle()
    {
        return MicrosGuestInNotification.GUEST_IN_TXT;
    }

    /**
     * The leading space separates the title from whatever precedes it in the job log.
     */
    private static final String GUEST_IN_TXT = ' ' + MicrosGuestInNotification.lex.getText("ds.guest.in");
}
