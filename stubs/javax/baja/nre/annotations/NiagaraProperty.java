// Stand-in for the Niagara host API (javax.baja.nre.annotations.NiagaraProperty): a declared property.
package javax.baja.nre.annotations;

import java.lang.annotation.Repeatable;

@Repeatable(NiagaraProperties.class)
public @interface NiagaraProperty
{
  String name();
  String type();
  String defaultValue();
  int flags() default 0;
  Facet[] facets() default {};
}
