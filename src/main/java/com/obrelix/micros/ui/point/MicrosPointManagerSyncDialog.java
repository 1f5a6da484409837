/*
 * Shows a job's result in a modal dialog with two tabs. The summary tab lists each job property
 * with its value. The detail tab lists each job log entry with an icon, timestamp, message and
 * details. Each grid begins with one blank row and a bold header row, is filled by a populate
 * method, and is wrapped in a scroll pane. Slot names that end in "?" let the pane generate unique
 * names, so each constant can be reused for every cell it adds.
 */
package com.obrelix.micros.ui.point;

import com.obrelix.micros.BMicrosNetwork;
import com.obrelix.micros.job.BMicrosDatabaseSyncJob;

import java.util.Arrays;
import java.util.stream.IntStream;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.job.BJob;
import javax.baja.job.JobLog;
import javax.baja.job.JobLogItem;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BIBoolean;
import javax.baja.sys.BIcon;
import javax.baja.sys.Property;
import javax.baja.ui.BDialog;
import javax.baja.ui.BFrame;
import javax.baja.ui.BLabel;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BLabelPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.pane.BTabbedPane;
import javax.baja.util.Lexicon;

final class MicrosPointManagerSyncDialog
{
  private MicrosPointManagerSyncDialog()
  { }

  /**
   * Builds both tabs, then opens an OK-only dialog owned by a new frame placed at 100,100 with the
   * given width and height.
   */
  static void showWindow(BJob job, int width, int height)
  {
    BTabbedPane tp = new BTabbedPane();
    BEdgePane ep = new BEdgePane();
    ep.setCenter(tp);

    // build summary tab
    BGridPane summaryGridPane = getSummaryGridPane();
    populateSummaryData(summaryGridPane, job);

    // Used for both tabs; the "?" suffix makes the tabbed pane generate a distinct name for each.
    String nextLpSlot = "lp?";

    BScrollPane summaryTabSp = getScrollPane(summaryGridPane);
    final BLabelPane summaryLabelPane = new BLabelPane(lex.getText("ds.tab.summary"), summaryTabSp);

    tp.add(nextLpSlot, summaryLabelPane);

    // build detail tab
    BGridPane detailGridPane = getDetailGridPane();
    populateDetailData(detailGridPane, job);

    BScrollPane detailTabSp = getScrollPane(detailGridPane);
    final BLabelPane detailPane = new BLabelPane(new BLabel(lex.getText("ds.tab.detail")), detailTabSp);

    tp.add(nextLpSlot, detailPane);

    BFrame f = new BFrame();
    f.setScreenBounds(100, 100, width, height);
    BDialog.open(f, lex.getText("ds.title"), ep, BDialog.OK);
  }

  //<editor-fold desc="Grid Pane Helpers">
  private static BGridPane getDetailGridPane()
  {
    // Four columns, matching the four cells populateDetailData adds for each log item.
    BGridPane gp = getEmptyGridPane(4);
    gp.setColumnGap(10);
    gp.add("IconHeader", new BLabel(EMPTY_COLUMN, gridHeaderFont));
    gp.add("TSHeader", new BLabel(TIMESTAMP, gridHeaderFont));
    gp.add("ValueHeader", new BLabel(ACTIVITY, gridHeaderFont));
    gp.add("DetailHeader", new BLabel(DETAIL, gridHeaderFont));
    return gp;
  }


  private static BGridPane getSummaryGridPane()
  {
    BGridPane gp = getEmptyGridPane(2);
    gp.setRowGap(6);
    gp.setColumnGap(90);
    gp.add("PropertyHeader", new BLabel(PROPERTY, gridHeaderFont));
    gp.add("ValueHeader", new BLabel(VALUE, gridHeaderFont));
    return gp;
  }

  /**
   * Cells fill left to right, one row at a time. This pane adds a first row of cols blank labels,
   * so each later row stays aligned only if it adds exactly cols cells.
   */
  private static BGridPane getEmptyGridPane(int cols)
  {
    BGridPane gp = new BGridPane();
    gp.setColumnCount(cols);
    gp.setValign(BValign.top);
    IntStream.range(0, cols).forEach(
      col -> gp.add(NEXT_BLANK_SLOT, new BLabel(" "))
    );
    return gp;
  }
  //</editor-fold>

  //<editor-fold desc="Populate Grid Pane Helpers">
  private static BImage chooseLogItemImage(int itemId)
  {
    BImage imageToUse;
    switch (itemId)
    {
      case JobLogItem.MESSAGE:
        imageToUse = INFO_ICON;
        break;
      case JobLogItem.RUNNING:
        imageToUse = RUNNING_ICON;
        break;
      case JobLogItem.WARNING:
        imageToUse = WARNING_ICON;
        break;
      case JobLogItem.SUCCESS:
        imageToUse = SUCCESS_ICON;
        break;
      case JobLogItem.FAILED:
        imageToUse = FAILED_ICON;
        break;
      default:
        // indicates type not found, so no icon
        imageToUse = null;
        break;
    }
    return imageToUse;
  } // chooseLogItemImage

