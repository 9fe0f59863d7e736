/*
 * Collects per-application data volume for each SIM and stores it as buckets. startCollection
 * creates a dedicated HandlerThread and ActionHandler, builds a TriggerDataStore from trigger
 * factories, and queues an initial collection per active SIM. Results come back through
 * onDataCollected, which writes them to the ApplicationVolumeTable and, once a statistics sink
 * exists, turns them into app-volume events and samples. onProviderReady must run before either
 * the table or the sink exists, and stopCollection queues one more collection per SIM before
 * quitting the thread.
 */
package app.volume;

import app.kpi3.SubscriptionInfo2;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import app.error.SurveyException;
import app.event.VolumePerApplicationEvent;
import app.dispatch.AlarmScheduler;
import app.kpi3.AppVolumeStore;
import app.kpi3.ApplicationVolumeBucket;
import app.kpi3.Collector;
import app.kpi3.ConfigurationManager;
import app.kpi3.CubeDatabase;
import app.kpi3.CubeDatabase2;
import app.kpi3.CubeProvider;
import app.kpi3.DatabaseRegistry;
import app.kpi3.DateStorage;
import app.kpi3.DateUtils;
import app.kpi3.KpiEventMapper;
import app.kpi3.KpiProvider2;
import app.kpi3.KpiProviderHost2;
import app.kpi3.ListProvider;
import app.kpi3.PermissionChecker2;
import app.kpi3.PriorityHandler;
import app.kpi3.RemoteRequester;
import app.kpi3.ResultMapper;
import app.kpi3.ScheduleCriteria2;
import app.kpi3.SubscriptionResolver;
import app.kpi3.BaseProvider;
import app.kpi3.UsageStatsProvider;
import app.kpi3.VersionAwareProvider;
import app.trigger.TriggerData;
import app.trigger.TriggerDataMapBuilder;
import app.trigger.TriggerDataStore;
import app.volume2.ApplicationVolumeTable;
import location2.LocationClient;
import stats.metrics.ApplicationStatisticsCube;
import util.log.Log2;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;

