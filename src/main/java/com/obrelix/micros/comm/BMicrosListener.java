/*
 * Receives every unsolicited message from the TCP comm and runs its unsolicitedAction against the
 * parent network on a single daemon worker thread, so actions never run on the comm's read thread
 * and always run in arrival order. Other code submits its own tasks through execute to stay in
 * that order. The worker exists only between started and stopped; tasks offered outside that
 * window are dropped with a warning. The factory flags and the swap flag buffer live here as state
 * shared by the sync and shutdown code.
 */
package com.obrelix.micros.comm;

import com.tridium.ndriver.comm.IMessageListener;
import com.tridium.ndriver.comm.NMessage;
import com.obrelix.micros.BMicrosNetwork;
import com.obrelix.micros.comm.flag.MicrosMessageFlag;
import com.obrelix.micros.message.MicrosUnsolicitedNotification;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Receives the records that answer no waiting request and runs their unsolicited actions, one at a
 * time in the order received, on its own thread (a request sent from an action waits there while
 * the comm keeps reading). Holds the factory flags and the swap flag buffer of a database sync.
 */
@NiagaraType
public final class BMicrosListener
  extends BComponent
  implements IMessageListener
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.obrelix.micros.comm.BMicrosListener(2979906276)1.0$ @*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMicrosListener.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  public void started()
  {
    // One thread keeps the tasks strictly sequential, and marking it daemon means it never holds
    // the JVM open.
    worker = Executors.newSingleThreadExecutor(r ->
    {
      Thread t = new Thread(r, "MicrosListener");
      t.setDaemon(true);
      return t;
    });
  }

  @Override
  public void stopped()
  {
    // shutdownNow interrupts the running task and discards queued ones, so records still waiting
    // are lost.
    worker.shutdownNow();
  }

  @Override
  public void receiveMessage(NMessage msg)
  {
    execute(() ->
    {
      // The parent is looked up when the task runs and must be a BMicrosNetwork.
      BMicrosNetwork network = (BMicrosNetwork)getParent();
      // A message that is not a MicrosUnsolicitedNotification fails the cast with a
      // RuntimeException. It is logged like any failing action, so the worker thread goes on to
      // later tasks.
      try
      {
        ((MicrosUnsolicitedNotification)msg).unsolicitedAction(network);
      }
      catch (RuntimeException e)
      {
        network.log().log(Level.WARNING, "Unsolicited action failed for " + msg, e);
      }
    });
  }

  /** Runs the task on the listener's thread, after the records already received. */
  public void execute(Runnable task)
  {
    // A null worker means started has not run; a shut-down worker means stopped has run.
    if (worker == null || worker.isShutdown())
    {
      ((BMicrosNetwork)getParent()).log().warning("Listener not running, dropped a task");
      return;
    }
    worker.execute(task);
  }

  /** The rooms that a database sync has mentioned (records with the swap flag SF). */
  public Set<String> getSwapFlagBuffer()
  {
    return swapFlagBuffer;
  }

  /**
   * Raised and lowered around the DR and LE exchanges by the network and the shutdown util.
   */
  public final MicrosMessageFlag factoryFlags = new MicrosMessageFlag(this);

  /**
   * Synchronized because the sync job reads and clears it on its own thread while other threads
   * also use it.
   */
  private final Set<String> swapFlagBuffer = Collections.synchronizedSet(new HashSet<>());
  /**
   * Volatile so that execute, called from other threads, sees the executor that started assigned.
   */
  private volatile ExecutorService worker;
}
