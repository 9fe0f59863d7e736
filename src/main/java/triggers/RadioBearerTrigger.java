/*
 * Reports radio bearer generation changes to a Callback with the SIM identifier. deliverSnapshot
 * accepts only RADIO_BEARER_CHANGED, reads the raw generation from the RadioBearerChangedEvent and
 * calls back when it differs from the last one. start and stop pass this object to the host's
 * dispatchEvent and dispatchStopEvent, and getKpiName returns null.
 */
package triggers;

import app.kpi3.SubscriptionInfo2;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import app.event.RadioBearerChangedEvent;

import com.v3d.equalcore.internal.provider.EQKpiEvents;

import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.util.HashSet;

import app.kpi3.KpiProvider;
import app.kpi3.Lifecycle;
import app.kpi3.KpiProviderHost2;

public class RadioBearerTrigger implements Lifecycle, KpiProvider {
    private final Callback listener;
    private EQNetworkGeneration lastGeneration = null;
    private final KpiProviderHost2 dispatcher;

    public interface Callback {
        void onGenerationChanged(EQNetworkGeneration gen, SubscriptionInfo2 simId);
    }

    public RadioBearerTrigger(KpiProviderHost2 host, Callback listener) {
        this.listener = listener;
        this.dispatcher = host;
    }

    @Override
    public String getKpiName() {
        return null;
    }

    @Override
    public HashSet getKpiTypes() {
        // Each call returns a fresh single-element set, so a caller that changes it does not
        // affect this trigger.
        return new HashSet<EQKpiEvents>() {
            {
                add(EQKpiEvents.RADIO_BEARER_CHANGED);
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
        if (type == EQKpiEvents.RADIO_BEARER_CHANGED) {
            RadioBearerChangedEvent event = (RadioBearerChangedEvent) originalEvent;
            EQNetworkGeneration bearer = event.getNetworkType().getGeneration();
            // Compares enum identity; lastGeneration starts null and survives stop, so for example
            // 4G, 4G, 5G yields two callbacks, one for 4G and one for 5G.
            if (bearer != this.lastGeneration) {
                this.lastGeneration = bearer;
                this.listener.onGenerationChanged(bearer, event.getSimIdentifier());
            }
        }
    }
}
