/*
 * IllegalArgumentException subtype for message parse failures, taking a message and an optional
 * cause.
 */
package com.obrelix.micros.comm.exception;

public class MicrosMessageParserException extends IllegalArgumentException
{
	public MicrosMessageParserException(String msg, Exception e) 
	{
		super(msg, e);
	}

	public MicrosMessageParserException(String msg) 
	{
		super(msg);
	}

	private static final long serialVersionUID = 1919642743399435083L;

}
