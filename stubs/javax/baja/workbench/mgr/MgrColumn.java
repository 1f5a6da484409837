// Stand-in for the Niagara host API (javax.baja.workbench.mgr.MgrColumn): a column of a manager's
// table: its header and the value it shows for a row's component; an EDITABLE one also sets it.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;

public abstract class MgrColumn
{
  /** The flag of a column whose value Edit may change. */
  public static final int EDITABLE = 1;

  protected MgrColumn(String displayName, int flags)
  {
    this.displayName = displayName;
    this.flags = flags;
  }

  public String getDisplayName() { return displayName; }

  public int getFlags() { return flags; }

  /** The value shown for the row's component, or null. */
  public abstract Object get(BComponent row);

  /** Sets the value on the row's component; only the property columns can. */
  public void set(BComponent row, BValue value) { throw new UnsupportedOperationException(getDisplayName() + " cannot be set"); }

  public String toDisplayString(BComponent row)
  {
    Object v = get(row);
    return v == null ? "" : v.toString();
  }

  public String toString() { return getDisplayName(); }

  private final String displayName;
  private final int flags;

  /** The component's name. */
  public static class Name extends MgrColumn
  {
    public Name() { this(0); }
    public Name(int flags) { super("Name", flags); }
    public Object get(BComponent row) { return row.getDisplayName(null); }
  }

  /** The component's type. */
  public static class Type extends MgrColumn
  {
    public Type() { this(0); }
    public Type(int flags) { super("Type", flags); }
    public Object get(BComponent row) { return row.getType().getDisplayName(null); }
  }

  /** The component's slot path. */
  public static class Path extends MgrColumn
  {
    public Path(int flags) { super("Path", flags); }
    public Object get(BComponent row) { return row.getSlotPath(); }
  }

  /** The component's own text. */
  public static class ToString extends MgrColumn
  {
    public ToString(String displayName, int flags) { super(displayName, flags); }
    public Object get(BComponent row) { return row.toString(null); }
  }

  /** A property of the component. */
  public static class Prop extends MgrColumn
  {
    public Prop(Property prop) { this(prop, 0); }
    public Prop(Property prop, int flags)
    {
      super(null, flags);
      this.prop = prop;
    }
    public String getDisplayName() { return prop.getDefaultDisplayName(null); }
    public Object get(BComponent row) { return row.get(prop); }
    public void set(BComponent row, BValue value) { row.set(prop, value); }
    private final Property prop;
  }

  /** A property reached through a path of properties from the component. */
  public static class PropPath extends MgrColumn
  {
    public PropPath(Property[] path, int flags) { this(null, path, flags); }
    public PropPath(String displayName, Property[] path, int flags)
    {
      super(displayName, flags);
      this.path = path.clone();
    }
    public String getDisplayName()
    {
      return super.getDisplayName() != null ? super.getDisplayName() : path[path.length - 1].getDefaultDisplayName(null);
    }
    public Object get(BComponent row)
    {
      BValue v = row;
      for (Property p : path)
      {
        if (!(v instanceof BComplex) || ((BComplex)v).getSlot(p.getName()) == null) return null;
        v = ((BComplex)v).get(p);
      }
      return v;
    }
    public void set(BComponent row, BValue value)
    {
      BComplex c = row;
      for (int i = 0; i < path.length - 1; i++) c = (BComplex)c.get(path[i]);
      c.set(path[path.length - 1], value);
    }
    private final Property[] path;
  }
}
