// Stand-in for the Niagara station host: builds a station with the modules' components, starts it
// and prints each property change until it is stopped (Ctrl-C).
package station;

import com.obrelix.extras.BDamperEquipment;
import com.obrelix.extras.BDualSwitch;
import com.obrelix.extras.BEquipment;

import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BStation;
import javax.baja.sys.Subscriber;

public final class ExampleStation
{
  public static void main(String[] args) throws InterruptedException
  {
    BStation station = new BStation();
    station.add("equipment", new BEquipment());
    station.add("damper", new BDamperEquipment());
    station.add("dualSwitch", new BDualSwitch());

    Subscriber printer = new Subscriber()
    {
      public void event(BComponentEvent event)
      {
        if (event.getId() == BComponentEvent.PROPERTY_CHANGED) System.out.println(event);
      }
    };
    subscribeTree(printer, station);

    station.start();
    System.out.println("Station started; stop it with Ctrl-C.");
    Runtime.getRuntime().addShutdownHook(new Thread(station::stop));
    Thread.currentThread().join();
  }

  private static void subscribeTree(Subscriber s, BComponent c)
  {
    s.subscribe(c);
    for (BComponent child : c.getChildren(BComponent.class)) subscribeTree(s, child);
  }
}
