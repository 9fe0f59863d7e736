/*
 * Collects roughly one da_sample snapshot per second while forwarding MScore raw data to a
 * delegate. startCollection schedules a RawDataTask on a 20-thread scheduler. When logs are
 * enabled, it also starts a self-rescheduling job on a single-thread scheduler that summarizes
 * buffered raw data and turns each summary into a sample. onScoreData feeds the buffer,
 * stopCollection only ends forwarding, and finishCollection shuts both schedulers down,
 * unregisters the scan receiver and returns a copy of the samples.
 */
package app.kpi3;

import util.log.Log2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

import com.v3d.equalcore.internal.kpi.rawdata.MScoreRawData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Used to collect sample data for da_sample.
 */
public final class SampleCollector implements MScoreCallback {

    private final Context context;
    private final MScoreCallback delegate;
    private final SocketGroupCoordinator probeSource;
    private final ScheduledExecutorService scheduler;
    private final ScheduledExecutorService logScheduler;
    private final List samples = new ArrayList<>();
    private final List rawDataBuffer = new ArrayList<>();
    private final KpiSnapshotBuilder sampleBuilder;
    private final AtomicBoolean stopped = new AtomicBoolean(false);
    private final TaskConfig2 config;
    private final Set features;
    private final List extraSamplers;
    private final boolean includeWifi;

    public SampleCollector(Context sdk, MScoreCallback callback, SocketGroupCoordinator probeSource, KpiSnapshotBuilder sampleBuilder, TaskConfig2 config, Set features, List extraSamplers, boolean includeWifi) {
        this.context = sdk;
        this.delegate = callback;
        this.probeSource = probeSource;
        // A rejected task is put straight onto the executor's queue, blocking until there is room;
        // if the wait is interrupted, the task is dropped after logging.
        this.scheduler = new ScheduledThreadPoolExecutor(20, new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                Log2.debug("MSCORE", "Thread Execution rejected, try to queue the runnable...");
                try {
                    executor.getQueue().put(r);
                } catch (InterruptedException e) {
                    Log2.verbose("MSCORE", "Failed to queue runnable from executor");
                }
            }
        });
        this.logScheduler = Executors.newSingleThreadScheduledExecutor();
        this.sampleBuilder = sampleBuilder;
        this.config = config;
        this.features = features;
        this.extraSamplers = extraSamplers;
        this.includeWifi = includeWifi;
    }

    /**
     * Written by the receiver and read by the log job on another thread. Nothing resets it, so
     * once a scan is seen every later sample is marked.
     */
    private volatile boolean wifiScanDetected = false;

    private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            // Only an intent carrying a true resultsUpdated extra counts; a SCAN_RESULTS broadcast
            // without that extra is ignored.
            if (intent.getBooleanExtra("resultsUpdated", false)) {
                Log2.verbose("MSCORE", "WiFi Scan detected during the test!");
                wifiScanDetected = true;
            }
        }
    };

    private void registerScanReceiver() {
        IntentFilter filter = new IntentFilter("android.net.wifi.SCAN_RESULTS");
        filter.addAction("resultsUpdated");
        try {
            // Registration failures are swallowed, so collection continues without scan detection.
            ContextCompat.registerReceiver(context, scanReceiver, filter, 4);
        } catch (Exception ex) {
            // Ignored
        }
    }

    private void unregisterScanReceiver() {
        try {
            context.unregisterReceiver(scanReceiver);
        } catch (Exception ex) {
            // Ignored
        }

    }

    @Override
    public synchronized void onScoreData(final int type, final int id, final  MScoreRawData rawData) {

        // Forwarding ends after stopCollection, but the raw data is still buffered below and so
        // still counts in later summaries.
        if (!stopped.get()) {
            delegate.onScoreData(type, id, rawData);
        }

        synchronized (rawDataBuffer) {
            rawDataBuffer.add(rawData);
        }
    }

    public void stopCollection() {
        // Nothing sets the flag back to false, so forwarding cannot be resumed on this instance.
        stopped.compareAndSet(false, true);
    }

    public void startCollection() {

        // The check and the scheduling happen under the same lock that finishCollection holds for
        // shutdownNow, so a shutdown cannot slip in between them.
        synchronized (scheduler) {
            if (!scheduler.isShutdown()) {
                scheduler.schedule(new RawDataTask(this, probeSource, sampleBuilder, scheduler, config), 100, TimeUnit.MILLISECONDS);
            }
        }

        if (config.isWifiScanEnabled()) {
            registerScanReceiver();
        }

        synchronized (logScheduler) {
            if (config.isLogsEnabled() && !logScheduler.isShutdown()) {
                logScheduler.schedule(new Runnable() {
                    @Override
                    public void run() {
                        // The job times itself so ticks stay about one second apart. Example: a
                        // 250 ms run schedules the next after 750 ms, and a run of 1200 ms
                        // schedules the next at once, because the delay is clamped to 0.
                        long startTimestamp = SystemClock.elapsedRealtime();
                        KpiSnapshotBuilder.RawDataSummary summary;
                        // Summarizing and clearing under one lock means raw data arriving
                        // meanwhile is neither lost nor counted twice.
                        synchronized (rawDataBuffer) {
                            summary = KpiSnapshotBuilder.RawDataSummary.summarize(rawDataBuffer);
                            rawDataBuffer.clear();
                        }
                        // A null summary adds no sample for this tick, but the job still
                        // reschedules.
                        if (summary != null) {
                            synchronized (samples) {
                                samples.add(sampleBuilder.buildKpi(summary.getTimestamp(), summary.getActivityRatio(), summary.getMaxActivityTime(),
                                        includeWifi, features, extraSamplers, wifiScanDetected));
                            }
                        }

                        long endTimestamp = SystemClock.elapsedRealtime();
                        long duration = endTimestamp - startTimestamp;
                        long delay = Math.max(0L, 1000L - duration);
                        Log2.verbose("MSCORE", "Took " + duration + " ms to collect logs for da_sample. Next delay: " + delay + " ms.");

                        synchronized (logScheduler) {
                            // Rescheduling stops once finishCollection has shut the log scheduler
                            // down.
                            if (!logScheduler.isShutdown()) {
                                logScheduler.schedule(this, delay, TimeUnit.MILLISECONDS);
                            }
                        }
                    }
                }, 1000, TimeUnit.MILLISECONDS);
            }
        }

    }

    public ArrayList finishCollection() {

        synchronized (scheduler) {
            scheduler.shutdownNow();
        }

        synchronized (logScheduler) {
            logScheduler.shutdownNow();
        }

        if (config.isWifiScanEnabled()) {
            unregisterScanReceiver();
        }

        synchronized (samples) {
            // Returns a copy taken under the lock, so the caller's list does not change with later
            // additions.
            return new ArrayList<>(samples);
        }
    }

    @Override
    public void onComplete() {
        delegate.onComplete();
    }
}
