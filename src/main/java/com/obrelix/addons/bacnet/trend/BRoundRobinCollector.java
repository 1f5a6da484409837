package com.obrelix.addons.bacnet.trend;

import com.obrelix.addons.bacnet.util.Log;
import com.obrelix.addons.bacnet.util.ParentLegal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.history.BHistoryDeviceExt;
import javax.baja.driver.history.BHistoryImport;
import javax.baja.driver.util.BAbstractDescriptor;
import javax.baja.driver.util.BDescriptor;
import javax.baja.driver.util.BDescriptorState;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Invocation;

/**
 * Must sit directly under a BDeviceNetwork, as isParentLegal enforces. The collect action posts
 * the collector onto this component's own worker, which then asks idle history imports to execute,
 * spreading them round-robin across devices.
 */
@NiagaraType
@NiagaraProperty(
  name = "worker",
  type = "BCollectionWorker",
  defaultValue = "new BCollectionWorker()"
)
@NiagaraActions({
  @NiagaraAction(name = "collect", flags = 24),
  @NiagaraAction(name = "abort", flags = 24)
})
public class BRoundRobinCollector
  extends BComponent {
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "worker"

  /**
   * Slot for the {@code worker} property.
   * @see #getWorker
   * @see #setWorker
   */
  public static final Property worker = newProperty(0, new BCollectionWorker(), null);
  
  /**
   * Get the {@code worker} property.
   * @see #worker
   */
  public BCollectionWorker getWorker() { return (BCollectionWorker)get(worker); }
  
  /**
   * Set the {@code worker} property.
   * @see #worker
   */
  public void setWorker(BCollectionWorker v) { set(worker, v, null); }

  //endregion Property "worker"

  //region Action "collect"

  /**
   * Slot for the {@code collect} action.
   * @see #collect()
   */
  public static final Action collect = newAction(24, null);
  
  /**
   * Invoke the {@code collect} action.
   * @see #collect
   */
  public void collect() { invoke(collect, null, null); }

  //endregion Action "collect"

  //region Action "abort"

  /**
   * Slot for the {@code abort} action.
   * @see #abort()
   */
  public static final Action abort = newAction(24, null);
  
  /**
   * Invoke the {@code abort} action.
   * @see #abort
   */
  public void abort() { invoke(abort, null, null); }

  //endregion Action "abort"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRoundRobinCollector.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  public void doCollect() {
    // Does nothing when not running. Otherwise it returns once the collector is queued, and the
    // collection itself runs on the worker's thread.
    if(isRunning()){
      //This Action starts the Roundrobin and returns control to the caller
      //The extra worker queues and then runs the Collector.run()
      getWorker().postAsync(collector);
    }
  }

  // Shares the stop path, which ends any collection still in progress.
  public void doAbort(){this.stopped();}

  /*
   Cycles over the devices on the network, posting one idle historyImport
   per device on each pass until no idle imports remain.

   Does discriminate for FatalFaults on the Device and Descriptors.
  */
  private final Thread collector = new Thread(BRoundRobinCollector.TYPE.getTypeName()) {
    // This Thread is only posted to the worker as a Runnable and is never started itself. Stopping
    // therefore relies on the stopEmptyingLoop flag that interrupt() sets.
    @Override
    public void run() {
      try{
        // Interrupt a previous collection that is still running.
        if(oldReference != null) {
          log.info("Interrupting last connection attempt " + oldReference);
          oldReference.interrupt();
        }
        oldReference = this;
        // Cleared after the interrupt above, so this run's loop proceeds even though the previous
        // run was told to stop.
        stopEmptyingLoop = false;

        // The cast relies on isParentLegal. A fatally faulted network ends the run through the
        // catch below.
        BDeviceNetwork net = (BDeviceNetwork) getParent();
        if(net.isFatalFault()) throw new BajaRuntimeException("Aborting: Network is in "+net.getStatus());

        // Devices without a history extension get no list, so indexes into devQ can differ from
        // the device indexes logged while building it.
        ArrayList<ArrayList<BDescriptor>> devQ = buildDescriptorArray(net);

        // take the last descriptor from each device in turn
        int devIdx = 0;
        boolean importsSeen = false;

        // Example with 3, 1 and 2 idle descriptors. Pass one takes one from each device. Pass two
        // takes from the first and third. Pass three takes from the first only. Pass four takes
        // none, so the loop ends. An empty devQ skips the loop entirely.
        while(devIdx < devQ.size()){
          ArrayList<BDescriptor> currentDescriptorArray = devQ.get(devIdx);
          if (log.isLoggable(Level.FINE))
            log.fine("[" + devIdx + "] Remaining Descriptors: " + currentDescriptorArray.size());
          if(!currentDescriptorArray.isEmpty()){
            // Takes from the end of each list, so a device's imports are requested in reverse
            // order. A descriptor that is not a BHistoryImport fails the cast and ends the whole
            // run.
            BHistoryImport hist = (BHistoryImport) currentDescriptorArray.remove(currentDescriptorArray.size()-1);
            importHistory(hist);
            // Also set when importHistory skips a faulted device or descriptor, because the
            // descriptor was still removed from its list.
            importsSeen = true;
          }
          devIdx++;
          // Wraps back to the first device only if the pass just finished removed something. This
          // guarantees the loop ends.
          if(devIdx == devQ.size() && importsSeen){
            importsSeen = false;
            devIdx = 0;
            if (log.isLoggable(Level.FINER)) log.finer(" *** Return to the first device.");
          }
          // Checked after every step, so an abort takes effect between two descriptors.
          if(stopEmptyingLoop){
            log.info("Aborting history collection: stopLoop");
            break;
          }
        } // while

        if( log.isLoggable(Level.FINE) ) log.fine("Collection complete.");

      } catch (Exception e){
        log.log(Level.WARNING, "Exception whilst collecting", e);
      } finally{
        // Runs on every exit path. A later stop() then finds no reference and interrupts nothing.
        stopEmptyingLoop = true;
        oldReference = null;
      }
    }

    // Builds one list of idle Descriptors per device, so the
    // collection loop can spread the queue across the network.
    private ArrayList<ArrayList<BDescriptor>> buildDescriptorArray(BDeviceNetwork net) {
      BDevice [] d = net.getDevices();

      int deviceCount = d.length;
      log.info("Checking "+deviceCount+" devices");

      //Initiate a List of Lists
      ArrayList<ArrayList<BDescriptor>> devQ = new ArrayList<>(deviceCount);

      //Loop over all devices and collect their idle descriptors:
      for(int i = 0; i<d.length; i++){
        BHistoryDeviceExt devExt = getHistoryDeviceExt(d[i]);
        if(devExt == null) continue;

        // A snapshot taken now; a descriptor's state may change before its turn comes.
        BDescriptor[] idleDesc = devExt.getDescriptors(BDescriptorState.idle);

        //Create a list of this device's idle descriptors
        ArrayList<BDescriptor> newList = new ArrayList<>();
        Collections.addAll(newList, idleDesc);

        //Add the array to ourlist
        devQ.add(newList);
        if (log.isLoggable(Level.FINE))
          log.fine(" ["+i+"] "+d[i].getName() + " has " + idleDesc.length + " idle descriptors");
      }

      return devQ;
    }

    private BHistoryDeviceExt getHistoryDeviceExt(BDevice device) {
      BHistoryDeviceExt [] historyDeviceExts = device.getChildren(BHistoryDeviceExt.class);
      // Zero or several extensions are only logged. The first one is used, and a device with none
      // is skipped.
      if (historyDeviceExts.length != 1)
        log.warning(device.getName() +
          " has " +
          historyDeviceExts.length +
          " HistoryDeviceExt's");

      return historyDeviceExts.length > 0 ? historyDeviceExts[0] : null;
    }

    private void importHistory(final BHistoryImport hist) {
      if(hist.getDevice().isFatalFault()){
        if (log.isLoggable(Level.FINE)) log.fine( "Not collecting from FatalFault Device " + hist.getDevice().getName() );
      } else if (hist.isFatalFault()) {
        if (log.isLoggable(Level.FINE)) log.fine("Not collecting from FatalFault Descriptor " + SlotPath.unescape(hist.getSlotPathOrd().toString()));
      }else{
        if (log.isLoggable(Level.FINE)) log.fine("Requesting History: "+SlotPath.unescape(hist.getSlotPathOrd().toString()));
        // Queues the descriptor's execute action on the same worker without waiting for it. If the
        // worker has stopped, postAsync throws and the run ends.
        Invocation i = new Invocation(hist, BAbstractDescriptor.execute, null,null);
        getWorker().postAsync( i );
      }
    }

    // Notify the While-Loop when to stop running, i.e. explicit Stop()
    public volatile boolean stopEmptyingLoop;

    @Override
    public void interrupt() {
      // Raise the flag first, then give the loop time to see it before the thread interrupt.
      stopEmptyingLoop = true;
      try { Thread.sleep(200); } catch (InterruptedException e) {
        log.log(Level.WARNING, "Interrupted " + Thread.currentThread().getName(), e);
      }
      super.interrupt();
    }
  }; // Thread collector

  // Keep the last reference, this is the one we interrupt on stop()
  private volatile Thread oldReference;

  @Override
  public void stopped(){
    log.info("Stopping "+TYPE.getTypeName());
    // Shared by abort() and component stop. It does nothing when no collection is running.
    if(oldReference != null) oldReference.interrupt();
  }

  @Override
  public boolean isParentLegal(BComponent parent)
  {
    return ParentLegal.is(this, parent, BDeviceNetwork.TYPE);
  }

  @Override
  public BIcon getIcon()
  {
    return BIcon.std("alphabetize.png");
  }
  private static final Logger log = Log.child("roundRobin");
}
