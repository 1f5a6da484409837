// Stand-in for the Niagara host API (javax.baja.sys.BComponentEvent): a change on a component.
package javax.baja.sys;

/**
 * An immutable record of one change, with ids for a property change, an add, a remove and a fired
 * topic.
 */
public class BComponentEvent
{
  public static final int PROPERTY_CHANGED = 0;
  public static final int PROPERTY_ADDED = 1;
  public static final int PROPERTY_REMOVED = 2;
  public static final int TOPIC_FIRED = 8;

  BComponentEvent(int id, BComponent source, Slot slot, BValue value)
  {
    this.id = id;
    this.source = source;
    this.slot = slot;
    this.value = value;
  }

  public int getId() { return id; }

  public BComponent getSourceComponent() { return source; }

  public Slot getSlot() { return slot; }

  public BValue getValue() { return value; }

  public String toString() { return source + "." + slot + " = " + value; }

  private final int id;
  private final BComponent source;
  private final Slot slot;
  private final BValue value;
}
