/*
 * Drives the PMS link for the station. On start it builds the four protocol helpers (database
 * sync, activation, shutdown, socket handshake), and once its children are running it opens the
 * socket if the network is enabled. While running, toggling enabled connects or disconnects, and
 * every change of linkStatus to an active value stamps lastLinkActivationTime. Outgoing messages
 * pass through tcpConfig's checkAndFormatMsg before the TCP comm sends them, and the database sync
 * request runs as a task on eventListener's single thread, so it is handled in order with the
 * received records. The device is the first BMicrosDevice child, and getDevice returns null when
 * there is none.
 */
package com.obrelix.micros;

import com.tridium.ndriver.BNNetwork;
import com.obrelix.micros.comm.BMicrosListener;
import com.obrelix.micros.comm.BMicrosTcpCommConfig;
import com.obrelix.micros.comm.flag.MicrosMessageFlag;
import com.obrelix.micros.comm.protocol.DatabaseSyncUtil;
import com.obrelix.micros.comm.protocol.LinkActivationUtil;
import com.obrelix.micros.comm.protocol.LinkShutdownUtil;
import com.obrelix.micros.comm.protocol.SocketHandshakeUtil;
import com.obrelix.micros.datatype.config.BMicrosLinkConfig;
import com.obrelix.micros.enums.BMicrosLinkStatusEnum;
import com.obrelix.micros.job.BMicrosDatabaseSyncJob;
import com.obrelix.micros.message.MicrosMessage;
import com.obrelix.micros.message.datasync.MicrosDataSyncRequest;

import java.util.logging.Level;

import javax.baja.license.Feature;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * The network of the PMS link: one BMicrosDevice (the PMS), the link config, the TCP comm and the
 * listener that runs the unsolicited records.
 */
@NiagaraType
@NiagaraProperty(name = "linkStatus", type = "micros:MicrosLinkStatusEnum", defaultValue = "BMicrosLinkStatusEnum.notActive", flags = 3)
@NiagaraProperty(name = "lastLinkActivationTime", type = "baja:AbsTime", defaultValue = "BAbsTime.NULL", flags = Flags.READONLY)
@NiagaraProperty(name = "databaseSyncJobOrd", type = "baja:Ord", defaultValue = "BOrd.NULL", flags = Flags.READONLY)
@NiagaraProperty(name = "linkConfig", type = "micros:MicrosLinkConfig", defaultValue = "new BMicrosLinkConfig()")
@NiagaraProperty(name = "tcpConfig", type = "micros:MicrosTcpCommConfig", defaultValue = "new BMicrosTcpCommConfig()", flags = Flags.HIDDEN)
@NiagaraProperty(name = "eventListener", type = "micros:MicrosListener", defaultValue = "new BMicrosListener()", flags = 6)
@NiagaraAction(name = "databaseSync")
@NiagaraAction(name = "databaseSyncEvaluateTimeout", flags = Flags.HIDDEN)
public final class BMicrosNetwork
  extends BNNetwork
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.obrelix.micros.BMicrosNetwork(2041853164)1.0$ @*/

////////////////////////////////////////////////////////////////
// Property linkStatus
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code linkStatus} property.
   * @see #getLinkStatus
   * @see #setLinkStatus
   */
  public static final Property linkStatus = newProperty(3, BMicrosLinkStatusEnum.notActive, null);

  /**
   * Get the {@code linkStatus} property.
   * @see #linkStatus
   */
  public BMicrosLinkStatusEnum getLinkStatus() { return (BMicrosLinkStatusEnum)get(linkStatus); }

  /**
   * Set the {@code linkStatus} property.
   * @see #linkStatus
   */
  public void setLinkStatus(BMicrosLinkStatusEnum v) { set(linkStatus, v, null); }

////////////////////////////////////////////////////////////////
// Property lastLinkActivationTime
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code lastLinkActivationTime} property.
   * @see #getLastLinkActivationTime
   * @see #setLastLinkActivationTime
   */
  public static final Property lastLinkActivationTime = newProperty(Flags.READONLY, BAbsTime.NULL, null);

  /**
   * Get the {@code lastLinkActivationTime} property.
   * @see #lastLinkActivationTime
   */
  public BAbsTime getLastLinkActivationTime() { return (BAbsTime)get(lastLinkActivationTime); }

  /**
   * Set the {@code lastLinkActivationTime} property.
   * @see #lastLinkActivationTime
   */
  public void setLastLinkActivationTime(BAbsTime v) { set(lastLinkActivationTime, v, null); }

