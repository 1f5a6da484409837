package com.obrelix.micros.datatype.config;

import com.obrelix.micros.BMicrosNetwork;
import com.obrelix.micros.comm.protocol.LinkRestartUtil;
import com.obrelix.micros.common.CommonUtil;
import com.obrelix.micros.point.BMicrosPointDeviceExt;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.baja.license.FeatureNotLicensedException;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.IPropertyValidator;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.sys.Validatable;
import javax.baja.units.UnitDatabase;
import javax.baja.util.ExecutorUtil;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

/**
 * BMicrosLinkConfig is a local manager of the Micros link
 */
@NiagaraType
@NiagaraProperty(
  name = "msgRetryCount"
  , type = "int"
  , defaultValue = "1"
  , facets = { @Facet(name = "BFacets.MIN", value = "1")
    , @Facet(name = "BFacets.MAX", value = "5") })
@NiagaraProperty(name = "msgResponseTimeout", type = "baja:RelTime", defaultValue = "BRelTime.makeSeconds(10)"
  , facets = { @Facet(name = "BFacets.UNITS", value = "UnitDatabase.getUnit(\"second\")")
    , @Facet(name = "BFacets.MIN", value = "BRelTime.makeSeconds(1)")
    , @Facet(name = "BFacets.MAX", value = "BRelTime.makeSeconds(600)") })
@NiagaraProperty(name = "durationToBlockCommsAfterSocketOpen", type = "baja:RelTime", defaultValue = "BRelTime.makeSeconds(4)"
  , facets = { @Facet(name = "BFacets.SHOW_MILLISECONDS", value = "BBoolean.FALSE")
    , @Facet(name = "BFacets.UNITS", value = "UnitDatabase.getUnit(\"second\")")
    , @Facet(name = "BFacets.MIN", value = "BRelTime.makeSeconds(1)")
    , @Facet(name = "BFacets.MAX", value = "BRelTime.makeSeconds(30)") }
  , flags = 260)
@NiagaraProperty(name = "inhibitLinkEndNextShutdown", type = "boolean", defaultValue = "false", flags = 65858)
@NiagaraProperty(name = "resetLinkOnNegotiationClash", type = "boolean", defaultValue = "false", flags = 260)
@NiagaraProperty(name = "enableGuestData", type = "boolean", defaultValue = "true", flags = 256)
@NiagaraProperty(name = "requestVersion", type = "boolean", defaultValue = "true", flags = 260)
@NiagaraProperty(
  name = "roomRightsConfig"
  , type = "micros:MicrosRoomRightsConfig"
  , defaultValue = "new BMicrosRoomRightsConfig()"
  , flags = 256)
@NiagaraProperty(
  name = "preArrivalConfig"
  , type = "micros:MicrosPreArrivalConfig"
  , defaultValue = "new BMicrosPreArrivalConfig()"
  , flags = 256)
@NiagaraProperty(
  name = "databaseSyncConfig"
  , type = "micros:MicrosDatabaseSyncConfig"
  , defaultValue = "new BMicrosDatabaseSyncConfig()"
  , flags = 256)
@NiagaraAction(name = "restartLink", flags = 20)
public final class BMicrosLinkConfig
  extends BComponent
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.obrelix.micros.datatype.config.BMicrosLinkConfig(126983477)1.0$ @*/

////////////////////////////////////////////////////////////////
// Property msgRetryCount
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code msgRetryCount} property.
   * @see #getMsgRetryCount
   * @see #setMsgRetryCount
   */
  public static final Property msgRetryCount = newProperty(0, 1, BFacets.make(BFacets.make("min", 1), BFacets.make("max", 5)));

  /**
   * Get the {@code msgRetryCount} property.
   * @see #msgRetryCount
   */
  public int getMsgRetryCount() { return getInt(msgRetryCount); }

  /**
   * Set the {@code msgRetryCount} property.
   * @see #msgRetryCount
   */
  public void setMsgRetryCount(int v) { setInt(msgRetryCount, v, null); }

////////////////////////////////////////////////////////////////
// Property msgResponseTimeout
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code msgResponseTimeout} property.
   * @see #getMsgResponseTimeout
   * @see #setMsgResponseTimeout
   */
  public static final Property msgResponseTimeout = newProperty(0, BRelTime.makeSeconds(10), BFacets.make(BFacets.make(BFacets.make("units", UnitDatabase.getUnit("second")), BFacets.make("min", BRelTime.makeSeconds(1))), BFacets.make("max", BRelTime.makeSeconds(600))));

  /**
   * Get the {@code msgResponseTimeout} property.
   * @see #msgResponseTimeout
   */
  public BRelTime getMsgResponseTimeout() { return (BRelTime)get(msgResponseTimeout); }

  /**
   * Set the {@code msgResponseTimeout} property.
   * @see #msgResponseTimeout
   */
  public void setMsgResponseTimeout(BRelTime v) { set(msgResponseTimeout, v, null); }

