// Stand-in for the Niagara host API (javax.baja.sys.BFacets): an immutable map of named values.
package javax.baja.sys;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Wraps an unmodifiable map that keeps insertion order. The merging make copies a (or an empty map
 * when a is null) and lets b's entries replace it, so equality follows the map contents.
 */
public final class BFacets
  extends BSimple
{
  public static final String FIELD_EDITOR = "fieldEditor";
  public static final String MIN = "min";
  public static final String MAX = "max";
  public static final String RANGE = "range";
  public static final String UNITS = "units";
  public static final String TRUE_TEXT = "trueText";
  public static final String FALSE_TEXT = "falseText";

  public static final BFacets NULL = new BFacets(Collections.emptyMap());

  public static BFacets make(String key, BObject value)
  {
    Map<String, BObject> map = new LinkedHashMap<>();
    map.put(key, value);
    return new BFacets(map);
  }

  public static BFacets make(String key, String value) { return make(key, BString.make(value)); }

  public static BFacets make(String key, int value) { return make(key, BInteger.make(value)); }

  /** The facets of a, with those of b added or replacing. */
  public static BFacets make(BFacets a, BFacets b)
  {
    Map<String, BObject> map = new LinkedHashMap<>(a == null ? NULL.map : a.map);
    if (b != null) map.putAll(b.map);
    return new BFacets(map);
  }

  public static BFacets makeEnum(BEnumRange range) { return make(RANGE, range); }

  private BFacets(Map<String, BObject> map) { this.map = Collections.unmodifiableMap(map); }

  public BObject get(String key) { return map.get(key); }

  public boolean equals(Object o) { return o instanceof BFacets && ((BFacets)o).map.equals(map); }

  public int hashCode() { return map.hashCode(); }

  public String toString() { return map.toString(); }

  private final Map<String, BObject> map;
}
