// Stand-in for the Niagara host API (com.tridium.ndriver.ui.NMgrUtil): finds the ndriver network
// that holds the component a manager is loaded on.
package com.tridium.ndriver.ui;

import com.tridium.ndriver.BNNetwork;

import javax.baja.sys.BComplex;
import javax.baja.workbench.BWbView;

public final class NMgrUtil
{
  private NMgrUtil() {}

  /** The loaded component itself or its nearest ancestor that is an ndriver network, or null. */
  public static BNNetwork findNNetwork(BWbView view)
  {
    Object v = view.getCurrentValue();
    for (BComplex c = v instanceof BComplex ? (BComplex)v : null; c != null; c = c.getParent())
      if (c instanceof BNNetwork) return (BNNetwork)c;
    return null;
  }
}
