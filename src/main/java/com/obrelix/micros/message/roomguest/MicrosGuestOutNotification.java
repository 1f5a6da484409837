/*
 * Checks a guest out of the room named by RN, after the same validation as guest-in. It then
 * resets or refreshes room equipment according to the pre-arrival departure policy. Room rights
 * are cleared when enabled with a reset policy. Success is logged without a guest number.
 */
package com.obrelix.micros.message.roomguest;

import com.obrelix.micros.datatype.config.BMicrosPreArrivalConfig;
import com.obrelix.micros.datatype.config.BMicrosRoomRightsConfig;

public final class MicrosGuestOutNotification
        extends MicrosGuestEventNotification
        implements DatabaseSyncReportable, MicrosGuest.Departure
{


    @Override
    public void messageSpecificAction()
    {
        if( !this.proceedWithGuestEvent() )
        {
            return;
        }

        final BMicrosPreArrivalConfig reConfig = linkConfig.getPreArrivalConfig();
        final BMicrosRoomRightsConfig rrConfig = linkConfig.getRoomRightsConfig();

        this.getProxy().checkOut();
        // action room equipment for guest out
        this.preArrivalDepartureLogic(this.getProxy(),
                reConfig.isDeparturePolicyReset());

        // Both must hold: room rights data must be enabled and the departure policy set to reset,
        // otherwise the rights stay.
        if( rrConfig.getEnableRoomRightsData() && rrConfig.isDeparturePolicyReset() )
        {
            this.resetRoomRights(this.getProxy());
        }

        // Null leaves the guest number out of the job log detail.
        this.logSuccessToJob(null);
    }

    @Override
    public String getEventLogTitle()
    {
        return MicrosGuestOutNotification.GUEST_OUT_TXT;
    }

    private static final String GUEST_OUT_TXT = ' ' + MicrosGuestOutNotification.lex.getText("ds.guest.out");
}
