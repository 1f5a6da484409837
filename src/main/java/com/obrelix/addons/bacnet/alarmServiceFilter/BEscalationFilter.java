package com.obrelix.addons.bacnet.alarmServiceFilter;

import java.util.logging.Level;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * allowedLevel is limited to 0..3. Values 1..3 match records whose "escalated" data equals
 * "level1".."level3". Value 0 matches only records with no "escalated" value or an empty one.
 */
@NiagaraProperty(
   name = "allowedLevel",
   type = "int",
   defaultValue = "0",
   flags = Flags.SUMMARY,
   facets = {
      @Facet(
         name = "BFacets.MIN",
         value = "BInteger.make(0)"
      ),
      @Facet(
         name = "BFacets.MAX",
         value = "BInteger.make(3)"
      )
   }
)
@NiagaraType
public class BEscalationFilter extends BAbstractAlarmFilter {
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "allowedLevel"

  /**
   * Slot for the {@code allowedLevel} property.
   * @see #getAllowedLevel
   * @see #setAllowedLevel
   */
  public static final Property allowedLevel = newProperty(Flags.SUMMARY, 0, BFacets.make(BFacets.make(BFacets.MIN, BInteger.make(0)), BFacets.make(BFacets.MAX, BInteger.make(3))));
  
  /**
   * Get the {@code allowedLevel} property.
   * @see #allowedLevel
   */
  public int getAllowedLevel() { return getInt(allowedLevel); }
  
  /**
   * Set the {@code allowedLevel} property.
   * @see #allowedLevel
   */
  public void setAllowedLevel(int v) { setInt(allowedLevel, v, null); }

  //endregion Property "allowedLevel"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEscalationFilter.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  //*** Methods
  @Override
  public void doRouteAlarm(BAlarmRecord record) {
    //Only route when enabled:
    if(!getEnabled()) return;
    if (log.isLoggable(Level.FINE))
      log.fine( this.getName() + ": Triggered by record: " + record );
    // Any failure here is logged as a warning and the record is dropped. That includes a null
    // record and an "escalated" value that is not a BString, which fails the cast. Routing of
    // later records is not affected.
    try {
      //If the record is missing the escalated tag, only level 0 lets it through.
      BString esc = (BString) record.getAlarmData().get("escalated");
      // When allowedLevel is 0, myLevel is null, so a record that does carry a tag never matches
      // in the else branch.
      if(esc == null || esc.toString().isEmpty()){
        //If the configured level is 0 (None) allow all alarms regardless.
        if (getAllowedLevel() == 0) {
          fireAlarm(record);
        }
      } else {
        //If the escalated tag matches our configured level, we allow it through.
        if (esc.equals(myLevel)) {
          fireAlarm(record);
        }
      }
    } catch (Exception e) {
      log.log(Level.WARNING, "Escalation Filter", e);
    }
  }

  //**** Internal
  private void resolveAlarmFilter() {
    // Example: level 2 gives LEVELS[1], which is "level2". Level 0, or anything outside 1..3,
    // leaves result null.
    int level = getAllowedLevel();
    //Level 0 (None) has no matching escalation tag
    String result = (level >= 1 && level <= LEVELS.length) ? LEVELS[level-1] : null;
    // Cached so each routed record only needs an equals check. myLevel stays null until started()
    // runs.
    myLevel = result == null ? null : BString.make(result);
    if (log.isLoggable(Level.FINE))
      log.fine( "resolveAlarmFilter: " + allowedLevel + " is " + result );
  }

  //***Lifecycle
  public void started() {
    resolveAlarmFilter();
  }
  // Only a change to allowedLevel needs myLevel recomputed.
  public void changed(Property property,Context context) {
    if(property.equals(allowedLevel)) {
      resolveAlarmFilter();
    }
  }

  //*** Constants
  private static final String[] LEVELS = new String[] {"level1", "level2", "level3"};
  private BString myLevel;
}
