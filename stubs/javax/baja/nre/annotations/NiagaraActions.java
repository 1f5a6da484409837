// Stand-in for the Niagara host API (javax.baja.nre.annotations.NiagaraActions).
package javax.baja.nre.annotations;

public @interface NiagaraActions
{
  NiagaraAction[] value();
}
