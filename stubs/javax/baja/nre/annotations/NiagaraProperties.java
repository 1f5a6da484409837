// Stand-in for the Niagara host API (javax.baja.nre.annotations.NiagaraProperties).
package javax.baja.nre.annotations;

public @interface NiagaraProperties
{
  NiagaraProperty[] value();
}
