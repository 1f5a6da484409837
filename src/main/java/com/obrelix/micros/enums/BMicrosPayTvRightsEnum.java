/*
 * Models a room's pay TV rights as a frozen Niagara enum of four levels, from noTvRights at
 * ordinal 0 to unlimitedPayChannels at ordinal 3. Each level is one static instance, and the make
 * methods return those instances by ordinal or tag through the shared range.
 */
package com.obrelix.micros.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BMicrosPayTvRightsEnum represents the pay TV rights of a room.
 */
@NiagaraType
@NiagaraEnum
(
  range = 
  {
    @Range("noTvRights"),
    @Range("noPayMovies"),
    @Range("noAdultMovies"),
    @Range("unlimitedPayChannels"),
  },
  defaultValue = "unlimitedPayChannels"
)
public final class BMicrosPayTvRightsEnum extends BFrozenEnum {

  // Ordinals must match each @Range entry's position; the default, unlimitedPayChannels, is the
  // highest ordinal, 3, not 0.
  public static final int NO_TV_RIGHTS = 0;
  public static final int NO_PAY_MOVIES = 1;
  public static final int NO_ADULT_MOVIES = 2;
  public static final int UNLIMITED_PAY_CHANNELS = 3;
  
  public static final BMicrosPayTvRightsEnum noTvRights = new BMicrosPayTvRightsEnum(NO_TV_RIGHTS);
  public static final BMicrosPayTvRightsEnum noPayMovies = new BMicrosPayTvRightsEnum(NO_PAY_MOVIES);
  public static final BMicrosPayTvRightsEnum noAdultMovies = new BMicrosPayTvRightsEnum(NO_ADULT_MOVIES);
  public static final BMicrosPayTvRightsEnum unlimitedPayChannels = new BMicrosPayTvRightsEnum(UNLIMITED_PAY_CHANNELS);

  public static BMicrosPayTvRightsEnum make(int ordinal)
  {
    // noTvRights only provides access to the range, so make(3) yields unlimitedPayChannels.
    return (BMicrosPayTvRightsEnum)noTvRights.getRange().get(ordinal, false);
  }
  
  public static BMicrosPayTvRightsEnum make(String tag)
  {
    // Tag lookups use the @Range names, so make("noPayMovies") yields the ordinal 1 instance.
    return (BMicrosPayTvRightsEnum)noTvRights.getRange().get(tag);
  }
    
  //region Constructor
  
  private BMicrosPayTvRightsEnum(int ordinal) { super(ordinal); }
  
  //endregion Constructor
  
  public static final BMicrosPayTvRightsEnum DEFAULT = unlimitedPayChannels;

  //region Type
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMicrosPayTvRightsEnum.class);

  //endregion Type
}