  private static void populateDetailData(BGridPane gp, BJob job)
  {
    JobLog log = null;
    try
    {
      // The job log arrives as an encoded string and is decoded here. Any failure is logged with
      // its stack trace and leaves log null.
      log = JobLog.decode(job.readLog().getString());
    }
    catch (Exception e)
    {
      BMicrosPointManager.LOG.warning("Error fetching JobLog \n" + Arrays.toString(e.getStackTrace()));
    }
    if (log == null)
    {
      // Only a single error label is added in that case, and it fills the first cell of the row.
      gp.add("err?", new BLabel("Error reading jobLog"));
    }
    else
    {
      int p;
      JobLogItem jobLogItem;
      for (p = 0; p < log.size(); ++p)
      {
        jobLogItem = log.getItem(p);
        BAbsTime timestamp = jobLogItem.getTimestamp();
        String message = jobLogItem.getMessage();
        String detail = jobLogItem.getDetails();
        int itemId = jobLogItem.getId();
        BImage imageToUse = chooseLogItemImage(itemId);
        // A blank label stands in for a missing icon, and for missing details below, so every item
        // adds four cells.
        if (imageToUse == null)
        {
          gp.add(nextSlotIcon, new BLabel(" "));
        }
        else
        {
          gp.add(nextSlotIcon, new BLabel(imageToUse));
        }
        gp.add(nextSlotTimestamp, new BLabel(timestamp.toTimeString(null)));
        gp.add(nextSlotActivity, new BLabel(message));
        if (detail == null)
        {
          gp.add(nextSlotDetail, new BLabel(" "));
        }
        else
        {
          gp.add(nextSlotDetail, new BLabel(detail));
        }
      } // for jobLogItems
    }
  }
  // populateDetailData


  private static void populateSummaryData(BGridPane gp, BJob job)
  {
    // Each property adds one name cell and one value cell, keeping the two-column grid aligned.
    Property[] jp = job.getPropertiesArray();
    for (Property p : jp)
    {
      gp.add(nextSlotName, new BLabel(p.getDefaultDisplayName(null)));
      final BLabel value;
      if (p.equals(BMicrosDatabaseSyncJob.source))
      {
        // The boolean source property is shown as localized text from the network module's
        // lexicon: true selects the server key and false the local key.
        boolean v = ((BIBoolean) job.get(p)).getBoolean();
        String sourceKey = v ? SERVER_KEY : LOCAL_KEY;
        value = new BLabel(lexRt.getText(sourceKey));
      }
      else if (p.equals(BJob.jobState))
      {
        int js = job.getJobState().getOrdinal();
        final BColor stateColor;
        // job state ordinals: 4 = success, 5 = failed
        switch (js)
        {
          case 4:
            stateColor = BColor.green;
            break;
          case 5:
            stateColor = BColor.red;
            break;
          default:
            stateColor = BColor.black;
            break;
        }
        // Job state keeps its normal text but is drawn bold in the colour chosen above; every
        // other state is drawn in black.
        value = new BLabel(job.get(p).toString());
        value.setFont(BFont.make(BFont.DEFAULT, BFont.BOLD));
        value.setForeground(BBrush.makeSolid(stateColor));
      }
      else
      {
        value = new BLabel(job.get(p).toString());
      }
      gp.add(nextSlotValue, value);
    }
  }
  //</editor-fold>

  //<editor-fold desc="Helper Methods">
  private static BScrollPane getScrollPane(BGridPane gp)
  {
    BScrollPane sp = new BScrollPane(gp);
    // Vertical scrolling is always shown, and horizontal scrolling appears only when a row is
    // wider than the pane.
    sp.setVpolicy(BScrollBarPolicy.always);
    sp.setHpolicy(BScrollBarPolicy.asNeeded);
    return sp;
  }
  //</editor-fold>

  //<editor-fold desc="Fields">
  private static final BImage RUNNING_ICON = BImage.make("module://icons/x16/job/running.png");
  private static final BImage SUCCESS_ICON = BImage.make(BIcon.make("module://icons/x16/job/success.png"));
  private static final BImage FAILED_ICON = BImage.make(BIcon.make("module://icons/x16/job/failed.png"));
  private static final BImage INFO_ICON = BImage.make(BIcon.std("info.png"));
  private static final BImage WARNING_ICON = BImage.make(BIcon.std("warning.png"));
  /**
   * Visible to the package so the new-point dialog can use it for its help button.
   */
  final static BImage HELP_ICON = BImage.make(BIcon.std("questionMark.png"));
  private static final String EMPTY_COLUMN = " ";
  /**
   * Used for the blank first-row cells in every grid; the "?" suffix gives each cell a unique
   * name.
   */
  private static final String NEXT_BLANK_SLOT = "blank?";
  private static final BFont gridHeaderFont = BFont.make(BFont.DEFAULT, BFont.BOLD);

  private static final Lexicon lex = BMicrosPointManager.lex;
  private static final String TIMESTAMP = lex.getText("header.timestamp");
  private static final String ACTIVITY = lex.getText("header.activity");
  private static final String DETAIL = lex.getText("header.detail");
  private static final String PROPERTY = lex.getText("header.property");
  private static final String VALUE = lex.getText("header.value");

  private static final String nextSlotIcon = "icon?";
  private static final String nextSlotTimestamp = "timestamp?";
  private static final String nextSlotActivity = "activity?";
  private static final String nextSlotDetail = "detail?";
  private static final String nextSlotName = "name?";
  private static final String nextSlotValue = "value?";

  /**
   * A separate lexicon used only for the job's source values; the other text comes from the point
   * manager lexicon.
   */
  private static final Lexicon lexRt = Lexicon.make(BMicrosNetwork.class);
  private static final String SERVER_KEY = "ds.job.source.server";
  private static final String LOCAL_KEY = "ds.job.source.local";
  //</editor-fold>
}
