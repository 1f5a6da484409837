/*
 * Defines the three-valued link state as a frozen Niagara enum: a single static instance for each
 * of ordinals 0 to 2, lookups by ordinal or tag through the shared range, and identity tests for
 * each state. The default, notActive, matches the annotation's defaultValue.
 */
package com.obrelix.micros.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BMicrosLinkStatusEnum represents the current link status.
 */
@NiagaraType
@NiagaraEnum
(
  range = 
    {
      @Range("notActive"),
      @Range("active"),
      @Range("activating")
    },
  defaultValue = "notActive"
)
public final class BMicrosLinkStatusEnum extends BFrozenEnum {
  

  // Ordinals must follow the order of the @Range entries, so notActive is 0, active is 1 and
  // activating is 2.
  public static final int NOT_ACTIVE = 0;
  public static final int ACTIVE = 1;
  public static final int ACTIVATING = 2;
  

  public static final BMicrosLinkStatusEnum notActive = new BMicrosLinkStatusEnum(NOT_ACTIVE);
  public static final BMicrosLinkStatusEnum active = new BMicrosLinkStatusEnum(ACTIVE);
  public static final BMicrosLinkStatusEnum activating = new BMicrosLinkStatusEnum(ACTIVATING);

  public static BMicrosLinkStatusEnum make(int ordinal)
  {
    // Every instance reaches the same enum range, so notActive serves only as the handle for the
    // lookup.
    return (BMicrosLinkStatusEnum)notActive.getRange().get(ordinal, false);
  }
  
  public static BMicrosLinkStatusEnum make(String tag)
  {
    return (BMicrosLinkStatusEnum)notActive.getRange().get(tag);
  }
    
  //region Constructor
  
  private BMicrosLinkStatusEnum(int ordinal) { super(ordinal); }
  
  //endregion Constructor
  
  public static final BMicrosLinkStatusEnum DEFAULT = notActive;

  //region Type
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMicrosLinkStatusEnum.class);

  //endregion Type

  //region Business Methods
  
  public boolean isLinkActive()
  {
    // Reference comparison works because the constructor is private, so each state exists only as
    // the single static instance declared here.
    return this == active;
  }

  public boolean isLinkActivating()
  {
    return this == activating;
  }
  
  public boolean isLinkInActive()
  {
    return this == notActive;
  }

  //endregion Business Methods
}
