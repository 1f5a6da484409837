// Stand-in for the Niagara host API (javax.baja.sys.BComplex): a value made of named slots.
// Frozen slots are the static Property/Action/Topic fields of the class and its supers, named
// after their fields; each instance starts from a copy of every property's default.
package javax.baja.sys;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.naming.SlotPath;

public abstract class BComplex
  extends BValue
{
  protected static Property newProperty(int flags, BValue def, BFacets facets) { return new Property(flags, def, facets); }
  protected static Property newProperty(int flags, boolean def, BFacets facets) { return newProperty(flags, BBoolean.make(def), facets); }
  protected static Property newProperty(int flags, int def, BFacets facets) { return newProperty(flags, BInteger.make(def), facets); }
  protected static Property newProperty(int flags, String def, BFacets facets) { return newProperty(flags, BString.make(def), facets); }
  protected static Action newAction(int flags, BValue parameterDefault, BFacets facets) { return new Action(flags, parameterDefault, facets); }
  protected static Action newAction(int flags, BFacets facets) { return new Action(flags, null, facets); }
  protected static Topic newTopic(int flags, BFacets facets) { return new Topic(flags, facets); }

  private static final Map<Class<?>, List<Slot>> FROZEN = new ConcurrentHashMap<>();

  private static List<Slot> frozenSlots(Class<?> cls)
  {
    List<Slot> slots = FROZEN.get(cls);
    if (slots != null) return slots;
    slots = new ArrayList<>();
    if (cls.getSuperclass() != null && BComplex.class.isAssignableFrom(cls.getSuperclass()))
      slots.addAll(frozenSlots(cls.getSuperclass()));
    for (Field f : cls.getDeclaredFields())
    {
      if (!Modifier.isStatic(f.getModifiers()) || !Slot.class.isAssignableFrom(f.getType())) continue;
      try
      {
        f.setAccessible(true);
        Slot s = (Slot)f.get(null);
        if (s == null || slots.contains(s)) continue;
        if (s.name == null) s.name = f.getName();
        slots.add(s);
      }
      catch (IllegalAccessException e) { throw new IllegalStateException(e); }
    }
    FROZEN.put(cls, slots);
    return slots;
  }

  private Map<String, Slot> slots;
  private final Map<String, BValue> values = new ConcurrentHashMap<>();
  private BComplex parent;
  private Property propertyInParent;

  synchronized Map<String, Slot> slotMap()
  {
    if (slots == null)
    {
      Map<String, Slot> map = new LinkedHashMap<>();
      for (Slot s : frozenSlots(getClass()))
      {
        map.put(s.name, s);
        if (s instanceof Property && ((Property)s).getDefaultValue() != null)
          store((Property)s, ((Property)s).getDefaultValue().newCopy());
      }
      slots = map;
    }
    return slots;
  }

  /**
   * A complex value is given its new parent even if it already has one; Niagara throws when an
   * already parented value is set or added under another parent.
   */
  private void store(Property p, BValue v)
  {
    if (v instanceof BComplex)
    {
      ((BComplex)v).parent = this;
      ((BComplex)v).propertyInParent = p;
    }
    values.put(p.getName(), v);
  }

////////////////////////////////////////////////////////////////
// Slots
////////////////////////////////////////////////////////////////

  public Slot getSlot(String name) { return slotMap().get(name); }

  public Property getProperty(String name)
  {
    Slot s = getSlot(name);
    return s instanceof Property ? (Property)s : null;
  }

  public Property[] getPropertiesArray()
  {
    List<Property> list = new ArrayList<>();
    for (Slot s : slotMap().values())
      if (s instanceof Property) list.add((Property)s);
    return list.toArray(new Property[0]);
  }

  /** The frozen properties (the static fields of the class), in declaration order. */
  public Property[] getFrozenPropertiesArray()
  {
    List<Property> list = new ArrayList<>();
    for (Property p : getPropertiesArray())
      if (!p.isDynamic()) list.add(p);
    return list.toArray(new Property[0]);
  }

  /**
   * The name is not checked with SlotPath, and a duplicate throws IllegalArgumentException;
   * Niagara rejects illegal names and throws DuplicateSlotException for a duplicate.
   */
  Property addSlot(String name, BValue value, int flags)
  {
    synchronized (this)
    {
      if (slotMap().containsKey(name)) throw new IllegalArgumentException("Duplicate slot " + name);
      Property p = new Property(flags, null, null);
      p.name = name;
      p.dynamic = true;
      slotMap().put(name, p);
      store(p, value);
      return p;
    }
  }

  /**
   * Any property is removed here, frozen or dynamic; Niagara only lets dynamic slots be removed.
   */
  BValue removeSlot(Property p)
  {
    synchronized (this)
    {
      slotMap().remove(p.getName());
      BValue v = values.remove(p.getName());
      if (v instanceof BComplex) ((BComplex)v).parent = null;
      return v;
    }
  }

////////////////////////////////////////////////////////////////
// Values
////////////////////////////////////////////////////////////////

  public BValue get(Property p) { slotMap(); return values.get(p.getName()); }

  public BValue get(String name) { slotMap(); return values.get(name); }

  public void set(Property p, BValue v) { set(p, v, null); }

  public void set(Property p, BValue v, Context cx)
  {
    if (slotMap().get(p.getName()) == null) throw new IllegalArgumentException("No property " + p + " on " + getType());
    validate(p, cx);
    store(p, v);
    propertyChanged(p, cx);
  }

  public void set(String name, BValue v) { set(getProperty(name), v, null); }

  /** Sets each property to the value at the same index; any failure throws BatchSetException after the rest are set. */
  public void set(Property[] props, BValue[] vals, Context cx)
  {
    if (props.length != vals.length) throw new BatchSetException("Lengths differ", null);
    RuntimeException failure = null;
    for (int i = 0; i < props.length; i++)
    {
      try { set(props[i], vals[i], cx); }
      catch (RuntimeException e) { failure = e; }
    }
    if (failure != null) throw new BatchSetException(failure.getMessage(), failure);
  }

  /** Called before a set takes effect; a component asks its property validator. */
  void validate(Property p, Context cx) {}

  /** Reports a changed property; a struct passes its own property on to its parent. */
  void propertyChanged(Property p, Context cx)
  {
    if (parent != null) parent.propertyChanged(propertyInParent, cx);
  }

  public boolean getBoolean(Property p) { return ((BBoolean)get(p)).getBoolean(); }
  public void setBoolean(Property p, boolean v, Context cx) { set(p, BBoolean.make(v), cx); }
  public int getInt(Property p) { return ((BInteger)get(p)).getInt(); }
  public void setInt(Property p, int v, Context cx) { set(p, BInteger.make(v), cx); }
  public String getString(Property p) { return get(p).toString(); }
  public void setString(Property p, String v, Context cx) { set(p, BString.make(v), cx); }

////////////////////////////////////////////////////////////////
// Tree
////////////////////////////////////////////////////////////////

  public BComplex getParent() { return parent; }

  public Property getPropertyInParent() { return propertyInParent; }

  public String getName() { return propertyInParent == null ? null : propertyInParent.getName(); }

  /**
   * Only unescapes the slot name; Niagara also consults display-name metadata and lexicons before
   * falling back to the name.
   */
  public String getDisplayName(Context cx) { return getName() == null ? null : SlotPath.unescape(getName()); }

  public BComponent getParentComponent()
  {
    BComplex p = parent;
    while (p != null && !(p instanceof BComponent)) p = p.parent;
    return (BComponent)p;
  }

  /** The values of this complex's properties that are instances of the class. */
  @SuppressWarnings("unchecked")
  public <T> T[] getChildren(Class<T> cls)
  {
    List<T> list = new ArrayList<>();
    for (Property p : getPropertiesArray())
    {
      BValue v = get(p);
      if (cls.isInstance(v)) list.add((T)v);
    }
    return list.toArray((T[])Array.newInstance(cls, list.size()));
  }

  @Override
  public BValue newCopy()
  {
    try
    {
      java.lang.reflect.Constructor<? extends BComplex> c = getClass().getDeclaredConstructor();
      c.setAccessible(true);
      BComplex copy = c.newInstance();
      for (Property p : getPropertiesArray())
      {
        BValue v = get(p);
        if (v == null) continue;
        if (p.isDynamic()) copy.addSlot(p.getName(), v.newCopy(), p.getFlags());
        else copy.store((Property)copy.getSlot(p.getName()), v.newCopy());
      }
      return copy;
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException("Cannot copy " + getClass().getName(), e);
    }
  }

  /** Same type and equal property values. */
  public boolean equivalent(Object o)
  {
    if (o == null || o.getClass() != getClass()) return false;
    BComplex c = (BComplex)o;
    for (Property p : getPropertiesArray())
    {
      BValue a = get(p), b = c.get(p.getName());
      if (a instanceof BComplex ? !((BComplex)a).equivalent(b) : !java.util.Objects.equals(a, b)) return false;
    }
    return true;
  }
}
