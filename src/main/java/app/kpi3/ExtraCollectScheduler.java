/*
 * Runs a VoiceSlmEventTask at a fixed rate on its own single-thread scheduler. Each event the task
 * reports comes back through onEvent and is added to a list that getResults returns directly.
 * stopCollecting cancels the scheduled run.
 */
package app.kpi3;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import util.log.Log2;

/**
 * Schedules the periodic extra collection of voice events.
 */
public class ExtraCollectScheduler implements EventListener3 {

    /** The Collector task used for collecting events on regular basis*/
    private final VoiceSlmEventTask collector;

    /**The collected events*/
    private final ArrayList results;

    private final ScheduledExecutorService executor;

    private ScheduledFuture scheduledTask;

    public ExtraCollectScheduler(CallTypeResolver _typeResolver, KpiProviderHost2 _providerHost, CallSettingsReader _callSettings) {
        collector = new VoiceSlmEventTask(_typeResolver, _providerHost, _callSettings, this);
        results = new ArrayList();
        executor = Executors.newSingleThreadScheduledExecutor();
    }

    @Override
    public void onEvent(VoiceCallEventWrapper wrapper) {
        results.add(wrapper);
    }

    public ArrayList getResults() {
        return results;
    }

    public void startCollecting(long _interval) {
        Log2.v("V3D-EQ-VOICE-SLM", "launchExtraCollect()");
        // The first run happens one interval after the call, then every interval; for example,
        // 60000 ms runs at 60 s, 120 s, and so on. Each call replaces the stored future.
        scheduledTask = executor.scheduleAtFixedRate(collector, _interval, _interval, TimeUnit.MILLISECONDS);
    }

    public void stopCollecting() {
        final Future future = scheduledTask;
        if(future != null) {
            // cancel(true) interrupts a run that is in progress; calling this before
            // startCollecting does nothing.
            future.cancel(true);
        }
    }
}
