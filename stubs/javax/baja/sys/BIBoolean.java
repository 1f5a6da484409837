// Stand-in for the Niagara host API (javax.baja.sys.BIBoolean): something that reads as a boolean.
package javax.baja.sys;

public interface BIBoolean
{
  boolean getBoolean();
}
