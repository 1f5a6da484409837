/*
 * Models a room's minibar rights as a frozen Niagara enum with three fixed values, lock,
 * normalVending and unlock. Each is built once as a static instance and is looked up by ordinal or
 * tag through the enum's shared range.
 */
package com.obrelix.micros.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BMicrosMinibarRightsEnum represents the minibar rights of a room.
 */
@NiagaraType
@NiagaraEnum
(
  range = 
    {
      @Range("lock"),
      @Range("normalVending"),
      @Range("unlock")
    },
  defaultValue = "normalVending"
)
public final class BMicrosMinibarRightsEnum extends BFrozenEnum {
  

  // These ordinals mirror the @Range order in the annotation, and reordering one without the other
  // would map lookups to the wrong value.
  public static final int LOCK = 0;
  public static final int NORMAL_VENDING = 1;
  public static final int UNLOCK = 2;
  

  public static final BMicrosMinibarRightsEnum lock = new BMicrosMinibarRightsEnum(LOCK);
  public static final BMicrosMinibarRightsEnum normalVending = new BMicrosMinibarRightsEnum(NORMAL_VENDING);
  public static final BMicrosMinibarRightsEnum unlock = new BMicrosMinibarRightsEnum(UNLOCK);

  public static BMicrosMinibarRightsEnum make(int ordinal)
  {
    // lock is used only to reach the range shared by all values; make(1) returns normalVending,
    // which is also the declared default.
    return (BMicrosMinibarRightsEnum)lock.getRange().get(ordinal, false);
  }
  
  public static BMicrosMinibarRightsEnum make(String tag)
  {
    return (BMicrosMinibarRightsEnum)lock.getRange().get(tag);
  }
    
  //region Constructor
  
  private BMicrosMinibarRightsEnum(int ordinal) { super(ordinal); }
  
  //endregion Constructor
  
  public static final BMicrosMinibarRightsEnum DEFAULT = normalVending;

  //region Type
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMicrosMinibarRightsEnum.class);

  //endregion Type
}