import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class ApplicationVolumeProvider extends KpiProvider2 implements CubeProvider.CubeProviderListener, CollectionCallback, Collector {
    /**
     * Replaced each time startCollection runs while not started, and bound to that pass's thread
     * looper.
     */
    private ActionHandler handler;
    TriggerDataStore triggerDataStore;
    /**
     * Stays null until the secondary database is ready and roaming is allowed in the settings;
     * until then onDataCollected stores buckets without emitting events.
     */
    private DateStorage statsSink;
    /**
     * Null until onProviderReady loads the table, which is why collect, onDataCollected and reset
     * all check it.
     */
    private ApplicationVolumeTable storage;
    private final BaseProvider permissions;
    private final KpiEventMapper mapper;
    private final CubeDatabase2 registry;
    private final KpiProviderHost2 host;
    private final ResultMapper converter;
    private final UsageStatsProvider parserProvider;
    /**
     * SIMs being collected: refilled by startCollection, possibly cleared by stopCollection, and
     * iterated by flush when not empty.
     */
    private final List simIds;
    private ProviderThread thread;

    public ApplicationVolumeProvider(Context context, ScheduleCriteria2 settings, ConfigurationManager configManager, PermissionChecker2 permissionAlert, KpiProviderHost2.KpiEventListener listener, KpiProviderHost2 host, LocationClient lm, Looper looper) {
        super(context, settings, configManager, permissionAlert, host, lm, looper, listener, 2);
        this.simIds = new ArrayList();
        this.host = host;
        this.permissions = new VersionAwareProvider(context, new AlarmScheduler(false, Collections.emptyList()));
        this.registry = DatabaseRegistry.getInstance().getMainDb();
        this.registry.addListener(this);
        this.converter = new ResultMapper(new SubscriptionResolver(context));
        this.mapper = new KpiEventMapper();
        this.parserProvider = new UsageStatsProvider(context);
    }

    @Override
    public boolean acceptsKpi(EQKpiInterface key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ArrayList collect(long from, long to) {
        Log2.info("V3D-APP-STATS", "Select bucket from application volume between " + DateUtils.formatDate(from, Locale.FRENCH) + " and " + DateUtils.formatDate(to, Locale.FRENCH));
        // Returns an empty list before onProviderReady has set storage.
        return this.storage == null ? new ArrayList(0) : this.storage.createQuery().queryVolumes(from, to);
    }

    @Override  
    public HashSet getDependencies() {
        // Declares the app-volume event as this provider's single dependency.
        return new HashSet() {
            {
                add(EQKpiEvents.EVENT_APP_VOLUME);
            }
        };
    }

    @Override  
    public ArrayList getKpiParts() {
        return null;
    }

    @Override  
    public void onDatabaseReady(SQLiteDatabase ready) {
    }

    @Override  
    public void onError(Exception error, String errorMessage) {
        Log2.warning("V3D-APP-STATS", "Error happens during collect: " + errorMessage + "(" + error + ")");
    }

    @Override  
    public synchronized boolean onDataCollected(ArrayList new_buckets) {
        boolean result;
        Log2.verbose("V3D-APP-STATS", "onNewDataCollected()");
        if(this.storage != null) {
            Log2.debug("V3D-APP-STATS", "Insert new buckets: " + new_buckets);
            result = this.storage.insertAll(new_buckets, "DATE");
            // The sink is fed whether or not the insert succeeded.
            if(this.statsSink != null) {
                List samples = new ArrayList();
                Iterator iterator = new_buckets.iterator();
                while(iterator.hasNext()) {
                    ApplicationVolumeBucket states = (ApplicationVolumeBucket)iterator.next();
                    // Buckets named DURATION are stored but produce neither an event nor a sample.
                    if("DURATION".equals(states.getAppName())) continue;
                    VolumePerApplicationEvent value = this.converter.toResult(states);
                    samples.add(this.mapper.map(value));
                    // Each remaining bucket fires its own app-volume event, stamped with the
                    // current time.
                    this.dispatchEventWithSnapshot(EQKpiEvents.EVENT_APP_VOLUME, value, System.currentTimeMillis(), new EQSnapshotKpi());
                }
                // All samples from the batch go to the sink in one call, even when the list is
                // empty.
                this.statsSink.containsDate(samples);
            }
        }
        else {
            result = false;
        }
        return result;
    }

    @Override  
    public synchronized void startCollection() {
        // Acts only while not started. started is set only on the active path, so a disabled call
        // leaves it false and the next call rebuilds everything again.
        if(!this.isStarted()) {
            this.registry.addListener(this);
            // A still-running previous thread is told to finish its already-due messages and exit
            // before a new one replaces it.
            if(this.thread != null && this.thread.isAlive()) {
                this.thread.quitSafely();
            }
            this.thread = new ProviderThread();
            // The thread must be started first, because HandlerThread.getLooper returns null for a
            // thread that has not started.
            this.thread.start();
            AppVolumeStore settingsStore = new AppVolumeStore(this.context.getFilesDir());
            this.handler = new ActionHandler(this.thread.getLooper(), this.context, settingsStore, ((ScheduleCriteria2) this.getSettings()).isWifiModeEnabled(), this);
            RemoteRequester source = this.parserProvider.createNetworkStatsSource();
            // The fifth flag enables the roaming trigger only when a stats source exists and its
            // result code is not 3; getLimit becomes the screen-polling mode.
            ListProvider factory = new CollectorFactory(this.getContext(), this.host, ((ScheduleCriteria2) this.getSettings()).isWifiModeEnabled(), true, source != null && source.getResultCode() != 3, ((ScheduleCriteria2) this.getSettings()).getLimit(), this.permissions);
            this.simIds.clear();
            this.simIds.addAll(this.getActiveSims());
            this.triggerDataStore = new TriggerDataStore(factory, new TriggerDataMapBuilder().buildTriggerDataMap(this.context, this.host, this.permissions), this.permissions, this.simIds, this.handler);
            // Initial collections are queued at lowest priority, one per SIM, before the store's
            // onPause is called.
            if(this.getSettings().isActive() && source != null) {
                for(Object value: this.simIds) {
                    this.handler.enqueueLowest(this.triggerDataStore.getTriggerData(((SubscriptionInfo2)value)));
                }
                this.triggerDataStore.onPause();
                this.started.set(true);
                Log2.info("V3D-APP-STATS", "Service is started");
            }
            else {
                Log2.info("V3D-APP-STATS", "Service is disabled");
            }
        }
    }

    @Override  
    public synchronized void stopCollection() {
        // A call while already stopped does nothing.
        if(this.isStarted()) {
            Log2.verbose("V3D-APP-STATS", "stopProvider()");
            ProviderThread threadTmp = this.thread;
            // While active, the store's onResume is called and a final collection per SIM is
            // queued with enqueueTop before the thread is quit.
            if(this.getSettings().isActive()) {
                if(this.triggerDataStore != null) {
                    this.triggerDataStore.onResume();
                }
                if(threadTmp != null && threadTmp.isAlive()) {
                    PriorityHandler handlerTmp = this.handler;
                    if(handlerTmp != null) {
                        for(Object value: this.simIds) {
                            handlerTmp.enqueueTop(this.triggerDataStore.getTriggerData(((SubscriptionInfo2)value)));
                        }
                    }
                    // With the list emptied here, a later flush falls back to getActiveSims.
                    this.simIds.clear();
                }
            }
            if(threadTmp != null && threadTmp.isAlive()) {
                threadTmp.quitSafely();
            }
            this.started.set(false);
        }
    }

    /**
     * Always returns at least one entry. If any subscription has no subscriber id, the whole list
     * is replaced by SubscriptionInfo2.DEFAULT.
     */
    protected List getActiveSims() {
        // Works on a copy, so clearing it leaves the permission provider's list untouched.
        List list_selected = new ArrayList(this.permissions.getSubscriptionList());
        Iterator iterator = list_selected.iterator();
        SubscriptionInfo2 selected_sim;
        while(iterator.hasNext()) {
            selected_sim = (SubscriptionInfo2)iterator.next();
            // One SIM without a subscriber id discards every SIM: with SIMs A and B where only B
            // lacks an id, the result is just DEFAULT.
            if(!this.permissions.hasSubscriberId(selected_sim)) {
                list_selected.clear();
                break;
            }
        }
        if(list_selected.isEmpty()) {
            list_selected.add(SubscriptionInfo2.DEFAULT);
        }
        return list_selected;
    }

    @Override  
    public void flush() {
        Log2.verbose("V3D-APP-STATS", "update volume information");
        TriggerDataStore collectorFactory = this.triggerDataStore;
        if(collectorFactory != null) {
            // Falls back to a fresh SIM lookup once stopCollection has emptied simIds.
            List simIds = this.simIds.isEmpty() ? this.getActiveSims() : this.simIds;
            ActionHandler handler = this.handler;
            if(handler != null) {
                Log2.verbose("V3D-APP-STATS", "sim identifier: " + simIds);
                for(Object value: simIds) {
                    TriggerData trigger = collectorFactory.getTriggerData(((SubscriptionInfo2)value));
                    handler.updateSync(trigger);
                }
            }
        }
    }

    /**
     * Static helper the anonymous secondary-database listener uses to assign the sink.
     */
    static void setSink(ApplicationVolumeProvider store, DateStorage sink) {
        store.statsSink = sink;
    }

    @Override  
    public void onStart() {
        super.onStart();
        Log2.info("V3D-APP-STATS", "alertPermissionsChange()");
        if(this.permissionChecker.hasUsageStatsPermission()) {
            this.startCollection();
        }
        else {
            this.stopCollection();
        }
    }

    @Override  
    public void onProviderReady() {
        try {
            if(this.storage == null) {
                this.storage = (ApplicationVolumeTable)this.registry.getCube(ApplicationVolumeTable.class);
                CubeDatabase store = DatabaseRegistry.getInstance().getSecondaryDb();
                // The sink is created only when the secondary database reports ready, and only if
                // roaming is allowed in the settings.
                store.addListener(new CubeProvider.CubeProviderListener() {
                    @Override  
                    public void onDatabaseReady(SQLiteDatabase ready) {
                    }

                    @Override  
                    public void onProviderReady() {
                        ApplicationStatisticsCube cube;
                        try {
                            cube = (ApplicationStatisticsCube)store.getCube(ApplicationStatisticsCube.class);
                            if(((ScheduleCriteria2) ApplicationVolumeProvider.this.getSettings()).isRoamingAllowed()) {
                                ApplicationVolumeProvider.setSink(ApplicationVolumeProvider.this, new DateStorage(cube));
                            }
                        }
                        catch(SurveyException e) {
                            Log2.error("V3D-APP-STATS", e + " " + e.getMessage());
                        }
                    }
                });
            }
        }
        catch(SurveyException e2) {
            Log2.error("V3D-APP-STATS", e2 + " " + e2.getMessage());
        }
    }

    @Override  
    public void reset() {
        if(this.storage != null) {
            this.storage.deleteAll();
        }
    }

    @Override  
    public EQKpiInterface processKpi(EQKpiInterface kpi_base) {
        throw new UnsupportedOperationException();
    }

    @Override  
    public boolean supportsKpi(EQKpiInterface key) {
        throw new UnsupportedOperationException();
    }

    /**
     * Named HandlerThread that hosts the ActionHandler's looper.
     */
    private static class ProviderThread extends HandlerThread {
        ProviderThread() {
            super("ApplicationVolumeProvider");
        }
    }

}
