/*
 * Decides whether the link is alive. ping requires a running network and a valid license, and
 * reports pingFail without sending anything while the network is disabled, fatally faulted or
 * activating. While a database sync job is alive it reports pingOk straight away. Otherwise it
 * either performs a socket handshake and waits on pingLock until readOk, readFailure or a timeout,
 * or, unless comms are inhibited, sends an LS. An LA reply marks the link active, an LS reply
 * starts the full activation sequence, and any other reply takes the link down and throws.
 */
package com.obrelix.micros.comm.protocol;

import com.obrelix.micros.BMicrosNetwork;
import com.obrelix.micros.comm.BMicrosListener;
import com.obrelix.micros.comm.exception.MicrosLinkNegotiationException;
import com.obrelix.micros.comm.flag.MicrosMessageFlag;
import com.obrelix.micros.enums.BMicrosLinkStatusEnum;
import com.obrelix.micros.message.MicrosMessage;
import com.obrelix.micros.message.linkup.MicrosLinkStartRequest;

import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.license.FeatureNotLicensedException;
import javax.baja.license.LicenseDatabaseException;
import javax.baja.sys.Clock;
import javax.baja.sys.NotRunningException;
import javax.baja.sys.Sys;
import javax.baja.util.Lexicon;

public class LinkPingUtil
{

	//Class Constructor
	public LinkPingUtil(BMicrosNetwork n )
	{
		// A null network fails at once, because every later call goes through it.
		Objects.requireNonNull(n);
		net	= n;
	}

	//PING
	/** Called to determine the Link is Alive.  NOT the same meaning as has association / is connected.*/
	public final void ping()
	{
		// Throws rather than reporting pingFail, so callers must handle a stopped network.
		if (!net.isRunning()) throw new NotRunningException("Network is not running, cannot ping");

		//Initialise instance vars
		if (sockUtil==null) sockUtil = net.getSockUtil();
		// sockUtil and log are fetched on the first ping and kept after that.
		if (log==null) log=net.log();
		
		if (log.isLoggable(Level.FINE))
        {
			log.fine(()-> "Ping called. (commInhibit: " + sockUtil.isCommInhibitFlag() + ", socketHandshakeRequired: " + sockUtil.isSocketHandshakeRequired() + ')');
			// The throwaway exception only records the caller's stack trace at FINEST level.
			log.log(Level.FINEST, "Debug Only", new Exception("Ping Call Stack"));
        }
		
		
		//Check License
		try {
			// On a license failure ping reports pingFail with the license message, then rethrows
			// to the caller.
			net.getLicenseFeature().check();
		}
		catch (FeatureNotLicensedException | LicenseDatabaseException e)
		{
			log.log(Level.WARNING, e.getLocalizedMessage() , e);
			net.getDevice().pingFail(e.getLocalizedMessage());
			throw e;
		}
		
		//PRECHECKS
		if (net.isDisabled() || net.isFatalFault() || net.getLinkStatus().isLinkActivating())
		{
			String abortReason = "LinkPingUtil: Cannot proceed with ping whilst disabled, fatal fault, or activating";
			log.info(abortReason) ;
			net.getDevice().pingFail(abortReason);
			return;
		}


		// A live sync job counts as proof of link health: the ping reports OK and no LS is sent.
		if (net.getDsUtil().isCachedJobAlive())
		{ 
			net. getDevice().pingOk() ; 
			return;
		}
		else
		{
			//PING CONDITION SATISFIED - PREP FOR IT
			log.finer("Ping allowed to proceed");
			
			// Only the handshake branch holds pingLock; the LS branch runs without it.
			if (sockUtil.isSocketHandshakeRequired()) synchronized(getPingLock())
			{
				// Both flags are reset before the handshake so that results from an earlier ping
				// are not read.
				setReadOk(false);
				readFailure = false;
				try {
					sockUtil.socketHandshake();
				}
				catch (Exception e) {
					// A failed handshake sets readFailure, so the wait loop below exits at once.
					readFailure = true;
				}
					
				//Wait for the read to complete... We are not really interested in ping outcome, we are just wanting a connectivity fault
				long timeoutTicks = Clock.ticks() + net.getLinkConfig().getMsgResponseTimeout().getMillis();
				while (!isReadOk() && !isReadFailure() && (Clock.ticks() < timeoutTicks))
				{
					try {
						getPingLock().wait(500);
					}
					catch (InterruptedException ie) {
						// An interrupt ends the ping only if the station has stopped; otherwise
						// the loop goes on waiting.
						if (!Sys.getStation().isRunning()) return;
					}
				} 

				// Only a read failure takes the link down; a timeout without readOk ends the ping
				// with no further action.
				if (isReadFailure())
				{
					log.finest("LinkPingUtil:Detected Read Failure");
					net.getShutdownUtil().commonLinkDownSteps("Connectivity Issue: Socket Connection Failed");
				}
			} //end synchronized																																														
			else
			//Proceed with sending LS
			{
				// With commInhibit set, no LS is sent and nothing is reported.
				if (!sockUtil.isCommInhibitFlag())
				{
					MicrosMessage serverResponse = sendLinkStartRequest();
					examineResponseToLS(serverResponse);
				}
				else
				{
					log.info("doPing: commInhibit Flag Prevents Outward Communication");
				}
			}
		}
		return;
	}

