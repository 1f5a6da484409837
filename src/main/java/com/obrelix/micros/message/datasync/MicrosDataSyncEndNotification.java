/*
 * Reacts to the POS's unsolicited DE, which ends a database sync. If the cached sync job is still
 * alive, it gets a success log entry, is flagged as having received the server's end, and has its
 * sync timer stopped.
 */
package com.obrelix.micros.message.datasync;

import com.obrelix.micros.BMicrosNetwork;
import com.obrelix.micros.job.BMicrosDatabaseSyncJob;
import com.obrelix.micros.message.MicrosMessage;
import com.obrelix.micros.message.MicrosUnsolicitedNotification;

import java.util.logging.Level;

import javax.baja.job.JobLogItem;

/**
 * Unsolicited notification
 */
public final class MicrosDataSyncEndNotification extends MicrosMessage implements MicrosUnsolicitedNotification
{

  public void unsolicitedAction(BMicrosNetwork network) {
    network.log().log(Level.FINE, DE_RECEIVED + DE);
    BMicrosDatabaseSyncJob currentJob = network.getDsUtil().getCachedJob();

    // With no cached job, or one that is no longer alive, the DE matches nothing and only a
    // warning is logged.
    if ((currentJob != null) && (currentJob.isAlive())) {
      currentJob.log().add(new JobLogItem(JobLogItem.SUCCESS, DE_RECEIVED, "DE") );
      currentJob.setServerSyncEndRecieved(true);
      network.getDsUtil().stopDatabaseSyncTimer();

    } else {
      network.log().log(Level.WARNING, NO_MATCHING_DR);
    }
  }

  private final static String NO_MATCHING_DR = lex.getText("de.unmatched");
  private final static String DE_RECEIVED = lex.getText("de.received");

  private final static String DE = " DE";
}
