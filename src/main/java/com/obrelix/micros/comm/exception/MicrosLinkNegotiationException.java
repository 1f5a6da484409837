/*
 * Unchecked runtime exception for link negotiation failures, taking a message and an optional
 * cause.
 */
package com.obrelix.micros.comm.exception;

import javax.baja.sys.BajaRuntimeException;

public class MicrosLinkNegotiationException extends BajaRuntimeException 
{
	public MicrosLinkNegotiationException(String msg, Exception e) 
	{
		super(msg, e);
	}

	public MicrosLinkNegotiationException(String msg) 
	{
		super(msg);
	}

	private static final long serialVersionUID = 3327191981045116947L;


	
}
