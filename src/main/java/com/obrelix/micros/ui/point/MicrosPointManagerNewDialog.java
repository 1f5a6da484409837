/*
 * Asks the user how many new control points to add and builds one edit row per point, each with a
 * proxy extension holding its own room number. buildInputPane makes a four-field form and returns
 * its fields in the order the IDX_ constants index. promptForNew reopens the same OK/Cancel dialog
 * until the count, starting room number and point prefix all validate. Cancel returns null.
 * Otherwise buildEditList calls newInstance once per point to give consecutive room numbers and
 * adds the rows to the caller's edit.
 */
package com.obrelix.micros.ui.point;

import com.obrelix.micros.message.MicrosDictionary;
import com.obrelix.micros.point.BMicrosProxyExt;

import java.util.logging.Level;

import javax.baja.control.BControlPoint;
import javax.baja.naming.SlotPath;
import javax.baja.sys.IllegalNameException;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.BToolBar;
import javax.baja.ui.commands.ReflectCommand;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.MgrEdit;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrTypeInfo;

/**
 * Holds only static methods; the private constructor stops instances from being made.
 */
final class MicrosPointManagerNewDialog
{
  private MicrosPointManagerNewDialog()
  {
  }

  /**
   * Returns the caller's edit with rows added, or null on Cancel. The same pane is shown on each
   * pass, so after a validation error the user sees their typed values again.
   */
  static MgrEdit promptForNew(BMicrosPointManager mgr, MgrEdit edit)
    throws Exception
  {
    final BEdgePane edge = new BEdgePane();
    final BTextField[] fields = buildInputPane(mgr, edge);
    int count = 0;
    boolean keepDisplayingNewDialog = true;
    String pointPrefix;
    String startRn;
    do
    {
      int r = BDialog.open(mgr, edit.getTitle(), edge, BDialog.OK_CANCEL);
      if (r == BDialog.CANCEL)
      {
        return null;
      }
      pointPrefix = fields[IDX_POINT_PREFIX].getText();
      startRn = fields[IDX_ST_RN].getText();
      String countTxt = fields[IDX_COUNT].getText();
      try
      {
        // Each validator throws IllegalArgumentException on bad input; the catch shows it in an
        // error dialog and the loop reopens the form.
        count = validateCount(countTxt);
        validateStartingRoomNumber(startRn);
        // The typed prefix is kept: buildEditList escapes prefix + room number once.
        validatePointPrefix(pointPrefix);
        keepDisplayingNewDialog = false;
      }
      catch (IllegalArgumentException ie)
      {
        BDialog.error(mgr, ie);
      }
    } while (keepDisplayingNewDialog);

    // Only the room-number prefix skips validation: it is passed straight through and becomes part
    // of each room number.
    buildEditList(edit, mgr.getModel().getNewTypes(), count, fields[IDX_RN_PREFIX].getText(), startRn, pointPrefix);
    return edit;
  } // promptForNew


  /**
   * Creates count points from newTypes[0] while offering every type to each row. Example: point
   * prefix "Room", room prefix "A", start "101", count 3 gives room numbers A101, A102, A103 and
   * default names from "RoomA101" onward. A failure is logged and rethrown, and any rows already
   * added stay in the edit.
   */
  private static void buildEditList(MgrEdit edit, MgrTypeInfo[] newTypes, int count,
                                    String rnPrefix, String startRn, String pointPrefix)
    throws Exception
  {
    for (int i = 0; i < count; ++i)
    {
      try
      {
        BControlPoint comp = newInstance(newTypes[0], rnPrefix, startRn, i);
        BMicrosProxyExt ext = (BMicrosProxyExt) comp.getProxyExt();
        // The row's default name reuses the room number newInstance built, so the name and the
        // proxy extension agree.
        String rowSuffix = ext.getRoomNumber();
        final MgrEditRow row = new MgrEditRow(comp, null, newTypes);
        edit.addRow(row);
        row.setDefaultName(SlotPath.escape(pointPrefix + rowSuffix));
      }
      catch (Exception e)
      {
        BMicrosPointManager.LOG.log(Level.WARNING, "Creating row ", e);
        throw e;
      }
    }
  }


  /**
   * Any text that does not parse as an int, including empty text or values outside int range, is
   * rejected, and so is any count below 1. Example: "0" parses but fails the check. Both cases
   * surface as one localized IllegalArgumentException that keeps the parse error as its cause.
   */
  public static int validateCount(String countField)
  {
    try
    {
      int count = Integer.parseInt(countField);
      if (count < 1)
      {
        throw new NumberFormatException("Cannot add less than one room " + countField);
      }
      return count;
    }
    catch (NumberFormatException nfe)
    {
      IllegalArgumentException detailed = new IllegalArgumentException(lex.getText("pmc.countInvalid"), nfe);
      BMicrosPointManager.LOG.log(Level.WARNING, "Setting count ", detailed);
      throw detailed;
    }
  } // validateCount


