/*
 * Holds a host and port for the link, adds an address-and-port equality test, and adds verify,
 * which runs three checks in turn before a connection is tried. verify checks the port, then that
 * the address is not empty, then that the host resolves. It logs any failure to the given logger
 * and rethrows it, so the caller decides whether to connect.
 */
package com.obrelix.micros.datatype;

import com.tridium.ndriver.datatypes.BIpAddress;
import com.obrelix.micros.comm.exception.MicrosInvalidIpAddressException;
import com.obrelix.micros.comm.exception.MicrosInvalidPortException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public final class BMicrosIpAddress
  extends BIpAddress
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.obrelix.micros.datatype.BMicrosIpAddress(3744900827)1.0$ @*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMicrosIpAddress.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  
  public BMicrosIpAddress()
  {
    super();
  }
  
  public BMicrosIpAddress(String host, int port)
  {
    super(host, port);
  }
  
  public boolean isEqualAddress(BMicrosIpAddress compareTo)
  {
    // The address is compared ignoring case and the port exactly, so "HOST":5001 equals
    // "host":5001; compareTo must not be null.
    boolean result = getIpAddress().equalsIgnoreCase(compareTo.getIpAddress());
    result &= (getPort() == compareTo.getPort());
    return result;
  }
  
  /**
   * Checks port, address and host resolution, logging and rethrowing any failure.
   * 
   * @throws java.net.UnknownHostException
   */
  public void verify(Logger log)
    throws UnknownHostException
  {
    try
    {
      // The local checks run before the name lookup, so a bad port or empty address fails without
      // a network lookup.
      this.checkPort();
      this.checkIpAddress();
      this.checkHost();
    }
    catch(UnknownHostException | MicrosInvalidIpAddressException | MicrosInvalidPortException e)
    {
      if (log != null)
      {
        log.log(Level.WARNING, "Not attempting connection to host: " + toString(), e);
        if (log.isLoggable(Level.FINE))
        {
          e.printStackTrace();
        }
      }
      // Rethrowing the original exception keeps its type; it compiles with only
      // UnknownHostException declared because the two Micros exceptions are unchecked.
      throw e;
    }
  }
  
  private void checkPort()
  {
    // Zero and negative ports are rejected; no upper bound is checked here.
    if (getPort() < 1)
    {
      throw new MicrosInvalidPortException(Integer.toString(getPort()));
    }
  }
  
  private void checkIpAddress()
  {
    if (this.getIpAddress().isEmpty())
    {
      throw new MicrosInvalidIpAddressException("Empty Address Field");
    }
  }

  private void checkHost()
    throws UnknownHostException
  {
    // The resolved address is discarded; only the exception thrown for an unresolvable name
    // matters.
    InetAddress.getByName(this.getIpAddress());
  }
  
  @Override
  public BIcon getIcon()
  {
    return ICON;
  }
  
  private static final BIcon ICON = BIcon.std("gears.png");
  
  /**
   * Default instance.
   */
  protected final static BMicrosIpAddress DEFAULT = new BMicrosIpAddress("127.0.0.1", 5001);
}
