// Stand-in for the Niagara host API (javax.baja.nre.annotations.Facet): a declared facet.
package javax.baja.nre.annotations;

public @interface Facet
{
  String name() default "";
  String value();
}
