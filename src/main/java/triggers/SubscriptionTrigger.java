package triggers;

import app.event.ToggleListEvent;
import app.kpi3.KpiProvider;
import app.kpi3.KpiProviderHost2;
import app.kpi3.Lifecycle;
import app.kpi3.BaseProvider;
import app.kpi3.SubscriptionInfo2;

import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Notifies when tethering is switched on or off, for the default subscription.
 */
public class SubscriptionTrigger implements Lifecycle, KpiProvider {
    private final Callback callback;
    private final KpiProviderHost2 dispatcher;
    private final BaseProvider subscriptions;
    /**
     * Starting false means a first event that is not tethering sends nothing.
     */
    private final AtomicBoolean tethering = new AtomicBoolean(false);

    public interface Callback {
        void setTetheringState(boolean tethering, SubscriptionInfo2 simId);
    }

    public SubscriptionTrigger(KpiProviderHost2 host, BaseProvider subscriptions, Callback callback) {
        this.dispatcher = host;
        this.subscriptions = subscriptions;
        this.callback = callback;
    }

    @Override
    public String getKpiName() {
        return "com.v3d.equalcore.internal.services.application.statistics.providers.trigger.triggers.TetheringStatusTrigger";
    }

    @Override
    public HashSet getKpiTypes() {
        return new HashSet<EQKpiEvents>() {
            {
                add(EQKpiEvents.TETHERING_STATUS_CHANGED);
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
        if (type == EQKpiEvents.TETHERING_STATUS_CHANGED) {
            boolean newState = ((ToggleListEvent) originalEvent).getEnabled();
            if (this.tethering.compareAndSet(!newState, newState)) {
                this.callback.setTetheringState(newState, (SubscriptionInfo2) this.subscriptions.getDefaultSubscription().orElse(SubscriptionInfo2.DEFAULT));
            }
        }
    }
}
