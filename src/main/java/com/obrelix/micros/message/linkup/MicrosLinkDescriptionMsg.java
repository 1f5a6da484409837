package com.obrelix.micros.message.linkup;

import com.tridium.ndriver.datatypes.BIpAddress;
import com.obrelix.micros.message.MicrosMessage;

  /**
   * This is a convenience tool to help reduce the code base associated with the requesting of
   * a Link Description record. There are no parameters.
   */
final public class MicrosLinkDescriptionMsg extends MicrosMessage
  {
  /**
   * Carries only the LD tag and a timestamp, and overrides no tag or response check.
   */
  public MicrosLinkDescriptionMsg(BIpAddress peer)
  {
    super(peer);
    setRecordID("LD");
    addTimestamp();
  }
}
