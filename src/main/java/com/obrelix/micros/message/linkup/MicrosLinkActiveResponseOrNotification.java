package com.obrelix.micros.message.linkup;

import com.obrelix.micros.BMicrosNetwork;
import com.obrelix.micros.message.MicrosMessage;
import com.obrelix.micros.message.MicrosUnsolicitedNotification;

import java.util.logging.Level;

/**
 * An LA message from the POS. On receiving it the JACE responds
 * with another LA so that the POS knows that the link is alive.
 */
public final class MicrosLinkActiveResponseOrNotification extends MicrosMessage implements MicrosUnsolicitedNotification
{

  public MicrosLinkActiveResponseOrNotification(boolean response)
  {
    this.factoryDeterminedIsResponse = response;
  }

  public boolean isResponse()
  {
    return factoryDeterminedIsResponse;
  }

  public Object getTag()
  {
    return MicrosLinkActiveRequest.MY_TAG;
  }


  public void unsolicitedAction(BMicrosNetwork network)
  {
    // The reply is a plain MicrosLinkActiveMsg, not a MicrosLinkActiveRequest.
    MicrosLinkActiveMsg pingOkMsg = new MicrosLinkActiveMsg(network.getDevice().getAddress());
    // A send failure is only logged. Nothing is retried and the exception is not rethrown.
    try
    {
      network.sendAsync(pingOkMsg);
    }
    catch (Exception e)
    {
      network.log().log(Level.WARNING, COULD_NOT_PING_REPLY_ERR, e);
    }
  }

  private final boolean factoryDeterminedIsResponse;
  private final static String COULD_NOT_PING_REPLY_ERR = "MicrosLinkActiveResponseOrNotification:unsolicitedAction: Could not respond to incoming ping LA";

}
