package com.obrelix.addons.bacnet.alarmServiceFilter;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraTopic;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

/**
 * Sends each routed record to exactly one of two topics: alarm1 when divert is set, alarm
 * otherwise. This lets the divert flag switch the record between two links without rewiring them.
 */
@NiagaraProperty(
   name = "divert",
   type = "boolean",
   defaultValue = "false",
   flags = Flags.SUMMARY
)
@NiagaraType
@NiagaraTopic(
   name = "alarm1",
   eventType = "alarm:AlarmRecord",
   flags = Flags.SUMMARY
)
public class BAlarmFilter extends BAbstractAlarmFilter {
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "divert"

  /**
   * Slot for the {@code divert} property.
   * @see #getDivert
   * @see #setDivert
   */
  public static final Property divert = newProperty(Flags.SUMMARY, false, null);
  
  /**
   * Get the {@code divert} property.
   * @see #divert
   */
  public boolean getDivert() { return getBoolean(divert); }
  
  /**
   * Set the {@code divert} property.
   * @see #divert
   */
  public void setDivert(boolean v) { setBoolean(divert, v, null); }

  //endregion Property "divert"

  //region Topic "alarm1"

  /**
   * Slot for the {@code alarm1} topic.
   * @see #fireAlarm1(BAlarmRecord event)
   */
  public static final Topic alarm1 = newTopic(Flags.SUMMARY, null);
  
  /**
   * Fire an event for the {@code alarm1} topic.
   * @see #alarm1
   */
  public void fireAlarm1(BAlarmRecord event) { fire(alarm1, event, null); }
  
  //endregion Topic "alarm1"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmFilter.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  public void doRouteAlarm(BAlarmRecord record) {

    // A disabled filter drops the record, and nothing is fired on either topic.
    if(getEnabled()){
      if(getDivert()){
        fireAlarm1(record);
      } else {
        fireAlarm(record);
      }
    }


  }
}
