// Stand-in for the Niagara host API (javax.baja.sys.BFrozenEnum): an enum whose range is the
// class's own constants, each tagged with its field name.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Builds each subclass's range once, by reflection over its static fields of its own type. A
 * repeated ordinal keeps the tag seen first, and equality compares the class and the ordinal.
 */
public abstract class BFrozenEnum
  extends BEnum
{
  protected BFrozenEnum(int ordinal) { this.ordinal = ordinal; }

  @Override
  public int getOrdinal() { return ordinal; }

  @Override
  public BEnumRange getRange() { return RANGES.computeIfAbsent(getClass(), BFrozenEnum::makeRange); }

  private static BEnumRange makeRange(Class<?> cls)
  {
    Map<Integer, BEnum> values = new TreeMap<>();
    Map<Integer, String> tags = new TreeMap<>();
    for (Field f : cls.getDeclaredFields())
    {
      if (!Modifier.isStatic(f.getModifiers()) || f.getType() != cls) continue;
      try
      {
        f.setAccessible(true);
        BEnum e = (BEnum)f.get(null);
        if (e != null && !values.containsKey(e.getOrdinal()))
        {
          values.put(e.getOrdinal(), e);
          tags.put(e.getOrdinal(), f.getName());
        }
      }
      catch (IllegalAccessException e) { throw new IllegalStateException(e); }
    }
    return new BEnumRange(Sys.loadType(cls), values, tags);
  }

  public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((BFrozenEnum)o).ordinal == ordinal; }

  public int hashCode() { return ordinal; }

  private final int ordinal;
  private static final Map<Class<?>, BEnumRange> RANGES = new ConcurrentHashMap<>();
}
