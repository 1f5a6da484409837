// Stand-in for the Niagara host API (javax.baja.job.JobLogItem): one entry of a job's log.
package javax.baja.job;

import javax.baja.sys.BAbsTime;

public final class JobLogItem
{
  public static final int MESSAGE = 0;
  public static final int RUNNING = 1;
  public static final int WARNING = 2;
  public static final int SUCCESS = 3;
  public static final int FAILED = 4;

  public JobLogItem(int id, String message) { this(id, message, null); }

  public JobLogItem(int id, String message, String details) { this(id, BAbsTime.now(), message, details); }

  public JobLogItem(int id, BAbsTime timestamp, String message, String details)
  {
    this.id = id;
    this.timestamp = timestamp;
    this.message = message;
    this.details = details;
  }

  public int getId() { return id; }

  public BAbsTime getTimestamp() { return timestamp; }

  public String getMessage() { return message; }

  public String getDetails() { return details; }

  public String toString() { return id + " " + message + (details == null ? "" : " " + details); }

  private final int id;
  private final BAbsTime timestamp;
  private final String message;
  private final String details;
}