	private MicrosMessage sendLinkStartRequest()
	{
		MicrosLinkStartRequest msg = new MicrosLinkStartRequest(net.getDevice().getAddress());
		BMicrosListener l = net.getEventListener();
		log.fine("Sending LS");
		l.factoryFlags.raise(MicrosMessageFlag.Flag.LINK_MSG);
		try {
			net.getTcpConfig().checkAndFormatMsg(msg);
			// Blocks until the reply arrives; the finally block lowers LINK_MSG whether the send
			// succeeds or fails.
			return (MicrosMessage)net.getTcpConfig().tcomm().sendRequest(msg);
		}
		catch (Exception sendFail)
		{
			log.log(Level.WARNING, COULD_NOT_SEND_PING_LS, sendFail);
		}
		finally { l.factoryFlags.lower(MicrosMessageFlag.Flag.LINK_MSG); } //ping only, lower flag afterwards
		// Reached only after a send failure; the null reply is then examined as "null" and takes
		// the link down.
		return null;
	}

	private void examineResponseToLS(MicrosMessage serverResponse)
	{
		final String response = serverResponse != null ? serverResponse.getRecordID() : "null" ;

		if (log.isLoggable(Level.FINER)) log.finer("doPing: Server replied with: " + response);
		switch (response)
		{
			case "LA" :
				reportLinkActiveSuccess();
				break;

			case "LS": //Server is ready to negotiate link sequence
				// An LS reply means the server wants negotiation, so the whole LD, LR and LA
				// sequence runs on this thread.
				net.getActivationUtil().sendSequence();
				break;

				//unknown reply
			default :
				// The link is taken down before the throw, so the failure is recorded even if the
				// caller ignores the exception.
				net.getShutdownUtil().commonLinkDownSteps(LS_NO_RESPONSE + response);
				throw new MicrosLinkNegotiationException(LS_NO_RESPONSE + response);
		}
	}

	/** 
	 * Marks the link active and reports a successful ping.
	 */
	void reportLinkActiveSuccess() 
	{ 
		net.log().fine(RECEIVED_EXPECTED);
		net.setLinkStatus(BMicrosLinkStatusEnum.active);
		net.getDevice().pingOk();
	}
	
	// GET
	public Object getPingLock() { return pingLock; }
	private boolean isReadFailure() { return readFailure; }
	private boolean isReadOk() { return readOk; }

	// SET
	public void setReadOk(boolean b) { readOk=b ; }

	
/////////////////////////////////////////////////
// Setup
/////////////////////////////////////////////////

	private final BMicrosNetwork net;
	private Logger log;
	private SocketHandshakeUtil sockUtil;
	/**
	 * readFailure is written only inside ping; readOk is cleared there and set through setReadOk.
	 * Both are polled in the wait loop under pingLock.
	 */
	private boolean readFailure;
	private boolean readOk;
	private final Object pingLock = new Object();
//Lexicon  
	private static final Lexicon lex = Lexicon.make( BMicrosNetwork.class );
	/**
	 * LS_NO_RESPONSE is a localized prefix, completed with the unexpected record ID.
	 */
	private static final String LS_NO_RESPONSE = lex.getText("microsNetwork.commErrLsNoResponse" ); //$NON-NLS-1$
	private static final String COULD_NOT_SEND_PING_LS = "Error sending ping LS: ";
	private static final String RECEIVED_EXPECTED = "Received expected Link Alive [LA] response from Micros." ;
}
