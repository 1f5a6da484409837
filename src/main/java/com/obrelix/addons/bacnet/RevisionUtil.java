package com.obrelix.addons.bacnet;

import com.obrelix.addons.bacnet.util.Log;

import java.util.logging.Level;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.control.BControlPoint;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Context;

abstract class RevisionUtil {

/**
 * For any alarms associated with points we can do a lookup of the source name
 *  This routine fixes the association of an alarm with a point - helping us
 *  with operator views
 * @param record
 * @param point BControlPoint associated to the alarm record
 */
static void replaceSourceName(BAlarmRecord record, BControlPoint point)
{
// Example: slot "Room$20Temp" unescapes to "Room Temp". A display name that differs from that
// wins. Otherwise the unescaped name is used only when the slot name actually contained escapes.
String unescapedName = SlotPath.unescape(point.getName());
String displayName = point.getDisplayName(Context.NULL); // grab optional displayName 
String updatedSourceName = null;

if (displayName != null && !unescapedName.equals(displayName)) // avoid changing when they are equal
  {
  if (Log.log.isLoggable(Level.FINE)) 
    Log.log.fine("Found a point to replace source name " + unescapedName + " > " + displayName);
  updatedSourceName = displayName;
  }
else if (!point.getName().equals(unescapedName)) 
  {
  // the slot name is escaped, so use its unescaped form
  updatedSourceName = unescapedName;
  }
// When neither case applies, the alarm data is left untouched.
if (updatedSourceName != null)
  applyAlarmDataFacet(record, BFacets.make("sourceName", updatedSourceName));
}

static void setHyperlink(BAlarmRecord record, BControlPoint point) {
	BOrd hyperlinkOrd = null;

	// see if the point has a customer supplied hyperlink
	BOrd customerSuppliedHyperlink = (BOrd) point.get("hyperlinkOrd");

	// No hyperlinkOrd value on the point means linking to the point's own slot path. A default or
	// null ord in that slot means no link at all.
	if (customerSuppliedHyperlink == null) {
		hyperlinkOrd = point.getSlotPathOrd();
	} else if (customerSuppliedHyperlink.equals(BOrd.DEFAULT) || customerSuppliedHyperlink.equals(BOrd.NULL)) {
		if (Log.log.isLoggable(Level.FINEST))
			Log.log.finest("Not setting any hyperlink given empty hyperlinkOrd slot for " + point.getName());
	} else
		hyperlinkOrd = customerSuppliedHyperlink;

	if (hyperlinkOrd != null) {
		if (Log.log.isLoggable(Level.FINE))
			Log.log.fine("Setting hyperlink for point " + point.getName());
		// Stored as a string facet under "hyperlinkOrd".
		BFacets hyper = BFacets.make("hyperlinkOrd", BString.make(hyperlinkOrd.toString()));
		applyAlarmDataFacet(record, hyper);
	}
}
/**
 * Apply given facets directly onto the current alarm
 * @param record
 * @param applyThese alarm-data facets
 */
private static void applyAlarmDataFacet(BAlarmRecord record, BFacets applyThese) {
	BFacets orig = record.getAlarmData();
	// Combines the new facets with the existing alarm data rather than replacing it.
	record.setAlarmData(BFacets.make(orig, applyThese));
}
}
