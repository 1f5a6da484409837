/*
 * Intercepts BACnet alarms arriving at one device and chooses the alarm class for each record
 * before it reaches the station's alarm service. On start it adds a BCustomBacnetEventProcessor to
 * the device's alarm extension, pointing back at this component by handle ord, and that processor
 * passes each incoming record to routeAlarm. routeAlarm can filter out or revise the record
 * through FilterUtil and RevisionUtil, then offers it to the IAlarmReassigner children in order.
 * The first child that accepts the record submits it through submitToAlarmService with its own
 * class. Records no child accepts, and every record while running but disabled, get the fallback
 * class. The points and alarms fields are filled in started() and routing depends on them.
 */
package com.obrelix.addons.bacnet;

import com.obrelix.addons.bacnet.util.Log;
import com.obrelix.addons.bacnet.util.ParentLegal;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.alarm.BBacnetAlarmDeviceExt;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.point.BBacnetPointDeviceExt;
import javax.baja.control.BControlPoint;
import javax.baja.naming.SlotPath;
import javax.baja.naming.UnresolvedException;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;
import javax.baja.sys.IllegalChildException;
import javax.baja.sys.IllegalParentException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
    @NiagaraProperty(
        name = "enabled",
        type = "boolean",
        defaultValue = "true",
        flags = Flags.HIDDEN
    ),
    @NiagaraProperty(
        name = "fallbackAlarmClass",
        type = "String",
        defaultValue = "defaultAlarmClass",
        flags = Flags.SUMMARY,
        facets = @Facet("BFacets.make(BFacets.FIELD_EDITOR, BString.make(\"alarm:AlarmClassFE\"))")
    ),
    @NiagaraProperty(
        name = "useBacnetAlarmPriority",
        type = "boolean",
        defaultValue = "false",
        flags = 261
    ),
    @NiagaraProperty(
        name = "setAlarmHyperlink",
        type = "boolean",
        defaultValue = "false",
        flags = 256
    ),
    @NiagaraProperty(
        name = "replaceSourcenameWithDisplayname",
        type = "boolean",
        defaultValue = "false",
        flags = 256
    ),
    @NiagaraProperty(
        name = "filterAlarmsFromUnknownObjects",
        type = "boolean",
        defaultValue = "false",
        flags = 256
    ),
    @NiagaraProperty(
        name = "numberDiscarded",
        type = "int",
        defaultValue = "0",
        flags = 65603
    ),
    @NiagaraProperty(
        name = "filterAlarmsOnError",
        type = "boolean",
        defaultValue = "false",
        flags = 260
    ),
    @NiagaraProperty(
        name = "disableStrictObjectIdCheck",
        type = "boolean",
        defaultValue = "false",
        flags = 260
    )
})
public class BBacnetAlarmClassReassigner extends BComponent {
    /*
     enabled property
     */
public boolean getEnabled() { return getBoolean(enabled); }
public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  public static final Property enabled = 
      newProperty(Flags.HIDDEN, true, null);

    /*
     fallbackAlarmClass property
     */
public String getFallbackAlarmClass() { return getString(fallbackAlarmClass); }
public void setFallbackAlarmClass(String v) { setString(fallbackAlarmClass, v, null); }
  // Alarm class given to records that no child claims, and to every record while enabled is false.
  public static final Property fallbackAlarmClass = 
      newProperty(Flags.SUMMARY, "defaultAlarmClass",
          BFacets.make(BFacets.FIELD_EDITOR, BString.make("alarm:AlarmClassFE")));

    /*
     useBacnetAlarmPriority property
     This is now considered deprecated.
     */
public boolean getUseBacnetAlarmPriority() { return getBoolean(useBacnetAlarmPriority); }
  public void setUseBacnetAlarmPriority(boolean v) { setBoolean(useBacnetAlarmPriority, v, null); }

  // Read only after a child has routed a record; makePostRouteRevisions then logs a warning and
  // sets it back to false.
  public static final Property useBacnetAlarmPriority = 
      newProperty(261, false, null);

