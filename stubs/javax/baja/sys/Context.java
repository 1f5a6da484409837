// Stand-in for the Niagara host API (javax.baja.sys.Context): the context of a get, set or call.
package javax.baja.sys;

public interface Context
{
  Context NULL = new Context() {};

  default BFacets getFacets() { return BFacets.NULL; }
}
