// Stand-in for the Niagara host API (javax.baja.nre.annotations.NiagaraType): marks a Baja type.
package javax.baja.nre.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface NiagaraType
{
  AgentOn[] agent() default {};
}
