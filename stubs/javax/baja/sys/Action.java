// Stand-in for the Niagara host API (javax.baja.sys.Action): a slot that a component invokes.
package javax.baja.sys;

public class Action
  extends Slot
{
  Action(int flags, BValue parameterDefault, BFacets facets)
  {
    super(flags, facets);
    this.parameterDefault = parameterDefault;
  }

  public boolean isAsync() { return (flags & Flags.ASYNC) != 0; }

  private final BValue parameterDefault;
}
