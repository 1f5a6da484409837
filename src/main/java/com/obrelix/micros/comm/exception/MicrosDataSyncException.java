/*
 * Unchecked runtime exception for data sync failures, taking a message and an optional cause.
 */
package com.obrelix.micros.comm.exception;

import javax.baja.sys.BajaRuntimeException;

public class MicrosDataSyncException extends BajaRuntimeException 
{
	public MicrosDataSyncException(String msg, Exception e) 
	{
		super(msg, e);
	}

	public MicrosDataSyncException(String msg) 
	{
		super(msg);
	}

	private static final long serialVersionUID = 8092675978379482755L;

	
}
