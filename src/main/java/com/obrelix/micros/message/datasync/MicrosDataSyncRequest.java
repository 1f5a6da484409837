package com.obrelix.micros.message.datasync;

import com.tridium.ndriver.comm.NMessage;
import com.tridium.ndriver.datatypes.BIpAddress;
import com.obrelix.micros.message.MicrosMessage;

public final class MicrosDataSyncRequest extends MicrosMessage
{

  public MicrosDataSyncRequest(BIpAddress peer) {
    super(peer);
    setRecordID("DR");
    addTimestamp();
  }

  /**
   * Request no retries
   * @return an 0
   */
  @Override
  public int getRetryCount() {
    // A DR is sent once, and no retry is made.
    return 0;
  }

  // 2: response received, 1: unsolicited message
  @Override
  public int validateResponse(NMessage msg) {
    // Only a DataSync starting message ends the wait. Any other message counts as unsolicited.
    return (msg instanceof MicrosDataSyncStartingResponseOrNotification) ? 2 : 1;
  }

  /**
   * DataSync Request tag set is "DataSync"
   * @return the "DataSync" tag as a String
   */
  public Object getTag() {
    return MY_TAG;
  }

  final static String MY_TAG = "DataSync";
}
