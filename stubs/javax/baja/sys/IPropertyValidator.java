// Stand-in for the Niagara host API (javax.baja.sys.IPropertyValidator): may refuse a set by throwing.
package javax.baja.sys;

public interface IPropertyValidator
{
  void validateSet(Validatable validatable, Context cx);
}
