// Stand-in for the Niagara host API (javax.baja.job.BJob): a piece of work that the station's job
// service runs on its own thread, with its state, start and end time and its log.
package javax.baja.job;

import javax.baja.naming.BOrd;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BJob
  extends BComponent
{
  public static final Property jobState = newProperty(Flags.READONLY, BJobState.unknown, null);
  public static final Property startTime = newProperty(Flags.READONLY, BAbsTime.NULL, null);
  public static final Property endTime = newProperty(Flags.READONLY, BAbsTime.NULL, null);

  public BJobState getJobState() { return (BJobState)get(jobState); }
  public void setJobState(BJobState v) { set(jobState, v, null); }
  public BAbsTime getStartTime() { return (BAbsTime)get(startTime); }
  public void setStartTime(BAbsTime v) { set(startTime, v, null); }
  public void setEndTime(BAbsTime v) { set(endTime, v, null); }

  /** The work of the job, run on the job's own thread. */
  public abstract void run(Context cx) throws Exception;

  /** Hands the job to the station's job service; returns the job's ord. */
  public BOrd submit(Context cx) { return ((BJobService)Sys.getService(BJobService.TYPE)).submit(this, cx); }

  public boolean isAlive()
  {
    BJobState s = getJobState();
    return s == BJobState.running || s == BJobState.canceling;
  }

  /** Asks a running job to stop: its state becomes canceling and its thread is interrupted. */
  public void cancel()
  {
    if (!isAlive()) return;
    setJobState(BJobState.canceling);
    Thread t = thread;
    if (t != null) t.interrupt();
  }

  public JobLog log() { return log; }

  /** The log, encoded as text (see JobLog.decode). */
  public BString readLog() { return BString.make(log.encode()); }

  /** Ends a live job in the state given (a canceling job that succeeds ends canceled). */
  synchronized void end(BJobState state)
  {
    if (!isAlive()) return;
    setEndTime(BAbsTime.now());
    setJobState(getJobState() == BJobState.canceling && state == BJobState.success ? BJobState.canceled : state);
  }

  volatile Thread thread;
  private final JobLog log = new JobLog(this);

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJob.class);
}