////////////////////////////////////////////////////////////////
// Property durationToBlockCommsAfterSocketOpen
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code durationToBlockCommsAfterSocketOpen} property.
   * @see #getDurationToBlockCommsAfterSocketOpen
   * @see #setDurationToBlockCommsAfterSocketOpen
   */
  public static final Property durationToBlockCommsAfterSocketOpen = newProperty(260, BRelTime.makeSeconds(4), BFacets.make(BFacets.make(BFacets.make(BFacets.make("showMilliseconds", BBoolean.FALSE), BFacets.make("units", UnitDatabase.getUnit("second"))), BFacets.make("min", BRelTime.makeSeconds(1))), BFacets.make("max", BRelTime.makeSeconds(30))));

  /**
   * Get the {@code durationToBlockCommsAfterSocketOpen} property.
   * @see #durationToBlockCommsAfterSocketOpen
   */
  public BRelTime getDurationToBlockCommsAfterSocketOpen() { return (BRelTime)get(durationToBlockCommsAfterSocketOpen); }

  /**
   * Set the {@code durationToBlockCommsAfterSocketOpen} property.
   * @see #durationToBlockCommsAfterSocketOpen
   */
  public void setDurationToBlockCommsAfterSocketOpen(BRelTime v) { set(durationToBlockCommsAfterSocketOpen, v, null); }

////////////////////////////////////////////////////////////////
// Property inhibitLinkEndNextShutdown
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code inhibitLinkEndNextShutdown} property.
   * @see #getInhibitLinkEndNextShutdown
   * @see #setInhibitLinkEndNextShutdown
   */
  public static final Property inhibitLinkEndNextShutdown = newProperty(65858, false, null);

  /**
   * Get the {@code inhibitLinkEndNextShutdown} property.
   * @see #inhibitLinkEndNextShutdown
   */
  public boolean getInhibitLinkEndNextShutdown() { return getBoolean(inhibitLinkEndNextShutdown); }

  /**
   * Set the {@code inhibitLinkEndNextShutdown} property.
   * @see #inhibitLinkEndNextShutdown
   */
  public void setInhibitLinkEndNextShutdown(boolean v) { setBoolean(inhibitLinkEndNextShutdown, v, null); }

////////////////////////////////////////////////////////////////
// Property resetLinkOnNegotiationClash
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code resetLinkOnNegotiationClash} property.
   * @see #getResetLinkOnNegotiationClash
   * @see #setResetLinkOnNegotiationClash
   */
  public static final Property resetLinkOnNegotiationClash = newProperty(260, false, null);

  /**
   * Get the {@code resetLinkOnNegotiationClash} property.
   * @see #resetLinkOnNegotiationClash
   */
  public boolean getResetLinkOnNegotiationClash() { return getBoolean(resetLinkOnNegotiationClash); }

  /**
   * Set the {@code resetLinkOnNegotiationClash} property.
   * @see #resetLinkOnNegotiationClash
   */
  public void setResetLinkOnNegotiationClash(boolean v) { setBoolean(resetLinkOnNegotiationClash, v, null); }

////////////////////////////////////////////////////////////////
// Property enableGuestData
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code enableGuestData} property.
   * @see #getEnableGuestData
   * @see #setEnableGuestData
   */
  public static final Property enableGuestData = newProperty(256, true, null);

  /**
   * Get the {@code enableGuestData} property.
   * @see #enableGuestData
   */
  public boolean getEnableGuestData() { return getBoolean(enableGuestData); }

  /**
   * Set the {@code enableGuestData} property.
   * @see #enableGuestData
   */
  public void setEnableGuestData(boolean v) { setBoolean(enableGuestData, v, null); }

////////////////////////////////////////////////////////////////
// Property requestVersion
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code requestVersion} property.
   * @see #getRequestVersion
   * @see #setRequestVersion
   */
  public static final Property requestVersion = newProperty(260, true, null);

  /**
   * Get the {@code requestVersion} property.
   * @see #requestVersion
   */
  public boolean getRequestVersion() { return getBoolean(requestVersion); }

  /**
   * Set the {@code requestVersion} property.
   * @see #requestVersion
   */
  public void setRequestVersion(boolean v) { setBoolean(requestVersion, v, null); }

