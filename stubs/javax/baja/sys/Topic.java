// Stand-in for the Niagara host API (javax.baja.sys.Topic): a slot that a component fires events on.
package javax.baja.sys;

public class Topic
  extends Slot
{
  Topic(int flags, BFacets facets) { super(flags, facets); }
}
