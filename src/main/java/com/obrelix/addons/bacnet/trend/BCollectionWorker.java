package com.obrelix.addons.bacnet.trend;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.NotRunningException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BWorker;
import javax.baja.util.CoalesceQueue;
import javax.baja.util.Worker;

/**
 Used by the {@link BRoundRobinCollector}, this worker runs
 its own queue for history collection requests.
 */
@NiagaraType
@NiagaraProperty(
  name = "maxQueueSize",
  type = "int",
  defaultValue = "1000"
)
public class BCollectionWorker
  extends BWorker
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "maxQueueSize"

  /**
   * Slot for the {@code maxQueueSize} property.
   * @see #getMaxQueueSize
   * @see #setMaxQueueSize
   */
  public static final Property maxQueueSize = newProperty(0, 1000, null);
  
  /**
   * Get the {@code maxQueueSize} property.
   * @see #maxQueueSize
   */
  public int getMaxQueueSize() { return getInt(maxQueueSize); }
  
  /**
   * Set the {@code maxQueueSize} property.
   * @see #maxQueueSize
   */
  public void setMaxQueueSize(int v) { setInt(maxQueueSize, v, null); }

  //endregion Property "maxQueueSize"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCollectionWorker.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


  public void changed(Property property, Context context)
  {
    // Rebuild the worker with the new max queue size:
    if(property.equals(maxQueueSize) && isRunning()){
      // The queue size is fixed when the CoalesceQueue is built, so a new maxQueueSize needs a
      // fresh queue and worker. Holding the lock keeps postAsync from enqueuing while the queue is
      // being swapped. Nothing is rebuilt while the worker is not running.
      synchronized(lock) {
        stopWorker();
        worker = null;
        getWorker();
        startWorker();
      }
    }
  }

  /**
   * Creates the queue and worker lazily and always as a pair. maxQueueSize is read only here.
   */
  public Worker getWorker()
  {
    if(worker == null) {
      queue = new CoalesceQueue(getMaxQueueSize());
      worker = new Worker(queue);
    }
    return worker;
  }

  /**
   * Asynchronously post the runnable to the worker
   * using {@link CoalesceQueue#enqueue(Object obj)}
   */
  public void postAsync(Runnable r)
  {
    // Throws before the worker is running, or while no queue has been built yet.
    if(!isRunning() || queue == null) throw new NotRunningException();
    synchronized(lock) {
      queue.enqueue(r);
    }
  }

  private final Object lock = new Object();
  protected CoalesceQueue queue;
  protected Worker worker;
}
