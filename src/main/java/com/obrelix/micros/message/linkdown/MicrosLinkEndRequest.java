package com.obrelix.micros.message.linkdown;

import com.tridium.ndriver.comm.NMessage;
import com.tridium.ndriver.datatypes.BIpAddress;
import com.obrelix.micros.message.MicrosMessage;

/**
 * Link down (LE) request message.
 */
public final class MicrosLinkEndRequest
  extends MicrosMessage
{
  /** Message format:
   * Field  Length(min)  Length(max)  Description
   * LE     2            2            Message Record Tag
   * <F34>  1            1            Field Separator Character
   * *TIME  14           14           Timestamp
   */
  public MicrosLinkEndRequest(BIpAddress peer) {
    // Fields go in the format order above: the LE tag first, then the timestamp.
    super(peer);
    setRecordID("LE");
    addTimestamp();
  }

  /**
   * The response time for the LE request is one second.
   * @return 1 second as milliseconds
   */
  public int getResponseTimeOut() {
    // 1000 ms, so an LE reply is waited for one second only.
    return RESPONSE_TIMEOUT;
  }

  /**
   * No retries
   * @return 0
   */
  public int getRetryCount() {
    return RETRY_COUNT;
  }

  /**
   * A received LE response or notification counts as the response, anything else as unsolicited.
   * @param msg receieved message
   * @return 2 for a response, 1 for an unsolicited message
   */
  public int validateResponse(NMessage msg)
  {
    return (msg instanceof MicrosLinkEndResponseOrNotification) ? 2 : 1;
  }

  /**
   * The tag for the LinkEnd messages
   */
  public Object getTag() {
    return MY_TAG;
  }

  /**
   * Also returned by MicrosLinkEndResponseOrNotification, so its replies carry the same tag as
   * this request.
   */
  final static String MY_TAG = "LinkEnd";

  private static final int RESPONSE_TIMEOUT = 1000;
  /**
   * Zero, so the LE is sent once.
   */
  private static final int RETRY_COUNT      = 0;

}
