package com.obrelix.micros.message.linkup;

import com.obrelix.micros.BMicrosDevice;
import com.obrelix.micros.BMicrosNetwork;
import com.obrelix.micros.message.MicrosMessage;
import com.obrelix.micros.message.MicrosUnsolicitedNotification;

public final class MicrosLinkConfigNotification extends MicrosMessage implements MicrosUnsolicitedNotification
{

  /** Message format:
   * Field  Length(min)  Length(max)  Description
   * LC     2            2            Message Record Tag
   * <F34>  1            1            Field Separator Character
   * *TIME  14           14           Timestamp
   * PH     1            1            Hotel ID*
   * <F34>  1            1            Field Separator Character
   * A1     1            13           Version Info: Micros 9700 PMS Application Build ID
   * <F34>  1            1            Field Separator Character
   * A2     1            13           Version Info: Micros PMS Oracle Interface Build ID
   * <F34>  1            1            Field Separator Character
   * A3     1            13           Version Info: Micros PMS Other Build ID
   */



  /**
   *  The fields are processed defensively, as each of them may be missing.
   */
  public void unsolicitedAction(BMicrosNetwork network)
  {
    // When version requests are off, the LC is ignored and the device keeps its current values.
    if (!network.getLinkConfig().getRequestVersion())
    {
      network.getLogger().fine("Ignoring received PMS Version Info [LC].");
      return;
    }
    // a string used for unavailable / invalid versioning info throughout.
    final String UNKNOWN = "?";


    BMicrosDevice device = network.getDevice();

    // check if PMS version is available. Any data which is not available in the Caché response shall be set to '?'
    if (isPlausibleFieldValue("A1"))
    {
      // The cast assumes the field data is a String.
      device.setVersionPMS((String)(get("A1").getData()));
    } else {
      // Written only when the value changes, so an already unknown PMS version is not set again.
      if (!device.getVersionPMS().equals(UNKNOWN))
      {
        device.setVersionPMS(UNKNOWN);
      }
    }

    // check if IFC version fields are available, in case they are, concatenate them with a delimiter
    StringBuilder IFC = new StringBuilder(16);

    if (isPlausibleFieldValue("A2"))
    {
      IFC.append(get("A2").getData());
    }

    if (isPlausibleFieldValue("A3"))
    {
      // The divider goes only between two values and never leads.
      if (IFC.length() > 0)
      {
        IFC.append(DIVIDER_CHAR);
      }
      IFC.append(get("A3").getData());
    }

    String answer = IFC.length() > 0 ? IFC.toString() : UNKNOWN;

    // Also written only on change.
    if (!device.getVersionIFC().equals(answer)) {
      device.setVersionIFC(answer);
    }

    // check if Hotel ID is available, if not an invalid value is set for the Hotel ID
    if ( isPlausibleFieldValue("PH"))
    {
      device.setHotelID((String)(get("PH").getData()));
    } else {
      // Same change-only write, so an already unknown Hotel ID stays untouched.
      if (!device.getHotelID().equals(UNKNOWN))
      {
        device.setHotelID(UNKNOWN);
      }
    }

  }

  /**
   * This convenience method tests whether or not a field exists and has a non-empty character value.
   * @param field field code to be tested
   * @return true if the field exists and has value.
   */
  private boolean isPlausibleFieldValue(String field)
  {
    // A present field with null or empty data counts as missing. The data must be a CharSequence,
    // or the cast throws ClassCastException.
    return isAvailable(field) && (get(field).getData() != null) && (((CharSequence)(get(field).getData())).length() > 0);
  }

  private static final String DIVIDER_CHAR = " // ";

}
