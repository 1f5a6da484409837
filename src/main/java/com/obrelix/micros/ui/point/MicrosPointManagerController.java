/*
 * Runs the point manager's commands for a database sync on the network. The sync command asks the
 * user to confirm and checks the network. It then starts the sync, and on a worker it polls until
 * the network points to a new job ord. It then subscribes to that job and reacts when the job
 * succeeds, is canceled or fails. The summary command resolves the network's current sync job and
 * opens a dialog of its results. On success, the summary opens through the manager's controller.
 * The network reference is found at construction and looked up again when a check finds it
 * missing.
 */
package com.obrelix.micros.ui.point;

import com.tridium.ndriver.ui.NMgrUtil;
import com.tridium.workbench.util.WbViewEventWorker;
import com.obrelix.micros.BMicrosNetwork;
import com.obrelix.micros.common.CommonUtil;
import com.obrelix.micros.job.BMicrosDatabaseSyncJob;

import java.util.logging.Level;

import javax.baja.driver.ui.point.PointController;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.naming.NullOrdException;
import javax.baja.naming.UnresolvedException;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Subscriber;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.mgr.MgrEdit;

final class MicrosPointManagerController
extends PointController
{
	MicrosPointManagerController(BMicrosPointManager mgr) 
	{ 
		super(mgr);
		
		this.mgr = mgr;
		// The lookup may give null. isNetOk finds the network again before any command uses it.
		network = (BMicrosNetwork)NMgrUtil.findNNetwork(mgr);
		
		jobSummary = new JobSummaryCommand(mgr);
		jobSummary.setFlags(7);
		
		dbSync = new DbSyncCommand(mgr);
		dbSync.setFlags(7);
	}
	
	@Override
	protected IMgrCommand[] makeCommands()
	{
		return new IMgrCommand[] { newCommand, edit, newFolder, dbSync, jobSummary, };
	}
	

	/**
	 * Command for displaying a summary window showing the most recent results of the Fidelio background sync job.
	 *
	 */
	private final class JobSummaryCommand extends MgrCommand
	{
		JobSummaryCommand(BWidget owner) 
		{ 
			super(owner, lex, "pmc.DbSyncSummary");
		}

		/**
		 * Checks the network, then resolves the network's sync job ord and opens the summary
		 * dialog for it. Every failure path logs or shows an error and returns null.
		 */
		public CommandArtifact doInvoke()
		{
			if (!isNetOk())
				return null;

			try
			{
				final BWbShell shell = mgr.getWbShell();

				// Leases the network for 10 ms before its job ord is read, so the value read is
				// current.
				network.lease(0, 10L);
				BOrd jobOrd  = network.getDatabaseSyncJobOrd();
				// A null ord and BOrd.NULL both mean no sync job is referenced yet.
				if (jobOrd == null || jobOrd == BOrd.NULL) {
					BDialog.error(getShell(), NO_RESULTS);
					
				} else {
				
				final BOrd normJobOrd = jobOrd.normalize();
				// Resolves the job ord against the shell's active ord, so it resolves within the
				// session that is viewing this manager.
				final BOrd target = BOrd.make(shell.getActiveOrd(), normJobOrd);
				BObject expectedJob = null;
				
				try
				{
					  // If resolving fails, expectedJob stays null. The instanceof check below
					  // then fails, so "Job not found" is also logged after the error dialog.
					  expectedJob = target.resolve(network).get();
				}
				catch (UnresolvedException ue)
				{
					// The job may have been removed from the job service
					BMicrosPointManager.LOG.log(Level.WARNING, "Job Not Found - Referenced job could have been removed from jobService", ue);
					BDialog.error(getShell(),
							"Referenced Job Not Found",
							NO_RESULTS,
							ue
							);
				}
				
				

				if ((expectedJob instanceof BMicrosDatabaseSyncJob))
				{
					final BMicrosDatabaseSyncJob job = (BMicrosDatabaseSyncJob) expectedJob;
					job.lease(0, 10L);

					try
					{
						// Non-numeric lexicon text falls back to the default. For example, a bad
						// width gives 650 and a bad height gives 400.
						final int totalWidth = attemptFetchingNumericFromLexicon(
								"summary.popup.width", 650
								);
						final int totalHeight = attemptFetchingNumericFromLexicon(
								"summary.popup.height", 400
								);
						
						MicrosPointManagerSyncDialog.showWindow(job, totalWidth, totalHeight);
					}
					catch (RuntimeException oops)
					{
						BMicrosPointManager.LOG.log(Level.WARNING, "Error displaying window", oops);
					}
				}
				else
				{
					BMicrosPointManager.LOG.warning("Job not found");
				}
			}
			} catch (NullPointerException | NullOrdException npe)
			{
				if (network.getDatabaseSyncJobOrd() != null)
				{
					BMicrosPointManager.LOG.warning("MicrosPointManager:" + NO_RESULTS + ": " + network.getDatabaseSyncJobOrd());
				}
				BDialog.error(getManager(),
						"Referenced Job Not Found",
						NO_RESULTS,
						npe
						);
			}
			catch (RuntimeException oops)
			{
				BMicrosPointManager.LOG.log(Level.WARNING, "Could not display any of the job results popup", oops);
			}

			return null;
		}

		private final String NO_RESULTS = lex.getText("ds.popup.noResults");
	}

	/**
	 * Command for initiating a Background sync of records from Fidelio.
	 *
	 */
	private final class DbSyncCommand extends MgrCommand
	{
		DbSyncCommand(BWidget owner) 
		{ 
			super(owner, lex, "pmc.DbSyncCmd"); 
		}

		@Override
		public CommandArtifact doInvoke()
		{
			if (network != null) network.lease();
			if (isSanityCheckPassed())
			{
				// Copies the current ord before starting the sync, so the poll below can tell when
				// the network has moved on to a new job.
				final BOrd existingOrd = (BOrd) network.getDatabaseSyncJobOrd().newCopy();
				network.databaseSync();

				// The polling and subscribing run later on the view event worker, so the command
				// returns without waiting for the job.
				WbViewEventWorker.getInstance().invokeLater(() ->
				{
					try	{ network.lease(0); }
					catch (RuntimeException oops) { BMicrosPointManager.LOG.log(Level.INFO, "Could not lease network for dbSync", oops); }

					// Wait for the network to reference the newly started job
					boolean stillOldOrd = true;
					// Makes up to five checks, sleeping 666 ms after each check that still sees
					// the old ord. That is at most about 3.3 s before giving up.
					for (int attempts = 0, RETRIES = 5; attempts < RETRIES && stillOldOrd; ++attempts)
					{
						stillOldOrd = network.getDatabaseSyncJobOrd().equals(existingOrd);

						if (stillOldOrd)
						{
							try	{ Thread.sleep(666); }
							catch (InterruptedException oops)
							{
								BMicrosPointManager.LOG.log(Level.INFO, "Interrupted awaiting DB Sync Result", oops);
								// Restores the interrupt flag, then stops polling. stillOldOrd
								// stays true, so the user gets the message below.
								Thread.currentThread().interrupt();
								break;
							}
						}
						else break;
					}

					if (stillOldOrd)
					{
						// No new job appeared in time, so the user is asked to use the summary
						// button later.
						BDialog.message(mgr, 
								lex.getText("pmc.dbSync.useButtonTitle"), 
								lex.getText("pmc.dbSync.useButton"));
						return;
					}

					final BJob activeJob = (BJob) network.getDatabaseSyncJobOrd().resolve(network).get();
					// Drops any earlier subscription, so only the newest job is watched.
					if (activeSubscriber != null)
					{
						activeSubscriber.unsubscribeAll();
					}
					activeSubscriber = new Subscriber()
					{
						@Override
						public void event(BComponentEvent bComponentEvent)
						{
							if (bComponentEvent.getSlot().equals(BJob.jobState))
							{
								BMicrosPointManager.LOG.info("New job state detected : " + bComponentEvent.getValue());
								handleJobState(activeJob);
							}
						}
					};
					activeSubscriber.subscribe(activeJob);
					// The job may have finished before the subscription was made, so its state is
					// checked once directly.
					handleJobState(activeJob); // Handles the case where the job has already finished
				});
			}
			return null;
		}

		/**
		 * Asks for confirmation and checks the network. A disabled or fatally faulted network is
		 * reported before an inactive link. Any refusal after confirmation is logged and shown as
		 * an error.
		 */
		private boolean isSanityCheckPassed()
		{
			int confirm = BDialog.confirm(mgr,
					DB_SYNC_ARE_YOU_SURE);
			// Proceeds only when the confirm dialog returns YES and the manager is running with a
			// network.
			boolean okToProceed = (confirm == BDialog.YES) && isNetOk();
			
			if (okToProceed)
			{
			
			network.lease(0);
			String reasonNotToProceed = null;
			
			if (network.isDisabled() || network.isFatalFault()){
				reasonNotToProceed = lex.getText(
						"pmc.dbSync.disabled",
						new Object[] { network.getStatus().toString() }
						);
					okToProceed = false;
			}
			else if (!network.getLinkStatus().isLinkActive())
			{
				reasonNotToProceed = lex.get("pmc.dbSync.linkNotActive");
				okToProceed = false;
			}



			if (!okToProceed)
			{
				BMicrosPointManager.LOG.log(Level.WARNING, reasonNotToProceed);
				BDialog.error(mgr, reasonNotToProceed);
			}
		}
		return okToProceed;
		}

		private void handleJobState(final BJob activeJob)
		{
			BMicrosPointManager.LOG.log(Level.FINE, "Job state eval" + activeJob);
			// The subscriber event and the direct call can both reach here. The lock and the null
			// checks on activeSubscriber mean only the first call to see a finished state acts.
			// That call clears the subscriber, so later calls do nothing.
			synchronized (singleEntry)
			{
				if (activeJob.getJobState().equals(BJobState.success))
				{
					if (activeSubscriber != null)
					{
						// Runs the summary through the manager's current controller, which shows
						// the job results on success.
						BWidget.invokeLater( () ->
								((MicrosPointManagerController)mgr.getController()).jobSummary.doInvoke());
					}
				}
				else if (activeJob.getJobState().equals(BJobState.canceled) && activeSubscriber != null)
				{
					BWidget.invokeLater(() ->
					{
						final String cancelledErr = lex.getText("ds.job.cancelled");
						BMicrosPointManager.LOG.warning(cancelledErr);
						BDialog.error(getManager(), cancelledErr);
					});
				}
				else if (activeJob.getJobState().equals(BJobState.failed) && activeSubscriber != null)
				
				{
					BWidget.invokeLater(() ->
					{
						BMicrosPointManager.LOG.log(Level.INFO, "Micros DS Job was failed");
						BMicrosDatabaseSyncJob job = ((BMicrosDatabaseSyncJob)activeJob) ;
						// With no records received, the job's start time is compared with the link
						// activation time plus one minute. If the link came up at T and the job
						// started at T+40s, the "too soon" message shows. If it started at T+5min,
						// the timeout message shows.
						if (job.getTotalRecievedCount() == 0) // Were no records received?
						{	
							// Was the job started within a minute of the link becoming active?
							final BAbsTime mustStartAfter = network.getLastLinkActivationTime().add(BRelTime.makeMinutes(1));
							
							if (job.getStartTime().compareTo(mustStartAfter)<=0){
								BDialog.message(mgr, lex.getText("pmc.tooSoon.title"), lex.getText("pmc.tooSoon.text"));
								
							} else {
								BDialog.message(mgr, lex.get("Job Failed.title"), lex.getText("ds.net.timeout"));
							}

						} else {
							
							// Records came back, but if every one was an unknown room, a specific
							// message explains that no rooms were recognised.
							if(job.getTotalRecievedCount() == job.getUnknownRoomCount()) {
								BDialog.message(mgr, lex.getText("pmc.noRooms.recognised.title"), lex.getText("pmc.noRooms.recognised.text"));
							} else {
								BDialog.message(mgr, lex.get("Job Failed.title"), "Job Failed. Fidelio's default behaviour is to return no DS records until it has been connected for more than 1 minute.");
							}
							}
					});
				}
				else { return; }

				// The job reached success, canceled or failed, so no more events are needed.
				if (activeSubscriber != null)
				{
					activeSubscriber.unsubscribeAll();
					activeSubscriber = null;
					BMicrosPointManager.LOG.log(Level.FINE, "Unsubscribed");
				}
			}
		}

		private final Object singleEntry = new Object();
		private volatile Subscriber activeSubscriber;
	}

	/**
	 * Reads an int from the lexicon, or returns the fallback and logs a warning when the text does
	 * not parse.
	 */
	private static Integer attemptFetchingNumericFromLexicon(String key, int fallback)
	{
		Integer value;
		try
		{
			value = Integer.parseInt(lex.getText(key));
		}
		catch (NumberFormatException oops)
		{
			value = fallback;
			CommonUtil.globalLog.warning(key + " from lexicon could not be converted to int");
		}
		return value;
	}
	
	/**
	 * Builds an edit titled with the new command's label and hands it to the custom new-point
	 * dialog.
	 */
	public MgrEdit promptForNew(Context cx) throws Exception {
		String title = newCommand.getLabel();
		MgrEdit edit = makeEdit(title); 
		
		return MicrosPointManagerNewDialog.promptForNew(mgr, edit);
	}
	
	/**
	 * Tests the cached network first. If that fails, it finds the network from the manager again
	 * and retests. It shows an error only if both tests fail.
	 */
	private boolean isNetOk()
	{
		if (testNet())
		{
			return true;
		}

		network = (BMicrosNetwork)NMgrUtil.findNNetwork(mgr);

		if (testNet())
		{
			return true;
		}

		BMicrosPointManager.LOG.log(Level.WARNING, NO_NETWORK);
		BDialog.error(mgr, lex.getText("pmc.notRunning"));
		return false;
	}

	private boolean testNet()
	{
		return mgr.isRunning() && network != null;
	}

	private final BMicrosPointManager mgr;
	private final JobSummaryCommand jobSummary;
	private final DbSyncCommand dbSync;
	/**
	 * Not final, because isNetOk may replace it with a network found later.
	 */
	private BMicrosNetwork network;

	private static final Lexicon lex = BMicrosPointManager.lex;
	private static final String NO_NETWORK = lex.get("pmc.noNetwork");
	private static final String DB_SYNC_ARE_YOU_SURE = lex.getText("pmc.dbSync.areYouSure");
}
