/*
 * Models a room's video rights as a frozen Niagara enum with three values, noVideoRights,
 * onlyViewBill and viewBillRemoteControl. Each is created once as a static instance and is
 * resolved by ordinal or tag through the shared range.
 */
package com.obrelix.micros.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BMicrosVideoRightsEnum represents the video rights of a room.
 */
@NiagaraType
@NiagaraEnum
(
  range = 
    {
      @Range("noVideoRights"),
      @Range("onlyViewBill"),
      @Range("viewBillRemoteControl")
    },
  defaultValue = "viewBillRemoteControl"
)
public final class BMicrosVideoRightsEnum extends BFrozenEnum {
  
  // Ordinals follow the @Range order; the default, viewBillRemoteControl, is ordinal 2, so the
  // default value is not ordinal 0.
  public static final int NO_VIDEO_RIGHTS = 0;
  public static final int ONLY_VIEW_BILL = 1;
  public static final int VIEW_BILL_REMOTE_CONTROL = 2;
  

  // The constructor is private, so these three instances are the only values and callers may
  // compare them with ==.
  public static final BMicrosVideoRightsEnum noVideoRights = new BMicrosVideoRightsEnum(NO_VIDEO_RIGHTS);
  public static final BMicrosVideoRightsEnum onlyViewBill = new BMicrosVideoRightsEnum(ONLY_VIEW_BILL);
  public static final BMicrosVideoRightsEnum viewBillRemoteControl = new BMicrosVideoRightsEnum(VIEW_BILL_REMOTE_CONTROL);

  public static BMicrosVideoRightsEnum make(int ordinal)
  {
    // noVideoRights is just the handle to the range, so make(1) returns onlyViewBill.
    return (BMicrosVideoRightsEnum)noVideoRights.getRange().get(ordinal, false);
  }
  
  public static BMicrosVideoRightsEnum make(String tag)
  {
    return (BMicrosVideoRightsEnum)noVideoRights.getRange().get(tag);
  }
    
  //region Constructor
  
  private BMicrosVideoRightsEnum(int ordinal) { super(ordinal); }
  
  //endregion Constructor
  
  public static final BMicrosVideoRightsEnum DEFAULT = viewBillRemoteControl;

  //region Type
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMicrosVideoRightsEnum.class);

  //endregion Type
}