  public static void validateStartingRoomNumber(String rn)
  {
    // Rejects only the exact placeholder the start field is filled with at first. Non-numeric text
    // passes here and is handled in newInstance.
    if (rn.equals(MicrosDictionary.UNSET_ROOM_NUMBER))
    {
      throw new IllegalArgumentException(lex.getText("pmc.startRn.invalid") + rn);
    }
  }


  /**
   * An empty prefix is returned unchanged. An invalid name is escaped and checked again, and the
   * escaped form is returned. If even the escaped form is invalid, it is logged and the
   * IllegalNameException is thrown.
   */
  public static String validatePointPrefix(String pointPrefix)
  {
    if (!pointPrefix.isEmpty() && !SlotPath.isValidName(pointPrefix))
    {
      pointPrefix = SlotPath.escape(pointPrefix);
      try
      {
        SlotPath.verifyValidName(pointPrefix);
      }
      catch (IllegalNameException illegalName)
      {
        BMicrosPointManager.LOG.log(Level.WARNING, lex.getText("pmc.nameInvalid") + pointPrefix, illegalName);
        throw illegalName;
      }
    }
    return pointPrefix;
  }


  private static BTextField[] buildInputPane(BMicrosPointManager mgr, BEdgePane edge)
  {
    final BGridPane grid = new BGridPane(2);
    BButton help = new BButton(new ReflectCommand(
      mgr, null, MicrosPointManagerSyncDialog.HELP_ICON, lex.getText("pmc.help")));
    // Keeps Tab moving between the text fields instead of stopping on the help button.
    help.setFocusTraversable(false);
    BToolBar toolbar = new BToolBar();
    toolbar.setOrientation(BOrientation.vertical);
    toolbar.add(null, help);
    edge.setCenter(grid);
    edge.setRight(toolbar);
    BTextField pointNamePrefixField = new BTextField(WORD_ROOM, 12);
    BTextField roomNumberPrefixField = new BTextField("", 12);
    // Starts on the unset placeholder, so the user must type a starting room number before OK
    // succeeds.
    BTextField startingRoomNumberField = new BTextField(MicrosDictionary.UNSET_ROOM_NUMBER, 10);
    BTextField countField = new BTextField("1", 6);
    grid.add(null, new BLabel(lex.getText("pmc.add.pointPrefix")));
    grid.add(null, pointNamePrefixField);
    grid.add(null, new BLabel(lex.getText("pmc.add.roomPrefix")));
    grid.add(null, roomNumberPrefixField);
    grid.add(null, new BLabel(lex.getText("pmc.add.startRn")));
    grid.add(null, startingRoomNumberField);
    grid.add(null, new BLabel(lex.getText("pmc.add.count")));
    grid.add(null, countField);
    return new BTextField[]{pointNamePrefixField, roomNumberPrefixField, startingRoomNumberField, countField};
  }

  //<editor-fold desc="Static Helper Methods">

  private static BControlPoint newInstance(MgrTypeInfo type, String roomNumberPrefix, String startAddress, int offset)
    throws Exception
  {
    // The room number is the prefix plus start + offset. Example: prefix "A", start "007", offset
    // 2 gives "A9", because parsing drops the leading zeros.
    BControlPoint pt = (BControlPoint) type.newInstance();
    BMicrosProxyExt ext = (BMicrosProxyExt) BMicrosProxyExt.TYPE.getInstance();
    try
    {
      int start = Integer.parseInt(startAddress);
      int calculatedRN = start + offset;
      ext.setRoomNumber(roomNumberPrefix + Integer.toString(calculatedRN));
    }
    catch (NumberFormatException e)
    {
      // If the start is not numeric, the offset is ignored, so every point in the batch gets the
      // same room number, for example "AB1".
      ext.setRoomNumber(roomNumberPrefix + startAddress);
      String argErr = new StringBuilder()
        .append(CANNOT_CONSTRUCT_ROOM)
        .append(roomNumberPrefix)
        .append(" ")
        .append(startAddress)
        .append(" ")
        .append(offset)
        .toString();
      BMicrosPointManager.LOG.log(Level.WARNING, argErr, e);
    }
    // Attaches the extension before returning, because buildEditList reads the room number back
    // from it.
    pt.setProxyExt(ext);
    return pt;
  }
  //</editor-fold>

  //<editor-fold desc="Fields">
  private static final Lexicon lex = BMicrosPointManager.lex;
  private static final String EMPTY_STRING = "";
  private static final String CANNOT_CONSTRUCT_ROOM = "Could not construct a new room number from supplied arguments: ";
  /**
   * These positions must match the order of the array buildInputPane returns.
   */
  private static final int IDX_POINT_PREFIX = 0;
  private static final int IDX_RN_PREFIX = 1;
  private static final int IDX_ST_RN = 2;
  private static final int IDX_COUNT = 3;
  private static final String WORD_ROOM = lex.getText("pmc.room");
  //</editor-fold>
}
