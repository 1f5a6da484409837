// Stand-in for the Niagara host API (javax.baja.nre.annotations.NiagaraEnum): a declared enum range.
package javax.baja.nre.annotations;

public @interface NiagaraEnum
{
  Range[] range();
  String defaultValue();
}
