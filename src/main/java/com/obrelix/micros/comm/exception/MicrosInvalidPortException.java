/*
 * Unchecked runtime exception for a rejected port, taking a message and an optional cause.
 */
package com.obrelix.micros.comm.exception;

import javax.baja.sys.BajaRuntimeException;

public class MicrosInvalidPortException extends BajaRuntimeException 
{
	public MicrosInvalidPortException(String msg, Exception e) 
	{
		super(msg, e);
	}

	public MicrosInvalidPortException(String msg) 
	{
		super(msg);
	}

	private static final long serialVersionUID = 2581647968782417542L;

	
}
