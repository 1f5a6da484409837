package com.obrelix.micros.message.linkup;

import com.tridium.ndriver.datatypes.BIpAddress;
import com.obrelix.micros.message.MicrosMessage;

/**
 * This is a convenience class used to send an LA message with a timestamp
 */
  final class MicrosLinkActiveMsg
    extends MicrosMessage
  {
  /**
   * Same LA tag and timestamp as MicrosLinkActiveRequest, but it overrides no tag or response
   * check.
   */
  MicrosLinkActiveMsg(BIpAddress peer) {
    super(peer);
    setRecordID("LA");
    addTimestamp();

  }
}
