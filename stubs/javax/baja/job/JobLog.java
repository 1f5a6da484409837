// Stand-in for the Niagara host API (javax.baja.job.JobLog): the items a job logs; endSuccess and
// endFailed log the end and end the job with that state. encode/decode give it as text, one item a line.
package javax.baja.job;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BAbsTime;

public final class JobLog
{
  public JobLog() { this(null); }

  JobLog(BJob job) { this.job = job; }

  public synchronized void add(JobLogItem item) { items.add(item); }

  public synchronized int size() { return items.size(); }

  public synchronized JobLogItem getItem(int index) { return items.get(index); }

  public void endSuccess()
  {
    add(new JobLogItem(JobLogItem.SUCCESS, "Success"));
    if (job != null) job.end(BJobState.success);
  }

  public void endFailed(String message)
  {
    add(new JobLogItem(JobLogItem.FAILED, message));
    if (job != null) job.end(BJobState.failed);
  }

  public synchronized String encode()
  {
    StringBuilder s = new StringBuilder();
    for (JobLogItem i : items)
      s.append(i.getId()).append('\t').append(i.getTimestamp().getMillis()).append('\t')
        .append(escape(i.getMessage())).append('\t').append(i.getDetails() == null ? "\\0" : escape(i.getDetails())).append('\n');
    return s.toString();
  }

  public static JobLog decode(String text)
  {
    JobLog log = new JobLog();
    for (String line : text.split("\n"))
    {
      if (line.isEmpty()) continue;
      String[] f = line.split("\t", -1);
      log.add(new JobLogItem(Integer.parseInt(f[0]), BAbsTime.make(Long.parseLong(f[1])), unescape(f[2]), f[3].equals("\\0") ? null : unescape(f[3])));
    }
    return log;
  }

  private static String escape(String s)
  {
    return s == null ? "" : s.replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n");
  }

  private static String unescape(String s)
  {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c != '\\' || i + 1 == s.length()) { b.append(c); continue; }
      char n = s.charAt(++i);
      b.append(n == 't' ? '\t' : n == 'n' ? '\n' : n);
    }
    return b.toString();
  }

  private final BJob job;
  private final List<JobLogItem> items = new ArrayList<>();
}
