/*
 * Drives BMicrosPointManager through its commands (New, New Folder, Edit, Database Sync, Sync
 * Results) inside a UiStation whose handler lambda answers each dialog shown by returning the
 * button to press. Each test loads a manager on the device's points with manager(), finds a
 * command by its label with command() and invokes it. The tests then check the points created, the
 * manager's table rows and the dialogs that s.shown(kind) has recorded under each kind, in order.
 * Messages fed through s.pms.operator change room occupancy, and the tests wait for those changes
 * with await.
 */
package com.obrelix.micros.ui.point;

import com.obrelix.micros.BMicrosNetwork;
import com.obrelix.micros.point.BMicrosProxyExt;
import com.obrelix.micros.ui.UiStation;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BControlPoint;
import javax.baja.job.BJob;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BString;
import javax.baja.sys.Subscriber;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BTextField;
import javax.baja.ui.pane.BConstrainedPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BTabbedPane;
import javax.baja.workbench.mgr.MgrController.IMgrCommand;
import javax.baja.workbench.mgr.MgrEdit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import static com.obrelix.micros.MicrosStation.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * JUnit applies this limit to each test method, in seconds, so a wait that never ends fails that
 * test instead of hanging the run.
 */
@Timeout(30)
class BMicrosPointManagerTest
{
  /** Fills the new-points dialog with the next entries (point prefix, room prefix, start, count) and presses OK; Cancel with none left. */
  private static int fill(BDialog.Shown d, Deque<String[]> entries)
  {
    // Only the new-points dialog has an edge pane as its content; any other dialog gets d.buttons
    // back unchanged.
    if (!(d.content instanceof BEdgePane)) return d.buttons;
    // poll takes from the head, so the entries are used in list order, one for each time the
    // dialog opens.
    String[] e = entries.poll();
    if (e == null) return BDialog.CANCEL;
    // The first four text fields are filled in child order, so this needs at least four fields and
    // four strings in each entry.
    BTextField[] fields = ((BEdgePane)d.content).getCenter().getChildren(BTextField.class);
    for (int i = 0; i < 4; i++) fields[i].setText(e[i]);
    return BDialog.OK;
  }

  private static IMgrCommand command(BMicrosPointManager mgr, String label)
  {
    // get() throws NoSuchElementException when no command has the label, which fails the test at
    // once.
    return Arrays.stream(mgr.getController().getCommands()).filter(c -> c.getLabel().equals(label)).findFirst().get();
  }

  private static BMicrosPointManager manager(UiStation s)
  {
    BMicrosPointManager mgr = new BMicrosPointManager();
    // The manager's table rows come from the device's points folder; the context is null.
    mgr.loadValue(s.device.getPoints(), null);
    return mgr;
  }

  private static BMicrosProxyExt proxy(BComponent parent, String point)
  {
    // A missing point makes get return null, so the getProxyExt call throws a
    // NullPointerException.
    return (BMicrosProxyExt)((BControlPoint)parent.get(point)).getProxyExt();
  }

  private static List<String> texts(List<BDialog.Shown> shown)
  {
    // String.valueOf turns each dialog's content into the text that the assertions compare, or
    // "null" when there is no content.
    return shown.stream().map(d -> String.valueOf(d.content)).toList();
  }

