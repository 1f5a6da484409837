// Stand-in for the Niagara host API (javax.baja.license.FeatureNotLicensedException): a feature is not licensed.
package javax.baja.license;

import javax.baja.sys.BajaRuntimeException;

public class FeatureNotLicensedException
  extends BajaRuntimeException
{
  public FeatureNotLicensedException(String msg) { super(msg); }
}
