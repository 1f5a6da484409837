/*
 * Static helpers that tie a BACnet alarm record to a proxy point in the station, used by
 * BBacnetAlarmClassReassigner before routing. resolveBacnetObjectId parses the record's objectId
 * facet into an identifier. isAlarmingObjectFilteredType tells whether that identifier's type
 * cannot be matched to points. findPoint searches the device's point extension, and
 * isAlarmSourceUnknown combines these into the discard decision.
 */
package com.obrelix.addons.bacnet;

import com.obrelix.addons.bacnet.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.bacnet.point.BBacnetPointDeviceExt;
import javax.baja.bacnet.point.BBacnetProxyExt;
import javax.baja.control.BControlPoint;
import javax.baja.naming.UnresolvedException;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;

abstract class FilterUtil {

///// 
// ROUTING
////
static BBacnetObjectIdentifier resolveBacnetObjectId(BAlarmRecord record) {
	BObject oidField = record.getAlarmFacet("objectId");
	if (!(oidField instanceof BValue)) {
		Log.log.warning("Error decoding BBacnetObjectIdentifier from " + record);
		return null;
	}
	// make it :  D; 49_6767
	//        or:  AI:1
	// and don't forget the "SPACE" delimiter
	String tokens[] = oidField.toString().split("[:_ ]");
	int objectType = BBacnetObjectType.ordinal(tokens[0]);
	// A non-numeric second token throws NumberFormatException to the caller; a facet that is not a
	// value returns null above instead.
	int instanceNumber = Integer.parseInt(tokens[1]);
	if (Log.log.isLoggable(Level.FINER))
		Log.log
			.finer("Extracted objectType:" + objectType
					+ " & instanceNumber:" + instanceNumber);
	return BBacnetObjectIdentifier.make(objectType, instanceNumber);
}
///// 
// EXTRA
////
static BControlPoint findPoint(BBacnetPointDeviceExt points, BBacnetObjectIdentifier boi, boolean disableStrictObjectCheck) {
	// findPoints can return several points; only the first is checked and returned.
	BControlPoint[] result = points.findPoints(boi);
	boolean found = (result.length > 0);
	// Strict mode reads the first hit's proxy object id and requires it to equal the alarm's
	// identifier. The cast expects the point's proxy extension to be a BBacnetProxyExt.
	if (found && !disableStrictObjectCheck) {
		if (Log.log.isLoggable(Level.FINEST))
			Log.log.finest(boi.toString() + " verifying true identity of point for: " + boi);
		BBacnetObjectIdentifier foundPointBoi = ((BBacnetProxyExt) result[0].getProxyExt()).getObjectId();
		found = boi.equals(foundPointBoi);
	}
	if (found && result[0] instanceof BControlPoint) {
		if (Log.log.isLoggable(Level.FINER))
			Log.log.finer(boi.toString() + (found ? "" : " not") + " found in this station");
		return result[0];
	} else {
		// Callers treat this exception as "not found": isAlarmSourceUnknown turns it into true,
		// and the reassigner's pre-route step logs it at FINE.
		throw new UnresolvedException("Point not found in station " + boi);
	}
}

static boolean isAlarmSourceUnknown(BBacnetPointDeviceExt points, BBacnetObjectIdentifier boi, boolean filterOnError,boolean disableStrictObjectCheck)
{
	boolean alarmUnknown;
	// Unreadable id: filterOnError true keeps the record, and false marks it unknown so it is
	// discarded.
	if (boi == null) {
		alarmUnknown = !filterOnError;
	} else if (isAlarmingObjectFilteredType(boi)) {
		alarmUnknown = false;
	} else {
		try {
			BControlPoint point = findPoint(points, boi, disableStrictObjectCheck);
			// findPoint never returns null, so the outcome here depends only on whether it throws.
			alarmUnknown = (point == null);
		} catch (UnresolvedException ue) {
			alarmUnknown = true;
		}
	}
	return alarmUnknown;
}

// BACnet object type ordinals whose alarms can be matched to points
private static final Set<Integer> FILTER_OBJECT_TYPES = initialiser();

/**
 * Builds the fixed set of matchable type ordinals once at class load. It is returned unmodifiable
 * so callers cannot change it.
 */
private static Set<Integer> initialiser()
{
	HashSet<Integer> set = new HashSet<Integer>();
	// point types
	set.add(0);
	set.add(1);
	set.add(2);
	set.add(3);
	set.add(4);
	set.add(5);
	set.add(13);
	set.add(14);
	set.add(19);
	set.add(46);
	set.add(12);
	set.add(23);
	set.add(24);

	// finally make unmutable & locked down
	return Collections.unmodifiableSet(set);
}

///// 
// ROUTING
////
static boolean isAlarmingObjectFilteredType(BBacnetObjectIdentifier boi) {
	// Inverted sense: true means the type is not in the set, so the alarm cannot be matched to a
	// point and is exempt from filtering and revision.
	if (!FILTER_OBJECT_TYPES.contains(boi.getObjectType())) {
		if (Log.log.isLoggable(Level.FINE))
			Log.log.fine("Not possible to filter or apply displayName for alarm given object type of: " + boi.toString());
		return true;
	}
	return false;
}
}
