package com.obrelix.micros.message.datasync;

import com.obrelix.micros.BMicrosNetwork;
import com.obrelix.micros.job.BMicrosDatabaseSyncJob;
import com.obrelix.micros.message.MicrosMessage;
import com.obrelix.micros.message.MicrosUnsolicitedNotification;

/**
 * Either a simple response to a Data Sync Request or an unsolicited POS notification
 * defining that it is initiating the data sync.
 */
public final class MicrosDataSyncStartingResponseOrNotification extends MicrosMessage implements MicrosUnsolicitedNotification
{
  /**
   *
   * @param response true if response, false if unsolicited notification
   */
  public MicrosDataSyncStartingResponseOrNotification(boolean response) {
    // Set once at construction. The message content never changes it.
    this.factoryDeterminedIsResponse = response;
  }

  public boolean isResponse()
  {
    return factoryDeterminedIsResponse;
  }

  public void unsolicitedAction(BMicrosNetwork network)
  {
    // Only the constructor runs here. The new job is not kept, and it is created with a REMOTE
    // source and a null third argument.
    new BMicrosDatabaseSyncJob(network, BMicrosDatabaseSyncJob.SOURCE.REMOTE,null);
  }

  public Object getTag()
  {
    // Shares the DataSync tag so it pairs with the DR request.
    return MicrosDataSyncRequest.MY_TAG;
  }

  // instance fields
  private final boolean factoryDeterminedIsResponse;

}
