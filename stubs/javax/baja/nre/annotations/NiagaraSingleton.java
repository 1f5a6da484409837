// Stand-in for the Niagara host API (javax.baja.nre.annotations.NiagaraSingleton): a type with one INSTANCE.
package javax.baja.nre.annotations;

public @interface NiagaraSingleton
{
}
