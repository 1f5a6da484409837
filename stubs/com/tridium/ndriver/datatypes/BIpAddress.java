// Stand-in for the Niagara host API (com.tridium.ndriver.datatypes.BIpAddress): a host name or IP
// address and a port.
package com.tridium.ndriver.datatypes;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BIpAddress
  extends BStruct
{
  public static final Property ipAddress = newProperty(0, "", null);
  public static final Property port = newProperty(0, 0, null);

  public BIpAddress() {}

  public BIpAddress(String host, int p)
  {
    setIpAddress(host);
    setPort(p);
  }

  public String getIpAddress() { return getString(ipAddress); }
  public void setIpAddress(String v) { setString(ipAddress, v, null); }
  public int getPort() { return getInt(port); }
  public void setPort(int v) { setInt(port, v, null); }

  public String toString() { return getIpAddress() + ':' + getPort(); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIpAddress.class);
}
