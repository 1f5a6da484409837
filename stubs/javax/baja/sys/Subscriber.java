// Stand-in for the Niagara host API (javax.baja.sys.Subscriber): receives the events of the
// components it subscribes to.
package javax.baja.sys;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class Subscriber
{
  public abstract void event(BComponentEvent event);

  public void subscribe(BComponent c)
  {
    c.subscribe(this);
    if (!subscribed.contains(c)) subscribed.add(c);
  }

  public void unsubscribe(BComponent c)
  {
    c.unsubscribe(this);
    subscribed.remove(c);
  }

  public void unsubscribeAll()
  {
    for (BComponent c : subscribed) unsubscribe(c);
  }

  private final List<BComponent> subscribed = new CopyOnWriteArrayList<>();
}
