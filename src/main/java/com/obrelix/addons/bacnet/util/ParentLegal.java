package com.obrelix.addons.bacnet.util;

import java.util.Objects;
import java.util.logging.Level;

import javax.baja.sys.BComplex;
import javax.baja.sys.IllegalParentException;
import javax.baja.sys.Type;

/**
 * ParentLegal is a helper / check utility similar to that of ComponentLegal.
 * <p>
 * Checks that a proposed parent is of the required parent type, or of an
 * optional alternative parent type.
 */
public final class ParentLegal {
  private ParentLegal() {  /* prevent instantiation of ParentLegal */
  }

  ///////////////////////////////////////////////////////////////////////////
  // Developer Disable Checks
  ///////////////////////////////////////////////////////////////////////////

  /**
   * Disable / Enable developer checks for proposedParent not being correct type
   * <i>preferably dev / testing only</i>
   */
  public static boolean disableChecks = false;


  ///////////////////////////////////////////////////////////////////////////
  // Is Methods
  ///////////////////////////////////////////////////////////////////////////

  /**
   * Check proposedParent is of parentRule
   */
  public static boolean is(Type proposedChild, Type proposedParent, Type parentRule, Type parentRuleAlt) {
    // This never returns false: it returns true or throws IllegalParentException. Only
    // parentRuleAlt may be null.
    Objects.requireNonNull(proposedChild);
    Objects.requireNonNull(proposedParent);
    Objects.requireNonNull(parentRule);

    if (proposedParent.is(parentRule))
      return true;

    if (parentRuleAlt != null) {
      if (proposedParent.is(parentRuleAlt))
        return true;
    }

    // The args order must match the key: child, rule, optional alternative, then the proposed
    // parent.
    String key = parentRuleAlt == null ? "mustBeParentedBy" : "mustBeParentedByOr";
    Object[] args =
      parentRuleAlt == null
        ? new Object[]{proposedChild.getTypeName(), parentRule.getTypeName(), proposedParent.getTypeName()}
        : new Object[]{
        proposedChild.getTypeName(),
        parentRule.getTypeName(),
        parentRuleAlt.getTypeName(),
        proposedParent.getTypeName()
      };

    IllegalParentException pe = new IllegalParentException(proposedChild.getModule().getModuleName(), key, args);

    // With checks disabled, an illegal parent is logged at WARNING together with the built
    // exception and still reported as legal, so the caller goes on with the wrong parent.
    if (disableChecks) {
      Log.log.log(Level.WARNING, "Dev Only: ParentLegal Disabled ", pe);
      return true;
    }
    else
      throw pe;
  }

  /**
   * Same as is(Type, Type, Type, Type) without an alternative parent type
   */
  public static boolean is(BComplex proposedChild, BComplex proposedParent, Type parentRule) {
    // Passes no alternative, so only parentRule is accepted.
    return is(proposedChild.getType(), proposedParent.getType(), parentRule, null);
  }


}
