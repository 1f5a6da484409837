// Stand-in for the Niagara host API (javax.baja.nre.annotations.NiagaraTopic): a declared topic.
package javax.baja.nre.annotations;

public @interface NiagaraTopic
{
  String name();
  String eventType() default "";
  int flags() default 0;
}
