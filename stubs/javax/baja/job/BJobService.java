// Stand-in for the Niagara host API (javax.baja.job.BJobService): the station's service that keeps
// the jobs submitted to it and runs each on its own thread.
package javax.baja.job;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.naming.BOrd;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BJobService
  extends BComponent
{
  /** Adds the job under this service and starts it; a job that returns ends with success, one that throws fails. */
  public synchronized BOrd submit(BJob job, Context cx)
  {
    add("job" + (++count), job);
    job.setStartTime(BAbsTime.now());
    job.setJobState(BJobState.running);
    Thread t = new Thread(() ->
    {
      try
      {
        job.run(cx);
        job.end(BJobState.success);
      }
      catch (Exception e)
      {
        if (job.getJobState() == BJobState.canceling) { job.end(BJobState.canceled); return; }
        LOG.log(Level.WARNING, "Job failed: " + job, e);
        job.log().add(new JobLogItem(JobLogItem.FAILED, "Job failed", String.valueOf(e)));
        job.end(BJobState.failed);
      }
      finally { job.thread = null; }
    }, "Job:" + job.getName());
    t.setDaemon(true);
    job.thread = t;
    t.start();
    return job.getHandleOrd();
  }

  private int count;
  private static final Logger LOG = Logger.getLogger("job");

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJobService.class);
}
