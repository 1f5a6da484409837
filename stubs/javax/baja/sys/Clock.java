// Stand-in for the Niagara host API (javax.baja.sys.Clock): time, and actions invoked after a delay.
package javax.baja.sys;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class Clock
{
  private Clock() {}

  public static long ticks() { return System.nanoTime() / 1_000_000L; }

  public static long millis() { return System.currentTimeMillis(); }

  /** Invokes the action on the component once the delay has passed. */
  public static Ticket schedule(BComponent c, BRelTime delay, Action action, BValue arg)
  {
    return new Ticket(TIMER.schedule(() -> c.invoke(action, arg, null), delay.getMillis(), TimeUnit.MILLISECONDS));
  }

  public static final class Ticket
  {
    Ticket(ScheduledFuture<?> future) { this.future = future; }

    public void cancel() { if (future != null) future.cancel(false); }

    public boolean isExpired() { return future == null || future.isDone(); }

    private final ScheduledFuture<?> future;
  }

  public static final Ticket expiredTicket = new Ticket(null);

  private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r ->
  {
    Thread t = new Thread(r, "Clock");
    t.setDaemon(true);
    return t;
  });
}
