// Stand-in for the Niagara host API (com.tridium.workbench.util.WbViewEventWorker): the worker that
// runs view tasks; nothing is drawn, so invokeLater runs the task now.
package com.tridium.workbench.util;

public final class WbViewEventWorker
{
  public static WbViewEventWorker getInstance() { return INSTANCE; }

  private WbViewEventWorker() {}

  public void invokeLater(Runnable task) { task.run(); }

  private static final WbViewEventWorker INSTANCE = new WbViewEventWorker();
}
