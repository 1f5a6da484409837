/*
 * Runs the link activation handshake. sendSequence refreshes the cached device and config
 * references, sets the link status to activating and cancels any database sync job. It then sends,
 * in order, a link description (LD), guest link records (LR), an optional room-data link record
 * and a link active request (LA), and waits for the reply to the LA. A reply of LA reports
 * success, LS either cycles the network or fails, and any other reply fails. Negotiation
 * exceptions and interrupts end in the shutdown utility's common link-down steps, with a localized
 * reason.
 */
package com.obrelix.micros.comm.protocol;

import com.tridium.ndriver.datatypes.BIpAddress;
import com.obrelix.micros.BMicrosNetwork;
import com.obrelix.micros.comm.BMicrosListener;
import com.obrelix.micros.comm.exception.MicrosLinkNegotiationException;
import com.obrelix.micros.comm.flag.MicrosMessageFlag;
import com.obrelix.micros.datatype.config.BMicrosLinkConfig;
import com.obrelix.micros.enums.BMicrosLinkStatusEnum;
import com.obrelix.micros.message.MicrosDictionary;
import com.obrelix.micros.message.MicrosMessage;
import com.obrelix.micros.message.linkup.MicrosLinkActiveRequest;
import com.obrelix.micros.message.linkup.MicrosLinkDescriptionMsg;
import com.obrelix.micros.message.linkup.MicrosLinkRecordMsg;
import com.obrelix.micros.point.BMicrosPointDeviceExt;

import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.util.Lexicon;

public class LinkActivationUtil
{
	//Setup
	private final BMicrosNetwork network;
	/**
	 * These fields stay null until sendSequence runs initVars, and are then re-read at the start
	 * of every sequence, so they follow the network's current device and config.
	 */
	private BIpAddress address;
	private BMicrosPointDeviceExt points;
	private BMicrosLinkConfig linkConfig;
	private BMicrosListener listener;
	private Logger log;
	
	// prevent construction without a network
	@SuppressWarnings("unused")
	private LinkActivationUtil()
	{
		// Construction without a network is refused at runtime, because every step reads device,
		// config and logger through it.
		throw new IllegalArgumentException("Needs Network");	
	}
	
	//Constructor
	public LinkActivationUtil(BMicrosNetwork n )
	{
		Objects.requireNonNull(n);
		network	= n;
	}
	
	/** Link Activation Sequence
	*sends "LD", "LR"s, and "LA"
	*/
	public void sendSequence()
	{
		// Must run first: every send method below reads address, points, linkConfig, listener and
		// log.
		initVars();
		network.setLinkStatus(BMicrosLinkStatusEnum.activating);    
		      
		// Cancels a live cached sync job and stops its evaluation timer, so neither keeps running
		// while the link is renegotiated.
		network.getDsUtil().cancelAnyActiveJob();               								
		try 
		{ 
			// The order is fixed: LD, then the LR requests, then room rights, and LA last, because
			// the server's reply to the LA decides the outcome of the whole sequence.
			sendLinkDescription(); 
			sendGuestRecordRequests() ;
			sendCheckinAndRoomRights();
			MicrosMessage response = sendLinkActiveMessage();
			examineServerResponseToLA(response);
		} 
		catch (MicrosLinkNegotiationException | InterruptedException e) 
		{ 
			// The localized prefix plus the exception text becomes the reason passed to the
			// link-down steps.
			String failureReason = lex.getText("microsLinkUtil.ActivationFail") + ' ' + e.getMessage();
			network.getShutdownUtil().commonLinkDownSteps(failureReason);
		}
	}

	private void initVars()
	{
		address = network.getDevice().getAddress();
		points = network.getDevice().getPoints();
		linkConfig = network.getLinkConfig();
		listener = network.getEventListener();
		log=network.log();
	}

