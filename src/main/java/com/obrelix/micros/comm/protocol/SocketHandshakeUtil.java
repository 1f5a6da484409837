/*
 * Opens the socket to the PMS and records when it opened, so other code can hold back outgoing
 * traffic during the configured block window.
 */
package com.obrelix.micros.comm.protocol;

import com.obrelix.micros.BMicrosNetwork;
import com.obrelix.micros.datatype.BMicrosIpAddress;
import com.obrelix.micros.message.linkup.MicrosSocketHandshakeMsg;

import java.util.Objects;

import javax.baja.sys.Clock;

/**
 * Opens the socket to the PMS. Outward communication stays inhibited for
 * durationToBlockCommsAfterSocketOpen after the socket opens, so that the PMS's own LS starts the
 * link.
 */
public class SocketHandshakeUtil
{
	public SocketHandshakeUtil(BMicrosNetwork n)
	{
		Objects.requireNonNull(n);
		network = n;
	}

	/** True while the socket to the PMS is not open. */
	public boolean isSocketHandshakeRequired()
	{
		return !network.getTcpConfig().tcomm().isConnected();
	}

	/** True for a while after the socket opened. */
	public boolean isCommInhibitFlag()
	{
		// Example: a socket opened at tick 10000 with a 3000 ms block gives true until tick 13000.
		return Clock.ticks() < socketOpenedTicks + network.getLinkConfig().getDurationToBlockCommsAfterSocketOpen().getMillis();
	}

	/** Checks the device's address and opens the socket to it; throws when either fails. */
	public void socketHandshake() throws Exception
	{
		BMicrosIpAddress address = network.getDevice().getAddress();
		address.verify(network.log());
		// Captured before sending, so a handshake on an already open socket keeps the original
		// opening time.
		boolean wasOpen = !isSocketHandshakeRequired();
		network.getTcpConfig().tcomm().sendMessage(new MicrosSocketHandshakeMsg(address));
		if (!wasOpen)
		{
			socketOpenedTicks = Clock.ticks();
		}
		// Reached only when verification and sending did not throw; it marks the device's ping
		// util as read successfully.
		network.getDevice().getPingUtil().setReadOk(true);
	}

	private final BMicrosNetwork network;
	/**
	 * Starting far below any real tick count makes isCommInhibitFlag false before the first open,
	 * and half of Long.MIN_VALUE leaves room to add the block duration without overflow.
	 */
	private volatile long socketOpenedTicks = Long.MIN_VALUE / 2;
}
