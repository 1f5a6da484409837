/*
 * Extends MicrosStation for view tests by installing a global dialog answerer before the station
 * starts. Every dialog opened from then on is appended to shown before the supplied function picks
 * its result. Close removes the answerer before the parent teardown, so no later test sees it.
 */
package com.obrelix.micros.ui;

import com.obrelix.micros.MicrosStation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.ToIntFunction;

import javax.baja.sys.BValue;
import javax.baja.ui.BDialog;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrEdit;

/**
 * A started MicrosStation whose dialogs, which the views open, are kept and answered by the
 * answerer given.
 */
public final class UiStation
  extends MicrosStation
{
  public UiStation(ToIntFunction<BDialog.Shown> answers) throws Exception
  {
    // setAnswerer is static, so the answerer is shared by everything that opens a dialog while
    // this station lives.
    BDialog.setAnswerer(d ->
    {
      shown.add(d);
      return answers.applyAsInt(d);
    });
    // Started only after the answerer is installed, so dialogs raised during start-up are recorded
    // too.
    start();
  }

  /** Answers an Edit dialog with the value set in the first row's cell of the column named, OK; other dialogs with their buttons. */
  public static int edit(BDialog.Shown d, String column, BValue value)
  {
    if (!(d.content instanceof MgrEdit)) return d.buttons;
    MgrEdit e = (MgrEdit)d.content;
    // Every column whose display name matches gets the value in the first row; other rows stay
    // unchanged.
    for (MgrColumn c : e.getColumns()) if (c.getDisplayName().equals(column)) e.getRows()[0].setCell(c, value);
    return BDialog.OK;
  }

  /** The dialogs of a kind shown so far. */
  public List<BDialog.Shown> shown(String kind)
  {
    return shown.stream().filter(d -> d.kind.equals(kind)).toList();
  }

  @Override
  public void close() throws Exception
  {
    BDialog.setAnswerer(null);
    super.close();
  }

  /**
   * Copy-on-write, so the answerer can append while a test filters the list.
   */
  public final List<BDialog.Shown> shown = new CopyOnWriteArrayList<>();
}
