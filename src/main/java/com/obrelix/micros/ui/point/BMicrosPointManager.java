package com.obrelix.micros.ui.point;

import com.tridium.ndriver.ui.point.BNPointManager;
import com.tridium.workbench.web.browser.BWebBrowser;
import com.obrelix.micros.point.BMicrosPointFolder;
import com.obrelix.micros.point.BMicrosProxyExt;

import java.util.ArrayList;
import java.util.logging.Logger;

import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BProxyExt;
import javax.baja.driver.ui.point.BPointManager;
import javax.baja.driver.ui.point.PointModel;
import javax.baja.file.FilePath;
import javax.baja.file.types.text.BHtmlFile;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.pane.BConstrainedPane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrTypeInfo;

@NiagaraType(
		agent =
			@AgentOn(
					types = 
					{
						"micros:MicrosPointDeviceExt",
						"micros:MicrosPointFolder"
					},
					defaultAgent = AgentOn.Preference.PREFERRED
			)
)
public final class BMicrosPointManager
  extends BNPointManager
{
  /*+ ------------------------------------------------------------ BEGIN BAJADOC - DO NOT EDIT BELOW THIS LINE ------------------------------------------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BMicrosPointManager.class);

/*+ ------------------------------------------------------------ END BAJADOC - DO NOT EDIT ABOVE THIS LINE -------------------------------------------------- +*/

  
    
  /**
   * Model.
   */
  protected MgrModel makeModel()
  {
    return new Model(this);
  }
  
  /**
   * Controller.
   */
  protected MgrController makeController()
  {
    return new MicrosPointManagerController(this);
  }
  
  public void help()
  {
    FilePath filePath = TYPE.getModule().getRootFilePath().merge("help.html");
    
    BHtmlFile file = (BHtmlFile)BOrd.make(filePath).get();
    BWebBrowser browser = new BWebBrowser();
    browser.load(file, getCurrentContext());
    
    BConstrainedPane cons = new BConstrainedPane(browser);
    cons.setMinSize(500, 400);
    cons.setMaxSize(500, 400);
    
    BDialog.open(this, TYPE.getDisplayName(null), cons, BDialog.OK);
  
  }
      
  /**
   * Model
   * 
   */  
  private final class Model
    extends PointModel
  {
    Model(BPointManager mgr) { super(mgr); }
    /**
     * Return the columns.
     */
    protected MgrColumn[] makeColumns() { return cols; }
    
    @Override
    public MgrTypeInfo[] getNewTypes() 
    { 
      ArrayList<MgrTypeInfo> list = new ArrayList<MgrTypeInfo>();
      addBooleanPointTypes(list, false);
      
      return list.toArray(new MgrTypeInfo[list.size()]); 
    }    

    @Override
    public Type getFolderType() { return BMicrosPointFolder.TYPE; }
  }
  
  static final Lexicon lex = Lexicon.make(BMicrosPointManager.class);
  static final Logger LOG = Logger.getLogger(TYPE.getModule().getModuleName());
  
  private static final String WORD_OUT = lex.getText("pm.out");
  private static final String ROOM_NUMBER = lex.getText("pm.roomNumber");
  private static final String PRE_ARRIVAL = lex.getText("pm.preArrival");
  private static final String GUEST_RESERVATION_NUM = lex.getText("pm.guestReservationNumber");

  private final MgrColumn colPath = new MgrColumn.Path(2);
  private final MgrColumn colName = new MgrColumn.Name();
  private final MgrColumn colType = new MgrColumn.Type(4);
  private final MgrColumn colToString = new MgrColumn.ToString(WORD_OUT, 0);
  private final MgrColumn colFacets = new MgrColumn.PropPath(new Property[] {BControlPoint.facets}, 3);
  private final MgrColumn colFaultCause = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BProxyExt.faultCause }, 2);
  private final MgrColumn colReadValue = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BProxyExt.readValue }, 2);
  private final MgrColumn colRoomNumber = new MgrColumn.PropPath(ROOM_NUMBER, new Property[] { BControlPoint.proxyExt, BMicrosProxyExt.roomNumber }, MgrColumn.EDITABLE);
  private final MgrColumn colGuestNumber = new MgrColumn.PropPath(GUEST_RESERVATION_NUM, new Property[] { BControlPoint.proxyExt, BMicrosProxyExt.guestReservationNumber }, 4);
  private final MgrColumn colRoomEquipmentStatus = new MgrColumn.PropPath(PRE_ARRIVAL, new Property[] { BControlPoint.proxyExt, BMicrosProxyExt.preArrival }, 4);

  
  
  private final MgrColumn[] cols =
  {
	  colPath,
	  colName,
	  colType,
	  colToString,
	  colRoomNumber,
	  colGuestNumber,
	  colRoomEquipmentStatus,
	  colFacets,
	  colFaultCause,
	  colReadValue,
  };
}
