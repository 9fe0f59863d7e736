/*
 * Turns RADIO_NETSTAT_CHANGED events into a roaming on/off signal. ROAMING and
 * ROAMING_INTERNATIONAL count as roaming and every other status as not roaming, and the Callback
 * is told only when that boolean flips. start and stop pass this object to the host's
 * dispatchEvent and dispatchStopEvent.
 */
package triggers;

import com.v3d.android.library.radio.radio.model.NetworkStatus;
import app.kpi3.SubscriptionInfo2;
import app.event.RadioNetstatChangedEvent;

import com.v3d.equalcore.internal.provider.EQKpiEvents;

import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import app.kpi3.KpiProvider;
import app.kpi3.Lifecycle;
import app.kpi3.KpiProviderHost2;

public class RoamingTrigger implements Lifecycle, KpiProvider {
    private final Callback callback;
    private final KpiProviderHost2 dispatcher;
    /**
     * Starts false, so non-roaming statuses that arrive before any roaming one produce no
     * callback.
     */
    private final AtomicBoolean roaming = new AtomicBoolean(false);

    public interface Callback {
        void onRoamingChanged(boolean status, SubscriptionInfo2 simId);
    }

    public RoamingTrigger(KpiProviderHost2 host, Callback callback) {
        this.callback = callback;
        this.dispatcher = host;
    }

    @Override
    public String getKpiName() {
        // A fixed string here, unlike the bearer triggers, which return null.
        return "com.v3d.equalcore.internal.services.application.statistics.providers.trigger.triggers.RoamingTrigger";
    }

    @Override
    public HashSet getKpiTypes() {
        return new HashSet<EQKpiEvents>() {
            {
                add(EQKpiEvents.RADIO_NETSTAT_CHANGED);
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
        if (type == EQKpiEvents.RADIO_NETSTAT_CHANGED) {
            RadioNetstatChangedEvent event = (RadioNetstatChangedEvent) originalEvent;
            boolean newStatus = event.getStatus() == NetworkStatus.ROAMING_INTERNATIONAL || event.getStatus() == NetworkStatus.ROAMING;
            // compareAndSet(!newStatus, newStatus) succeeds only when the stored value differs,
            // and flips it atomically. For example ROAMING then ROAMING_INTERNATIONAL gives one
            // callback with true, since both map to true.
            if (this.roaming.compareAndSet(!newStatus, newStatus)) {
                this.callback.onRoamingChanged(newStatus, event.getSimIdentifier());
            }
        }
    }
}
