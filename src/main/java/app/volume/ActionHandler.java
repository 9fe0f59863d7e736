/*
 * Runs one usage-stats collection for each dispatched trigger. It gets a network stats source,
 * builds a collector for the trigger code and SIM, runs it, and splits the result in two. The
 * second part goes through a chain of processors, and the recombined list is handed to
 * CollectionCallback. A static monitor serialises dispatches across all instances, and updateSync
 * lets a caller block until one queued dispatch has fired its callback.
 */
package app.volume;

import android.content.Context;
import android.os.Looper;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CountDownLatch;

import app.kpi3.AppVolumeStore;
import app.kpi3.FilterChainFactory;
import app.kpi3.ListPartitioner;
import app.kpi3.ListProcessor;
import app.kpi3.PriorityHandler;
import app.kpi3.RemoteOperation;
import app.kpi3.RemoteRequester;
import app.kpi3.ScreenKpiProvider;
import app.kpi3.TaskFactory3;
import app.kpi3.UsageStatsProvider;
import app.stats.task.BaseStatsTask;
import app.trigger.TriggerData;
import app.trigger.TriggerDataListener;
import util.log.Log2;

class ActionHandler extends PriorityHandler {
    /**
     * Static, so dispatches from separate ActionHandler instances never overlap.
     */
    private static final Object lock;
    private final TaskFactory3 actionFactory;
    private final FilterChainFactory collectorMerger;
    private final CollectionCallback callback;
    private final Context context;
    private final boolean enabled;
    private final ListPartitioner pairMerger;
    private final UsageStatsProvider parserProvider;
    private final AppVolumeStore settingsStore;

    static {
        lock = new Object();
    }

    ActionHandler(Looper looper, Context context, AppVolumeStore settingsStore, boolean enabled, CollectionCallback callback) {
        super(looper);
        this.context = context;
        this.actionFactory = new TaskFactory3();
        this.parserProvider = new UsageStatsProvider(context);
        this.collectorMerger = new FilterChainFactory();
        this.enabled = enabled;
        this.callback = callback;
        this.settingsStore = settingsStore;
        this.pairMerger = new ListPartitioner();
    }

    /**
     * Blocks the calling thread until the latch callback handed to enqueueSync runs. An interrupt
     * ends the wait silently, possibly before the work is done.
     */
    void updateSync(TriggerData sim) {
        Log2.debug("V3D-APP-STATS", "update value sync");
        CountDownLatch latch = new CountDownLatch(1);
        this.enqueueSync(sim, latch::countDown);
        try {
            latch.await();
        }
        catch(InterruptedException interruptedException) {
        }
    }

    @Override  // app.kpi3.PriorityHandler
    protected void dispatch(int code, TriggerData lastResult, TriggerData scr, TriggerDataListener.Callback2 callback) {
        Object monitor = lock;
        synchronized(monitor) {
            // Each break jumps past the collection to the onFired notification, so every error
            // reported through CollectionCallback.onError still releases a waiter in updateSync.
            perform : {
                Log2.verbose("V3D-APP-STATS", "perform a new action " + code + " with params " + lastResult + " / " + scr);
                RemoteRequester source = this.parserProvider.createNetworkStatsSource();
                if(source == null) {
                    this.callback.onError(null, "No parser available for this device");
                    break perform;
                }
                RemoteOperation collector = this.actionFactory.createCollectorForCode(code, this.context, source, this.settingsStore, scr.getSimIdentifier().getId(), scr.getSubscriberId(), scr.getSecondarySubscriberId());
                if(collector == null) {
                    this.callback.onError(null, "No action found to perform");
                    break perform;
                }
                try {
                    ArrayList collected = (ArrayList)collector.execute();
                    // The filters depend on the previous result, the current trigger, whether the
                    // screen is on, the source's result code and the enabled flag.
                    ArrayList filters = this.collectorMerger.buildFilters(lastResult, scr, ScreenKpiProvider.isScreenOn(this.context), source.getResultCode(), this.enabled);
                    // Only the second half of the partition goes through the filter chain, and
                    // each processor receives the previous one's output.
                    Pair new_buckets = this.pairMerger.partition(collected);
                    ArrayList filtered = (ArrayList)new_buckets.second;
                    for(Object step: filters) {
                        filtered = ((ListProcessor)step).process(filtered);
                    }
                    final ArrayList processed = filtered;
                    // In the list passed on, the unfiltered first-half items come before the
                    // processed ones.
                    ArrayList all_result = new ArrayList() {
                        {
                            this.addAll((Collection)new_buckets.first);
                            this.addAll(processed);
                        }
                    };
                    // A snapshot is saved only when the callback reports the buckets as stored and
                    // the collector is a BaseStatsTask.
                    boolean saved = this.callback.onDataCollected(all_result);
                    if(!saved) break perform;
                    if(!(collector instanceof BaseStatsTask)) break perform;
                    ((BaseStatsTask)collector).saveSnapshot();
                }
                catch(Exception exception) {
                    this.callback.onError(exception, exception.getMessage());
                }
            }
            if(callback != null) {
                callback.onFired();
            }
            return;
        }
    }
}
