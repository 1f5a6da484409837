/*
 * Builds the timestamped LA request. An incoming LA response or notification answers it (2), and
 * any other message counts as unsolicited (1). It shares the LinkActivate tag with the LA response
 * class.
 */
package com.obrelix.micros.message.linkup;

import com.tridium.ndriver.comm.NMessage;
import com.tridium.ndriver.datatypes.BIpAddress;
import com.obrelix.micros.message.MicrosMessage;

public final class MicrosLinkActiveRequest
  extends MicrosMessage
{
  public MicrosLinkActiveRequest(BIpAddress peer)
  {
    super(peer);
    setRecordID("LA");
    addTimestamp();

  }

  // 2: response received, 1: unsolicited message
  public int validateResponse(NMessage msg)
  {
    return (msg instanceof MicrosLinkActiveResponseOrNotification ? 2 : 1);
  }

  public Object getTag()
  {
    return MY_TAG;
  }

  final static String MY_TAG = "LinkActivate";

}
