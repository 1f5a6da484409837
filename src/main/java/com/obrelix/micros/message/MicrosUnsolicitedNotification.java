/*
 * Marks a received record that no waiting request takes; the listener hands it the network so it
 * can act on it.
 */
package com.obrelix.micros.message;

import com.obrelix.micros.BMicrosNetwork;

/**
 * A record from the PMS that no waiting request takes; the network's listener runs its action.
 */
public interface MicrosUnsolicitedNotification
{
  void unsolicitedAction(BMicrosNetwork network);
}
