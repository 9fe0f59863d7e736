/*
 * Decides whether a restored session may continue, by comparing it with the SIM's current radio
 * state.
 */
package com.v3d.equalcore.internal.services.netstat;

import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;

import app.kpi3.KpiProviderHost2;
import util.log.Log2;

class SessionValidator {
    private static final String TAG = "V3D-EQ-NETSTAT-SLM";

    private final KpiProviderHost2 host;

    SessionValidator(KpiProviderHost2 host) {
        this.host = host;
    }

    /**
     * A session is valid only when its net state is unchanged and its last update is at most
     * 300000 ms old; an update six minutes ago fails even with the same state.
     */
    private boolean isStillValid(NetworkConnectivitySession ncs, EQRadioKpiPart currentRadio) {
        final long now = System.currentTimeMillis();
        Log2.verbose(TAG, "Will check for " + ncs + " & " + currentRadio + " & " + now);
        //check if session was updated for less than 5 minutes AND state is still the same!
        return ncs.getLastLocationSeen().getNetState() == currentRadio.getNetState() ? (now - ncs.getLastUpdatedLocation().getTimeStamp() <= 5 * 60 * 1000) : false;
    }

    boolean isValid(NetworkConnectivitySession ncs) {
        Integer simId = ncs != null ? ncs.getSimInformation().getSlotNumber() : null;
        // A null session, or SIM info without a slot number, is judged invalid without asking the
        // host for radio data.
        EQRadioKpiPart currentRadio = simId != null ? (EQRadioKpiPart) host.fillKpiForSim(simId, new EQRadioKpiPart()) : null;
        return simId != null ? isStillValid(ncs, currentRadio) : false;
    }
}
