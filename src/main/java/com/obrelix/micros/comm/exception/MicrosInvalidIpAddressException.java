/*
 * Unchecked runtime exception for a rejected IP address, taking a message and an optional cause.
 */
package com.obrelix.micros.comm.exception;

import javax.baja.sys.BajaRuntimeException;

public class MicrosInvalidIpAddressException extends BajaRuntimeException 
{
	public MicrosInvalidIpAddressException(String msg, Exception e) 
	{
		super(msg, e);
	}

	public MicrosInvalidIpAddressException(String msg) 
	{
		super(msg);
	}

	private static final long serialVersionUID = -5516507255650300213L;
	
	
}
