/*
 * Runs a micros network end to end against a PMS server on a loopback port. The PMS side sends
 * operator records, and the tests wait for their effects on the network, the device and the room
 * points. Each test opens a MicrosStation that is started once its link is active; closing it
 * stops the station and frees the port. Records are pipe-separated text, and the traffic log lets
 * tests count what the PMS received. Guest data and room rights are unlicensed, so pings fail and
 * those mix-ins stay in fault or stale status.
 */
package com.obrelix.micros;

import com.obrelix.micros.datatype.BMicrosGuestData;
import com.obrelix.micros.datatype.BMicrosIpAddress;
import com.obrelix.micros.datatype.BMicrosRoomRights;
import com.obrelix.micros.enums.BMicrosRoomEquipmentServiceEnum;
import com.obrelix.micros.job.BMicrosDatabaseSyncJob;
import com.obrelix.micros.point.BMicrosProxyExt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.baja.job.BJobState;
import javax.baja.license.FeatureNotLicensedException;
import javax.baja.status.BStatus;
import javax.baja.sys.BRelTime;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import static com.obrelix.micros.MicrosStation.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * A class-wide 30 s limit, so a link that never settles fails the test instead of hanging the run.
 */
@Timeout(30)
class BMicrosNetworkTest
{
  @Test
  void linkNegotiationFollowsThePmsLsAndPingFailsOnTheLicence() throws Exception
  {
    try (MicrosStation s = new MicrosStation().start())
    {
      Map<String, String> ld = s.pms.getLinkDescription();
      assertEquals("EM", ld.get("IF"));
      assertEquals("52", ld.get("RT"));
      assertTrue(ld.containsKey("V#"));
      // guest data and room rights are unlicensed, so neither is asked for
      assertEquals(Map.of("GO", "RNG#SF", "GI", "RNG#SF", "GC", "RNG#RO", "RE", "RNCS"), s.pms.getLinkRecords());
      assertTrue(s.pms.isLinkUp());
      assertFalse(s.device.getStatus().isDown());

      // The ping is expected to fault the device on the licence rather than reach the PMS, and the
      // device then reports down.
      s.device.ping();
      await(() -> s.device.getFaultCause().contains("not licensed"), "licence failure on the device");
      assertTrue(s.device.getStatus().isDown());
      assertEquals(0, s.pmsReceivedCount("LS"), "no LS is sent behind the licence");
    }
  }

  @Test
  void anLsReplyToLaTakesTheLinkDownOrCyclesTheNetwork() throws Exception
  {
    // Runs once with resetLinkOnNegotiationClash off and once with it on, each time with a fresh
    // peer and a fresh station.
    for (boolean reset : new boolean[] { false, true })
    {
      // a peer that answers the first connection's LA with LS, a later one's with LA
      try (ServerSocket peer = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
           MicrosStation s = new MicrosStation())
      {
        // Counts accepted connections. In the reset case, 2 shows the network reconnected after
        // the clash.
        AtomicInteger connections = new AtomicInteger();
        Thread t = new Thread(() -> clashingPeer(peer, connections));
        // Daemon, because the accept loop ends only when the server socket closes and must not
        // keep the JVM alive.
        t.setDaemon(true);
        t.start();
        // Set before the station starts, so the first link attempt goes to the clashing peer and
        // not to the MicrosStation's own server.
        s.device.setAddress(new BMicrosIpAddress("127.0.0.1", peer.getLocalPort()));
        s.network.getLinkConfig().setResetLinkOnNegotiationClash(reset);
        s.station.start();
        if (reset)
        {
          // With reset on, the LS answer to LA makes the network cycle, and the LA answer on the
          // second connection brings the link up.
          await(() -> connections.get() == 2 && s.network.getLinkStatus().isLinkActive(), "link after the cycle");
        }
        else
        {
          // With reset off, the link stays down with a fault naming LS, and no second connection
          // is made.
          await(() -> s.device.getFaultCause().contains("LS"), "link down");
          assertTrue(s.network.getLinkStatus().isLinkInActive());
          assertEquals(1, connections.get());
        }
      }
    }
  }

