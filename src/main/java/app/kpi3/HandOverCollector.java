/*
 * Records the network types a call passes through as timestamped events in an EQNetworkKpiPart.
 * onNetworkChanged adds one event per change and remembers the last type. stopCollectingHandOvers
 * adds a closing event for that type at the current time and then asks the part to compute its
 * time values, so it belongs after the changes.
 */
package app.kpi3;

import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;
import com.v3d.equalcore.internal.kpi.part.EQNetworkKpiPart;

import util.log.Log2;

public class HandOverCollector {

    private final EQNetworkKpiPart mepNetwork;
    private EQNetworkType currentNetworkType = null;
    private KpiProviderHost2 tracker;

    public HandOverCollector(KpiProviderHost2 tracker, EQNetworkKpiPart mepNetwork) {
        this.mepNetwork = mepNetwork;
        this.tracker = tracker;
    }

    private void recordEvent(EQNetworkType networkType, long timeStamp) {
        mepNetwork.addEvent(networkType, networkType, timeStamp);
    }

    public void stopCollectingHandOvers() {
        Log2.verbose("ACME-EQ-VOICE-SLM", "stopCollectingHandOvers()");
        // The field is read once into a local, so the null check and the recorded value agree.
        EQNetworkType currentNetworkType = this.currentNetworkType;
        if (currentNetworkType != null) {
            recordEvent(currentNetworkType, System.currentTimeMillis());
        }
        mepNetwork.computeTimeValues();
    }

    public void onNetworkChanged(BearerType bearerType, EQNetworkType networkType, long timeStamp) {
        // For VoWiFi, WIFI is stored, so a later stop records the same type as the last event.
        this.currentNetworkType = bearerType == BearerType.VOWIFI ? EQNetworkType.WIFI : networkType;
        if (bearerType == BearerType.VOWIFI) {
            recordEvent(EQNetworkType.WIFI, timeStamp);
        } else {
            recordEvent(networkType, timeStamp);
        }
    }
}
