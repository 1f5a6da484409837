package com.obrelix.micros.ui;

import com.obrelix.micros.BMicrosDevice;
import com.obrelix.micros.BMicrosNetwork;
import com.obrelix.micros.datatype.BMicrosIpAddress;
import com.obrelix.micros.point.BMicrosProxyExt;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.ToIntFunction;

import javax.baja.control.BControlPoint;
import javax.baja.job.BJobService;
import javax.baja.sys.BStation;
import javax.baja.ui.BDialog;

import pms.PmsServer;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * A started station with a micros network, its device on a PMS stand-in and room point 101; the
 * dialogs that the views open are kept and answered by the answerer given.
 */
public final class UiStation
  implements AutoCloseable
{
  public UiStation(ToIntFunction<BDialog.Shown> answers) throws Exception
  {
    BDialog.setAnswerer(d ->
    {
      shown.add(d);
      return answers.applyAsInt(d);
    });
    station.add("JobService", new BJobService());
    station.add("MicrosNetwork", network);
    network.add("PMS", device);
    device.setAddress(new BMicrosIpAddress("127.0.0.1", pms.getPort()));
    BControlPoint point = new BControlPoint();
    BMicrosProxyExt ext = new BMicrosProxyExt();
    ext.setRoomNumber("101");
    point.setProxyExt(ext);
    device.getPoints().add("Room101", point);
    station.start();
    await(() -> network.getLinkStatus().isLinkActive(), "link active");
  }

  /** The dialogs of a kind shown so far. */
  public List<BDialog.Shown> shown(String kind)
  {
    return shown.stream().filter(d -> d.kind.equals(kind)).toList();
  }

  public static void await(BooleanSupplier condition, String what)
  {
    long end = System.currentTimeMillis() + 5000;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
    {
      try { Thread.sleep(20); } catch (InterruptedException e) { throw new IllegalStateException(e); }
    }
    assertTrue(condition.getAsBoolean(), "Timed out waiting for " + what);
  }

  @Override
  public void close() throws Exception
  {
    BDialog.setAnswerer(null);
    station.stop();
    pms.close();
  }

  public final PmsServer pms = new PmsServer(0);
  public final List<BDialog.Shown> shown = new CopyOnWriteArrayList<>();
  public final BStation station = new BStation();
  public final BMicrosNetwork network = new BMicrosNetwork();
  public final BMicrosDevice device = new BMicrosDevice();
}
