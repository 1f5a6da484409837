/*
 * Supplies the module's java.util.logging logger and children named beneath it by dotted names, so
 * settings on the parent reach children that set none of their own.
 */
package com.obrelix.addons.bacnet.util;

import java.util.logging.Logger;

/**
 * The module's logger, and the named child loggers that sit under it.
 */
public final class Log {
  private Log() {  /* prevent instantiation of Log */
  }

  /**
   * The module's own logger.
   */
  public static final Logger log = Logger.getLogger("obrelixBacnet");

  /**
   * A child logger, named under the module logger's name.
   */
  public static Logger child(String name) {
    // For example, child("comm") yields the logger named obrelixBacnet.comm.
    return Logger.getLogger(log.getName() + '.' + name);
  }
}
