// Stand-in for the Niagara host API (com.tridium.ndriver.comm.NMessage): a message to or from a
// peer. A request names its tag, retry count and response time-out, and says which received
// message answers it (validateResponse: 2 answers it, 1 is unsolicited).
package com.tridium.ndriver.comm;

import java.io.OutputStream;

import com.tridium.ndriver.datatypes.BIpAddress;

public abstract class NMessage
{
  protected NMessage() {}

  public NMessage(BIpAddress address) { this.address = address; }

  public BIpAddress getAddress() { return address; }

  /** Writes the message's bytes; false if it has none to write. */
  public abstract boolean toOutputStream(OutputStream out) throws Exception;

  /** Matches a response to its request; null for none. */
  public Object getTag() { return null; }

  /** True for a received message that answers a request. */
  public boolean isResponse() { return false; }

  public int validateResponse(NMessage msg) { return 2; }

  /** Milliseconds to wait for each response. */
  public int getResponseTimeOut() { return 2500; }

  /** Sends after the first that are made when no response comes. */
  public int getRetryCount() { return 1; }

  public String toTraceString() { return toString(); }

  private BIpAddress address;
}
