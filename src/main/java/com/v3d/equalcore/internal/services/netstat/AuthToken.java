/*
 * Turns open connectivity sessions into final netstat KPIs and posts each one, wrapped with an
 * isResult flag, to the KPI dispatcher. Closing one session or a whole list goes through the same
 * private step.
 */
package com.v3d.equalcore.internal.services.netstat;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import android.os.Bundle;

import com.v3d.equalcore.internal.kpi.EQKpiBase;

import java.util.ArrayList;
import java.util.Iterator;

import app.kpi3.KpiEnvelopeDispatcher;
import app.kpi3.KpiWrapper;
import app.kpi3.ManagerRegistry;
import util.log.Log2;

class AuthToken {

    private static final String TAG = "V3D-EQ-NETSTAT-SLM";

    private void finalizeSession(NetworkConnectivitySession session, EQKpiEvents endEventType, ManagerRegistry settings) {
        // Null entries are skipped, since session lists hold null for SIM slots that have no
        // session.
        if (session != null) {
            Log2.verbose(TAG, "Will finalize " + session + " with " + endEventType);
            // The KPI ends at the session's last stored snapshot, so its duration only covers time
            // up to the latest recorded update.
            EQKpiBase netstatMinus = session.generateKpi(session.getLastUpdatedLocation());
            if (endEventType != null) {
                netstatMinus.setEventId(endEventType);//use the event causing closing of previous session
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("isResult", true);
            KpiEnvelopeDispatcher.postEnvelope(new KpiWrapper(netstatMinus, bundle), settings);
        }
    }

    void closeSession(NetworkConnectivitySession session, ManagerRegistry settings) {
        finalizeSession(session, null, settings);
    }

    void closeSessions(ArrayList sessions, EQKpiEvents endEventType, ManagerRegistry settings) {
        Iterator iterator = sessions.iterator();
        while (iterator.hasNext()) {
            NetworkConnectivitySession session = (NetworkConnectivitySession) iterator.next();
            finalizeSession(session, endEventType, settings);
        }
    }
}
