// Stand-in for the Niagara host API (javax.baja.license.LicenseDatabaseException): the licences cannot be read.
package javax.baja.license;

import javax.baja.sys.BajaRuntimeException;

public class LicenseDatabaseException
  extends BajaRuntimeException
{
  public LicenseDatabaseException(String msg) { super(msg); }
}
