/*
 * Drives the device manager view against a started UiStation, whose answerer settles every dialog
 * without a user. The first test loads the network, checks the table's header and row text, then
 * selects the row and invokes Ping and checks the licence failure in the row. It also invokes Ping
 * on an empty folder. The second test answers the Edit dialog with a new address, then cycles the
 * network so the device links to a second PMS server.
 */
package com.obrelix.micros.ui;

import com.obrelix.micros.BMicrosDeviceFolder;
import com.obrelix.micros.datatype.BMicrosIpAddress;

import java.util.Arrays;

import javax.baja.workbench.mgr.BMgrTable;
import javax.baja.workbench.mgr.MgrEdit;
import javax.baja.workbench.mgr.MgrController.IMgrCommand;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import pms.PmsServer;

import static com.obrelix.micros.MicrosStation.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

@Timeout(30)
class BMicrosDeviceManagerTest
{
  @Test
  void listsTheDeviceWithItsColumnsAndPingsIt() throws Exception
  {
    try (UiStation s = new UiStation(d -> d.buttons))
    {
      BMicrosDeviceManager mgr = new BMicrosDeviceManager();
      mgr.loadValue(s.network, null);
      BMgrTable table = mgr.getModel().getTable();
      String[] lines = table.toString().split("\n");
      // One header line and one device row.
      assertEquals(2, lines.length);
      assertEquals("Name | Type | Exts | status | enabled | address | health | versionPMS | versionIFC | hotelID", lines[0]);
      // The row is compared only up to the address column, so later columns are not pinned here.
      assertTrue(lines[1].startsWith("PMS | MicrosDevice | points | {ok} | true | 127.0.0.1:" + s.pms.getPort() + " | "), lines[1]);
      assertSame(s.device, table.getComponentAt(0));

      IMgrCommand ping = Arrays.stream(mgr.getController().getCommands()).filter(c -> c.getLabel().equals("Ping")).findFirst().get();
      table.setSelectedRows(0);
      ping.invoke();
      await(() -> s.device.getHealth().startsWith("fail"), "ping failure");
      // By the header order, column 6 is health and column 3 is status.
      assertTrue(table.getText(0, 6).contains("not licensed"));
      assertEquals("{down}", table.getText(0, 3));

      BMicrosDeviceManager onFolder = new BMicrosDeviceManager();
      onFolder.loadValue(new BMicrosDeviceFolder(), null);
      Arrays.stream(onFolder.getController().getCommands()).filter(c -> c.getLabel().equals("Ping")).findFirst().get().invoke();
      // Ping on an empty folder, with nothing selected, opens no error dialog.
      assertEquals(0, s.shown("error").size(), "an empty table has nothing to ping");
    }
  }

  @Test
  void editSetsTheAddressOfTheSelectedDevice() throws Exception
  {
    // The second server gives the edited address something to link to. Resources close in reverse
    // order, so the station stops before pmsB closes.
    try (PmsServer pmsB = new PmsServer(0);
         UiStation s = new UiStation(d -> UiStation.edit(d, "address", new BMicrosIpAddress("127.0.0.1", pmsB.getPort()))))
    {
      BMicrosDeviceManager mgr = new BMicrosDeviceManager();
      mgr.loadValue(s.network, null);
      mgr.getModel().getTable().setSelectedRows(0);
      Arrays.stream(mgr.getController().getCommands()).filter(c -> c.getLabel().equals("Edit")).findFirst().get().invoke();
      // The edit dialog offers only the address column.
      assertEquals("[address]", Arrays.toString(((MgrEdit)s.shown("open").get(0).content).getColumns()));
      assertEquals("127.0.0.1:" + pmsB.getPort(), s.device.getAddress().toString());

      // Disabling and enabling the network ends the link with the old PMS and brings it up with the new one.
      s.network.setEnabled(false);
      s.network.setEnabled(true);
      // Both LE directions are checked without waiting, so the old link is expected to have ended
      // before setEnabled returns.
      assertTrue(s.traffic.stream().anyMatch(l -> l.startsWith("< LE")) && s.traffic.stream().anyMatch(l -> l.startsWith("> LE")));
      await(() -> pmsB.isLinkUp() && s.network.getLinkStatus().isLinkActive(), "link with the new PMS");
      pmsB.operator("GI|RN103|G#8");
      // A check-in from the new server reaching room 103 shows its records flow to the points.
      await(() -> s.device.getPoints().lookupProxyExt("103").isOccupied(), "check in from the new PMS");
    }
  }
}
