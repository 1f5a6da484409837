package com.obrelix.micros.message.linkup;

import com.obrelix.micros.BMicrosNetwork;
import com.obrelix.micros.comm.exception.MicrosLinkNegotiationException;
import com.obrelix.micros.message.MicrosMessage;
import com.obrelix.micros.message.MicrosUnsolicitedNotification;

import java.util.logging.Level;

/**
 * A notification relating to the negotiation of the link. An LS triggers the activation sequence,
 * an LA is acknowledged with another LA.
 */
public final class MicrosLinkStartResponseOrNotification extends MicrosMessage implements MicrosUnsolicitedNotification
{
  /**
   *
   * @param response true if a a response, false if unsolicited notification
   */
  public MicrosLinkStartResponseOrNotification(boolean response) {
    this.factoryDeterminedIsResponse = response;
  }


  public void unsolicitedAction(BMicrosNetwork network)
  {
    // A switch on a String, so a null record ID throws NullPointerException before any case is
    // tried.
    switch (getRecordID())
    {
      case "LS":
        // An incoming LS starts the activation sequence rather than being answered directly.
        network.getActivationUtil().sendSequence();
        break;
      case "LA":
        try
        {
          // An LA is acknowledged with an LA, and a failed send is only logged.
          network.sendAsync(new MicrosLinkActiveMsg(network.getDevice().getAddress()) );
        } catch (Exception e)
        {
          network.log().log(Level.WARNING, LOGNAME +"Error sending LA Acknowledge", e);
        }
        break;
      default:
        // Any other record ID is a negotiation error and is thrown to the caller.
        throw new MicrosLinkNegotiationException(UNMATCHED_LS_ERR + getRecordID());
    }

  }

  public boolean isResponse()
  {
    return factoryDeterminedIsResponse;
  }


  public Object getTag() {
    return MicrosLinkStartRequest.MY_TAG;
  }

  // private properties

  private final boolean factoryDeterminedIsResponse;

  private static final String LOGNAME = "LinkStartResponseOrNotification:";
  private static final String UNMATCHED_LS_ERR = "LinkStartResponseOrNotification::unsolicitedAction: Leading Field neither LS or LA = ";
}
