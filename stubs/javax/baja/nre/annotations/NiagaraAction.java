// Stand-in for the Niagara host API (javax.baja.nre.annotations.NiagaraAction): a declared action.
package javax.baja.nre.annotations;

import java.lang.annotation.Repeatable;

@Repeatable(NiagaraActions.class)
public @interface NiagaraAction
{
  String name();
  String parameterType() default "";
  String defaultValue() default "";
  int flags() default 0;
}
