/*
 * Checks three building kit components whose out property is derived from boolean status inputs.
 * The components are added before each test, but each test starts the station itself, so inputs
 * can be changed before start. Each step sets one input and reads out right away, so every
 * expected state follows from all the inputs set so far.
 */
package com.obrelix.extras;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.obrelix.extras.enums.BDamperState;
import com.obrelix.extras.enums.BDualSwitchState;
import com.obrelix.extras.enums.BEquipmentState;

import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BStation;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class KitPxBuildingTest
{
  private final BStation station = new BStation();
  private final BEquipment equipment = new BEquipment();
  private final BDamperEquipment damper = new BDamperEquipment();
  private final BDualSwitch dualSwitch = new BDualSwitch();

  @BeforeEach
  void start()
  {
    station.add("equipment", equipment);
    station.add("damper", damper);
    station.add("dualSwitch", dualSwitch);
  }

  @AfterEach
  void stop() { station.stop(); }

  @Test
  void equipmentFollowsItsInputsOnceRunning()
  {
    equipment.setDemand(new BStatusBoolean(true));
    // Before the station starts, out keeps its idle default even though demand is set.
    assertEquals(BEquipmentState.idle, equipment.getOut(), "input changes before start leave out alone");

    station.start();
    equipment.getIsRunning().setValue(true);
    assertEquals(BEquipmentState.running, equipment.getOut());
    equipment.setDemand(new BStatusBoolean(false));
    // Running without demand gives alarm.
    assertEquals(BEquipmentState.alarm, equipment.getOut(), "running alone gives 2");
    equipment.setIsRunning(new BStatusBoolean(false));
    equipment.setDemand(new BStatusBoolean(true));
    // Demand without running gives actuate. Alarm is set last, with running back on, to show it
    // outranks both running and demand.
    assertEquals(BEquipmentState.actuate, equipment.getOut());
    equipment.setInAlarm(new BStatusBoolean(true));
    equipment.setIsRunning(new BStatusBoolean(true));
    assertEquals(BEquipmentState.alarm, equipment.getOut(), "alarm wins");
  }

  @Test
  void damperOpensMidwayOnlyWhenRunningWithDemand()
  {
    station.start();
    damper.setDemandMidway(new BStatusBoolean(true));
    damper.setDemand(new BStatusBoolean(true));
    // Demand plus midway demand without running gives actuate; midway shows only once running is
    // also true.
    assertEquals(BDamperState.actuate, damper.getOut(), "midway needs running too");
    damper.setIsRunning(new BStatusBoolean(true));
    assertEquals(BDamperState.midway, damper.getOut());
    damper.setDemandMidway(new BStatusBoolean(false));
    // Running with demand and without midway demand gives open.
    assertEquals(BDamperState.open, damper.getOut());
    damper.setInAlarm(new BStatusBoolean(true));
    assertEquals(BDamperState.alarm, damper.getOut());
  }

  @Test
  void dualSwitchShowsBothSwitches()
  {
    station.start();
    dualSwitch.setSwitch2(new BStatusBoolean(true));
    assertEquals(BDualSwitchState.s1Off_S2On, dualSwitch.getOut());
    dualSwitch.setSwitch1(new BStatusBoolean(true));
    assertEquals(BDualSwitchState.s1On_S2On, dualSwitch.getOut());
    dualSwitch.setSwitch2(new BStatusBoolean(false));
    assertEquals(BDualSwitchState.s1On_S2Off, dualSwitch.getOut());
  }

  @Test
  void eachGivesOutAsItsEnumAndOutsRangeAsItsFacets()
  {
    station.start();
    damper.setDemand(new BStatusBoolean(true));
    // Walks all three components through their shared base type. For each, getEnum must return
    // out, and getEnumFacets must be a range facet built from out's range.
    for (BKitPxBuildingBaseEnum c : station.getChildren(BKitPxBuildingBaseEnum.class))
    {
      assertEquals(c.getOut(), c.getEnum());
      assertEquals(BFacets.make(BFacets.RANGE, c.getOut().getRange()), c.getEnumFacets());
    }
    // With demand set and no running, the damper's enum tag is actuate.
    assertEquals("actuate", damper.getEnum().getTag());
  }
}
