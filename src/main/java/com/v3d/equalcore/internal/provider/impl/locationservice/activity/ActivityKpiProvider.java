/*
 * Tracks the device's recognized physical activity and keeps each registered activity KPI part,
 * plus a dispatched activity-change event, up to date with the latest reading. Detector callbacks
 * are posted to a handler on the provider's looper, turned into a part, stored as the current
 * part, and then notifyActivityChange dispatches an event and merges that state into every tracked
 * part. Collection starts when a part is added or a callback is registered, but only if the
 * scenario is enabled and the permission is granted. It stops when no parts and no active requests
 * remain, or when forced. The parts list is guarded by synchronizing on itself, and the inherited
 * running flag is switched with compare-and-set so start and stop each happen once per run.
 */
package com.v3d.equalcore.internal.provider.impl.locationservice.activity;

import scenario.ScenarioConfig;
import engine.EventManager;
import app.kpi3.Listener;
import app.kpi3.ProviderConfig;
import app.kpi3.BaseProvider;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.v3d.abstractgls.activity.ActivityInformation;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.enums.EQActivityConnectionStatus;
import com.v3d.equalcore.internal.kpi.part.EQActivityKpiPart;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.provider.events.EQGlsActivityChange;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import core.EventEntry;
import core.EventStore;
import core.ServiceState;
import core.ActivityMapping;

import detection.ConnectionStatistics;
import util.log.Log2;
import recognition.ActivityDetector;
import scheduling.RequestScheduler;
import settings.OsSettings;

public class ActivityKpiProvider extends BaseProvider {
    /**
     * Only entry is checked by index 0 in startCollect2 and is also what getPermissions returns.
     */
    private static final String[] permissions = new String[]{
            "com.google.android.gms.permission.ACTIVITY_RECOGNITION"
    };

    private final EventStore eventStore;

    private final ConnectionStatistics activityDetector;
    private final Handler handler;

    /**
     * Latest reading or failure status; every tracked part and every dispatched event is merged
     * from it.
     */
    private EQActivityKpiPart currentPart;

    /**
     * Parts that receive each update; while it is non-empty, a non-forced stop is refused.
     */
    private final ArrayList parts = new ArrayList();

    public ActivityKpiProvider(Context applicationContext, ScenarioConfig config, ProviderConfig providerConfig, ServiceState serviceState, EventStore eventStore, Listener providerDispatcher, EventManager eventManager, RequestScheduler scheduler, Looper looper) {
        super(applicationContext, config, providerConfig, serviceState, eventManager, scheduler, looper, providerDispatcher, 1);
        this.eventStore = eventStore;
        // Detector callbacks are re-posted here so that reading handling and notification run on
        // the given looper's thread.
        this.handler = new Handler(looper);
        // Must follow the eventStore assignment because loadInitialPart reads from it.
        this.currentPart = loadInitialPart();
        activityDetector = new ActivityDetector(applicationContext, this::postActivityInformation);
    }


    /**
     * Null readings are dropped; any non-null reading is marked SUCCESS, whatever its confidence.
     */
    private void handleActivityInformation(ActivityInformation info) {
        if (info != null) {
            final EQActivityKpiPart p = new EQActivityKpiPart();
            p.setActivityType(ActivityMapping.ActivityTypeConverter.convert(info.getActivityType()));
            p.setConfidence(info.getConfidence());
            p.setTimestamp(info.getTime());
            p.setActivityConnectionStatus(EQActivityConnectionStatus.SUCCESS);
            onActivityReceived(p);
        }
    }

    private void tryStopCollect(boolean forceStop) {
        // A forced stop ignores parts and requests; otherwise both must be empty, e.g. one tracked
        // part left means the stop is denied.
        if (forceStop || (parts.size() == 0 && !hasActiveRequests())) {
            Log2.debug("V3D-EQ-GLS", "stopCollect()");
            // Only the caller that flips running from true to false stops the detector, so
            // repeated stops do not stop it twice.
            if (running.compareAndSet(true, false)) {
                activityDetector.stop();
            }
        } else {
            Log2.warn("V3D-EQ-GLS", "Deny the stop (" + parts.size() + ", " + hasActiveRequests() + ")");
        }
    }


