/*
 * Frozen enum of nine pointer deflections from -90 to +90. They are listed from the most negative
 * to the most positive, so ordinal order follows the pointer's sweep. The centre position pointer0
 * sits at ordinal 4, with four positions on either side.
 */
package com.obrelix.extras.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Pointer positions; $2d and $2b are the escaped forms of '-' and '+'.
 *
 */
@NiagaraType
@NiagaraEnum(
  range =
    {
      @Range("pointer$2d90"),
      @Range("pointer$2d67"),
      @Range("pointer$2d45"),
      @Range("pointer$2d22"),
      @Range("pointer0"),
      @Range("pointer$2b22"),
      @Range("pointer$2b45"),
      @Range("pointer$2b67"),
      @Range("pointer$2b90")
    },
  defaultValue ="pointer$2d90")
public final class BPointerStates
  extends BFrozenEnum
{

	// The Java names keep the escaped $2D and $2B markers, so POINTER$2D_90 is the -90 position
	// and POINTER$2B_90 is the +90 one.
	public static final int POINTER$2D_90 = 0;
	public static final int POINTER$2D_67 = 1;
	public static final int POINTER$2D_45 = 2;
	public static final int POINTER$2D_22 = 3;
	public static final int POINTER_0 = 4;
	public static final int POINTER$2B_22 = 5;
	public static final int POINTER$2B_45 = 6;
	public static final int POINTER$2B_67 = 7;
	public static final int POINTER$2B_90 = 8;

	public static final BPointerStates pointer$2d90 = new BPointerStates(POINTER$2D_90);
	public static final BPointerStates pointer$2d67 = new BPointerStates(POINTER$2D_67);
	public static final BPointerStates pointer$2d45 = new BPointerStates(POINTER$2D_45);
	public static final BPointerStates pointer$2d22 = new BPointerStates(POINTER$2D_22);
	public static final BPointerStates pointer0 = new BPointerStates(POINTER_0);
	public static final BPointerStates pointer$2b22 = new BPointerStates(POINTER$2B_22);
	public static final BPointerStates pointer$2b45 = new BPointerStates(POINTER$2B_45);
	public static final BPointerStates pointer$2b67 = new BPointerStates(POINTER$2B_67);
	public static final BPointerStates pointer$2b90 = new BPointerStates(POINTER$2B_90);


  public static BPointerStates make(int ordinal)
  {
    return (BPointerStates)pointer$2d90.getRange().get(ordinal, false);
  }

  // The lookup uses the tags as they are declared in the range, so callers pass the escaped form,
  // such as pointer$2d45.
  public static BPointerStates make(String tag)
  {
    return (BPointerStates)pointer$2d90.getRange().get(tag);
  }

  private BPointerStates(int ordinal) { super(ordinal); }

  // Ordinal 0, the -90 end of the sweep, matching the declared defaultValue.
  public static final BPointerStates DEFAULT = pointer$2d90;


  @Override
  public Type getType() { return TYPE; }


  public static final Type TYPE = Sys.loadType(BPointerStates.class);

}
