// Stand-in for the Niagara host API (javax.baja.util.CoalesceQueue): a bounded FIFO queue in which
// an item equal to one already waiting is coalesced into it (not queued twice).
package javax.baja.util;

import java.util.LinkedList;

import javax.baja.sys.BajaRuntimeException;

public class CoalesceQueue
{
  public CoalesceQueue(int maxSize) { this.maxSize = maxSize; }

  public int getMaxSize() { return maxSize; }

  /** Queues the item unless an equal one is waiting; throws when the queue is full. */
  public synchronized void enqueue(Object item)
  {
    // An equal waiting item wins and the new one is dropped; Niagara coalesces items by their key
    // and merges them.
    if (items.contains(item)) return;
    if (items.size() >= maxSize) throw new BajaRuntimeException("Queue full (" + maxSize + ")");
    items.add(item);
    notifyAll();
  }

  /** The oldest item, waiting for one up to the timeout; null if none came. */
  public synchronized Object dequeue(long timeoutMillis) throws InterruptedException
  {
    long end = System.currentTimeMillis() + timeoutMillis;
    while (items.isEmpty())
    {
      long left = end - System.currentTimeMillis();
      if (left <= 0) return null;
      wait(left);
    }
    return items.removeFirst();
  }

  private final int maxSize;
  private final LinkedList<Object> items = new LinkedList<>();
}
