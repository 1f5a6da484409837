package com.obrelix.micros.comm.protocol;

import com.obrelix.micros.BMicrosNetwork;

import java.util.Objects;
import java.util.logging.Level;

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
		network.getShutdownUtil().linkDown(lex.getText("link.restart"));
		network.getTcpConfig().tcomm().close();
		if (network.isDisabled())
		{
			return;
		}
		try
		{
			network.getSockUtil().socketHandshake();
		}
		catch (Exception e)
		{
			network.log().log(Level.WARNING, "Cannot reconnect to the PMS", e);
			network.getDevice().pingFail(e.toString());
		}
	}

	private final BMicrosNetwork network;
	private static final Lexicon lex = Lexicon.make(BMicrosNetwork.class);
}
