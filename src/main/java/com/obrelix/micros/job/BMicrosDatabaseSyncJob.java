/*
 * Tracks one database sync as a station job. The constructor cancels any earlier cached job that
 * is still alive, clears the swap flag buffer, makes itself the cached job in DatabaseSyncUtil,
 * submits itself and restarts the sync timer. run then waits until setServerSyncEndRecieved
 * signals the DE or the job stops being alive. Records arriving in between are reported through
 * updateJobProgress, which logs them and raises the counters. After the DE, if the policy is to
 * vacate, occupied operational rooms missing from the swap flag buffer are checked out, and the
 * buffer is cleared again before the job ends successfully.
 */
package com.obrelix.micros.job;

import com.obrelix.micros.BMicrosNetwork;
import com.obrelix.micros.point.BMicrosProxyExt;

import java.util.Set;
import java.util.logging.Level;

import javax.baja.job.BJob;
import javax.baja.job.JobLogItem;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * A database sync with the PMS: runs from the DS that starts it to the DE that ends it, logging and
 * counting each guest record on the way. At the DE, when the policy is to vacate, the occupied rooms
 * that the sync did not mention are checked out.
 */
@NiagaraType
@NiagaraProperty(name = "source", type = "boolean", defaultValue = "false", flags = Flags.READONLY
  , facets = { @javax.baja.nre.annotations.Facet(name = "BFacets.TRUE_TEXT", value = "BString.make(\"%lexicon(micros:ds.job.source.server)%\")")
    , @javax.baja.nre.annotations.Facet(name = "BFacets.FALSE_TEXT", value = "BString.make(\"%lexicon(micros:ds.job.source.local)%\")") })
@NiagaraProperty(name = "totalRecievedCount", type = "int", defaultValue = "0", flags = Flags.READONLY)
@NiagaraProperty(name = "guestInCount", type = "int", defaultValue = "0", flags = Flags.READONLY)
@NiagaraProperty(name = "unknownRoomCount", type = "int", defaultValue = "0", flags = Flags.READONLY)
@NiagaraProperty(name = "vacatedCount", type = "int", defaultValue = "0", flags = Flags.READONLY)
public final class BMicrosDatabaseSyncJob
  extends BJob
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.obrelix.micros.job.BMicrosDatabaseSyncJob(1194046372)1.0$ @*/

////////////////////////////////////////////////////////////////
// Property source
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code source} property.
   * @see #getSource
   * @see #setSource
   */
  public static final Property source = newProperty(Flags.READONLY, false, BFacets.make(BFacets.make("trueText", BString.make("%lexicon(micros:ds.job.source.server)%")), BFacets.make("falseText", BString.make("%lexicon(micros:ds.job.source.local)%"))));

  /**
   * Get the {@code source} property.
   * @see #source
   */
  public boolean getSource() { return getBoolean(source); }

  /**
   * Set the {@code source} property.
   * @see #source
   */
  public void setSource(boolean v) { setBoolean(source, v, null); }

////////////////////////////////////////////////////////////////
// Property totalRecievedCount
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code totalRecievedCount} property.
   * @see #getTotalRecievedCount
   * @see #setTotalRecievedCount
   */
  public static final Property totalRecievedCount = newProperty(Flags.READONLY, 0, null);

  /**
   * Get the {@code totalRecievedCount} property.
   * @see #totalRecievedCount
   */
  public int getTotalRecievedCount() { return getInt(totalRecievedCount); }

  /**
   * Set the {@code totalRecievedCount} property.
   * @see #totalRecievedCount
   */
  public void setTotalRecievedCount(int v) { setInt(totalRecievedCount, v, null); }

////////////////////////////////////////////////////////////////
// Property guestInCount
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code guestInCount} property.
   * @see #getGuestInCount
   * @see #setGuestInCount
   */
  public static final Property guestInCount = newProperty(Flags.READONLY, 0, null);

  /**
   * Get the {@code guestInCount} property.
   * @see #guestInCount
   */
  public int getGuestInCount() { return getInt(guestInCount); }

  /**
   * Set the {@code guestInCount} property.
   * @see #guestInCount
   */
  public void setGuestInCount(int v) { setInt(guestInCount, v, null); }

////////////////////////////////////////////////////////////////
// Property unknownRoomCount
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code unknownRoomCount} property.
   * @see #getUnknownRoomCount
   * @see #setUnknownRoomCount
   */
  public static final Property unknownRoomCount = newProperty(Flags.READONLY, 0, null);

  /**
   * Get the {@code unknownRoomCount} property.
   * @see #unknownRoomCount
   */
  public int getUnknownRoomCount() { return getInt(unknownRoomCount); }

  /**
   * Set the {@code unknownRoomCount} property.
   * @see #unknownRoomCount
   */
  public void setUnknownRoomCount(int v) { setInt(unknownRoomCount, v, null); }

