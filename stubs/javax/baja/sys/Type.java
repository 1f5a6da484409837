// Stand-in for the Niagara host API (javax.baja.sys.Type): a class's type name and module.
package javax.baja.sys;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class Type
{
  Type(Class<?> cls, BModule module)
  {
    this.cls = cls;
    this.module = module;
    String n = cls.getSimpleName();
    this.typeName = n.length() > 1 && n.charAt(0) == 'B' && Character.isUpperCase(n.charAt(1)) ? n.substring(1) : n;
  }

  public String getTypeName() { return typeName; }

  public BModule getModule() { return module; }

  public String getTypeSpec() { return module.getModuleName() + ':' + typeName; }

  /**
   * Gives the bare type name and ignores the context, whereas Niagara looks the display name up in
   * the module's lexicon for the context's language.
   */
  public String getDisplayName(Context cx) { return typeName; }

  public boolean is(Type t) { return t.cls.isAssignableFrom(cls); }

  public boolean isAbstract() { return Modifier.isAbstract(cls.getModifiers()) || cls.isInterface(); }

  /** The singleton INSTANCE, or a new instance from the no-argument constructor. */
  public BObject getInstance()
  {
    try
    {
      try
      {
        Field f = cls.getField("INSTANCE");
        if (Modifier.isStatic(f.getModifiers())) return (BObject)f.get(null);
      }
      catch (NoSuchFieldException e) { /* no singleton */ }
      Constructor<?> c = cls.getDeclaredConstructor();
      c.setAccessible(true);
      return (BObject)c.newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new BajaRuntimeException("Cannot make " + this, e);
    }
  }

  public String toString() { return getTypeSpec(); }

  private final Class<?> cls;
  private final BModule module;
  private final String typeName;
}
