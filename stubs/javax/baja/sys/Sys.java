// Stand-in for the Niagara host API (javax.baja.sys.Sys): types, modules, the station and its services.
package javax.baja.sys;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class Sys
{
  private Sys() {}

  public static Type loadType(Class<?> cls)
  {
    return TYPES.computeIfAbsent(cls, c -> new Type(c, moduleOf(c)));
  }

  public static BModule getModule(String name)
  {
    BModule m = MODULES.get(name);
    if (m == null) throw new BajaRuntimeException("Unknown module " + name);
    return m;
  }

  private static BModule moduleOf(Class<?> cls)
  {
    String pkg = cls.getPackageName().replace('.', '/');
    for (String p = pkg; !p.isEmpty(); p = p.contains("/") ? p.substring(0, p.lastIndexOf('/')) : "")
    {
      try (InputStream in = Sys.class.getClassLoader().getResourceAsStream(p + "/module.properties"))
      {
        if (in == null) continue;
        Properties props = new Properties();
        props.load(in);
        String name = props.getProperty("name"), base = p;
        return MODULES.computeIfAbsent(name, n -> new BModule(n, base));
      }
      catch (IOException e) { throw new BajaRuntimeException(e); }
    }
    String name = pkg.substring(pkg.lastIndexOf('/') + 1);
    return MODULES.computeIfAbsent(name, n -> new BModule(n, null));
  }

  public static BStation getStation() { return station; }

  static void setStation(BStation s) { station = s; }

  /** The first component of the type in the running station. */
  public static BComponent getService(Type type)
  {
    // This stub searches the whole station tree depth-first, so any component of the type counts;
    // Niagara looks only among registered services.
    BComponent found = station == null ? null : find(station, type);
    if (found == null) throw new BajaRuntimeException("Service not found: " + type);
    return found;
  }

  private static BComponent find(BComponent c, Type type)
  {
    if (c.getType().is(type)) return c;
    for (BComponent child : c.getChildren(BComponent.class))
    {
      BComponent f = find(child, type);
      if (f != null) return f;
    }
    return null;
  }

  static int nextHandle() { return HANDLE.incrementAndGet(); }

  /** The component with the handle, or null. */
  public static BComponent getComponentByHandle(String handle) { return HANDLES.get(handle); }

  static final Map<String, BComponent> HANDLES = new ConcurrentHashMap<>();
  private static final AtomicInteger HANDLE = new AtomicInteger();
  private static final Map<Class<?>, Type> TYPES = new ConcurrentHashMap<>();
  private static final Map<String, BModule> MODULES = new ConcurrentHashMap<>();
  private static volatile BStation station;
}
