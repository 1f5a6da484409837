package com.obrelix.micros.message.linkup;

import com.tridium.ndriver.comm.NMessage;
import com.tridium.ndriver.datatypes.BIpAddress;
import com.obrelix.micros.message.MicrosMessage;

public final class MicrosLinkStartRequest extends MicrosMessage {

  /**
   * Definition:
   *   <p>
   * Field  Length(min)  Length(max)  Description
   * LS     2            2            Message Record Tag.
   * F34    1            1            Field Separator Character.
   * *TIME  14           14           Time and Date:
   *  HH:mm:ss DD/MM/YYYY where HH is 24 hour.
   *  String is preceded by character.
   *   
   * @param peer the address of the destination device
   */
  public MicrosLinkStartRequest(BIpAddress peer) {
    // Tag then timestamp, in the order of the format above.
    super(peer);
    setRecordID("LS");
    addTimestamp();
  }

  /**
   * A received LinkStart response or notification counts as the response, anything else as unsolicited.
   * @param msg a prevalidated NMessage
   * @return 2 for a response, 1 for an unsolicited message
   */
  public int validateResponse(NMessage msg) {
    // Both LS and LA replies arrive as MicrosLinkStartResponseOrNotification, so either ends the
    // wait. Anything else is unsolicited.
    return (msg instanceof MicrosLinkStartResponseOrNotification ? 2 : 1);
  }

  /**
   * The tag for the LinkStart messages
   * @return LinkStart
   */
  public Object getTag() {
    return MY_TAG;
  }

  /**
   * Also returned by MicrosLinkStartResponseOrNotification so that its replies match this request.
   */
  final static String MY_TAG = "LinkStart";
}
