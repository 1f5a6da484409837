package com.obrelix.micros.ui;

import com.tridium.ndriver.ui.device.BNDeviceManager;
import com.obrelix.micros.BMicrosDevice;
import com.obrelix.micros.BMicrosDeviceFolder;

import javax.baja.driver.BDevice;
import javax.baja.driver.ui.device.BDeviceManager;
import javax.baja.driver.ui.device.DeviceController;
import javax.baja.driver.ui.device.DeviceExtsColumn;
import javax.baja.driver.ui.device.DeviceModel;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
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
                      "micros:MicrosNetwork",
                	  "micros:MicrosDeviceFolder"
                },
                defaultAgent      = AgentOn.Preference.PREFERRED
        )
)
public final class BMicrosDeviceManager
  extends BNDeviceManager
{
  /*+ ------------------------------------------------------------ BEGIN BAJADOC - DO NOT EDIT BELOW THIS LINE ------------------------------------------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BMicrosDeviceManager.class);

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
  
    return new Controller(this);
  }
  

  /**
   * Model
   * 
   */  
  private final class Model
    extends DeviceModel
  {
    Model(BDeviceManager mgr) { super(mgr); }
    /**
     * Return the columns.
     */
    protected MgrColumn[] makeColumns() { return cols; }
    
    @Override
    public MgrTypeInfo[] getNewTypes() 
    { 
      return MgrTypeInfo.makeArray(BMicrosDevice.TYPE); 
    }
    
    public Type[] getIncludeTypes()
    { 
      return new Type[]{BMicrosDevice.TYPE};
    }  

    @Override
    public Type getFolderType() { return BMicrosDeviceFolder.TYPE; }
  }
  
  /**
   * Controller.
   * 
   */
  private static final class Controller
    extends DeviceController
  {
    Controller(BDeviceManager dm) 
    { 
      super(dm);
      this.mgr = (BMicrosDeviceManager)dm;
      ping = new PingCommand(mgr);
      ping.setFlags(7);
    }

    /**
     * Return the commands where edit is shared
     * from the base class.
     */
    protected IMgrCommand[] makeCommands()
    {
      return new IMgrCommand[]
      { 
        edit, 
        ping, 
      };
    }
    
    /**
     * Ping Devices.
     */
    private final class PingCommand 
      extends MgrCommand
    {
      PingCommand(BWidget owner)
      {
        super(owner, lex, "dm.PingCmd");
      }
  
      public CommandArtifact doInvoke()
      {
        for (BComponent device : mgr.getModel().getTable().getSelectedComponents())
          if (device instanceof BMicrosDevice)
            ((BMicrosDevice)device).ping();
        
        return null;
      }
    }

    private final BMicrosDeviceManager mgr;
    private final PingCommand ping;
  }
    
  private static final Lexicon lex = Lexicon.make(BMicrosDeviceManager.class);
  
  private final MgrColumn colName = new MgrColumn.Name(4);
  private final MgrColumn colType = new MgrColumn.Type();
  private final MgrColumn colDeviceExts = new DeviceExtsColumn(new BMicrosDevice());
  private final MgrColumn colStatus = new MgrColumn.Prop(BDevice.status);
  private final MgrColumn colEnabled = new MgrColumn.Prop(BMicrosDevice.enabled, 2);
  private final MgrColumn colAddress = new MgrColumn.Prop(BMicrosDevice.address, MgrColumn.EDITABLE);
  private final MgrColumn colVersionPMS = new MgrColumn.Prop(BMicrosDevice.versionPMS);
  private final MgrColumn colVersionIFC = new MgrColumn.Prop(BMicrosDevice.versionIFC);
  private final MgrColumn colHotelId = new MgrColumn.Prop(BMicrosDevice.hotelID);
  private final MgrColumn colHealth = new MgrColumn.Prop(BDevice.health, 0);

  private final MgrColumn[] cols =
  {
       colName,
       colType,
       colDeviceExts,
       colStatus,
       colEnabled,
       colAddress,
       colHealth,
       colVersionPMS,
       colVersionIFC,
       colHotelId,
  };
}
