/*
 * Samples device-wide traffic once a second and tells a Callback whether bytes moved since the
 * previous sample, passing the default subscription. When pollingEnabled is true, sampling follows
 * screen state: start reads the current state and passes this object to dispatchEvent, and
 * SCREEN_STATE_CHANGED events then start or stop polling. When it is false, start polls at once
 * and no screen events are requested. Stopping polling always reports inactivity.
 */
package triggers;

import app.kpi3.SubscriptionInfo2;
import app.event.ToggleEvent;

import android.net.TrafficStats;

import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.kpi.part.EQScreenKpiPart;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.util.HashSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import app.kpi3.Refreshable;
import app.kpi3.KpiProvider;
import app.kpi3.Lifecycle;
import app.kpi3.BaseProvider;
import app.kpi3.KpiProviderHost2;
import util.log.Log2;

public class ScreenPollingTrigger implements Lifecycle, Runnable, KpiProvider, Refreshable {
    private final Callback callback;
    private final ScheduledExecutorService executor;
    private final KpiProviderHost2 dispatcher;
    private final BaseProvider kpiProvider;
    /**
     * Seeded with the byte total at construction, so the first sample compares against it.
     */
    private final AtomicLong lastTrafficBytes;
    private final AtomicBoolean screenOn = new AtomicBoolean(false);
    private final boolean pollingEnabled;
    private ScheduledFuture pollTask;
    /**
     * Updated by every sample; a gap of more than 5000 ms since the previous sample suppresses the
     * activity flag.
     */
    private long lastSampleTime = System.currentTimeMillis();

    public interface Callback {
        void onDataActivity(boolean active, SubscriptionInfo2 simId);
    }

    public ScreenPollingTrigger(KpiProviderHost2 host, BaseProvider kpiProvider, boolean pollingEnabled, Callback callback) {
        this.callback = callback;
        this.executor = Executors.newSingleThreadScheduledExecutor();
        this.pollingEnabled = pollingEnabled;
        this.dispatcher = host;
        this.kpiProvider = kpiProvider;
        this.lastTrafficBytes = new AtomicLong(TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes());
    }

    private void startPolling() {
        // The first sample comes one second after the call, then one every second; each call
        // schedules a new task and keeps only the latest in pollTask.
        this.pollTask = this.executor.scheduleAtFixedRate(this, 1000, 1000, TimeUnit.MILLISECONDS);
    }

    private void stopPolling() {
        ScheduledFuture task = this.pollTask;
        if (task != null) {
            // cancel(false) lets a sample that is already running finish, so one more callback may
            // arrive after the inactivity report below.
            task.cancel(false);
        }
        this.callback.onDataActivity(false, (SubscriptionInfo2) this.kpiProvider.getDefaultSubscription().orElse(SubscriptionInfo2.DEFAULT));
    }

    @Override
    public String getKpiName() {
        return "com.v3d.equalcore.internal.services.application.statistics.providers.trigger.triggers.ScreenTrigger";
    }

    @Override
    public void refresh() {
        // After shutdownNow the executor rejects new tasks, so a later startPolling throws
        // RejectedExecutionException.
        this.executor.shutdownNow();
    }

    @Override
    public HashSet getKpiTypes() {
        return new HashSet<EQKpiEvents>() {
            {
                add(EQKpiEvents.SCREEN_STATE_CHANGED);
            }
        };
    }

    @Override
    public void start() {
        if (this.pollingEnabled) {
            this.screenOn.set(((EQScreenKpiPart) this.dispatcher.fillKpi(new EQScreenKpiPart())).isScreenOn());
            this.dispatcher.dispatchEvent(this);
            if (this.screenOn.get()) {
                startPolling();
                return;
            }
            return;
        }
        startPolling();
    }

    @Override
    public void stop() {
        if (this.pollingEnabled) {
            this.dispatcher.dispatchStopEvent(this);
        }
        stopPolling();
    }

    @Override
    public void deliverSnapshot(EQKpiEvents type, long date, boolean inSequence, EQKpiEventInterface originalEvent, EQSnapshotKpi snapshot) {
        if (type == EQKpiEvents.SCREEN_STATE_CHANGED) {
            boolean newState = ((ToggleEvent) originalEvent).getEnabled();
            // Acts only on real transitions, so a repeated ON event does not schedule a second
            // polling task.
            if (this.screenOn.compareAndSet(!newState, newState)) {
                if (this.screenOn.get()) {
                    startPolling();
                } else {
                    stopPolling();
                }
            }
        }
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        long totalBytes = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
        long lastBytes = this.lastTrafficBytes.get();
        this.lastTrafficBytes.set(totalBytes);
        // If both TrafficStats counters report UNSUPPORTED, the total never grows and no activity
        // is detected.
        boolean hasDataActivity = totalBytes > lastBytes;
        boolean hasElapsed = now - this.lastSampleTime > 5000;
        this.lastSampleTime = now;
        // Example: 300 new bytes one second after the last sample gives true. The first sample
        // after polling resumes from a 60-second pause gives false, because bytes gathered over
        // the gap are not counted as current activity.
        boolean dataActivityDetected = !hasElapsed && hasDataActivity;
        SubscriptionInfo2 defaultSubscriber = (SubscriptionInfo2) this.kpiProvider.getDefaultSubscription().orElse(SubscriptionInfo2.DEFAULT);
        // If hasSubscriberId rejects the default subscription, DEFAULT is reported in its place.
        if (!this.kpiProvider.hasSubscriberId(defaultSubscriber)) {
            defaultSubscriber = SubscriptionInfo2.DEFAULT;
        }
        Log2.verbose("V3D-APP-STATS", "onUpdateWhenDataActivityDetected(" + dataActivityDetected + ", " + defaultSubscriber + ") (" + hasDataActivity + ", " + hasElapsed + ")");
        this.callback.onDataActivity(dataActivityDetected, defaultSubscriber);
    }
}
