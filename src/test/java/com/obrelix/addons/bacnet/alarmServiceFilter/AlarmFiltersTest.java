/*
 * Checks two alarm filters by routing records through them in a started station and recording the
 * names of the topics each one fires. A subscriber collects the topic names in firing order. Each
 * test builds records with or without an escalated facet, changes the filter's properties between
 * routes, and compares the collected names.
 */
package com.obrelix.addons.bacnet.alarmServiceFilter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BStation;
import javax.baja.sys.Subscriber;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class AlarmFiltersTest
{
  private final BStation station = new BStation();
  /**
   * Topic slot names in firing order; tests clear it between phases so each assertion sees only
   * its own routes.
   */
  private final List<String> fired = new ArrayList<>();
  private final Subscriber topics = new Subscriber()
  {
    public void event(BComponentEvent e)
    {
      // Only topic firings count, so other component events reaching this subscriber, such as
      // property changes, are ignored.
      if (e.getId() == BComponentEvent.TOPIC_FIRED) fired.add(e.getSlot().getName());
    }
  };

  @AfterEach
  void stop() { station.stop(); }

  private <T extends BAbstractAlarmFilter> T start(T filter)
  {
    // The filter is added and subscribed before the station starts; callers then route records on
    // the running component.
    station.add("filter", filter);
    topics.subscribe(filter);
    station.start();
    return filter;
  }

  private static BAlarmRecord record(String escalated)
  {
    BAlarmRecord r = new BAlarmRecord();
    // A null level leaves the alarm data unset, so the record has no escalated facet at all.
    if (escalated != null) r.setAlarmData(BFacets.make("escalated", escalated));
    return r;
  }

  @Test
  void alarmFilterFiresAlarmOrAlarm1WhenDivertedAndNothingWhenDisabled()
  {
    BAlarmFilter f = start(new BAlarmFilter());
    // The filter starts disabled, so this first route fires nothing and only the two later routes
    // appear.
    f.routeAlarm(record(null));
    f.setEnabled(true);
    f.routeAlarm(record(null));
    f.setDivert(true);
    f.routeAlarm(record(null));
    assertEquals(List.of("alarm", "alarm1"), fired);
  }

  @Test
  void escalationFilterPassesRecordsOfTheAllowedLevelOnly()
  {
    BEscalationFilter f = start(new BEscalationFilter());
    f.setEnabled(true);
    f.routeAlarm(record(null));
    f.routeAlarm(record("level2"));
    assertEquals(List.of("alarm"), fired, "level 0 passes only records without a level");
    for (int level = 1; level <= 3; level++)
    {
      fired.clear();
      f.setAllowedLevel(level);
      f.routeAlarm(record(null));
      f.routeAlarm(record("level" + level));
      // (level % 3 + 1) always picks a different level: 1 gives 2, 2 gives 3 and 3 gives 1. Of the
      // three routes, only one is expected to fire.
      f.routeAlarm(record("level" + (level % 3 + 1)));
      assertEquals(List.of("alarm"), fired, "level " + level);
    }
    fired.clear();
    f.setEnabled(false);
    f.routeAlarm(record("level3"));
    assertEquals(List.of(), fired);
  }
}
