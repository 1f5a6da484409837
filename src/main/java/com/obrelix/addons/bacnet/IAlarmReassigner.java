package com.obrelix.addons.bacnet;

import javax.baja.alarm.BAlarmRecord;

/**
 * IAlarmReassigner is the interface exposed by any 'part' wanting to route incoming BAlarmRecords
 */
interface IAlarmReassigner
{
  ///////////////////////////////////////////////////////////////
  // Routing
  ///////////////////////////////////////////////////////////////
  
  /**
   * Route incoming alarm towards a named alarm-class (or other behaviour as desired)
   * @param record
   * @return true if routed, false not (default assumes route as originally associated record with the assigned alarm class)
   */
  public boolean routeAlarm(BAlarmRecord record);
}
