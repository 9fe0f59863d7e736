package app.kpi3;

import util.log.Log2;

import android.os.Bundle;

import com.v3d.equalcore.internal.kpi.base.EQVoiceKpi;

/**
 * Dispatches a Voice KPI once both extra GPS and radio data have been collected.
 * If not yet ready, only logs a warning.
 */
public class VoiceKpiSender {

    /**
     * Nothing is sent until both the GPS and the radio extras are collected. The caller must call
     * again once the missing collect finishes.
     */
    public void sendWhenComplete(EQVoiceKpi kpi, ManagerRegistry managers) {
        if (kpi.isExtraGpsCollected() && kpi.isExtraRadioCollected()) {
            sendKpi(kpi, managers);
        } else {
            Log2.warning("V3D-EQ-VOICE-SLM", "Wait for GPS collect (" + kpi.isExtraGpsCollected() + ") or radio collect (" + kpi.isExtraRadioCollected() + ")");
        }
    }

    void sendKpi(EQVoiceKpi kpi, ManagerRegistry managers) {
        Log2.info("V3D-EQ-VOICE-SLM", "checkAndSendKpi(" + kpi + ")");

        Bundle intentToSend = new Bundle();
        // Marks the envelope as a result.
        intentToSend.putSerializable("isResult", Boolean.TRUE);

        KpiEnvelopeDispatcher.postEnvelope(new KpiWrapper(kpi, intentToSend), managers);
    }
}
