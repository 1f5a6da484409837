// Stand-in for the Niagara host API (javax.baja.naming.SlotPath): slot names, with characters
// other than letters, digits and '_' escaped as $xx hex (a leading digit too).
package javax.baja.naming;

import javax.baja.sys.IllegalNameException;

/**
 * Only static helpers here; Niagara's SlotPath can also be built as an ord query naming a path of
 * slots.
 */
public final class SlotPath
{
  private SlotPath() {}

  public static String escape(String s)
  {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c < 0x80 && (Character.isLetter(c) || c == '_' || (i > 0 && Character.isDigit(c)))) b.append(c);
      else if (c < 0x100) b.append('$').append(String.format("%02x", (int)c));
      else b.append("$u").append(String.format("%04x", (int)c));
    }
    return b.toString();
  }

  public static String unescape(String s)
  {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c == '$' && i + 6 <= s.length() && s.charAt(i + 1) == 'u')
      {
        b.append((char)Integer.parseInt(s.substring(i + 2, i + 6), 16));
        i += 5;
      }
      else if (c == '$' && i + 3 <= s.length())
      {
        b.append((char)Integer.parseInt(s.substring(i + 1, i + 3), 16));
        i += 2;
      }
      else b.append(c);
    }
    return b.toString();
  }

  public static boolean isValidName(String name)
  {
    if (name == null || name.isEmpty()) return false;
    for (int i = 0; i < name.length(); i++)
    {
      char c = name.charAt(i);
      boolean ok = c < 0x80 && (Character.isLetter(c) || c == '_' || c == '$' || (i > 0 && Character.isDigit(c)));
      if (!ok) return false;
    }
    return true;
  }

  public static void verifyValidName(String name)
  {
    if (!isValidName(name)) throw new IllegalNameException("Illegal name: " + name);
  }
}
