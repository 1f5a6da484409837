// Stand-in for the Niagara host API (javax.baja.nre.annotations.AgentOn): the types an agent serves.
package javax.baja.nre.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AgentOn
{
  String[] types();

  Preference defaultAgent() default Preference.NONE;

  enum Preference { NONE, PREFERRED }
}
