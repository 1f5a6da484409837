// Stand-in for the Niagara host API (javax.baja.sys.BStation): the root of the station tree.
// start() makes it the station and runs started() down the tree; stop() stops the tree.
package javax.baja.sys;

public class BStation
  extends BComponent
{
  public void start()
  {
    Sys.setStation(this);
    super.start();
  }

  public void stop() { super.stop(); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStation.class);
}