////////////////////////////////////////////////////////////////
// Property roomRightsConfig
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code roomRightsConfig} property.
   * @see #getRoomRightsConfig
   * @see #setRoomRightsConfig
   */
  public static final Property roomRightsConfig = newProperty(256, new BMicrosRoomRightsConfig(), null);

  /**
   * Get the {@code roomRightsConfig} property.
   * @see #roomRightsConfig
   */
  public BMicrosRoomRightsConfig getRoomRightsConfig() { return (BMicrosRoomRightsConfig)get(roomRightsConfig); }

  /**
   * Set the {@code roomRightsConfig} property.
   * @see #roomRightsConfig
   */
  public void setRoomRightsConfig(BMicrosRoomRightsConfig v) { set(roomRightsConfig, v, null); }

////////////////////////////////////////////////////////////////
// Property preArrivalConfig
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code preArrivalConfig} property.
   * @see #getPreArrivalConfig
   * @see #setPreArrivalConfig
   */
  public static final Property preArrivalConfig = newProperty(256, new BMicrosPreArrivalConfig(), null);

  /**
   * Get the {@code preArrivalConfig} property.
   * @see #preArrivalConfig
   */
  public BMicrosPreArrivalConfig getPreArrivalConfig() { return (BMicrosPreArrivalConfig)get(preArrivalConfig); }

  /**
   * Set the {@code preArrivalConfig} property.
   * @see #preArrivalConfig
   */
  public void setPreArrivalConfig(BMicrosPreArrivalConfig v) { set(preArrivalConfig, v, null); }

////////////////////////////////////////////////////////////////
// Property databaseSyncConfig
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code databaseSyncConfig} property.
   * @see #getDatabaseSyncConfig
   * @see #setDatabaseSyncConfig
   */
  public static final Property databaseSyncConfig = newProperty(256, new BMicrosDatabaseSyncConfig(), null);

  /**
   * Get the {@code databaseSyncConfig} property.
   * @see #databaseSyncConfig
   */
  public BMicrosDatabaseSyncConfig getDatabaseSyncConfig() { return (BMicrosDatabaseSyncConfig)get(databaseSyncConfig); }

  /**
   * Set the {@code databaseSyncConfig} property.
   * @see #databaseSyncConfig
   */
  public void setDatabaseSyncConfig(BMicrosDatabaseSyncConfig v) { set(databaseSyncConfig, v, null); }

