package com.obrelix.micros.message.linkdown;

import com.obrelix.micros.BMicrosNetwork;
import com.obrelix.micros.message.MicrosMessage;
import com.obrelix.micros.message.MicrosUnsolicitedNotification;

import java.util.logging.Level;

/**
 * An LE message from the POS. The LE can be received either as a response to a LE sent by
 * the JACE or it can be spontaneously initiated by the POS.
 */
public final  class MicrosLinkEndResponseOrNotification extends MicrosMessage implements MicrosUnsolicitedNotification
{
  /**
   *
   * @param response  true if a a response, false if unsolicited notification
   */
  public MicrosLinkEndResponseOrNotification(boolean response) {
    this.factoryDeterminedIsResponse = response;
  }

  public boolean isResponse()
  {
    return factoryDeterminedIsResponse;
  }


  @Override
  public Object getTag() {
    // Shares the LinkEnd tag with MicrosLinkEndRequest so that a reply is matched to it.
    return MicrosLinkEndRequest.MY_TAG;
  }

  /**
   * Acknowledges the LE with an LE of its own while the link is still up, then performs the
   * common link down steps.
   *
   * @param network the Micros Network
   */
  public void unsolicitedAction(BMicrosNetwork network) {

    final String LE_ERR_SEND = "MicrosLinkEndResponseOrNotification: Error sending Link End Ack Message ";

    // if enabled and the link is not inactive then acknowledge the LE message
    if (network.getEnabled() && !network.getLinkStatus().isLinkInActive() ) {
      // The acknowledgement is a new LE request addressed to the device and sent asynchronously.
      MicrosLinkEndRequest ackLinkEnd = new MicrosLinkEndRequest(network.getDevice().getAddress());

      // A failed send is only logged, so the link down steps below still run.
      try {
        network.sendAsync(ackLinkEnd);
      } catch (Exception e) {
        network.log().log(Level.WARNING,LE_ERR_SEND, e);

      }
    }
    // Runs in every case: when the network is disabled, when the link is inactive, or when the
    // acknowledgement failed.
    network.getShutdownUtil().commonLinkDownSteps(lex.getText("le.rcv.unsol"));
  }
  private final boolean factoryDeterminedIsResponse;

}
