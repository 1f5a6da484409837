// Stand-in for the Niagara host API (javax.baja.license.Feature): a licensed feature of a vendor.
// No licence is installed here: check() always refuses and no attribute is granted.
package javax.baja.license;

public final class Feature
{
  public static Feature make(String vendor, String name) { return new Feature(vendor, name); }

  private Feature(String vendor, String name)
  {
    this.vendor = vendor;
    this.name = name;
  }

  /** Always refuses: no licence is installed. */
  public void check() throws FeatureNotLicensedException
  {
    throw new FeatureNotLicensedException("Feature not licensed: " + vendor + ":" + name);
  }

  /** No attribute is granted, whatever the default. */
  public boolean getb(String attribute, boolean def) { return false; }

  private final String vendor;
  private final String name;
}
