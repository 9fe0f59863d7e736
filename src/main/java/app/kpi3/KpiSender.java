package app.kpi3;

import android.os.Bundle;

import com.v3d.equalcore.internal.kpi.EQKpiInterface;

/**
 * Dispatches a generic EQKpiInterface with a given Bundle of extras, by forwarding it to
 * KpiEnvelopeDispatcher.
 */
public class KpiSender {

    /**
     * Sends at once with the caller's extras, without waiting for any collection.
     */
    public void send(EQKpiInterface kpi, Bundle extras, ManagerRegistry managers) {
        KpiEnvelopeDispatcher.postEnvelope(new KpiWrapper(kpi, extras), managers);
    }
}
