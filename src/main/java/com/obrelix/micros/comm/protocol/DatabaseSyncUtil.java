package com.obrelix.micros.comm.protocol;

import com.obrelix.micros.BMicrosNetwork;
import com.obrelix.micros.datatype.config.BMicrosDatabaseSyncConfig;
import com.obrelix.micros.job.BMicrosDatabaseSyncJob;

import java.util.Objects;
import java.util.logging.Level;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.util.Lexicon;

/**
 * Holds the running database sync job and the timer that re-evaluates its timeout. Timer swaps are
 * guarded by dsTimerLock.
 */
public class DatabaseSyncUtil
{
	
	//Constructor
	@SuppressWarnings("unused")
	private DatabaseSyncUtil()
	{
		throw new IllegalArgumentException("Needs Network");
	}
	
	public DatabaseSyncUtil(BMicrosNetwork n)
	{
		Objects.requireNonNull(n);
		network	= n;
		// The sync config object is captured once, at construction.
		dsConfig	= network.getLinkConfig().getDatabaseSyncConfig();
	}
	
	/** Restarts the evaluation timer so that a dead link during a database sync becomes visible to the user. */
	public void restartDatabaseSyncTimer()
	{
		synchronized(dsTimerLock)
		{
			// Cancel before rescheduling so at most one evaluation callback is pending. The lock
			// stops concurrent restarts from orphaning a ticket.
			dsTimer.cancel();
			dsTimer = Clock.schedule(network, dsConfig.getDatabaseSyncTimeout(), BMicrosNetwork.databaseSyncEvaluateTimeout, null);
		}
	}
	
	public void stopDatabaseSyncTimer()
	{
		synchronized(dsTimerLock)
		{
			dsTimer.cancel();
		}
	}
	
	public void checkJobTimeout()
	{
		if (isCachedJobAlive())  // Active DatabaseSync job
		{
			//We might have a hit
			BRelTime delta = BAbsTime.now().delta(getCachedJob().getTimeLastRecordWasSeen());
			if (dsConfig.getDatabaseSyncTimeout().compareTo(delta) <= 0) //no record for the whole timeout
			{
				//we have a fault. Alert the user
				getCachedJob().log().endFailed(DS_TIMEOUT_MSG);
				network.log().log(Level.WARNING, DS_TIMEOUT_MSG );
				// Cancel before pinging: while the job is alive, ping() reports OK without
				// touching the link.
				cancelAnyActiveJob();
				network.getDevice().pingFail(DS_TIMEOUT_MSG);
				network.getDevice().ping();
			}
			else //no hit
			{
				// Restart the DS Evaluation Timer
				restartDatabaseSyncTimer();
				// Tell the BMicrosDatabaseSyncJob that we are still alive
				getCachedJob().heartbeat();
			}
		}
	}
	
	//CANCEL FN
	void cancelAnyActiveJob()
	{
		// Works with no job cached; the timer is stopped either way.
		if (isCachedJobAlive())
			getCachedJob().cancel();
		stopDatabaseSyncTimer();
	}
	
	
	//GET
	public boolean isCachedJobAlive() { return ((cachedJob != null) && cachedJob.isAlive()) ; }
	public BMicrosDatabaseSyncJob getCachedJob() { return cachedJob; }
	//SET
	public void setCachedJob(BMicrosDatabaseSyncJob j) { cachedJob = j; }
	
	
/////////////////////////////////////////////////
//Setup
/////////////////////////////////////////////////


	/** Database Sync related. The ticket is used as the handle on the evaluation timer for the {@link BMicrosDatabaseSyncJob}.*/
	private Clock.Ticket dsTimer = Clock.expiredTicket;
	private final Object dsTimerLock = new Object();

	/** Caches a reference to the running BMicrosDatabaseSyncJob so it can be cancelled, for example if comms go down. */
	private BMicrosDatabaseSyncJob cachedJob;
	
	private final BMicrosNetwork network ;
	private final BMicrosDatabaseSyncConfig dsConfig ;

	private static final Lexicon lex = Lexicon.make( BMicrosNetwork.class );
	private static final String DS_TIMEOUT_MSG = lex.getText("ds.net.timeout");
	

}