////////////////////////////////////////////////////////////////
// Action restartLink
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code restartLink} action.
   * @see #restartLink()
   */
  public static final Action restartLink = newAction(20, null);

  /**
   * Invoke the {@code restartLink} action.
   * @see #restartLink
   */
  public void restartLink() { invoke(restartLink, null, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  // msgRetryCount defaults to 1 with facets 1–5. msgResponseTimeout defaults to 10 s with facets
  // 1–600 s. durationToBlockCommsAfterSocketOpen defaults to 4 s with facets 1–30 s. None of these
  // setters checks its range.
  public static final Type TYPE = Sys.loadType(BMicrosLinkConfig.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  public void started()
  {
    // The parent must be a BMicrosNetwork, otherwise this cast throws ClassCastException.
    // isParentLegal restricts placement to that type. The points extension and restart helper are
    // cached here and used by changed() and doRestartLink().
    this.network = (BMicrosNetwork) this.getParent();
    this.points = this.network.getDevice().getPoints();
    this.restartUtil = new LinkRestartUtil(this.network);

    // changed() is called with the whole struct property for any edit inside it. These snapshots
    // let it react only when the enable flag itself flips, not when other fields of the struct
    // change.
    this.oldRoomRights_enable = this.getRoomRightsConfig().getEnableRoomRightsData();
    this.oldPreArrival_enable = this.getPreArrivalConfig().getEnablePreArrival();
  }

  @Override
  public IPropertyValidator getPropertyValidator(Property property, Context cx)
  {
    // Only enableGuestData gets a validator. Every other property returns null and is accepted
    // without checks.
    if (property.equals(BMicrosLinkConfig.enableGuestData))
    {
      return new IPropertyValidator()
      {
        public void validateSet(Validatable validatable, Context context)
        {
          // The network and points are looked up from the validated component rather than the
          // fields filled in started(). Validation therefore works before this component has
          // started.
          final BMicrosLinkConfig linkConfig = (BMicrosLinkConfig) validatable.getExistingComplex();
          final BMicrosNetwork network = (BMicrosNetwork) linkConfig.getParent();
          final BMicrosPointDeviceExt points = network.getDevice().getPoints();
          network.log().fine(() ->
          {
            return "Checking licensing for LinkConfig property " + property.getName();
          });
          // Reads the value still in place, so only a set made while the flag is false is refused.
          // Without a guest data licence, the flag can be switched off but not back on.
          if (!points.isGuestDataLicensed() && !BMicrosLinkConfig.this.getEnableGuestData())
          {
            final String errMsg = property.getName() + " Feature not licensed";
            network.log().info(errMsg);
            // Throwing from validateSet rejects the set, and the property keeps its old value.
            throw new FeatureNotLicensedException(errMsg);
          }
        }
      };
    }
    return null;
  }

  @Override
  public void stopped() throws Exception
  {
    // Cancels any pending debounced restart so it cannot fire after stop. Resetting to the expired
    // ticket keeps later cancel and isExpired calls on a valid ticket.
    this.ticket.cancel();

    this.ticket = Clock.expiredTicket;
  }

  @Override
  public void changed(final Property p, Context cx)
  {
    // Ignores changes made before started(). At that point network, points and the enable
    // snapshots are not yet set.
    if (!this.isRunning())
    {
      return;
    }

    if (p.equals(enableGuestData))
    {
      // toggleMixIn flips rather than sets, so the points stay in step with this flag only while
      // every call corresponds to a real change of value.
      this.points.toggleMixIn(BMicrosPointDeviceExt.TOGGLE_OPTION.GUEST_DATA);
      this.requestLinkRestart(p);
    }
    else if(p.equals(roomRightsConfig))
    {
      boolean enabledChanged = this.oldRoomRights_enable != this.getRoomRightsConfig().getEnableRoomRightsData();
      if (enabledChanged)
      {
        // Flipping the snapshot is the same as storing the new value, because enabledChanged
        // proved they differ.
        oldRoomRights_enable = !oldRoomRights_enable;
        this.points.toggleMixIn(BMicrosPointDeviceExt.TOGGLE_OPTION.ROOM_RIGHTS);
        this.requestLinkRestart(p);
      }
    }
    else if(p.equals(preArrivalConfig))
    {
      boolean enabledChanged = (this.oldPreArrival_enable != this.getPreArrivalConfig().getEnablePreArrival());
      if (enabledChanged)
      {
        this.oldPreArrival_enable = !this.oldPreArrival_enable;
        // Pre-arrival has no mix-in to toggle; room equipment status is recomputed instead before
        // the restart.
        this.network.getDevice().getPoints().updateAllRoomEquipmentStatus();
        this.requestLinkRestart(p);
      }
    }
    else if (p.equals(requestVersion))
    {
      // A version request change resets the device's version properties and does not restart the
      // link.
      this.network.getDevice().resetVersionProps();
    }
  }

  public void doRestartLink()
  {
    this.network.log().info("Restarting link to update with Link Config changes");
    // Serialises restarts. The action executor runs one task at a time, but the lock also covers
    // doRestartLink being called directly from another thread.
    synchronized(this.rebootLock)
    {
      this.restartUtil.restartLink();
    }
  }

  public void requestLinkRestart(final Property p)
  {
    this.network.log().fine(() ->
    {
      return "Link Restart Requested For: " + p.getName() + "ticketIsExpired: " + this.ticket.isExpired();
    });
    // Debounce: each request cancels the previous pending one and schedules a new one 50 ms later.
    // Several config changes inside that window, for example guest data and room rights together,
    // give a single restart.
    this.ticket.cancel();
    ticket = Clock.schedule(this, BRelTime.make(50L), restartLink, null);
  }

  /**
   * Use an internal executor for handling action invocations.
   */
  @Override
  public IFuture post(Action a, BValue arg, Context cx)
  {
    // Actions run on a private single-thread executor, one at a time in submission order, so a
    // link restart does not hold up the caller. No future is returned, so callers cannot wait for
    // completion.
    getExecutorService().execute(new Invocation(this, a, arg, cx));
    return null;
  }

  private static ExecutorService getExecutorService()
  {
    return ExecutorServiceLazyHolder.INSTANCE;
  }

  private static final class ExecutorServiceLazyHolder
  {
    /**
     * Created on first use through the holder class and shared by every instance of this class. A
     * restart on one network queues behind a restart on another.
     */
    private static final ExecutorService INSTANCE =
                                              ExecutorUtil.newSingleThreadBackgroundScheduledExecutor("LinkConfig",
                                                                                                      2L, TimeUnit.MINUTES);
  }

  @Override
  public boolean isParentLegal(BComponent c)
  {
    return CommonUtil.isParentLegal(c, this, BMicrosNetwork.TYPE);
  }

  @Override
  public BIcon getIcon()
  {
    return ICON;
  }

  private final Object rebootLock = new Object();
  // Volatile because changed(), stopped() and the log lambda may touch it from different threads.
  // It starts expired so the first cancel() has a ticket to act on.
  private volatile Clock.Ticket ticket = Clock.expiredTicket;
  private BMicrosNetwork network;
  private BMicrosPointDeviceExt points;
  private LinkRestartUtil restartUtil;
  // Last seen enable flags of the nested configs, valid only after started(); changed() compares
  // against them.
  private boolean oldRoomRights_enable;
  private boolean oldPreArrival_enable;

  private static final BIcon ICON = BIcon.std("gears.png");
}