    /*
     setAlarmHyperlink property
     Augment the alarm data with a hyperlink
     */
public boolean getSetAlarmHyperlink() { return getBoolean(setAlarmHyperlink); }
public void setSetAlarmHyperlink(boolean v) { setBoolean(setAlarmHyperlink, v, null); }
  // When true, a record whose object type is matchable and resolves to a point gets a hyperlinkOrd
  // alarm-data facet from RevisionUtil before routing.
  public static final Property setAlarmHyperlink = 
      newProperty(256, false, null);

    /*
     replaceSourcenameWithDisplayname property
     Normalize source name
     */
  public boolean getReplaceSourcenameWithDisplayname() { return getBoolean(replaceSourcenameWithDisplayname); }
  public void setReplaceSourcenameWithDisplayname(boolean v) { setBoolean(replaceSourcenameWithDisplayname, v, null); }
  // When true, a record resolved to a point gets its sourceName facet replaced by the point's
  // display name or unescaped slot name before routing.
  public static final Property replaceSourcenameWithDisplayname = 
      newProperty(256, false, null);

    /*
     filterAlarmsFromUnknownObjects property
     */
  public boolean getFilterAlarmsFromUnknownObjects() { return getBoolean(filterAlarmsFromUnknownObjects); }
  public void setFilterAlarmsFromUnknownObjects(boolean v) { setBoolean(filterAlarmsFromUnknownObjects, v, null); }
  public static final Property filterAlarmsFromUnknownObjects = 
      newProperty(256, false, null);

    /*
     numberDiscarded property
     */
  public int getNumberDiscarded() { return getInt(numberDiscarded); }
  public void setNumberDiscarded(int v) { setInt(numberDiscarded, v, null); }
  // Incremented only in makePreRouteRevisions, once per record dropped for an unknown source;
  // nothing here resets it.
  public static final Property numberDiscarded = 
      newProperty(65603, 0, null);

    /*
     filterAlarmsOnError property
     */
  public boolean getFilterAlarmsOnError() { return getBoolean(filterAlarmsOnError); }
  public void setFilterAlarmsOnError(boolean v) { setBoolean(filterAlarmsOnError, v, null); }
  // Used only while filterAlarmsFromUnknownObjects is on, when the objectId facet cannot be read:
  // true keeps such a record, and false counts it as unknown and discards it.
  public static final Property filterAlarmsOnError = 
      newProperty(260, false, null);

    /*
     disableStrictObjectIdCheck property
     */
  public boolean getDisableStrictObjectIdCheck() { return getBoolean(disableStrictObjectIdCheck); }
  public void setDisableStrictObjectIdCheck(boolean v) { setBoolean(disableStrictObjectIdCheck, v, null); }
  // When true, FilterUtil.findPoint accepts the first point that findPoints returns without
  // comparing that point's proxy object id to the alarm's.
  public static final Property disableStrictObjectIdCheck = 
      newProperty(260, false, null);

//region Type

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetAlarmClassReassigner.class);

//endregion 

///////////////////////////////////////////////////////////////
// Class Members
///////////////////////////////////////////////////////////////

