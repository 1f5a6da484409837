// Stand-in for the Niagara host API (javax.baja.driver.history.BHistoryImport): a descriptor that
// imports one history of its device when executed (the stand-in keeps no history records).
package javax.baja.driver.history;

import javax.baja.driver.util.BAbstractDescriptor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHistoryImport
  extends BAbstractDescriptor
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryImport.class);
}
