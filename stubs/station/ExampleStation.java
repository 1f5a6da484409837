// Stand-in for the Niagara station host: builds a station with the modules' components, starts it
// and prints each property change until it is stopped (Ctrl-C).
package station;

import com.obrelix.addons.bacnet.BBacnetAlarmClassReassigner;
import com.obrelix.addons.bacnet.BNCAlarmClassReassign;
import com.obrelix.addons.bacnet.alarmServiceFilter.BAlarmFilter;
import com.obrelix.addons.bacnet.alarmServiceFilter.BEscalationFilter;
import com.obrelix.addons.bacnet.trend.BRoundRobinCollector;
import com.obrelix.extras.BDamperEquipment;
import com.obrelix.extras.BDualSwitch;
import com.obrelix.extras.BEquipment;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.point.BBacnetProxyExt;
import javax.baja.control.BControlPoint;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.history.BHistoryDeviceExt;
import javax.baja.driver.history.BHistoryImport;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BStation;
import javax.baja.sys.Subscriber;

public final class ExampleStation
{
  public static void main(String[] args) throws InterruptedException
  {
    BStation station = new BStation();
    station.add("equipment", new BEquipment());
    station.add("damper", new BDamperEquipment());
    station.add("dualSwitch", new BDualSwitch());
    BDeviceNetwork bacnet = addBacnet(station);
    addMicros(station);

    Subscriber printer = new Subscriber()
    {
      public void event(BComponentEvent event)
      {
        if (event.getId() == BComponentEvent.PROPERTY_CHANGED) System.out.println(event);
      }
    };
    subscribeTree(printer, station);

    station.start();
    ((BBacnetDevice)bacnet.get("device")).reportAlarm(BBacnetObjectIdentifier.make(0, 1), 5);
    ((BBacnetDevice)bacnet.get("device")).reportAlarm(BBacnetObjectIdentifier.make(0, 1), 9);
    ((BRoundRobinCollector)bacnet.get("collector")).collect();
    System.out.println("Station started; stop it with Ctrl-C.");
    Runtime.getRuntime().addShutdownHook(new Thread(station::stop));
    Thread.currentThread().join();
  }

  /** BACnet add-ons: an alarm service that prints what it routes, a device with an alarm-class
   *  re-assigner (NC 5 and 7), two alarm filters and a network with a round-robin collector. */
  private static BDeviceNetwork addBacnet(BStation station)
  {
    station.add("alarmService", new BAlarmService()
    {
      public void routeAlarm(BAlarmRecord record)
      {
        System.out.println("Alarm routed: " + record);
        super.routeAlarm(record);
      }
    });
    BDeviceNetwork network = new BDeviceNetwork();
    station.add("bacnetNetwork", network);
    BBacnetDevice device = new BBacnetDevice();
    network.add("device", device);
    BControlPoint point = new BControlPoint();
    BBacnetProxyExt proxy = new BBacnetProxyExt();
    proxy.setObjectId(BBacnetObjectIdentifier.make(0, 1));
    point.setProxyExt(proxy);
    device.getPoints().add("Zone$20Temp", point);
    BHistoryDeviceExt histories = new BHistoryDeviceExt();
    device.add("histories", histories);
    histories.add("zoneTemp", new BHistoryImport());
    BBacnetAlarmClassReassigner reassigner = new BBacnetAlarmClassReassigner();
    reassigner.setReplaceSourcenameWithDisplayname(true);
    device.add("reassigner", reassigner);
    for (int nc : new int[] { 5, 7 })
    {
      BNCAlarmClassReassign r = new BNCAlarmClassReassign();
      r.setNCAlarmClass(nc);
      r.setAlarmClass(nc == 5 ? "critical" : "maintenance");
      reassigner.add("nc" + nc, r);
    }
    network.add("collector", new BRoundRobinCollector());
    station.add("alarmFilter", new BAlarmFilter());
    station.add("escalationFilter", new BEscalationFilter());
    return network;
  }

  /**
   * A micros network whose device points at the PMS stand-in (pms.PmsServer) on 127.0.0.1, port
   * from -Dpms.port (default 5001), with room points 101..103 and the job service for its database
   * sync. Start the PMS stand-in first: the link starts with its LS when the station connects.
   */
  private static void addMicros(BStation station)
  {
    station.add("JobService", new javax.baja.job.BJobService());
    com.obrelix.micros.BMicrosNetwork micros = new com.obrelix.micros.BMicrosNetwork();
    station.add("MicrosNetwork", micros);
    com.obrelix.micros.BMicrosDevice pms = new com.obrelix.micros.BMicrosDevice();
    pms.setAddress(new com.obrelix.micros.datatype.BMicrosIpAddress("127.0.0.1", Integer.getInteger("pms.port", 5001)));
    micros.add("PMS", pms);
    for (String room : new String[] { "101", "102", "103" })
    {
      com.obrelix.micros.point.BMicrosProxyExt ext = new com.obrelix.micros.point.BMicrosProxyExt();
      ext.setRoomNumber(room);
      BControlPoint point = new BControlPoint();
      point.setProxyExt(ext);
      pms.getPoints().add("Room" + room, point);
    }
  }

  private static void subscribeTree(Subscriber s, BComponent c)
  {
    s.subscribe(c);
    for (BComponent child : c.getChildren(BComponent.class)) subscribeTree(s, child);
  }
}