////////////////////////////////////////////////////////////////
// Property databaseSyncJobOrd
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code databaseSyncJobOrd} property.
   * @see #getDatabaseSyncJobOrd
   * @see #setDatabaseSyncJobOrd
   */
  public static final Property databaseSyncJobOrd = newProperty(Flags.READONLY, BOrd.NULL, null);

  /**
   * Get the {@code databaseSyncJobOrd} property.
   * @see #databaseSyncJobOrd
   */
  public BOrd getDatabaseSyncJobOrd() { return (BOrd)get(databaseSyncJobOrd); }

  /**
   * Set the {@code databaseSyncJobOrd} property.
   * @see #databaseSyncJobOrd
   */
  public void setDatabaseSyncJobOrd(BOrd v) { set(databaseSyncJobOrd, v, null); }

////////////////////////////////////////////////////////////////
// Property linkConfig
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code linkConfig} property.
   * @see #getLinkConfig
   * @see #setLinkConfig
   */
  public static final Property linkConfig = newProperty(0, new BMicrosLinkConfig(), null);

  /**
   * Get the {@code linkConfig} property.
   * @see #linkConfig
   */
  public BMicrosLinkConfig getLinkConfig() { return (BMicrosLinkConfig)get(linkConfig); }

  /**
   * Set the {@code linkConfig} property.
   * @see #linkConfig
   */
  public void setLinkConfig(BMicrosLinkConfig v) { set(linkConfig, v, null); }

////////////////////////////////////////////////////////////////
// Property tcpConfig
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code tcpConfig} property.
   * @see #getTcpConfig
   * @see #setTcpConfig
   */
  public static final Property tcpConfig = newProperty(Flags.HIDDEN, new BMicrosTcpCommConfig(), null);

  /**
   * Get the {@code tcpConfig} property.
   * @see #tcpConfig
   */
  public BMicrosTcpCommConfig getTcpConfig() { return (BMicrosTcpCommConfig)get(tcpConfig); }

  /**
   * Set the {@code tcpConfig} property.
   * @see #tcpConfig
   */
  public void setTcpConfig(BMicrosTcpCommConfig v) { set(tcpConfig, v, null); }

////////////////////////////////////////////////////////////////
// Property eventListener
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code eventListener} property.
   * @see #getEventListener
   * @see #setEventListener
   */
  public static final Property eventListener = newProperty(6, new BMicrosListener(), null);

  /**
   * Get the {@code eventListener} property.
   * @see #eventListener
   */
  public BMicrosListener getEventListener() { return (BMicrosListener)get(eventListener); }

  /**
   * Set the {@code eventListener} property.
   * @see #eventListener
   */
  public void setEventListener(BMicrosListener v) { set(eventListener, v, null); }

////////////////////////////////////////////////////////////////
// Action databaseSync
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code databaseSync} action.
   * @see #databaseSync()
   */
  public static final Action databaseSync = newAction(0, null);

  /**
   * Invoke the {@code databaseSync} action.
   * @see #databaseSync
   */
  public void databaseSync() { invoke(databaseSync, null, null); }

