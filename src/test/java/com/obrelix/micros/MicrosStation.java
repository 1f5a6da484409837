/*
 * Owns a station, a micros network, one device and a PMS server, and tears them all down in close.
 * The constructor binds the server to a free port, points the device at it and adds three room
 * points. The server's observer appends every line to traffic. Lines the PMS received start with
 * "< ", which is the prefix the pmsReceived helpers match.
 */
package com.obrelix.micros;

import com.obrelix.micros.datatype.BMicrosIpAddress;
import com.obrelix.micros.point.BMicrosProxyExt;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.baja.control.BControlPoint;
import javax.baja.job.BJobService;
import javax.baja.sys.BStation;

import pms.PmsServer;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * A station with a micros network whose device points at a PMS stand-in on a free loopback port,
 * and room points 101..103.
 */
public class MicrosStation
  implements AutoCloseable
{
  public MicrosStation() throws Exception
  {
    // Port 0 lets the server take any free port, which is read back with getPort for the device
    // address.
    pms = new PmsServer(0);
    // Set before the station starts, so the log holds the whole negotiation.
    pms.setObserver(traffic::add);
    station.add("JobService", new BJobService());
    station.add("MicrosNetwork", network);
    network.add("PMS", device);
    device.setAddress(new BMicrosIpAddress("127.0.0.1", pms.getPort()));
    for (String room : new String[] { "101", "102", "103" })
    {
      BControlPoint point = new BControlPoint();
      BMicrosProxyExt ext = new BMicrosProxyExt();
      // The room number ties each point to PMS records, and room() finds a point by it.
      ext.setRoomNumber(room);
      point.setProxyExt(ext);
      device.getPoints().add("Room" + room, point);
    }
  }

  /** Starts the station and waits for the link that the PMS's LS starts. */
  public MicrosStation start()
  {
    station.start();
    await(() -> network.getLinkStatus().isLinkActive(), "link active");
    return this;
  }

  /**
   * Returns the proxy ext rather than the control point, because occupancy and guest data are read
   * from the ext.
   */
  BMicrosProxyExt room(String number)
  {
    return device.getPoints().lookupProxyExt(number);
  }

  /** True once the PMS has received a record starting with the text. */
  boolean pmsReceived(String start)
  {
    return traffic.stream().anyMatch(l -> l.startsWith("< " + start));
  }

  long pmsReceivedCount(String start)
  {
    return traffic.stream().filter(l -> l.startsWith("< " + start)).count();
  }

  public static void await(BooleanSupplier condition, String what)
  {
    // Five-second cap, polled every 20 ms. The final assert rechecks the condition, so a success
    // in the last interval still passes.
    long end = System.currentTimeMillis() + 5000;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
    {
      // An interrupt is rethrown unchecked, so callers need not declare InterruptedException.
      try { Thread.sleep(20); } catch (InterruptedException e) { throw new IllegalStateException(e); }
    }
    assertTrue(condition.getAsBoolean(), "Timed out waiting for " + what);
  }

  @Override
  public void close() throws Exception
  {
    station.stop();
    pms.close();
  }

  public final PmsServer pms;
  /**
   * Copy-on-write, because the server's threads append while test threads stream it.
   */
  public final List<String> traffic = new CopyOnWriteArrayList<>();
  public final BStation station = new BStation();
  public final BMicrosNetwork network = new BMicrosNetwork();
  public final BMicrosDevice device = new BMicrosDevice();
}
