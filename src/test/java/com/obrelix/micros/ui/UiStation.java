package com.obrelix.micros.ui;

import com.obrelix.micros.MicrosStation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.ToIntFunction;

import javax.baja.ui.BDialog;

/**
 * A started MicrosStation whose dialogs, which the views open, are kept and answered by the
 * answerer given.
 */
public final class UiStation
  extends MicrosStation
{
  public UiStation(ToIntFunction<BDialog.Shown> answers) throws Exception
  {
    BDialog.setAnswerer(d ->
    {
      shown.add(d);
      return answers.applyAsInt(d);
    });
    start();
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

  public final List<BDialog.Shown> shown = new CopyOnWriteArrayList<>();
}