	private void sendLinkDescription()
	{
		MicrosMessage msg = new MicrosLinkDescriptionMsg(address);
		// Adds the module version field to the description; the IF field follows.
		msg.add ("V#", MicrosDictionary.LINK_DESCRIPTION_FIELD.MODULE_VERSION_VALUE );
		msg.add ("IF", "EM");
		// Request version (RT52)
		if (linkConfig.getRequestVersion())
			msg.add ("RT", 52);
		else
			log.fine("Request version disabled, removing RT52");
			
		// An RT52 field is present only when request-version is enabled in the link config.
		log.info(SENDING_LD + msg);
		
		// A failed LD send is only logged; the sequence still goes on to the LR requests.
		try { network.sendAsync(msg); } catch(Exception e){ log.log(Level.WARNING,SENDING_LD, e); }
	}

	// Guest detail fields are only requested when enabled and licensed
	private void sendGuestRecordRequests()
	{
		// Every request's field list starts "RNG#": GO gets "RNG#SF", GI gets "RNG#SF" or, with
		// guest data, "RNG#GTGFGNGLGVSF", and GC gets the same prefix ending in "RO".
		StringBuilder fieldList = new StringBuilder("RN").append ("G#");		//i.e., "RNG#"
		MicrosMessage msg = new MicrosLinkRecordMsg(address);
		// Guest detail fields are requested only when guest data is enabled and points report it
		// licensed.
		boolean requestGuestData = linkConfig.getEnableGuestData() && points.isGuestDataLicensed(); 
		try
		{
			log.info(SENDING_LR);
			msg.add ("RI", "GO");
			msg.add ("FL", fieldList + "SF");
			log.fine("Requesting guest messages. "+ msg);
			network.sendAsync(msg);
			
			// The fields are appended after GO has been sent, so only the GI and GC requests carry
			// them.
			if (requestGuestData == true)
				fieldList.append("GT").append("GF").append("GN").append("GL").append("GV");
			msg = new MicrosLinkRecordMsg(address);
			msg.add ("RI", "GI");
			msg.add ("FL", fieldList + "SF");
			log.fine("Requesting guest messages. "+ msg);
			network.sendAsync(msg);
			
			msg = new MicrosLinkRecordMsg(address);
			msg.add ("RI", "GC");
			msg.add ("FL", fieldList + "RO");
			log.fine("Requesting guest messages. "+ msg);
			network.sendAsync(msg);
		}
		catch (Exception e) 
		{ 
			// msg is whichever of the three requests was built last, so the log names the request
			// being sent when it failed.
			log.log(Level.SEVERE, SENDING_LR + msg, e); 

			if ((requestGuestData==true) && (log.isLoggable(Level.FINE)))
			{
				log.log(Level.FINE, "Could try disabling guest data depending on failure cause." );
			}
			// Rethrown as a negotiation exception, so sendSequence skips the room and LA steps and
			// takes the link down.
			throw new MicrosLinkNegotiationException("Requesting Guest records caused ",e)  ;//$NON-NLS-1$
		}
	}

	private void sendCheckinAndRoomRights()
	{
		boolean checkIn = linkConfig.getPreArrivalConfig().getEnablePreArrival();
		boolean rights = linkConfig.getRoomRightsConfig().getEnableRoomRightsData();
		// No room-data record is sent unless pre-arrival or room rights is enabled.
		if (checkIn || rights)
		{
			StringBuilder fl = new StringBuilder();
			fl.append ("RN");
			StringBuilder roomDetailLogMsg = new StringBuilder("Sending Link Record to subscribe for room data. ");

			if (checkIn) 
			{
				fl.append ("CS");
				roomDetailLogMsg.append("CheckIn ");
				if (rights) roomDetailLogMsg.append("& ");
			}
			if (rights)
			{
				// The rights record codes are added only when licensed; if only rights is enabled
				// and it is unlicensed, the field list is just "RN" and is still sent.
				if (points.isRoomRightsLicensed()) 
				{
					fl.append (MicrosDictionary.MINIBAR_RIGHTS.getRecord()).append (MicrosDictionary.TV_RIGHTS.getRecord());
					roomDetailLogMsg.append("Rights ");
				}
				else
				{
					if (roomDetailLogMsg.length()>0) roomDetailLogMsg.append(". ");
					roomDetailLogMsg.append("Rights not licenced! ");
				}
			}

			MicrosMessage msg = new MicrosLinkRecordMsg(address);
			msg.add ("RI", "RE");
			msg.add ("FL", fl.toString());
			roomDetailLogMsg.append(msg.toString());
			log.info(roomDetailLogMsg.toString());

			// A failed room request does not abort activation: it logs and asks the points to
			// update all room equipment status.
			try { network.sendAsync(msg); } catch (Exception e) 
			{
				log.log(Level.WARNING, REQUEST_ROOM + msg,e); 
				network.getDevice().getPoints().updateAllRoomEquipmentStatus();
			}

		
		}	
	}