    /**
     * Post activity information by handler
     * @param info activity information provide by detector
     */
    private void postActivityInformation(ActivityInformation info) {
        handler.post(() -> handleActivityInformation(info));
    }

    private void onActivityReceived(EQActivityKpiPart part) {
        Log2.debug("V3D-EQ-GLS", "Received activity (" + part + ")");
        // Replaces the previous reading wholesale; fields are not merged here.
        currentPart = part;
        notifyActivityChange(part.getTimestamp());
    }

    private boolean addPart(EQActivityKpiPart part) {
        synchronized (parts) {
            // A part already present (by equals) is not added twice, yet collection is still
            // requested; startCollect2 returns early if already running.
            if (!parts.contains(part)) {
                parts.add(part);
            }
        }
        startCollect2();
        return true;
    }

    private boolean removePart(EQActivityKpiPart part) {
        // Notification happens before removal so the part being removed still gets the current
        // state merged into it; a part without an activity yet is stamped with the current time.
        notifyActivityChange(part.getTimestamp() != null ? part.getTimestamp() : System.currentTimeMillis());
        synchronized (parts) {
            parts.remove(part);
        }
        // Collection ends only if this was the last part and no requests are active.
        tryStopCollect(false);
        return true;
    }

    /** Load initial status from the event store */
    private EQActivityKpiPart loadInitialPart() {
        // Restores the state from the last stored activity-change event so parts get a meaningful
        // value before the first reading.
        EventEntry entry = eventStore.getLastEvent(EQKpiEvents.GLS_ACTIVITY_CHANGE);
        if (entry != null) {
            EQKpiEventInterface eventKpi = entry.getEvent();
            if (eventKpi instanceof EQGlsActivityChange) {
                return ((EQGlsActivityChange) eventKpi).getActivityKpiPart();
            }
        }

        // Used when nothing is stored or the stored event is of another type.
        return new EQActivityKpiPart(EQActivityConnectionStatus.UNKNOWN);
    }


    private void startCollect2() {
        Log2.debug("V3D-EQ-GLS", "startCollect()");

        // Atomically claims the running flag; a second caller logs and returns without repeating
        // the checks.
        if (!running.compareAndSet(false, true)) {
            Log2.debug("V3D-EQ-GLS", "Already running");
            return;
        }

        // Check scenario
        if (!getScenarioConfig().isEnabled()) {
            Log2.debug("V3D-EQ-GLS", "GLS is deactivated by server");
            currentPart = new EQActivityKpiPart(EQActivityConnectionStatus.SCENARIO_DISABLED);
            notifyActivityChange(System.currentTimeMillis());
            // Cleared so that a later add or registration can try to start again.
            running.set(false);
            return;
        }

        // Check permission
        if (!permissionChecker.hasPermission(permissions[0])) {
            Log2.debug("V3D-EQ-GLS", "GLS isn't available or missing permission");
            currentPart = new EQActivityKpiPart(EQActivityConnectionStatus.NOT_AVAILABLE);
            notifyActivityChange(System.currentTimeMillis());
            running.set(false);
            return;
        }

        // Start detector
        activityDetector.start();
    }

    /**
     * Check connection status
     * @return status
     */
    private EQActivityConnectionStatus checkConnectionStatus(EQActivityKpiPart part) {
        // Checked at merge time, so a stored SUCCESS reading is reported as disabled or not
        // available once either setting is turned off.
        if (!getScenarioConfig().isEnabled()) {
            Log2.warn("V3D-EQ-GLS", "Provider is disabled in scenario");
            return EQActivityConnectionStatus.SCENARIO_DISABLED;
        }

        if (!OsSettings.isEnabled(getContext())) {
            Log2.warn("V3D-EQ-GLS", "Provider is disabled in OS settings");
            return EQActivityConnectionStatus.NOT_AVAILABLE;
        }

        return part.getActivityConnectionStatus();
    }