  @Test
  void newPointsAskAgainOnInvalidInputAddTheRoomsAndCancelAddsNothing() throws Exception
  {
    // Trace: a count of 0 and a count of "x" are both rejected, an empty start is rejected, and
    // 101 with a count of 3 makes A101 to A103. The fifth entry is left for the second New.
    Deque<String[]> entries = new ArrayDeque<>(List.of(
      new String[] { "Rm", "A", "101", "0" },
      new String[] { "Rm", "A", "101", "x" },
      new String[] { "Rm", "A", "", "2" },
      new String[] { "Rm", "A", "101", "3" },
      new String[] { "My Room", "4", "1", "1" }));
    // Closing the station in try-with-resources ends it even when an assertion fails.
    try (UiStation s = new UiStation(d -> fill(d, entries)))
    {
      BMicrosPointManager mgr = manager(s);
      command(mgr, "New").invoke();
      // Four opens: the manager asked again after each of the three rejected entries and then
      // accepted the fourth.
      assertEquals(4, s.shown("open").size());
      assertEquals(List.of("The number of rooms must be a whole number of at least 1",
        "The number of rooms must be a whole number of at least 1", "Enter a starting room number: "), texts(s.shown("error")));
      for (String room : new String[] { "A101", "A102", "A103" })
      {
        BBooleanPoint p = (BBooleanPoint)s.device.getPoints().get("Rm" + room);
        assertEquals(room, ((BMicrosProxyExt)p.getProxyExt()).getRoomNumber());
      }
      assertEquals(6, mgr.getModel().getTable().getRowCount(), "three rooms and the three new points");

      command(mgr, "New").invoke();
      // "My Room" + "4" + "1" gives the display name "My Room41"; the space appears as $20 only
      // once in the slot name, so the name was not escaped twice.
      assertEquals("My Room41", ((BComponent)s.device.getPoints().get("My$20Room41")).getDisplayName(null), "the name escaped once");

      // No entries are left, so fill answers Cancel: the dialog opens a sixth time (4 + 1 + 1) and
      // the row count stays at 7.
      command(mgr, "New").invoke();
      assertEquals(6, s.shown("open").size());
      assertEquals(7, mgr.getModel().getTable().getRowCount(), "cancel adds nothing");
    }
  }

  @Test
  void helpButtonOfTheNewPointsDialogOpensHelpHtml() throws Exception
  {
    try (UiStation s = new UiStation(d ->
    {
      // The first widget in the dialog's right pane is pressed as the Help button while the
      // new-points dialog is still open; every dialog then gets Cancel.
      if (d.content instanceof BEdgePane) ((BButton)((BEdgePane)d.content).getRight().getChildWidgets()[0]).press();
      return BDialog.CANCEL;
    }))
    {
      command(manager(s), "New").invoke();
      // Index 1, because index 0 is the new-points dialog that was open when Help was pressed.
      BDialog.Shown help = s.shown("open").get(1);
      assertEquals("MicrosPointManager", help.title);
      assertTrue(((BConstrainedPane)help.content).getContent().toString().contains("<li><b>Room Number</b>"));
    }
  }

  @Test
  void databaseSyncRefusesWithoutAnActiveLinkOrEnabledNetwork() throws Exception
  {
    // Confirm dialogs get Yes, so a sync goes ahead; every other dialog gets d.buttons back.
    try (UiStation s = new UiStation(d -> d.kind.equals("confirm") ? BDialog.YES : d.buttons))
    {
      BMicrosPointManager mgr = manager(s);
      // The test waits for this message to bring the link down before the first sync, so that the
      // sync meets an inactive link.
      s.pms.operator("LE");
      await(() -> !s.network.getLinkStatus().isLinkActive(), "link down");
      command(mgr, "Database Sync").invoke();
      s.network.setEnabled(false);
      // The second refusal comes from the disabled network.
      command(mgr, "Database Sync").invoke();
      assertEquals(List.of("Cannot sync the database: the PMS link is not active",
        "Cannot sync the database: the network is {disabled}"), texts(s.shown("error")));
      // Neither refusal started a job, so the job ord was never set.
      assertTrue(s.network.getDatabaseSyncJobOrd().isNull());
    }
  }

  @Test
  void databaseSyncOpensTheJobSummaryAndACanceledJobShowsItsMessage() throws Exception
  {
    try (UiStation s = new UiStation(d -> d.kind.equals("confirm") ? BDialog.YES : d.buttons))
    {
      BMicrosPointManager mgr = manager(s);
      // Asked before any sync has run, the command reports that no results exist.
      command(mgr, "Sync Results").invoke();
      assertEquals(List.of("No database sync results are available"), texts(s.shown("error")));

      command(mgr, "Database Sync").invoke();
      await(() -> s.shown("open").size() == 1, "job summary");
      BDialog.Shown summary = s.shown("open").get(0);
      assertEquals("Database Sync Results", summary.title);
      BTabbedPane tabs = (BTabbedPane)((BEdgePane)summary.content).getCenter();
      // Each tab's toString is split into lines; the first line is the tab title.
      String[] summaryTab = tabs.getTabs()[0].toString().split("\n"), detailTab = tabs.getTabs()[1].toString().split("\n");
      assertEquals("Summary", summaryTab[0]);
      assertTrue(List.of(summaryTab).containsAll(List.of("jobState | success", "source | This station (local)")));
      assertEquals("Detail", detailTab[0]);
      assertEquals("  | Time | Activity | Detail", detailTab[2]);
      // The fifth line of the Detail tab is the job's end entry: a success icon, an hh:mm:ss time,
      // the activity and the detail.
      assertTrue(detailTab[4].matches("module://icons/x16/job/success.png \\| \\d\\d:\\d\\d:\\d\\d \\| Database sync end received: \\| DE"), detailTab[4]);

      // Cancels the job as soon as the next sync writes its ord into the network, so the second
      // sync is cancelled right after it starts.
      new Subscriber()
      {
        public void event(BComponentEvent e)
        {
          if (e.getSlot() == BMicrosNetwork.databaseSyncJobOrd) ((BJob)s.network.getDatabaseSyncJobOrd().get()).cancel();
        }
      }.subscribe(s.network);
      command(mgr, "Database Sync").invoke();
      // Two errors: the first came from Sync Results and the second is the message for the
      // cancelled job.
      await(() -> s.shown("error").size() == 2, "canceled message");
      assertEquals("The database sync job was cancelled", s.shown("error").get(1).content);
    }
  }

