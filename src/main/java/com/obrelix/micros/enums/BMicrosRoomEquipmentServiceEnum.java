/*
 * Declares a frozen Niagara enum with four values, re_cs_0 to re_cs_3, whose ordinals run from 0
 * to 3 in the order of the @Range entries. Each value is built once as a static instance, make
 * resolves an ordinal or a tag against the shared range, and re_cs_0 is the default.
 */
package com.obrelix.micros.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BMicrosRoomEquipmentServiceEnum
 */
@NiagaraType
@NiagaraEnum
(
  range = 
    {
      @Range("re_cs_0"),
      @Range("re_cs_1"),
      @Range("re_cs_2"),
      @Range("re_cs_3")
    },
  defaultValue = "re_cs_0"
)
public final class BMicrosRoomEquipmentServiceEnum extends BFrozenEnum {
  

  // Each ordinal equals the digit in its tag, so make(2) and make("re_cs_2") give the same
  // instance.
  public static final int RE_CS_0 = 0;
  public static final int RE_CS_1 = 1;
  public static final int RE_CS_2 = 2;
  public static final int RE_CS_3 = 3;
  

  public static final BMicrosRoomEquipmentServiceEnum re_cs_0 = new BMicrosRoomEquipmentServiceEnum(RE_CS_0);
  public static final BMicrosRoomEquipmentServiceEnum re_cs_1 = new BMicrosRoomEquipmentServiceEnum(RE_CS_1);
  public static final BMicrosRoomEquipmentServiceEnum re_cs_2 = new BMicrosRoomEquipmentServiceEnum(RE_CS_2);
  public static final BMicrosRoomEquipmentServiceEnum re_cs_3 = new BMicrosRoomEquipmentServiceEnum(RE_CS_3);

  public static BMicrosRoomEquipmentServiceEnum make(int ordinal)
  {
    // re_cs_0 is used only as a route to the range, which every value of the enum shares.
    return (BMicrosRoomEquipmentServiceEnum)re_cs_0.getRange().get(ordinal, false);
  }
  
  public static BMicrosRoomEquipmentServiceEnum make(String tag)
  {
    return (BMicrosRoomEquipmentServiceEnum)re_cs_0.getRange().get(tag);
  }
    
  //region Constructor
  
  private BMicrosRoomEquipmentServiceEnum(int ordinal) { super(ordinal); }
  
  //endregion Constructor
  
  public static final BMicrosRoomEquipmentServiceEnum DEFAULT = re_cs_0;

  //region Type
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMicrosRoomEquipmentServiceEnum.class);

  //endregion Type
}
