/*
 * Static helpers for the module: a parent-type check that logs misplaced components, and a logger
 * for code that has no network at hand.
 */
package com.obrelix.micros.common;

import java.util.logging.Logger;

import javax.baja.sys.BComponent;
import javax.baja.sys.Type;

/**
 * Helpers shared across the module.
 */
public final class CommonUtil
{
  private CommonUtil()
  {
  }

  /**
   * True when the parent is of the type required; otherwise the child is logged as misplaced.
   */
  public static boolean isParentLegal(BComponent parent, BComponent child, Type required)
  {
    // A null parent is never legal.
    boolean legal = parent != null && parent.getType().is(required);
    if (!legal)
    {
      // The supplier form builds the message only when FINE logging is on.
      globalLog.fine(() -> child.getType() + " may only be placed under " + required);
    }
    return legal;
  }

  /** The module's logger, for code that has no network at hand. */
  public static final Logger globalLog = Logger.getLogger("micros");
}