////////////////////////////////////////////////////////////////
// Action databaseSyncEvaluateTimeout
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code databaseSyncEvaluateTimeout} action.
   * @see #databaseSyncEvaluateTimeout()
   */
  public static final Action databaseSyncEvaluateTimeout = newAction(Flags.HIDDEN, null);

  /**
   * Invoke the {@code databaseSyncEvaluateTimeout} action.
   * @see #databaseSyncEvaluateTimeout
   */
  public void databaseSyncEvaluateTimeout() { invoke(databaseSyncEvaluateTimeout, null, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMicrosNetwork.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  //region Life cycle

  @Override
  public void started() throws Exception
  {
    // The helpers read the link config and device, so they are made once the tree is in place.
    dsUtil = new DatabaseSyncUtil(this);
    // Each helper keeps a reference to this network. None exists before started runs, so the
    // getters below return null until then.
    activationUtil = new LinkActivationUtil(this);
    shutdownUtil = new LinkShutdownUtil(this);
    sockUtil = new SocketHandshakeUtil(this);
  }

  @Override
  public void descendantsStarted() throws Exception
  {
    // The comm and listener are running now; the PMS sends LS once the socket is open.
    if (getEnabled())
    {
      // Connecting here rather than in started matters: tcpConfig builds its TcpComm in its own
      // started, so before the descendants have started, tcomm() would still be null.
      connect();
    }
  }

  @Override
  public void stopped() throws Exception
  {
    // Takes the link down with the lexicon's stopped text as the reason shown on the device;
    // disconnect also closes the socket.
    disconnect(lex.getText("link.stopped"));
  }

  @Override
  public void changed(Property p, Context cx)
  {
    // The base class handles the change first. The link reactions below apply only once the
    // network is running, so property loads during station startup never trigger a connect.
    super.changed(p, cx);
    if (!isRunning())
    {
      return;
    }
    // Turning enabled on connects at once; turning it off sends LE when the link is up and closes
    // the socket.
    if (p.equals(enabled))
    {
      if (getEnabled())
      {
        connect();
      }
      else
      {
        disconnect(lex.getText("link.disabled"));
      }
    }
    else if (p.equals(linkStatus) && getLinkStatus().isLinkActive())
    {
      // Stamped on every change to an active status, so the value holds the most recent
      // activation, not the first.
      setLastLinkActivationTime(BAbsTime.now());
    }
  }

  /** Opens the socket to the device's address. */
  public void connect()
  {
    try
    {
      // The handshake verifies the device address and opens the socket; any exception from either
      // step, a bad address included, lands in the catch.
      sockUtil.socketHandshake();
    }
    catch (Exception e)
    {
      // The failure is logged and reported on the device through pingFail, with the address in the
      // lexicon text. It is not thrown, so callers such as changed and descendantsStarted never
      // see it.
      log().log(Level.WARNING, "Cannot connect to the PMS at " + getDevice().getAddress(), e);
      getDevice().pingFail(lex.getText("link.noConnection", getDevice().getAddress()));
    }
  }

  /** Takes the link down from this side (LE) and closes the socket. */
  public void disconnect(String reason)
  {
    // The LE exchange needs the helpers from started and a device to address, so it is skipped
    // when either is missing; the socket is closed in every case.
    if (shutdownUtil != null && getDevice() != null)
    {
      shutdownUtil.linkDown(reason);
    }
    // Closing comes after linkDown because sending LE needs the socket still open.
    getTcpConfig().tcomm().close();
  }

  //endregion Life cycle

  //region Actions

  /**
   * Sends DR; the DS reply starts the database sync job. Runs on the listener's thread, so the
   * records that follow the DS are handled after the job has started.
   */
  public void doDatabaseSync(Context cx)
  {
    // Queued behind any records already received. If the listener is not running, the task is
    // dropped with a warning and no DR is sent.
    getEventListener().execute(() ->
    {
      MicrosDataSyncRequest request = new MicrosDataSyncRequest(getDevice().getAddress());
      // DATA_START is up only while this exchange runs; the finally block lowers it even when
      // formatting or sending fails.
      getEventListener().factoryFlags.raise(MicrosMessageFlag.Flag.DATA_START);
      try
      {
        // Formatting applies the link config's retry count and response time-out, and rejects a
        // message that lacks a record ID or peer address.
        getTcpConfig().checkAndFormatMsg(request);
        getTcpConfig().tcomm().sendRequest(request);
        // The job is made only after sendRequest returns without throwing; a failed request logs a
        // warning and starts no job.
        new BMicrosDatabaseSyncJob(this, BMicrosDatabaseSyncJob.SOURCE.LOCAL, cx);
      }
      catch (Exception e)
      {
        log().log(Level.WARNING, lex.getText("ds.request.failed"), e);
      }
      finally
      {
        getEventListener().factoryFlags.lower(MicrosMessageFlag.Flag.DATA_START);
      }
    });
  }

  public void doDatabaseSyncEvaluateTimeout()
  {
    // Hidden action that hands the sync job's time-out check to DatabaseSyncUtil.
    dsUtil.checkJobTimeout();
  }

  //endregion Actions

  //region Access

  /** The PMS: the first device of the network, or null. */
  public BMicrosDevice getDevice()
  {
    // Only direct children are searched and only the first is used, so any further BMicrosDevice
    // children are ignored.
    BMicrosDevice[] devices = getChildren(BMicrosDevice.class);
    return devices.length == 0 ? null : devices[0];
  }

  /** Sends the message without waiting for an answer. */
  public void sendAsync(MicrosMessage msg) throws Exception
  {
    // Unlike the DR and LE requests, this uses sendMessage, so the caller gets no reply; a
    // formatting failure still throws before anything is sent.
    getTcpConfig().checkAndFormatMsg(msg);
    getTcpConfig().tcomm().sendMessage(msg);
  }

  public Feature getLicenseFeature()
  {
    // The vendor and feature names below form the license feature that this network reports.
    return Feature.make(LICENSE_VENDOR, LICENSE_FEATURE);
  }

  /**
   * These four getters return null before started has run.
   */
  public DatabaseSyncUtil getDsUtil() { return dsUtil; }

  public LinkActivationUtil getActivationUtil() { return activationUtil; }

  public LinkShutdownUtil getShutdownUtil() { return shutdownUtil; }

  public SocketHandshakeUtil getSockUtil() { return sockUtil; }

  //endregion Access

  private DatabaseSyncUtil dsUtil;
  private LinkActivationUtil activationUtil;
  private LinkShutdownUtil shutdownUtil;
  private SocketHandshakeUtil sockUtil;

  private static final String LICENSE_VENDOR = "obrelix";
  private static final String LICENSE_FEATURE = "microsFidelio";
  /**
   * Made from the network class, the same class that the restart util and the sync job use for
   * their lexicons.
   */
  private static final Lexicon lex = Lexicon.make(BMicrosNetwork.class);
}
