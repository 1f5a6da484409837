package com.obrelix.addons.bacnet;

import com.obrelix.addons.bacnet.util.Log;
import com.obrelix.addons.bacnet.util.ParentLegal;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.IllegalChildException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The NC re-assigner provides part of the Alarm-Class re-assigner algorithm
 */
// Must be contained by a @see BBacnetAlarmClassReassigner object
// Uses a simple property to route Notification-Class specified in alarm
//   data to a new Alarm-Class specified in a string property. Thus we
//   put in place a NC to Alarm-Class re-assigner guide.
@NiagaraType
@NiagaraProperties({
    // Compared against the "NC" alarm facet; with the default of 0, an instance matches alarms
    // whose NC is 0.
    @NiagaraProperty(
        name = "NCAlarmClass",
        type = "int",
        defaultValue = "0",
        flags = Flags.SUMMARY
    ),
    @NiagaraProperty(
        name = "alarmClass",
        type = "String",
        defaultValue = "defaultAlarmClass",
        facets = @Facet("BFacets.make(BFacets.FIELD_EDITOR, BString.make(\"alarm:AlarmClassFE\"))")
    )
})
public class BNCAlarmClassReassign extends BComponent implements IAlarmReassigner
{

///////////////////////////////////////////////////////////////
// Property NCAlarmClass
///////////////////////////////////////////////////////////////

/*
 * The Notification Class number that is compared with the "NC" alarm
 * facet to decide whether this re-assigner routes the alarm.
 */
public int getNCAlarmClass()
{
	return getInt(NCAlarmClass);
}

public void setNCAlarmClass(int v)
{
	setInt(NCAlarmClass, v, null);
}

public static final Property NCAlarmClass = newProperty(Flags.SUMMARY, 0, null);

///////////////////////////////////////////////////////////////
// Property AlarmClass
///////////////////////////////////////////////////////////////

public String getAlarmClass()
{
	return getString(alarmClass);
}

public void setAlarmClass(String v)
{
	setString(alarmClass, v, null);
}

// TODO restrict this to ALARM_CLASS_EDITOR
public static final Property alarmClass = newProperty(0, "defaultAlarmClass",
		BFacets.make(BFacets.FIELD_EDITOR, BString.make("alarm:AlarmClassFE")));

// //////////////////////////////////////////////////////////////
// Type
// //////////////////////////////////////////////////////////////

@Override
public Type getType()
{
	return TYPE;
}

public static final Type TYPE = Sys.loadType(BNCAlarmClassReassign.class);
////////////////////////////////////////////////////////////////
//Class Members
////////////////////////////////////////////////////////////////

private final static Logger log = Log.child("NCAlarmClassReassign");

/*-
    Route entire alarm to new alarm-class
  */
@Override
public boolean routeAlarm(final BAlarmRecord record)
{
	// A missing or non-BValue NC facet means no match, and returning false lets the parent try the
	// next child.
	BObject ncFacet = record.getAlarmFacet("NC");
	if (!(ncFacet instanceof BValue))
	{
		if (log.isLoggable(Level.FINE))
		{
			log.fine("Non BValue type \"" + ncFacet + "\" - check alarm data against UUID "
					+ record.getUuid());
		}
		return false;
	}

	try
	{
		// The facet's string form must be a plain integer, e.g. "5" matches NCAlarmClass 5.
		// Anything else ends in the catch below and counts as no match.
		int ncValue = Integer.parseInt(ncFacet.toString());
		if (ncValue != this.getNCAlarmClass())
		{
			if (log.isLoggable(Level.FINEST)) log.finest("Not routing: " + this.getName()
					+ " Alarm NC value " + ncValue + " != " + this.getNCAlarmClass());
			return false;
		}
		if (log.isLoggable(Level.FINE))
			log.fine("Match! NC" + ncValue + " routes to " + this.getNCAlarmClass());
		// On a match this child submits the record itself with its own alarmClass. Returning true
		// tells the parent to stop trying later children and to skip the fallback.
		getParentReassigner().submitToAlarmService(record, this.getAlarmClass());
		return true;
	} catch (NumberFormatException e)
	{
		if (log.isLoggable(Level.FINE))
		{
			log.fine("Could not parse ncfield number \"" + ncFacet + '"'
					+ record.getUuid());
		}
		return false;
	}
}
////////////////////////////////////////////////////////////////
//Containment
////////////////////////////////////////////////////////////////

@Override
public boolean isParentLegal(BComponent parent)
{
	// Must sit directly under a BBacnetAlarmClassReassigner; getParentReassigner casts on that
	// basis.
	return ParentLegal.is(this, parent, BBacnetAlarmClassReassigner.TYPE);
}

private static final Object[] THIS_TYPE_NAME = { TYPE.getTypeName() };

@Override
public boolean isChildLegal(BComponent child)
{
	// This component never accepts children.
	throw new IllegalChildException(TYPE.getModule().getModuleName(),
			"noChild", THIS_TYPE_NAME);
}

@Override
public BIcon getIcon()
{
	return BIcon.std("filter.png");
}

public BBacnetAlarmClassReassigner getParentReassigner()
{
	return (BBacnetAlarmClassReassigner) getParent();
}
}
