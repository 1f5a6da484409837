// Stand-in for the Niagara host API (javax.baja.util.IFuture): the result of a posted action.
package javax.baja.util;

public interface IFuture
{
}
