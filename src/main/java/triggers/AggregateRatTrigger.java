/*
 * Works like the aggregate bearer trigger, but reduces each generation to UNKNOWN, WIFI or
 * NORM_GSM before comparing. As a result the Callback fires only when the device moves between
 * Wi-Fi, cellular and unknown. start and stop pass this object to the host's dispatchEvent and
 * dispatchStopEvent, and deliverSnapshot handles only AGGREGATE_BEARER_CHANGED.
 */
package triggers;

import app.kpi3.SubscriptionInfo2;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import app.event.BearerChangedEvent;

import com.v3d.equalcore.internal.provider.EQKpiEvents;

import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.util.HashSet;

import app.kpi3.KpiProvider;
import app.kpi3.Lifecycle;
import app.kpi3.KpiProviderHost2;

public class AggregateRatTrigger implements Lifecycle, KpiProvider {
    private final Callback callback;
    /**
     * Holds the mapped generation last reported; it starts null and mapGeneration never returns
     * null, so the first event is always reported.
     */
    private EQNetworkGeneration lastGeneration = null;
    private final KpiProviderHost2 dispatcher;

    public interface Callback {
        void onGenerationChanged(EQNetworkGeneration gen, SubscriptionInfo2 simId);
    }

    public AggregateRatTrigger(KpiProviderHost2 host, Callback callback) {
        this.callback = callback;
        this.dispatcher = host;
    }

    // Folds all cellular generations into NORM_GSM
    private EQNetworkGeneration mapGeneration(EQNetworkGeneration gen) {
        // Constants not listed, and UNKNOWN itself, map to UNKNOWN; a null generation throws
        // NullPointerException in this switch.
        switch (gen) {
            case UNKNOWN:
                return EQNetworkGeneration.UNKNOWN;
            case WIFI:
                return EQNetworkGeneration.WIFI;
            case NORM_2G:
            case NORM_3G:
            case NORM_4G:
            case NORM_5G:
            case NORM_GSM:
                return EQNetworkGeneration.NORM_GSM;
            default:
                return EQNetworkGeneration.UNKNOWN;
        }
    }

    @Override
    public String getKpiName() {
        return null;
    }

    @Override
    public HashSet getKpiTypes() {
        return new HashSet<EQKpiEvents>() {
            {
                add(EQKpiEvents.AGGREGATE_BEARER_CHANGED);
            }
        };
    }

    @Override
    public void start() {
        this.dispatcher.dispatchEvent(this);
    }

    @Override
    public void stop() {
        this.dispatcher.dispatchStopEvent(this);
    }

    @Override
    public void deliverSnapshot(EQKpiEvents type, long date, boolean inSequence, EQKpiEventInterface originalEvent, EQSnapshotKpi snapshot) {
        if (type == EQKpiEvents.AGGREGATE_BEARER_CHANGED) {
            BearerChangedEvent event = (BearerChangedEvent) originalEvent;
            // Example: 3G then 4G both map to NORM_GSM, so there is no callback; a later WIFI
            // differs and is reported as WIFI, the mapped value rather than the raw generation.
            EQNetworkGeneration bearer = mapGeneration(event.getNetworkType().getGeneration());
            if (bearer != this.lastGeneration) {
                this.lastGeneration = bearer;
                this.callback.onGenerationChanged(bearer, event.getSimIdentifier());
            }
        }
    }
}
