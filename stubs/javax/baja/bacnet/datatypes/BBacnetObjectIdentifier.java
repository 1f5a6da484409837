// Stand-in for the Niagara host API (javax.baja.bacnet.datatypes.BBacnetObjectIdentifier): a
// BACnet object's type and instance number, written "tag:instance".
package javax.baja.bacnet.datatypes;

import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BBacnetObjectIdentifier
  extends BSimple
{
  /** BACnet's unspecified instance number. */
  public static final int UNCONFIGURED_INSTANCE = 4194303;

  public static final BBacnetObjectIdentifier DEFAULT = new BBacnetObjectIdentifier(0, UNCONFIGURED_INSTANCE);

  public static BBacnetObjectIdentifier make(int objectType, int instanceNumber)
  {
    return new BBacnetObjectIdentifier(objectType, instanceNumber);
  }

  private BBacnetObjectIdentifier(int objectType, int instanceNumber)
  {
    this.objectType = objectType;
    this.instanceNumber = instanceNumber;
  }

  public int getObjectType() { return objectType; }

  public boolean equals(Object o)
  {
    return o instanceof BBacnetObjectIdentifier
      && ((BBacnetObjectIdentifier)o).objectType == objectType
      && ((BBacnetObjectIdentifier)o).instanceNumber == instanceNumber;
  }

  public int hashCode() { return objectType << 22 | instanceNumber; }

  public String toString() { return BBacnetObjectType.tag(objectType) + ':' + instanceNumber; }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetObjectIdentifier.class);

  private final int objectType;
  private final int instanceNumber;
}
