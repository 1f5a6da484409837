package com.obrelix.addons.bacnet.alarmServiceFilter;

import java.util.logging.Logger;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraTopic;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

/**
 * Base for alarm filters. The routeAlarm action hands a BAlarmRecord to doRouteAlarm, and each
 * subclass decides whether to re-publish it on a topic. The enabled property defaults to false, so
 * a newly added filter passes nothing until it is switched on.
 */
@NiagaraType
@NiagaraAction(
   name = "routeAlarm",
   parameterType = "alarm:AlarmRecord",
   defaultValue = "new BAlarmRecord()",
   flags = Flags.SUMMARY
)
@NiagaraTopic(
   name = "alarm",
   eventType = "alarm:AlarmRecord",
   flags = Flags.SUMMARY
)
@NiagaraProperty(
   name = "enabled",
   type = "boolean",
   defaultValue = "false",
   flags = Flags.SUMMARY
)
public abstract class BAbstractAlarmFilter extends BComponent {
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "enabled"

  /**
   * Slot for the {@code enabled} property.
   * @see #getEnabled
   * @see #setEnabled
   */
  public static final Property enabled = newProperty(Flags.SUMMARY, false, null);
  
  /**
   * Get the {@code enabled} property.
   * @see #enabled
   */
  public boolean getEnabled() { return getBoolean(enabled); }
  
  /**
   * Set the {@code enabled} property.
   * @see #enabled
   */
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  //endregion Property "enabled"

  //region Action "routeAlarm"

  /**
   * Slot for the {@code routeAlarm} action.
   * @see #routeAlarm(BAlarmRecord parameter)
   */
  public static final Action routeAlarm = newAction(Flags.SUMMARY, new BAlarmRecord(), null);
  
  /**
   * Invoke the {@code routeAlarm} action.
   * @see #routeAlarm
   */
  public void routeAlarm(BAlarmRecord parameter) { invoke(routeAlarm, parameter, null); }

  //endregion Action "routeAlarm"

  //region Topic "alarm"

  /**
   * Slot for the {@code alarm} topic.
   * @see #fireAlarm(BAlarmRecord event)
   */
  public static final Topic alarm = newTopic(Flags.SUMMARY, null);
  
  /**
   * Fire an event for the {@code alarm} topic.
   * @see #alarm
   */
  public void fireAlarm(BAlarmRecord event) { fire(alarm, event, null); }
  
  //endregion Topic "alarm"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractAlarmFilter.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public abstract void doRouteAlarm(BAlarmRecord record);

  /**
   * Shows the standard filter icon with an alarm badge on top.
   */
  @Override
  public BIcon getIcon() {
    return BIcon.make(BIcon.std("filter.png"),BIcon.make("module://icons/x16/badges/alarm.png"));
  }

  /**
   * Package-private so both filter subclasses log under the one "alarmFilter" logger.
   */
  static final Logger log = Logger.getLogger("alarmFilter");
}
