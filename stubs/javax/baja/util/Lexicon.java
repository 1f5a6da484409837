// Stand-in for the Niagara host API (javax.baja.util.Lexicon): a module's texts, read from the
// module.lexicon (properties format) beside its module.properties.
package javax.baja.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Properties;

import javax.baja.sys.BModule;
import javax.baja.sys.Sys;

public final class Lexicon
{
  public static Lexicon make(Class<?> cls) { return new Lexicon(Sys.loadType(cls).getModule()); }

  public static Lexicon make(String module) { return new Lexicon(Sys.getModule(module)); }

  private Lexicon(BModule module)
  {
    // One file serves every locale, unlike Niagara, which picks a module's lexicon by language.
    URL url = module.findResource("module.lexicon");
    if (url == null) return;
    try (InputStream in = url.openStream()) { texts.load(in); }
    catch (IOException e) { throw new IllegalStateException(e); }
  }

  /** The text of the key, or null. */
  public String get(String key) { return texts.getProperty(key); }

  public String get(String key, String def) { return texts.getProperty(key, def); }

  /** The text of the key, or the key itself. */
  public String getText(String key) { return texts.getProperty(key, key); }

  public String getText(String key, Object... args) { return MessageFormat.format(getText(key), args); }

  private final Properties texts = new Properties();
}
