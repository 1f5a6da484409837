// Stand-in for the Niagara host API (javax.baja.util.Worker): runs the Runnables of a queue, one
// after another, on a thread of its own.
package javax.baja.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Worker
  implements Runnable
{
  public Worker(CoalesceQueue queue) { this.queue = queue; }

  /** Starts the worker's thread under the name. */
  public synchronized void start(String name)
  {
    if (thread != null) return;
    alive = true;
    thread = new Thread(this, name);
    thread.setDaemon(true);
    thread.start();
  }

  /** Stops the worker's thread; items still queued are not run. */
  public synchronized void stop()
  {
    alive = false;
    if (thread != null) thread.interrupt();
    thread = null;
  }

  public void run()
  {
    while (alive)
    {
      Object item;
      try { item = queue.dequeue(1000); }
      catch (InterruptedException e) { break; }
      if (item == null || !alive) continue;
      try { ((Runnable)item).run(); }
      catch (RuntimeException e) { LOG.log(Level.WARNING, "Worker item failed", e); }
    }
  }

  private final CoalesceQueue queue;
  private volatile boolean alive;
  private Thread thread;
  private static final Logger LOG = Logger.getLogger("sys.worker");
}