  /**
   * Accept loop for the clashing peer. Each connection is numbered by arrival and gets its own
   * thread, which answers records line by line until the socket closes.
   */
  private static void clashingPeer(ServerSocket server, AtomicInteger connections)
  {
    // Ends once the test's try-with-resources closes the server socket: accept then throws, and
    // the loop rechecks isClosed.
    while (!server.isClosed())
    {
      try
      {
        Socket c = server.accept();
        int n = connections.incrementAndGet();
        Thread t = new Thread(() ->
        {
          try (BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream())))
          {
            OutputStream out = c.getOutputStream();
            // LS is sent first and unprompted, so the station begins negotiating on every
            // connection.
            out.write("LS\n".getBytes());
            for (String line = in.readLine(); line != null; line = in.readLine())
            {
              // Only the first connection answers LA with LS; later ones answer LA with LA. LE is
              // echoed, and every other record gets no reply.
              String reply = line.startsWith("LA") ? (n == 1 ? "LS" : "LA") : line.startsWith("LE") ? "LE" : null;
              if (reply != null) out.write((reply + "\n").getBytes());
            }
          }
          catch (IOException e)
          {
            // closed
          }
        });
        t.setDaemon(true);
        t.start();
      }
      catch (IOException e)
      {
        // closed
      }
    }
  }

  @Test
  void keepAliveAndLinkEndBothWays() throws Exception
  {
    try (MicrosStation s = new MicrosStation().start())
    {
      // The PMS has already received one LA; the station's reply to this one makes two.
      s.pms.operator("LA");
      await(() -> s.pmsReceivedCount("LA") == 2, "LA acknowledged");
      assertTrue(s.network.getLinkStatus().isLinkActive());

      // LE from the PMS takes the link down, and the station answers it with LE.
      s.pms.operator("LE");
      await(() -> s.network.getLinkStatus().isLinkInActive(), "link down after the PMS's LE");
      await(() -> s.pmsReceived("LE"), "LE acknowledged");

      // LS from the PMS brings the link back without restarting the station.
      s.pms.operator("LS");
      await(() -> s.network.getLinkStatus().isLinkActive(), "link up again");
      // Disabling the network sends the second LE. The count is checked without waiting, so that
      // LE is expected to be sent before setEnabled returns.
      s.network.setEnabled(false);
      assertEquals(2, s.pmsReceivedCount("LE"));
      assertFalse(s.pms.isLinkUp());
      assertTrue(s.network.getLinkStatus().isLinkInActive());
    }
  }

  @Test
  void versionInfoFromLc() throws Exception
  {
    try (MicrosStation s = new MicrosStation().start())
    {
      // PH sets the hotel id and A1 the PMS version. A2 and A3 are joined with " // " into the IFC
      // version.
      s.pms.operator("LC|PH7|A1pms9|A2ifc4|A3db2");
      await(() -> s.device.getVersionPMS().equals("pms9"), "version");
      assertEquals("ifc4 // db2", s.device.getVersionIFC());
      assertEquals("7", s.device.getHotelID());

      // A later LC replaces all three values, and any field it lacks falls back to "?".
      s.pms.operator("LC|A3db3");
      await(() -> s.device.getVersionIFC().equals("db3"), "second LC");
      assertEquals("?", s.device.getVersionPMS());
      assertEquals("?", s.device.getHotelID());

      // Turning requestVersion off clears the versions at once. The GI awaited next proves the
      // following LC was handled, yet it set no hotel id.
      s.network.getLinkConfig().setRequestVersion(false);
      assertEquals("", s.device.getVersionIFC(), "reset on requestVersion change");
      s.pms.operator("LC|PH8|A1pms10");
      s.pms.operator("GI|RN101|G#1");
      await(() -> s.room("101").isOccupied(), "record after the LC");
      assertEquals("", s.device.getHotelID());
    }
  }

  @Test
  void guestInOutAndChangeOnRoomPoints() throws Exception
  {
    try (MicrosStation s = new MicrosStation().start())
    {
      // Rooms 101 to 103 are the points MicrosStation creates, looked up by room number.
      BMicrosProxyExt r101 = s.room("101"), r102 = s.room("102"), r103 = s.room("103");
      s.pms.operator("GI|RN101|G#1234|GNSmith");
      await(r101::isOccupied, "check in");
      assertEquals(1234, r101.getGuestReservationNumber());
      // Guest data is unlicensed, so its mix-in shows fault even though the check-in itself is
      // applied.
      assertEquals(BStatus.fault, ((BMicrosGuestData)r101.getMixIn(BMicrosGuestData.TYPE)).getStatus(), "unlicensed guest data");

      // RE sets pre-arrival on 101. The GC then moves the guest from RO 101 to RN 102, carrying
      // pre-arrival with it and leaving 101 vacant at cs 0.
      s.pms.operator("RE|RN101|CS2");
      s.pms.operator("GC|RN102|RO101|G#1234");
      await(r102::isOccupied, "guest change");
      assertFalse(r101.isOccupied());
      assertEquals(BMicrosRoomEquipmentServiceEnum.re_cs_2, r102.getPreArrival().getValue(), "pre-arrival transferred");
      assertEquals(BMicrosRoomEquipmentServiceEnum.re_cs_0, r101.getPreArrival().getValue());

      s.pms.operator("GO|RN102");
      await(() -> !r102.isOccupied(), "check out");
      // Departure resets pre-arrival to stale.
      assertEquals(BStatus.stale, r102.getPreArrival().getStatus(), "pre-arrival reset on departure");

      // GI records for the disabled room 103 and the unknown room 999 are ignored. The GI for 101
      // is awaited after them, so both ignored records have been handled before the assertion.
      r103.setStatus(BStatus.disabled);
      s.pms.operator("GI|RN103|G#7");
      s.pms.operator("GI|RN999|G#8");
      s.pms.operator("GI|RN101|G#9");
      await(r101::isOccupied, "records after the ignored ones");
      assertEquals(List.of(r101), s.device.getPoints().getProxyExts().stream().filter(BMicrosProxyExt::isOccupied).toList(),
        "neither the disabled room 103 nor any point for the unknown room 999 checks in");
    }
  }

  @Test
  void roomEquipmentSetsPreArrivalButNoRoomRights() throws Exception
  {
    try (MicrosStation s = new MicrosStation().start())
    {
      BMicrosProxyExt r101 = s.room("101");
      // Fields after CS in RE are accepted, but room rights stay stale because they are
      // unlicensed.
      s.pms.operator("RE|RN101|CS3|MRL|TVN");
      await(() -> r101.getPreArrival().getStatus().isOk(), "pre-arrival");
      assertEquals(BMicrosRoomEquipmentServiceEnum.re_cs_3, r101.getPreArrival().getValue());
      BMicrosRoomRights rights = (BMicrosRoomRights)r101.getMixIn(BMicrosRoomRights.TYPE);
      assertEquals(BStatus.stale, rights.getStatus(), "room rights unlicensed");

      s.pms.operator("RE|RN101|CS9");
      // Disabling pre-arrival sets its status to disabled at once and restarts the link, which
      // shows as a second PMS connection.
      s.network.getLinkConfig().getPreArrivalConfig().setEnablePreArrival(false);
      assertTrue(r101.getPreArrival().getStatus().isDisabled());
      await(() -> s.network.getLinkStatus().isLinkActive() && s.pms.getConnectionCount() == 2, "link restarted");
      s.pms.operator("RE|RN101|CS1");
      s.pms.operator("GI|RN101|G#1");
      await(r101::isOccupied, "records after RE");
      // Pre-arrival keeps cs 3 through CS9 and CS1. Awaiting the GI sent after CS1 makes sure CS1
      // has been handled first.
      assertEquals(BMicrosRoomEquipmentServiceEnum.re_cs_3, r101.getPreArrival().getValue());
    }
  }

  @Test
  void databaseSyncJob() throws Exception
  {
    try (MicrosStation s = new MicrosStation().start())
    {
      // Room 101 is checked in from the PMS and room 102 only locally; room 999 has no point.
      s.pms.operator("GI|RN101|G#11");
      s.pms.operator("GI|RN999|G#12");
      await(() -> s.room("101").isOccupied(), "check in");
      s.room("102").checkIn(13);

      // The sync is started from the station side, so the job's source is false. Room 102 was
      // checked in only locally, and after the sync it is expected to be vacated.
      s.network.databaseSync();
      // The job ord is set asynchronously, so it is awaited before resolving it.
      await(() -> !s.network.getDatabaseSyncJobOrd().isNull(), "job ord");
      BMicrosDatabaseSyncJob job = (BMicrosDatabaseSyncJob)s.network.getDatabaseSyncJobOrd().get();
      await(() -> !job.isAlive(), "job end");
      assertEquals(BJobState.success, job.getJobState());
      assertFalse(job.getSource());
      assertEquals(2, job.getTotalRecievedCount());
      assertEquals(1, job.getUnknownRoomCount());
      assertEquals(2, job.getGuestInCount());
      assertTrue(s.room("101").isOccupied());
      assertFalse(s.room("102").isOccupied(), "unseen room vacated");
      assertTrue(job.readLog().getString().contains("Guest In"));

      // an unsolicited DS starts a job too; with no record for the timeout it fails
      s.network.getLinkConfig().getDatabaseSyncConfig().setDatabaseSyncTimeout(BRelTime.make(300));
      // DS from the PMS starts a job whose source is true. With a 300 ms timeout and no records,
      // it fails quickly.
      s.pms.operator("DS");
      await(() -> s.network.getDatabaseSyncJobOrd().get() != job, "second job");
      BMicrosDatabaseSyncJob remote = (BMicrosDatabaseSyncJob)s.network.getDatabaseSyncJobOrd().get();
      assertTrue(remote.getSource());
      await(() -> remote.getJobState() == BJobState.failed, "timeout");
      // The failed PMS-started job stays as the cached job. The device is then pinged, which
      // faults on the licence.
      assertSame(remote, s.network.getDsUtil().getCachedJob());
      await(() -> s.device.getFaultCause().contains("not licensed"), "device pinged");
    }
  }

  @Test
  void linkConfigChangesToggleMixInsAndRestartTheLinkOnce() throws Exception
  {
    try (MicrosStation s = new MicrosStation().start())
    {
      BMicrosProxyExt r101 = s.room("101");
      // Disabling both features removes the mix-ins at once and restarts the link exactly once:
      // one LE, a second connection and a second LD negotiation.
      s.network.getLinkConfig().setEnableGuestData(false);
      s.network.getLinkConfig().getRoomRightsConfig().setEnableRoomRightsData(false);
      assertNull(r101.getMixIn(BMicrosGuestData.TYPE));
      assertNull(r101.getMixIn(BMicrosRoomRights.TYPE));
      await(() -> s.pms.getConnectionCount() == 2 && s.network.getLinkStatus().isLinkActive(), "link restarted");
      // The pause gives any extra restart time to show up before the counts are checked.
      Thread.sleep(200);
      assertEquals(2, s.pms.getConnectionCount());
      assertEquals(1, s.pmsReceivedCount("LE"));
      assertEquals(2, s.pmsReceivedCount("LD"), "negotiated again");

      // Re-enabling guest data throws because the feature is unlicensed, and the property stays
      // false.
      assertThrows(FeatureNotLicensedException.class, () -> s.network.getLinkConfig().setEnableGuestData(true));
      assertFalse(s.network.getLinkConfig().getEnableGuestData());
    }
  }
}