    /**
     * Merge parts
     * @param dst destination part
     * @param src source part
     * @return dst
     */
    private EQActivityKpiPart mergePart(EQActivityKpiPart dst, EQActivityKpiPart src) {
        EQActivityConnectionStatus status = checkConnectionStatus(src);

        dst.setActivityConnectionStatus(status);

        // For any non-SUCCESS status, dst keeps its previous type, confidence and timestamp; only
        // the status is overwritten.
        if (status == EQActivityConnectionStatus.SUCCESS) {
            dst.setActivityType(src.getActivityType());
            dst.setConfidence(src.getConfidence());
            // A reading whose seconds value is exactly 0 gives dst a null timestamp instead of
            // zero.
            if (src.getTimestampInSeconds() != null && src.getTimestampInSeconds() == 0) {
                dst.setTimestamp(null);
            } else {
                dst.setTimestamp(src.getTimestamp());
            }
        }

        return dst;
    }

    private void notifyActivityChange(long timestamp) {
        // A fresh event is filled from the current part and dispatched with the caller's timestamp
        // before the tracked parts are updated.
        EQGlsActivityChange activityKpi = new EQGlsActivityChange();
        applyCurrentPart(activityKpi.getActivityKpiPart());
        dispatchEvent(EQKpiEvents.GLS_ACTIVITY_CHANGE, activityKpi, timestamp);

        synchronized (parts) {
            // Each tracked part is updated in place while holding the lock, so no add or remove
            // can interleave.
            for (Iterator i = parts.iterator(); i.hasNext(); ) {
                applyCurrentPart((EQKpiInterface) i.next());
            }
        }
    }

    @Override
    public void onStartProvider() {

    }

    @Override
    public EQKpiInterface applyCurrentPart(EQKpiInterface kpi) {
        // Only activity parts can be merged; any other KPI type throws.
        if (!(kpi instanceof EQActivityKpiPart)) {
            throw new UnsupportedOperationException();
        }

        return mergePart((EQActivityKpiPart) kpi, currentPart);
    }

    @Override
    protected void onRegisterCallback(ArrayList eventTypes) {
        Log2.debug("V3D-EQ-GLS", " onRegisterCallback");
        // Registration alone starts collection, even with no parts tracked.
        startCollect2();
    }

    @Override
    public boolean addKpi(EQKpiInterface eqKpiPart) {
        // Any other KPI type is rejected with false and does not start collection.
        return eqKpiPart instanceof EQActivityKpiPart && addPart((EQActivityKpiPart) eqKpiPart);
    }

    @Override
    public void stopProvider() {
        Log2.info("V3D-EQ-GLS", "stopProvider()");
        tryStopCollect(true);
        // The detector is also stopped directly, regardless of the running flag.
        activityDetector.stop();

    }

    @Override
    protected void onUnregisterCallback(ArrayList eventTypes) {
        Log2.warn("V3D-EQ-GLS", "Unregister the callback (Nb callbacks= " + eventTypes.size() + ")");
        // Uses a non-forced stop, so tracked parts or active requests keep collection going.
        tryStopCollect(false);
    }

    @Override
    public boolean removeKpi(EQKpiInterface eqKpiPart) {
        return eqKpiPart instanceof EQActivityKpiPart && removePart((EQActivityKpiPart) eqKpiPart);
    }

    @Override
    public String[] getPermissions() {
        return permissions;
    }

    @Override
    public HashSet getEventTypes() {
        // A new set is built on every call, holding only the activity-change event type.
        return new HashSet() {{
            add(EQKpiEvents.GLS_ACTIVITY_CHANGE);
        }};
    }

    @Override
    public ArrayList getKpiClasses() {
        // Activity parts are the only KPI class this provider accepts in addKpi and removeKpi.
        ArrayList pp = new ArrayList<Class>(1);
        pp.add(EQActivityKpiPart.class);
        return pp;
    }
}
