package com.obrelix.micros.message.linkup;

import com.tridium.ndriver.datatypes.BIpAddress;
import com.obrelix.micros.message.MicrosMessage;

/**
 * This is a convenience tool to help reduce the code base associated with the requesting of
 * a link definition record. There are no parameters, so the object is not constructed with a timestamp.
 */

final public class MicrosLinkRecordMsg extends MicrosMessage
{

  public MicrosLinkRecordMsg(BIpAddress peer) {
    super(peer);
    // Unlike the other link messages, LR carries the tag alone and no timestamp.
    setRecordID("LR");
  }


}
