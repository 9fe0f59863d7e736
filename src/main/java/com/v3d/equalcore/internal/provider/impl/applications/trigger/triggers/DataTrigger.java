/*
 * Samples the device-wide received plus sent byte counters from TrafficStats once per second on a
 * single-thread scheduled executor. Each sample tells the DataActivityListener whether traffic
 * grew since the previous one, along with the selected SIM. When monitorScreen is true, polling
 * runs only while the screen is on: register reads the current screen state, and
 * SCREEN_STATE_CHANGED events start or stop polling. unregister stops polling and reports
 * inactivity. shutdown ends the executor for good, after which it accepts no new tasks.
 */
package com.v3d.equalcore.internal.provider.impl.applications.trigger.triggers;

import engine.EventManager;
import android.net.TrafficStats;

import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.kpi.part.EQScreenKpiPart;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;
import com.v3d.equalcore.internal.provider.events.EQScreenStateChanged;
import com.v3d.equalcore.internal.provider.impl.sim.SimIdentifier;

import java.util.HashSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import common.KpiEventListener;
import common.KpiTrigger;
import common.SimProvider;
import common.Shutdownable;
import util.log.Log2;

public class DataTrigger implements KpiTrigger, Runnable, KpiEventListener, Shutdownable {

    private final EventManager registry;
    private final DataActivityListener listener;
    private final SimProvider simProvider;
    private final ScheduledExecutorService executor;
    /**
     * Screen-on state used only when monitorScreen is true; it decides whether polling is running.
     */
    private final AtomicBoolean active = new AtomicBoolean(false);
    private final boolean monitorScreen;
    /**
     * Counter total from the previous sample, first taken at construction, so the first sample
     * compares against the construction-time total.
     */
    private final AtomicLong lastTotalBytes;
    private ScheduledFuture scheduledTask;
    /**
     * Time of the previous sample, first set at construction, so a first sample more than 5 s
     * after construction reports inactivity.
     */
    private long lastSampleTime = System.currentTimeMillis();

    public interface DataActivityListener {

        void onDataActivity(boolean active, SimIdentifier sim);

    }

    public DataTrigger(EventManager eventManager, SimProvider simProvider, boolean monitorScreen, DataActivityListener dataActivityListener) {
        this.listener = dataActivityListener;
        this.executor = Executors.newSingleThreadScheduledExecutor();
        this.monitorScreen = monitorScreen;
        this.registry = eventManager;
        this.simProvider = simProvider;
        lastTotalBytes = new AtomicLong(TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes());
    }

    private void schedulePolling() {
        // First sample runs 1 s after scheduling, then every 1 s; each call replaces scheduledTask
        // with the new task.
        scheduledTask = executor.scheduleAtFixedRate(this, 1000, 1000, TimeUnit.MILLISECONDS);
    }

    private void stopPolling() {
        if (scheduledTask != null) {
            // cancel(false) lets a sample already running finish instead of interrupting it.
            scheduledTask.cancel(false);
        }
        // Reports inactivity with the current SIM, or SimIdentifier.empty when no selection is
        // present.
        listener.onDataActivity(false, (SimIdentifier) simProvider.getSimSelection().getOrDefault(SimIdentifier.empty));
    }

    @Override
    public String name() {
        return "com.v3d.equalcore.internal.services.application.statistics.providers.trigger.triggers.ScreenTrigger";
    }

    @Override
    public void shutdown() {
        executor.shutdownNow();
    }

    @Override
    public HashSet eventTypes() {
        return new HashSet<EQKpiEvents>() {
            {
                add(EQKpiEvents.SCREEN_STATE_CHANGED);
            }
        };
    }

    @Override
    public void register() {
        if (monitorScreen) {
            // The screen state is read before subscribing so that active is correct before any
            // event arrives.
            active.set(((EQScreenKpiPart) registry.fetchKpi(new EQScreenKpiPart())).isScreenOn());
            registry.registerListener(this);
            if (active.get()) {
                schedulePolling();
            }
        } else {
            // Without screen monitoring, polling starts at once and no listener is registered,
            // which is why unregister only unregisters when monitorScreen is true.
            schedulePolling();
        }
    }

    @Override
    public void unregister() {
        if (monitorScreen) {
            registry.unregisterListener(this);
        }
        stopPolling();
    }

    @Override
    public void onKpiEvent(EQKpiEvents eqKpiEvents, long timestamp, boolean serverTime, EQKpiEventInterface eventInterface, EQSnapshotKpi snapshot) {
        if (eqKpiEvents == EQKpiEvents.SCREEN_STATE_CHANGED) {
            boolean screenState = ((EQScreenStateChanged) eventInterface).isScreenOn();
            // Succeeds only when the stored state differs from the new one, so a repeated
            // screen-on event does not schedule a second polling task.
            if (active.compareAndSet(!screenState, screenState)) {
                boolean currentState = active.get();
                if (currentState) {
                    schedulePolling();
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
        // The previous total is read and then replaced, so the next sample compares against this
        // one.
        long saveBytes = lastTotalBytes.get();
        lastTotalBytes.set(totalBytes);
        // For example, a previous total of 1000000 and a current total of 1004096 gives true,
        // while equal totals give false.
        boolean bytesIncreased = totalBytes > saveBytes;
        // A gap of more than 5 s since the previous sample means polling was paused
        boolean screenWasOFF = now - lastSampleTime > 5000;
        // Updated on every sample so the next gap measures only the time between consecutive
        // samples.
        lastSampleTime = now;

        // For example, a 1000 ms gap with growing counters gives true; a 12000 ms gap gives false
        // whatever the counters did.
        boolean dataActive = !screenWasOFF && bytesIncreased;
        SimIdentifier sim = (SimIdentifier) simProvider.getSimSelection().getOrDefault(SimIdentifier.empty);
        boolean isValid = simProvider.isValid(sim);
        // A selection that SimProvider rejects is reported as SimIdentifier.empty.
        if (!isValid) {
            sim = SimIdentifier.empty;
        }
        Log2.info("V3D-APP-STATS", "onUpdateWhenDataActivityDetected(" + dataActive + ", " + sim + ") (" + bytesIncreased + ", " + screenWasOFF + ")");
        listener.onDataActivity(dataActive, sim);
    }
}
