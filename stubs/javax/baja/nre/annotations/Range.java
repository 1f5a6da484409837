// Stand-in for the Niagara host API (javax.baja.nre.annotations.Range): one tag of an enum range.
package javax.baja.nre.annotations;

public @interface Range
{
  String value();
}