////////////////////////////////////////////////////////////////
// Property vacatedCount
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code vacatedCount} property.
   * @see #getVacatedCount
   * @see #setVacatedCount
   */
  public static final Property vacatedCount = newProperty(Flags.READONLY, 0, null);

  /**
   * Get the {@code vacatedCount} property.
   * @see #vacatedCount
   */
  public int getVacatedCount() { return getInt(vacatedCount); }

  /**
   * Set the {@code vacatedCount} property.
   * @see #vacatedCount
   */
  public void setVacatedCount(int v) { setInt(vacatedCount, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMicrosDatabaseSyncJob.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /** Who started the sync: this station (DR) or the PMS (an unsolicited DS). */
  public enum SOURCE
  {
    /**
     * Used by doDatabaseSync after this station's DR has been sent.
     */
    LOCAL,
    /**
     * Stored as source true, which the facets display with the server text.
     */
    REMOTE
  }

  public BMicrosDatabaseSyncJob()
  {
    // Leaves network null. run, vacateUnseenRooms and heartbeat read the network, so only a job
    // built with the other constructor can use them.
    network = null;
  }

  /**
   * Starts the sync job in the station's job service: any earlier sync job is cancelled, the
   * network's databaseSyncJobOrd points at this one and the sync timer starts.
   */
  public BMicrosDatabaseSyncJob(BMicrosNetwork network, SOURCE src, Context cx)
  {
    this.network = network;
    // Only REMOTE gives true, so a REMOTE job reads as the server text and a LOCAL one as the
    // local text.
    setSource(src == SOURCE.REMOTE);
    // At most one sync job is live at a time: an earlier one still alive is cancelled before this
    // one replaces it.
    if (network.getDsUtil().isCachedJobAlive())
    {
      network.getDsUtil().getCachedJob().cancel();
    }
    // Cleared before the new job is cached, so rooms seen by an earlier sync cannot spare a room
    // from checkout in this one.
    network.getEventListener().getSwapFlagBuffer().clear();
    network.getDsUtil().setCachedJob(this);
    // submit hands the job to the job service and returns its ord, which the network exposes so
    // the job can be followed.
    network.setDatabaseSyncJobOrd(submit(cx));
    network.getDsUtil().restartDatabaseSyncTimer();
  }

  @Override
  public void run(Context cx) throws Exception
  {
    log().add(new JobLogItem(JobLogItem.RUNNING, lex.getText("ds.job.started"), lex.getText(getSource() ? "ds.job.source.server" : "ds.job.source.local")));
    synchronized (lock)
    {
      // Polls every 200 ms as well as waiting for notify, so a cancel, which this class does not
      // notify on, is noticed within about 200 ms.
      while (!serverSyncEndRecieved && isAlive())
      {
        lock.wait(200);
      }
    }
    // A job that is no longer alive returns here without vacating rooms or ending successfully.
    if (!isAlive())
    {
      return;
    }
    // Only the DE path reaches the vacate step, and only when the sync config's policy asks for
    // it.
    if (network.getLinkConfig().getDatabaseSyncConfig().isPolicyToVacateUnseenRooms())
    {
      vacateUnseenRooms();
    }
    // Cleared after the vacate pass, so this sync's rooms are not carried into later work.
    network.getEventListener().getSwapFlagBuffer().clear();
    log().endSuccess();
  }

  /** Checks out each occupied, operational room that no record of the sync mentioned. */
  private void vacateUnseenRooms()
  {
    // Rooms are matched by their room number string against the buffer.
    Set<String> seen = network.getEventListener().getSwapFlagBuffer();
    for (BMicrosProxyExt room : network.getDevice().getPoints().getProxyExts())
    {
      // Example: room 101, occupied, operational and absent from the buffer, is checked out; if it
      // is in the buffer, unoccupied or unoperational, it is left alone.
      if (room.isOccupied() && !room.isUnoperational() && !seen.contains(room.getRoomNumber()))
      {
        room.checkOut();
        // vacatedCount rises by one for each checked-out room, and each room gets a log line with
        // its number.
        setVacatedCount(getVacatedCount() + 1);
        log().add(new JobLogItem(JobLogItem.MESSAGE, lex.getText("ds.job.vacated"), lex.getText("ds.room") + room.getRoomNumber()));
      }
    }
  }

  /** Logs a record of the sync and counts it (and its guest in, or its unknown room). */
  public void updateJobProgress(JobLogItem item, boolean incrementGiCounter, boolean roomFoundInStation)
  {
    log().add(item);
    // This stamp is what getTimeLastRecordWasSeen returns from now on.
    timeLastRecordWasSeen = BAbsTime.now();
    // Example: a record with incrementGiCounter true and roomFoundInStation false raises
    // totalRecievedCount, guestInCount and unknownRoomCount by one each.
    setTotalRecievedCount(getTotalRecievedCount() + 1);
    if (incrementGiCounter)
    {
      setGuestInCount(getGuestInCount() + 1);
    }
    if (!roomFoundInStation)
    {
      setUnknownRoomCount(getUnknownRoomCount() + 1);
    }
  }

  /** The PMS sent DE: the job ends once it has vacated the unseen rooms. */
  public void setServerSyncEndRecieved(boolean received)
  {
    synchronized (lock)
    {
      // Set and notified under the lock, so run's wait wakes at once instead of at its next 200 ms
      // poll; passing false only wakes run, which keeps waiting.
      serverSyncEndRecieved = received;
      lock.notifyAll();
    }
  }

  /** The time of the last record of the sync, or the job's start. */
  public BAbsTime getTimeLastRecordWasSeen()
  {
    // Before the first record this falls back to the job's start time rather than null.
    return timeLastRecordWasSeen == null ? getStartTime() : timeLastRecordWasSeen;
  }

  /** The sync timer found the job still receiving. */
  public void heartbeat()
  {
    // Only logs the running total at FINE and leaves the counts unchanged.
    network.log().log(Level.FINE, "Database sync job still receiving: " + getTotalRecievedCount());
  }

  private final BMicrosNetwork network;
  // Guards serverSyncEndRecieved for the wait and notify between run and setServerSyncEndRecieved.
  private final Object lock = new Object();
  // Written through setServerSyncEndRecieved and read by the loop in run.
  private volatile boolean serverSyncEndRecieved;
  // Null until updateJobProgress first runs.
  private volatile BAbsTime timeLastRecordWasSeen;

  private static final Lexicon lex = Lexicon.make(BMicrosNetwork.class);
}
