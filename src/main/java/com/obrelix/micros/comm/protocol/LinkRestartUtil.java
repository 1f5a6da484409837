/*
 * Keeps one network and restarts its link through that network's own disconnect and connect.
 */
package com.obrelix.micros.comm.protocol;

import com.obrelix.micros.BMicrosNetwork;

import java.util.Objects;

import javax.baja.util.Lexicon;

/**
 * Restarts the link so that link config changes take effect: ends the link (LE), closes the socket
 * and opens it again, whereupon the PMS's LS negotiates the link afresh.
 */
public class LinkRestartUtil
{
	public LinkRestartUtil(BMicrosNetwork n)
	{
		Objects.requireNonNull(n);
		network = n;
	}

	public void restartLink()
	{
		network.disconnect(lex.getText("link.restart"));
		// A disabled network is left disconnected; re-enabling it later makes changed connect it
		// again.
		if (!network.isDisabled())
		{
			network.connect();
		}
	}

	private final BMicrosNetwork network;
	private static final Lexicon lex = Lexicon.make(BMicrosNetwork.class);
}
