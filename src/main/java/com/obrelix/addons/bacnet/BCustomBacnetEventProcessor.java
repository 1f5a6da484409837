/*
 * Replaces the standard BACnet event processor in a device's alarm extension, so that incoming
 * alarm records go to a BBacnetAlarmClassReassigner instead of straight to the alarm service. The
 * reassigner is found through reassignerOrd, resolved against the parent component, and cached
 * after the first success. While it cannot be found, each record goes to the station's
 * BAlarmService unchanged.
 */
package com.obrelix.addons.bacnet;

import com.obrelix.addons.bacnet.util.Log;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.bacnet.alarm.BBacnetEventProcessor;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperty(
		name = "reassignerOrd",
		type = "BOrd",
		defaultValue = "BOrd.NULL",
flags = 261
)
public class BCustomBacnetEventProcessor extends BBacnetEventProcessor
{

	/**
	 * Handle ord of the owning reassigner, set by BBacnetAlarmClassReassigner.started when it adds
	 * this processor.
	 */
	public static final Property reassignerOrd = newProperty(261, BOrd.NULL, null);

	// region Property "reassignerOrd"

	/**
	 * Get the {@code reassignerOrd} property.
	 * 
	 * @see #reassignerOrd
	 */
	public BOrd getReassignerOrd() {
		return (BOrd) get(reassignerOrd);
	}

	/**
	 * Set the {@code reassignerOrd} property.
	 * 
	 * @see #reassignerOrd
	 */
	public void setReassignerOrd(BOrd v) {
		set(reassignerOrd, v, null);
	}

	// endregion Property "reassignerOrd"

	// //////////////////////////////////////////////////////////////
	// Type
	// //////////////////////////////////////////////////////////////

	@Override
	public Type getType() {
		return TYPE;
	}
	public static final Type TYPE = Sys.loadType(BCustomBacnetEventProcessor.class);

	private static final Logger log = Log.child("interceptHook");

	/**
	 * Stays null until the ord resolves to a reassigner, so the lookup is retried on every alarm
	 * until then.
	 */
	private BBacnetAlarmClassReassigner reassigner;

	// //
	// Overrides

	@Override
	public void routeAlarm(BAlarmRecord record)
	{
		if (log.isLoggable(Level.FINE)) {
			String name = getName() != null ? getName() : "";
			log.fine("BacnetEventProcessor("+name+")"+" PID:"+getProcessId()+"  --> routeAlarm:" + record);
		}

		// Records are never dropped for lack of a reassigner: they are routed as received, with
		// whatever alarm class they already carry.
		if (this.getReassigner() == null) {
			log.warning("No re-assigner to process alarm " + record);

			BAlarmService as = (BAlarmService) Sys.getService(BAlarmService.TYPE);
			as.routeAlarm(record);
			return;
		} else {
			if (log.isLoggable(Level.FINEST))
				log.finest("Routing alarm via re-assigner " + reassigner);
		}
		// Uses the field directly because getReassigner has just filled it.
		this.reassigner.routeAlarm(record);
	}

	private BBacnetAlarmClassReassigner getReassigner() {
		if (reassigner == null) {
			try {
				// Resolved with the parent component as the base object.
				BObject attemptedReassigner = this.getReassignerOrd()
						.get(getParentComponent());
				// An ord that resolves to some other type leaves the cache null without any log
				// entry.
				if (attemptedReassigner instanceof BBacnetAlarmClassReassigner)
					reassigner = (BBacnetAlarmClassReassigner) attemptedReassigner;
			} catch (Throwable e) {
				log.log(Level.WARNING,
						"Error initialising cache to re-assigner with ord " + getReassignerOrd(), e);
				// The failure is logged again for each alarm that arrives while the ord cannot be
				// resolved.
				return null; // no point continuing at the moment
			}
		}
		return reassigner;
	}

}
