// Stand-in for the Niagara host API (javax.baja.bacnet.enums.BBacnetObjectType): BACnet's
// standard object-type numbers and their tags.
package javax.baja.bacnet.enums;

public final class BBacnetObjectType
{
  private BBacnetObjectType() {}

  /** The number of the tag, or of a decimal number such as a proprietary type's. */
  public static int ordinal(String tag)
  {
    for (int i = 0; i < TAGS.length; i++)
      if (TAGS[i].equals(tag)) return i;
    try { return Integer.parseInt(tag); }
    catch (NumberFormatException e) { throw new IllegalArgumentException("Unknown BACnet object type " + tag); }
  }

  /** The tag of the number, or the number itself for a type without a standard tag. */
  public static String tag(int ordinal)
  {
    return ordinal >= 0 && ordinal < TAGS.length ? TAGS[ordinal] : String.valueOf(ordinal);
  }

  private static final String[] TAGS = {
    "analogInput", "analogOutput", "analogValue", "binaryInput", "binaryOutput", "binaryValue",
    "calendar", "command", "device", "eventEnrollment", "file", "group", "loop",
    "multiStateInput", "multiStateOutput", "notificationClass", "program", "schedule", "averaging",
    "multiStateValue", "trendLog", "lifeSafetyPoint", "lifeSafetyZone", "accumulator",
    "pulseConverter", "eventLog", "globalGroup", "trendLogMultiple", "loadControl",
    "structuredView", "accessDoor", "timer", "accessCredential", "accessPoint", "accessRights",
    "accessUser", "accessZone", "credentialDataInput", "networkSecurity", "bitstringValue",
    "characterstringValue", "datePatternValue", "dateValue", "datetimePatternValue",
    "datetimeValue", "integerValue", "largeAnalogValue", "octetstringValue",
    "positiveIntegerValue", "timePatternValue", "timeValue", "notificationForwarder",
    "alertEnrollment", "channel", "lightingOutput", "binaryLightingOutput", "networkPort"
  };
}
