/*
 * Owns the TcpComm that carries all traffic with the PMS. The comm is built in started from a
 * message factory bound to the parent network, that network's listener and its log. Every outgoing
 * request goes through checkAndFormatMsg first, which refuses incomplete messages and applies the
 * link config's retry and time-out defaults.
 */
package com.obrelix.micros.comm;

import com.tridium.ndriver.comm.tcp.TcpComm;
import com.obrelix.micros.BMicrosNetwork;
import com.obrelix.micros.datatype.config.BMicrosLinkConfig;
import com.obrelix.micros.message.MicrosMessage;
import com.obrelix.micros.message.MicrosMessageFactory;

import java.util.Objects;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The TCP comm of the network: records from the PMS go to the message factory, the unsolicited ones
 * to the network's listener. The network closes it when it stops, after its link end (LE).
 */
@NiagaraType
public final class BMicrosTcpCommConfig
  extends BComponent
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.obrelix.micros.comm.BMicrosTcpCommConfig(1712304155)1.0$ @*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMicrosTcpCommConfig.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  public void started()
  {
    BMicrosNetwork network = (BMicrosNetwork)getParent();
    // The network's eventListener must already exist when this runs; tcomm() returns null before
    // it.
    comm = new TcpComm(new MicrosMessageFactory(network), network.getEventListener(), network.log());
  }

  public TcpComm tcomm()
  {
    return comm;
  }

  /**
   * Checks the message has its record ID and peer, and gives it the retry count and response
   * time-out of the link config (a message that overrides them keeps its own).
   */
  public void checkAndFormatMsg(MicrosMessage msg)
  {
    // Throws NullPointerException with these short texts before any send, so an incomplete message
    // never reaches the socket.
    Objects.requireNonNull(msg.getRecordID(), "Record ID");
    Objects.requireNonNull(msg.getAddress(), "Peer address");
    BMicrosLinkConfig config = ((BMicrosNetwork)getParent()).getLinkConfig();
    // The response time-out is passed in milliseconds: a 5-second setting becomes 5000.
    msg.setLinkDefaults(config.getMsgRetryCount(), (int)config.getMsgResponseTimeout().getMillis());
  }

  private TcpComm comm;
}