private static final Logger log = Log.log;


  ///////////////////////////////////////////////////////////////
  // Implementation
  ///////////////////////////////////////////////////////////////
  //////
  // ALARM ROUTING
  ////
  void routeAlarm(BAlarmRecord record)
  {
  // A component that is not running drops the record entirely. It is neither offered to the
  // children nor sent to the fallback class.
  if (!this.isRunning())
    return;
  if (log.isLoggable(Level.FINEST))
    log.finest(getName() + " routeAlarm: " + record);
  // TODO: add a metric here for incoming alarms?
  if (!getEnabled())
    {
    if (log.isLoggable(Level.FINE))
      log.fine("Router disabled, forwarding record to fallback alarm class: " + getFallbackAlarmClass());
    // Disabled means no filtering or revision: the record goes straight to the fallback class.
    submitToAlarmService(record, getFallbackAlarmClass());
    return;
    }
  // Pre-route work is skipped unless one of these three options is on, so the objectId facet is
  // parsed only when needed. A true result means the record was counted as discarded and is not
  // routed.
  if (getFilterAlarmsFromUnknownObjects() || getReplaceSourcenameWithDisplayname() || getSetAlarmHyperlink())
    // lets fix this one up before attempting to allocate to alarm-class; a discarded record goes no further
    if (makePreRouteRevisions(record))
      return;
  boolean published = false;
  // Children are tried in getChildren order and the first that returns true wins. With two
  // children holding the same NC number, only the earlier one routes the record. The child calls
  // submitToAlarmService itself, so this loop never submits on a child's behalf.
  for (IAlarmReassigner child : getChildren(IAlarmReassigner.class))
    {
    if (!child.routeAlarm(record)) // returned false
      continue;
    if (log.isLoggable(Level.FINE))
      log.fine(getName() + " routeAlarm succeeded : " + record);
    published = true;
    break;
    }
  // Covers a reassigner with no children and records whose NC facet is missing, unparsable, or
  // matches no child's number.
  if (!published)
    {
    if (log.isLoggable(Level.FINE))
      log.fine(getName() + " routeAlarm failed : " + record);

    // Add fallback alarm class
    submitToAlarmService(record,getFallbackAlarmClass());
    }
  else
    makePostRouteRevisions(record);
  }
  // Overwrites the record's alarm class and hands the record to the station's BAlarmService. Used
  // both for the fallback and by the children, and the service is looked up on every call.
  void submitToAlarmService(BAlarmRecord record,String alarmClass)
  {
  record.setAlarmClass(alarmClass);
  BAlarmService as = (BAlarmService)Sys.getService(BAlarmService.TYPE);
  as.routeAlarm(record);
  }
  /** Returns true when the record is discarded as coming from an unknown source object. */
  private boolean makePreRouteRevisions(BAlarmRecord record)
  {
  // Null when the objectId facet is absent or not a value. That null drives the
  // filterAlarmsOnError decision and skips revision below.
  BBacnetObjectIdentifier boi = FilterUtil.resolveBacnetObjectId(record);
  try
    {
    // With filtering on, an unknown source ends processing here, so a discarded record is never
    // revised and never reaches any alarm class.
    if(getFilterAlarmsFromUnknownObjects() && FilterUtil.isAlarmSourceUnknown(points, boi, getFilterAlarmsOnError(),getDisableStrictObjectIdCheck()))
      {
      if (log.isLoggable(Level.FINE))
        log.fine("Discarding alarm as source object not found in station " + record);
      // Counts the unknown-source alarm, which is then neither revised nor routed.
      setNumberDiscarded(getNumberDiscarded()+1);
      return true;
      }

    // Revision needs a resolved id whose type is in FilterUtil's matchable set. findPoint throws
    // UnresolvedException instead of returning null, which lands in the first catch and leaves the
    // record unrevised.
    if ((getReplaceSourcenameWithDisplayname() || getSetAlarmHyperlink()) && boi != null && !FilterUtil.isAlarmingObjectFilteredType(boi))
      {
      BControlPoint point = FilterUtil.findPoint(points, boi,getDisableStrictObjectIdCheck());
      // now decide to do either or both ...
      if (getReplaceSourcenameWithDisplayname())
        {
        RevisionUtil.replaceSourceName(record, point);
        }
      if (getSetAlarmHyperlink())
        RevisionUtil.setHyperlink(record, point);
      }
    }
  catch (UnresolvedException ur)
    {
    // A missing point is logged only at FINE, and any other failure as a warning. Either way the
    // record still goes on to routing.
    if (log.isLoggable(Level.FINE))
      log.log(Level.FINE, "Error replacing source and/or hyperlink on record " + record.getUuid(), ur);
    }
  catch (Exception e)
    {
    log.log(Level.WARNING, "Error performing pre-routing tasks on record " + record.getUuid(), e);
    }
  // Reached for every record that is not discarded, including those whose revision failed.
  return false;
  }
  private void makePostRouteRevisions(BAlarmRecord record)
  {
   // The reset happens on the first successfully routed alarm after the option is turned on, not
   // when the option is set.
   if (getUseBacnetAlarmPriority())
     {
     // It is possible to populate the deprecated pri field of the BAlarmRecord
     // However, it is no longer required, so the setting is switched off
     log.warning("Alarm Priority setting is deprecated, changing to false");
     this.setUseBacnetAlarmPriority(false);
     }
  }
  ///
  // PROCESSOR
  ////
  public void started() throws Exception
  {
  // Cached because makePreRouteRevisions and stopped read these fields. Both come from the parent
  // device, which isParentLegal checks against BBacnetDevice.
  points = getPoints();
  alarms = getAlarmDeviceExt();
  
  // add the event processor to receive incoming bacnet alarms from the outstation
  processorName = SlotPath.escape(getName()+'-'+getHandle().toString());
  if (alarms.get(processorName) == null)
    {
    BCustomBacnetEventProcessor processor = new BCustomBacnetEventProcessor();
    // The processor finds this component through this handle ord, resolved when its first alarm
    // arrives.
    processor.setReassignerOrd(this.getHandleOrd());
    alarms.add(processorName, processor, 256);
    }
  }
  public void stopped() throws Exception
  {
  // processorName stays null if started never ran, so there is nothing to remove.
  if (processorName != null)
    {
    // Removal happens only while the station is running. A stop during station shutdown leaves the
    // processor slot in place, and the next started finds it by name.
    if (Sys.getStation().isRunning())
      {
      if (alarms.get(processorName) != null)
        alarms.remove(processorName);
      }
    }
  }
  protected String processorName;
  ///////////////////////////////////////////////////////////////
  // Containment
  ///////////////////////////////////////////////////////////////

  public boolean isChildLegal(BComponent child)
  {
  // Only BNCAlarmClassReassign children are allowed; anything else raises IllegalChildException
  // rather than returning false.
  if (child instanceof BNCAlarmClassReassign)
    return true;
  throw new IllegalChildException(BBacnetAlarmClassReassigner.TYPE.getModule().getModuleName(), "noChild", THIS_TYPE_NAME);
  }
  public boolean isParentLegal(BComponent parent)
  {
  // Rejects a parent that already holds a reassigner, which stops a second one being added. The
  // type check on the parent is delegated to ParentLegal with BBacnetDevice.
  if (parent.getChildren(BBacnetAlarmClassReassigner.class).length > 0)
    throw new IllegalParentException(BBacnetAlarmClassReassigner.TYPE.getModule().getModuleName(), "parent.single", null);
  return ParentLegal.is(this, parent, BBacnetDevice.TYPE);
  }
  ///////////////////////////////////////////////////////////////
  // Ux
  ///////////////////////////////////////////////////////////////
  public BIcon getIcon()
  {
  return BIcon.std("alarm.png");
  }
  /////////
  // CONVENIENCE
  /////
  public BBacnetDevice getDevice()
  {
  // The cast relies on the parent being a BBacnetDevice, as isParentLegal requires.
  return ((BBacnetDevice)getParent());
  }
  public BBacnetAlarmDeviceExt getAlarmDeviceExt()
  {
  return getDevice().getAlarms();
  }
  public BBacnetPointDeviceExt getPoints()
  {
  return getDevice().getPoints();
  }
  private BBacnetPointDeviceExt points;
  private BBacnetAlarmDeviceExt alarms;
  // Message argument passed to IllegalChildException in isChildLegal.
  private static final Object THIS_TYPE_NAME[] = {BBacnetAlarmClassReassigner.TYPE.getTypeName()};
}
