/*
 * Brings the PMS link down for one network in a fixed order: an optional LE exchange first, then
 * the steps that every cause shares. Callers pass a reason, which is logged and shown on the
 * device.
 */
package com.obrelix.micros.comm.protocol;

import com.obrelix.micros.BMicrosNetwork;
import com.obrelix.micros.comm.BMicrosListener;
import com.obrelix.micros.comm.flag.MicrosMessageFlag;
import com.obrelix.micros.datatype.config.BMicrosLinkConfig;
import com.obrelix.micros.enums.BMicrosLinkStatusEnum;
import com.obrelix.micros.message.linkdown.MicrosLinkEndRequest;

import java.util.Objects;
import java.util.logging.Level;

/**
 * Takes the link down: the common steps for every cause, and the link end (LE) from this side.
 */
public class LinkShutdownUtil
{
	public LinkShutdownUtil(BMicrosNetwork n)
	{
		Objects.requireNonNull(n);
		network = n;
	}

	/** Marks the link inactive, cancels any database sync job and reports the cause on the device. */
	public void commonLinkDownSteps(String reason)
	{
		network.log().info("Link down: " + reason);
		network.setLinkStatus(BMicrosLinkStatusEnum.notActive);
		// Cancelling here means a sync in progress does not outlive the link that fed it.
		network.getDsUtil().cancelAnyActiveJob();
		network.getDevice().pingFail(reason);
	}

	/**
	 * Ends the link from this side: while the link is not inactive, sends LE and waits for the PMS's
	 * LE (unless inhibitLinkEndNextShutdown is set, which is then cleared), then the common steps.
	 */
	public void linkDown(String reason)
	{
		BMicrosLinkConfig config = network.getLinkConfig();
		// LE is sent only when the link is not already inactive and the socket is still connected;
		// otherwise the exchange is skipped entirely.
		if (!network.getLinkStatus().isLinkInActive() && network.getTcpConfig().tcomm().isConnected())
		{
			if (config.getInhibitLinkEndNextShutdown())
			{
				// The inhibit lasts for one shutdown only: clearing it here means the next
				// shutdown sends LE again unless the inhibit is set anew.
				config.setInhibitLinkEndNextShutdown(false);
				network.log().info("Link End [LE] inhibited for this shutdown");
			}
			else
			{
				sendLinkEnd();
			}
		}
		// Runs in every case, whether LE was sent, inhibited, skipped or failed.
		commonLinkDownSteps(reason);
	}

	private void sendLinkEnd()
	{
		MicrosLinkEndRequest request = new MicrosLinkEndRequest(network.getDevice().getAddress());
		BMicrosListener listener = network.getEventListener();
		// LINK_END stays raised only while the request is outstanding; finally lowers it even on
		// failure.
		listener.factoryFlags.raise(MicrosMessageFlag.Flag.LINK_END);
		try
		{
			network.getTcpConfig().checkAndFormatMsg(request);
			network.getTcpConfig().tcomm().sendRequest(request);
		}
		catch (Exception e)
		{
			// A missing or failed reply is only logged, so linkDown still completes its common
			// steps.
			network.log().log(Level.WARNING, "No Link End [LE] reply from the PMS", e);
		}
		finally
		{
			listener.factoryFlags.lower(MicrosMessageFlag.Flag.LINK_END);
		}
	}

	private final BMicrosNetwork network;
}
