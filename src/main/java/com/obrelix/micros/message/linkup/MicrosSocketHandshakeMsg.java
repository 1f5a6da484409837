package com.obrelix.micros.message.linkup;

import com.tridium.ndriver.comm.NMessage;
import com.tridium.ndriver.datatypes.BIpAddress;

import java.io.OutputStream;

/**
 * A pseudo message for the socket handshake. It has no representation on the wire.
 */
public final class MicrosSocketHandshakeMsg
    extends NMessage
{
  public MicrosSocketHandshakeMsg(BIpAddress peer)
  {
    super(peer);
  }

  /**
   * A method to satisfy a requirement of the NMessage abstract class.
   * @param out where to write to, but as this has no representation on the wire, nothing is written.
   * @return always 'false'
   */
  public boolean toOutputStream(OutputStream out)
  {
    // Nothing is written to out, and every call returns false.
    return false;
  }

  /**
   * Returns the trace string.
   * @return the trace string
   */
  public String toString()
  {
    // toString and toTraceString give the same fixed text, so logs and traces show the handshake
    // alike.
    return toTraceString();
  }

  /**
   * Returns the description
   * @return the description as a String
   */
  public String toTraceString()
  {
    return description;
  }

  final static private String description = " Socket Handshake >";


}
