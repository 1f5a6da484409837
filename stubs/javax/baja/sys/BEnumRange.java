// Stand-in for the Niagara host API (javax.baja.sys.BEnumRange): the ordinals and tags of an enum.
package javax.baja.sys;

import java.util.Map;

public final class BEnumRange
  extends BSimple
{
  BEnumRange(Type type, Map<Integer, BEnum> values, Map<Integer, String> tags)
  {
    this.type = type;
    this.values = values;
    this.tags = tags;
  }

  public BEnum get(int ordinal) { return get(ordinal, false); }

  /** The enum of the ordinal; an ordinal out of the range throws. */
  public BEnum get(int ordinal, boolean dynamic)
  {
    // The dynamic argument is ignored, so an unknown ordinal always throws here; Niagara instead
    // returns a dynamic enum when dynamic is true.
    BEnum e = values.get(ordinal);
    if (e == null) throw new IllegalArgumentException("Ordinal " + ordinal + " not in " + type);
    return e;
  }

  public BEnum get(String tag)
  {
    for (Map.Entry<Integer, String> t : tags.entrySet())
      if (t.getValue().equals(tag)) return values.get(t.getKey());
    throw new IllegalArgumentException("Tag " + tag + " not in " + type);
  }

  public String getTag(int ordinal) { return tags.get(ordinal); }

  public String toString() { return type + tags.toString(); }

  private final Type type;
  private final Map<Integer, BEnum> values;
  private final Map<Integer, String> tags;
}