  @Test
  void newFolderAddsAPointFolderWhoseManagerListsAndAddsTheRoomPointsThatTheLinkReaches() throws Exception
  {
    // An empty room prefix with start 201 and count 1 makes point Rm201 with room number 201.
    Deque<String[]> entries = new ArrayDeque<>(List.<String[]>of(new String[] { "Rm", "", "201", "1" }));
    try (UiStation s = new UiStation(d ->
    {
      // The folder-name dialog's content is a single text field; the new-points dialog still goes
      // to fill.
      if (!(d.content instanceof BTextField)) return fill(d, entries);
      ((BTextField)d.content).setText("Floor 2");
      return BDialog.OK;
    }))
    {
      BMicrosPointManager mgr = manager(s);
      command(mgr, "New Folder").invoke();
      // "Floor 2" becomes the slot name "Floor$202" once the space is escaped.
      BComponent folder = (BComponent)s.device.getPoints().get("Floor$202");
      assertEquals("micros:MicrosPointFolder", folder.getType().getTypeSpec());
      // Row 3 places the new folder after the three rooms already in the table.
      assertSame(folder, mgr.getModel().getTable().getComponentAt(3));

      // A second manager is loaded on the folder itself, so its New puts Rm201 inside the folder
      // and its table lists only that point.
      BMicrosPointManager inFolder = new BMicrosPointManager();
      inFolder.loadValue(folder, null);
      command(inFolder, "New").invoke();
      assertEquals(1, inFolder.getModel().getTable().getRowCount());
      assertSame(folder.get("Rm201"), inFolder.getModel().getTable().getComponentAt(0));
      // Check-in for room 201; occupancy reaching the point in the folder shows that the link
      // finds points below folders.
      s.pms.operator("GI|RN201|G#5");
      await(proxy(folder, "Rm201")::isOccupied, "check in of the room point in the folder");
    }
  }

  @Test
  void editChangesTheRoomNumberThatThePointFollows() throws Exception
  {
    // The edit dialog's Room Number column is set to "201" before it is accepted.
    try (UiStation s = new UiStation(d -> UiStation.edit(d, "Room Number", BString.make("201"))))
    {
      BMicrosPointManager mgr = manager(s);
      mgr.getModel().getTable().setSelectedRows(0);
      command(mgr, "Edit").invoke();
      assertEquals("[Room Number, facets]", Arrays.toString(((MgrEdit)s.shown("open").get(0).content).getColumns()));
      BMicrosProxyExt edited = proxy(s.device.getPoints(), "Room101");
      assertEquals("201", edited.getRoomNumber());

      // Check-in of 201, check-out of 101, then check-in of 102; the records are handled in order,
      // so once Room102 is occupied the first two have been applied.
      s.pms.operator("GI|RN201|G#2");
      s.pms.operator("GO|RN101");
      s.pms.operator("GI|RN102|G#3");
      await(proxy(s.device.getPoints(), "Room102")::isOccupied, "the records before it");
      assertTrue(edited.isOccupied(), "in by 201, not out by 101");
      // The reservation number 2 comes from the first record's G#2, which was sent to room 201.
      assertEquals(2, edited.getGuestReservationNumber());
    }
  }
}
