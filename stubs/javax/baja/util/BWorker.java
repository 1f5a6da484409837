// Stand-in for the Niagara host API (javax.baja.util.BWorker): a component that starts its Worker
// when it starts and stops it when it stops.
package javax.baja.util;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BWorker
  extends BComponent
{
  /** The worker this component runs. */
  public abstract Worker getWorker();

  @Override
  public void started() throws Exception { startWorker(); }

  @Override
  public void stopped() throws Exception { stopWorker(); }

  public void startWorker() { getWorker().start(getWorkerThreadName()); }

  public void stopWorker() { getWorker().stop(); }

  public String getWorkerThreadName() { return "Worker:" + getSlotPath(); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWorker.class);
}
