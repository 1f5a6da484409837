// Stand-in for the Niagara host API (javax.baja.sys.BIEnum): something that reads as an enum.
package javax.baja.sys;

public interface BIEnum
{
  BEnum getEnum();

  BFacets getEnumFacets();
}
