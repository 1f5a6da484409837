/*
 * Tests a round-robin history collector on a device network whose devices each hold a history
 * extension with named imports. A subscriber on every import records the import's name whenever
 * its state slot becomes executing, which gives the order in which the collection ran them. The
 * helpers build the network, then start the station, trigger a collection and wait for a set
 * number of executions before the assertions.
 */
package com.obrelix.addons.bacnet.trend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.history.BHistoryDeviceExt;
import javax.baja.driver.history.BHistoryImport;
import javax.baja.driver.util.BDescriptor;
import javax.baja.driver.util.BDescriptorState;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BStation;
import javax.baja.sys.Subscriber;
import javax.baja.util.CoalesceQueue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BRoundRobinCollectorTest
{
  private final BStation station = new BStation();
  private final BDeviceNetwork net = new BDeviceNetwork();
  private final BRoundRobinCollector collector = new BRoundRobinCollector();
  /**
   * Imports may execute on a thread other than the test's, so a copy-on-write list is used for
   * safe reading while it fills.
   */
  private final List<String> executed = new CopyOnWriteArrayList<>();
  private final Subscriber executions = new Subscriber()
  {
    public void event(BComponentEvent e)
    {
      if (e.getSlot() == BDescriptor.state && e.getValue() == BDescriptorState.executing)
        executed.add(e.getSourceComponent().getName());
    }
  };

  @AfterEach
  void stop() { station.stop(); }

  /**
   * Adds the device under the name given, gives it a history extension with one import per name,
   * and subscribes each import. The imports are returned in name order so a test can fault or
   * inspect one.
   */
  private BHistoryImport[] device(String name, BDevice device, String... imports)
  {
    net.add(name, device);
    BHistoryDeviceExt ext = new BHistoryDeviceExt();
    device.add("histories", ext);
    BHistoryImport[] made = new BHistoryImport[imports.length];
    for (int i = 0; i < imports.length; i++)
    {
      ext.add(imports[i], made[i] = new BHistoryImport());
      executions.subscribe(made[i]);
    }
    return made;
  }

  private void collect(int expected) throws InterruptedException
  {
    station.add("net", net);
    net.add("collector", collector);
    station.start();
    collector.collect();
    // Polls up to 100 times at 50 ms, about five seconds. The extra 300 ms lets any executions
    // beyond the expected count still reach the list, so too many runs are caught too.
    for (int i = 0; i < 100 && executed.size() < expected; i++) Thread.sleep(50);
    Thread.sleep(300);
  }

  @Test
  void collectTakesOneIdleImportFromEachHealthyDeviceInTurn() throws Exception
  {
    BHistoryImport a2 = device("a", new BDevice(), "a1", "a2")[1];
    // Faulting b2 leaves only b1 and b3 to run in b. Device c is faulted as a whole, so none of
    // its imports runs.
    device("b", new BDevice(), "b1", "b2", "b3")[1].configFatal("no such history");
    BDevice c = new BDevice();
    device("c", c, "c1");
    c.configFatal("offline");
    collect(4);
    // Turns alternate between devices a and b, and c never appears.
    assertEquals(List.of("a2", "b3", "a1", "b1"), executed);
    assertEquals(BDescriptorState.idle, a2.getState());
    assertTrue(a2.getLastSuccess().getMillis() > 0);
  }

  @Test
  void abortStopsARunningCollection() throws Exception
  {
    BDevice aborting = new BDevice()
    {
      // Aborts from inside the device check, while the collection is running. The assertion
      // expects a2 to be the only import run, so device b is never reached.
      public boolean isFatalFault()
      {
        collector.doInvoke(BRoundRobinCollector.abort, null, null);
        return false;
      }
    };
    device("a", aborting, "a1", "a2");
    device("b", new BDevice(), "b1");
    collect(1);
    assertEquals(List.of("a2"), executed);
  }

  @Test
  void changedMaxQueueSizeRebuildsTheQueueOfARunningWorker() throws Exception
  {
    device("a", new BDevice(), "a1");
    collect(1);
    BCollectionWorker worker = collector.getWorker();
    // Kept so the test can check that a maxQueueSize change replaces the queue object rather than
    // resizing it in place.
    CoalesceQueue queue = worker.queue;
    worker.setMaxQueueSize(5);
    assertNotSame(queue, worker.queue);
    assertEquals(5, worker.queue.getMaxSize());
    executed.clear();
    // The second collection must still execute a1, which shows the running worker takes jobs from
    // the new queue.
    collector.collect();
    for (int i = 0; i < 100 && executed.isEmpty(); i++) Thread.sleep(50);
    assertEquals(List.of("a1"), executed, "the new queue is worked");
  }
}
