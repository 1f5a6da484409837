package com.obrelix.micros.comm.flag;

import com.obrelix.micros.BMicrosNetwork;
import com.obrelix.micros.comm.BMicrosListener;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Common place to store the flags: a synchronized set around an EnumSet.
 */
public final class MicrosMessageFlag
{

	/**
	 * Every usable instance needs a listener, because each flag access logs through the listener's
	 * parent.
	 */
	private MicrosMessageFlag()
	{
		//not used
	}

	public MicrosMessageFlag(BMicrosListener l)
	{
		listener = l ;
	}
	
//FACTORY
	public enum Flag
	{
	    LINK_END
	    , LINK_MSG		// Raised while an LS or LA request is awaiting its reply
	    , DATA_START
	}

	/////////////////////////////////
// Setup
	/////////////////////////////////
	private final Set<Flag> activeFlags = Collections.synchronizedSet(EnumSet.noneOf(Flag.class));
	
	private BMicrosListener listener;
	
	
/////////////////////////////////
//  Methods
/////////////////////////////////

	public boolean isRaised(Flag flagId) 
	{
		logAccess(flagId);
		return activeFlags.contains(flagId);
	}

	public void raise(Flag flagId)
	{
		logAccess(flagId);
		activeFlags.add(flagId) ;
	}
	
	public void lower(Flag flagId)
	{
		logAccess(flagId);
		activeFlags.remove(flagId);
	}

	private void logAccess(Flag flagId)
	{
		// Assumes the listener's parent is a BMicrosNetwork, or the cast throws. Logging is
		// skipped when there is no parent or no log.
		BMicrosNetwork n = ((BMicrosNetwork)listener.getParent());
		if (n != null && n.log() != null) n.log().fine(() -> "factoryFlag:" + flagId.name() +": isRaised? " + activeFlags.contains(flagId));
	}
	
}
