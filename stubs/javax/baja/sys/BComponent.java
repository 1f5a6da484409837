// Stand-in for the Niagara host API (javax.baja.sys.BComponent): a complex with identity in the
// station tree. It starts and stops with its parent, calls changed() after each set, invokes
// actions through doXxx methods (ASYNC ones through post) and fires topics to subscribers.
package javax.baja.sys;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

/**
 * Keeps a component's dynamic children, life cycle, action calls and subscriber events. add checks
 * the name and the legality of both parent and child, starts a component child when this component
 * is running, then notifies subscribers; remove accepts only dynamic slots and stops a component
 * child first. start runs started(), then starts child components and components held directly in
 * struct children, then runs descendantsStarted(), logging failures rather than throwing them;
 * stop stops the children before itself. invoke hands ASYNC actions to one daemon thread through
 * post, which always returns null; otherwise it finds a doXxx method by reflection up the class
 * chain and passes nothing, the context or the argument (chosen by parameter type), or both.
 */
public abstract class BComponent
  extends BComplex
{
  @Override
  public boolean isComponent() { return true; }

////////////////////////////////////////////////////////////////
// Children
////////////////////////////////////////////////////////////////

  public Property add(String name, BValue value) { return add(name, value, 0, null); }

  public Property add(String name, BValue value, int flags) { return add(name, value, flags, null); }

  public Property add(String name, BValue value, int flags, Context cx)
  {
    if (name == null) name = value.getType().getTypeName() + "$" + (++unnamed);
    SlotPath.verifyValidName(name);
    if (value instanceof BComponent)
    {
      BComponent child = (BComponent)value;
      child.isParentLegal(this);
      isChildLegal(child);
    }
    Property p = addSlot(name, value, flags);
    if (isRunning() && value instanceof BComponent) ((BComponent)value).start();
    fireEvent(BComponentEvent.PROPERTY_ADDED, p, value);
    return p;
  }

  public void remove(String name) { remove(getProperty(name)); }

  public void remove(Property p) { remove(p, null); }

  public void remove(Property p, Context cx)
  {
    if (!p.isDynamic()) throw new IllegalArgumentException("Cannot remove frozen slot " + p);
    BValue v = get(p);
    if (v instanceof BComponent) ((BComponent)v).stop();
    removeSlot(p);
    fireEvent(BComponentEvent.PROPERTY_REMOVED, p, v);
  }

  public void remove(BComplex child) { remove(child.getPropertyInParent()); }

  public boolean isChildLegal(BComponent child) { return true; }

  /** The first property value of the type (a mix-in), or null. */
  public BValue getMixIn(Type type)
  {
    for (Property p : getPropertiesArray())
      if (get(p) != null && get(p).getType().is(type)) return get(p);
    return null;
  }

  public boolean isParentLegal(BComponent parent) { return true; }

////////////////////////////////////////////////////////////////
// Life cycle
////////////////////////////////////////////////////////////////

  public boolean isRunning() { return running; }

  /** Keeps a remote proxy up to date; components of the local station always are. */
  public void lease() {}

  public void lease(int depth) {}

  public void lease(int depth, long leaseTime) {}

  public void started() throws Exception {}

  public void descendantsStarted() throws Exception {}

  public void stopped() throws Exception {}

  public void changed(Property property, Context cx) {}

  void start()
  {
    if (running) return;
    running = true;
    try { started(); }
    catch (Exception e) { LOG.log(Level.SEVERE, "Cannot start " + this, e); }
    for (BComponent c : getChildren(BComponent.class)) c.start();
    for (BStruct s : getChildren(BStruct.class)) startStructs(s);
    try { descendantsStarted(); }
    catch (Exception e) { LOG.log(Level.SEVERE, "Cannot start " + this, e); }
  }

  private static void startStructs(BComplex s)
  {
    for (BComponent c : s.getChildren(BComponent.class)) c.start();
  }

  void stop()
  {
    if (!running) return;
    for (BComponent c : getChildren(BComponent.class)) c.stop();
    running = false;
    try { stopped(); }
    catch (Exception e) { LOG.log(Level.SEVERE, "Cannot stop " + this, e); }
  }

  @Override
  void validate(Property p, Context cx)
  {
    IPropertyValidator v = getPropertyValidator(p, cx);
    if (v != null) v.validateSet(new Validatable(this), cx);
  }

  public IPropertyValidator getPropertyValidator(Property property, Context cx) { return null; }

  @Override
  void propertyChanged(Property p, Context cx)
  {
    changed(p, cx);
    fireEvent(BComponentEvent.PROPERTY_CHANGED, p, get(p));
  }

////////////////////////////////////////////////////////////////
// Actions and topics
////////////////////////////////////////////////////////////////

  public BValue invoke(Action action, BValue arg, Context cx)
  {
    if (action.isAsync())
    {
      post(action, arg, cx);
      return null;
    }
    return doInvoke(action, arg, cx);
  }

  /** Runs an ASYNC action later, off the caller's thread. */
  public IFuture post(Action action, BValue arg, Context cx)
  {
    ENGINE.execute(new Invocation(this, action, arg, cx));
    return null;
  }

  /** Calls the doXxx method of the action, with as many of (arg, cx) as it takes. */
  public BValue doInvoke(Action action, BValue arg, Context cx)
  {
    slotMap(); // names the frozen slots, the action among them
    String name = "do" + Character.toUpperCase(action.getName().charAt(0)) + action.getName().substring(1);
    for (Class<?> c = getClass(); c != null; c = c.getSuperclass())
      for (Method m : c.getDeclaredMethods())
      {
        if (!m.getName().equals(name)) continue;
        Object[] args;
        switch (m.getParameterCount())
        {
          case 0: args = new Object[0]; break;
          case 1: args = new Object[] { m.getParameterTypes()[0] == Context.class ? cx : arg }; break;
          default: args = new Object[] { arg, cx };
        }
        try
        {
          m.setAccessible(true);
          Object r = m.invoke(this, args);
          return r instanceof BValue ? (BValue)r : null;
        }
        catch (InvocationTargetException e)
        {
          if (e.getCause() instanceof RuntimeException) throw (RuntimeException)e.getCause();
          throw new BajaRuntimeException(e.getCause());
        }
        catch (IllegalAccessException e) { throw new BajaRuntimeException(e); }
      }
    throw new BajaRuntimeException("No method " + name + " on " + getType());
  }

  public void fire(Topic topic, BValue event, Context cx) { fireEvent(BComponentEvent.TOPIC_FIRED, topic, event); }

  void subscribe(Subscriber s) { if (!subscribers.contains(s)) subscribers.add(s); }

  void unsubscribe(Subscriber s) { subscribers.remove(s); }

  private void fireEvent(int id, Slot slot, BValue value)
  {
    for (Subscriber s : subscribers)
    {
      try { s.event(new BComponentEvent(id, this, slot, value)); }
      catch (RuntimeException e) { LOG.log(Level.WARNING, "Subscriber failed on " + this, e); }
    }
  }

////////////////////////////////////////////////////////////////
// Identity
////////////////////////////////////////////////////////////////

  public synchronized Object getHandle()
  {
    if (handle == null)
    {
      handle = Integer.toHexString(Sys.nextHandle());
      Sys.HANDLES.put(handle, this);
    }
    return handle;
  }

  public BOrd getHandleOrd() { return BOrd.make("station:|h:" + getHandle()); }

  public BOrd getSlotPathOrd() { return BOrd.make("station:|slot:" + getSlotPath()); }

  public String getSlotPath()
  {
    StringBuilder path = new StringBuilder();
    for (BComplex c = this; c.getParent() != null; c = c.getParent()) path.insert(0, "/" + c.getName());
    return path.length() == 0 ? "/" : path.toString();
  }

  public String toString() { return getName() == null ? getType().toString() : getSlotPath(); }

  private volatile boolean running;
  private String handle;
  private int unnamed;
  private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

  private static final ExecutorService ENGINE = Executors.newSingleThreadExecutor(r ->
  {
    Thread t = new Thread(r, "Engine");
    t.setDaemon(true);
    return t;
  });
  private static final Logger LOG = Logger.getLogger("sys");
}