	private MicrosMessage sendLinkActiveMessage()
	{
		MicrosLinkActiveRequest request = new MicrosLinkActiveRequest(address);
		log.info (SENDING_LA + request);
		// LINK_MSG stays raised only while the LA request waits for its reply; the finally block
		// lowers it on success and on failure.
		listener.factoryFlags.raise(MicrosMessageFlag.Flag.LINK_MSG);
		try 
			{ 
				network.getTcpConfig().checkAndFormatMsg(request);
				// sendRequest blocks and returns the server's reply, which
				// examineServerResponseToLA then checks.
				return (MicrosMessage)network.getTcpConfig().tcomm().sendRequest(request); 
			} 
		catch (Exception e) 
		{ 
			log.log(Level.WARNING, SENDING_LA + request,e); //$NON-NLS-1$  
			throw new MicrosLinkNegotiationException(SENDING_LA,e);
		}
		finally { listener.factoryFlags.lower(MicrosMessageFlag.Flag.LINK_MSG); }
	}

	private void examineServerResponseToLA(MicrosMessage serverResponse) throws InterruptedException
	{
		// A null reply becomes the string "null", which falls to the default case and fails.
		final String response = serverResponse != null ? serverResponse.getRecordID() : "null" ;
		
		switch (response)
		{
			case "LA" :
				// Delegates to the ping util, which sets the link status to active and reports
				// pingOk.
				network.getDevice().getPingUtil().reportLinkActiveSuccess();
				break;

			case "LS": 
				final String UNEXPECTED_LS = "RECEIVED LS (INSTEAD OF EXPECTED LA)" ;
				log.severe(UNEXPECTED_LS );
				// An LS reply cycles the network only when reset-on-negotiation-clash is
				// configured; otherwise activation fails.
				if (linkConfig.getResetLinkOnNegotiationClash())
					//Incoming LS is an escalation too far...
					tryCyclingLinkToRecover();
				else
					throw new MicrosLinkNegotiationException(UNEXPECTED_LS );
				// After the cycle the method returns normally, so sendSequence takes no link-down
				// steps for this case.
				break;

			default :
				String unknownResponse ="Received neither LA or LS, but : " + response;
				log.warning(unknownResponse);
				throw new MicrosLinkNegotiationException(unknownResponse);
		}
	}
	
	/**
	 * Disables the network, waits 2000 ms and re-enables it; if interrupted it re-asserts the
	 * interrupt flag and rethrows before re-enabling.
	 */
	private void tryCyclingLinkToRecover() throws InterruptedException
	{
		log.severe("Opted to try disable / re-enable comms");
		network.setEnabled(false);
		try
		{
			Thread.sleep(2000L);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
			throw e;
		}
		network.setEnabled(true);
	}
	//Lexicon  
	  private static final Lexicon lex = Lexicon.make( BMicrosNetwork.class );

	  /**
	   * These are plain log prefixes; SENDING_LA is also the message of the exception thrown when
	   * the LA send fails.
	   */
	  private static final String SENDING_LD = "Sending Link Description: ";                               //$NON-NLS-1$ 
	  private static final String SENDING_LR = "Requesting guest messages. ";                               //$NON-NLS-1$ 
	  private static final String REQUEST_ROOM = "Sending Link Record to subscribe for room data. ";        //$NON-NLS-1$ 
	  private static final String SENDING_LA = "Attempting Link Activate: ";                                //$NON-NLS-1$ 
	 

	

}
