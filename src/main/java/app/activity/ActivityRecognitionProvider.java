package app.activity;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import app.event.ActivityEvent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.enums.EQActivityConnectionStatus;
import com.v3d.equalcore.internal.kpi.enums.EQActivityType;
import com.v3d.equalcore.internal.kpi.part.EQActivityKpiPart;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.util.ArrayList;
import java.util.HashSet;

import activity.ActivityCollector;
import activity.ActivityInformation;

import collector.DefaultActivityCollector;

import app.kpi3.ConfigurationManager;
import app.kpi3.EnumMappers;
import app.kpi3.FlagCriterion;
import app.kpi3.KpiEntry;
import app.kpi3.KpiProvider2;
import app.kpi3.KpiProviderHost2;
import app.kpi3.PermissionChecker2;
import app.kpi3.RequestResultCache;

import location2.LocationClient;

import util.log.Log2;

import app.playservices2.PlayServicesAvailability;

/**
 * The KpiProvider concrete class for getting data from Google Play Services activity recognition.
 */
public class ActivityRecognitionProvider extends KpiProvider2 {

    private static final String TAG = "ACME-EQ-GLS";

    /**
     * Store the activity collector instance to collect KPI
     */
    private final ActivityCollector activityCollector;

    /**
     * Store the parts to update when an activity event has been received
     */
    private final ArrayList<EQActivityKpiPart> parts;

    private final RequestResultCache store;

    private EQActivityKpiPart latestPart;

    private final Handler handler;

    public ActivityRecognitionProvider(Context context,
                                       FlagCriterion settings,
                                       ConfigurationManager service,
                                       PermissionChecker2 checker,
                                       RequestResultCache store,
                                       KpiProviderHost2.KpiEventListener listener,
                                       KpiProviderHost2 host,
                                       LocationClient client,
                                       Looper looper) {
        super(context,
              settings,
              service,
              checker,
              host,
              client,
              looper,
              listener,
              1);
        parts = new ArrayList<>();

        this.store = store;
        this.handler = new Handler(looper);
        // Restoring the cached part lets subscribers get the previous measure before the first
        // detection arrives.
        this.latestPart = loadLastKnownPart();

        // Detections go through postDetectedActivity, so they are always handled on the looper's
        // thread, whatever thread the collector calls back on.
        activityCollector = new DefaultActivityCollector(context, this::postDetectedActivity);
    }

    /**
     * The settings check runs before the Play Services check, so SCENARIO_DISABLED wins over
     * NOT_AVAILABLE. Either one overrides the part's own status.
     */
    private EQActivityConnectionStatus resolveStatus(EQActivityKpiPart kpi) {
        if (!((FlagCriterion) getSettings()).isActive()) {
            Log2.info(TAG, "Provider is disabled in scenario");
            return EQActivityConnectionStatus.SCENARIO_DISABLED;
        }

        if (!PlayServicesAvailability.isPlayServicesAvailable(getContext())) {
            Log2.info(TAG, "Provider is disabled in OS settings");
            return EQActivityConnectionStatus.NOT_AVAILABLE;
        }

        return kpi.getActivityConnectionStatus();
    }

    private static final String ACTIVITY_MISSING_PERMISSION = "com.google.android.gms.permission.ACTIVITY_RECOGNITION";
    private static final String[] REQUIRED_PERMISSIONS = {ACTIVITY_MISSING_PERMISSION};

    /**
     * The status is always copied. Type, confidence and timestamp are copied only on SUCCESS, so
     * any other status leaves the target's earlier values in place. A source timestamp of 0
     * seconds is written as null; a source without seconds, as a detection, keeps its timestamp.
     */
    private EQActivityKpiPart copyActivityState(EQActivityKpiPart target, final EQActivityKpiPart source) {
        EQActivityConnectionStatus status = resolveStatus(source);

        // We just take status from the latest part
        target.setActivityConnectionStatus(status);
        // And copy the remaining fields only if state is valid
        if (status == EQActivityConnectionStatus.SUCCESS) {
            target.setActivityType(source.getActivityType());
            target.setConfidence(source.getConfidence());
            // We can't create inconsistent object
            if (source.getTimestampInSeconds() != null && source.getTimestampInSeconds() == 0) {
                target.setTimestamp(null);
            } else {
                target.setTimestamp(source.getTimestamp());
            }
        }

        return target;
    }

    /**
     * Fills a fresh event from latestPart and dispatches it. It then refreshes every registered
     * part while holding the parts lock, so add and remove cannot change the list mid-loop.
     */
    private void dispatchActivityChange(long ts) {
        ActivityEvent event = new ActivityEvent();
        processKpi(event.getActivityPart());
        dispatchEvent(EQKpiEvents.GLS_ACTIVITY_CHANGE, event, ts);

        // update all the subscribers
        synchronized(parts) {
            for (EQActivityKpiPart p : parts) {
                processKpi(p);
            }
        }
    }

    private void handleDetectedActivity(ActivityInformation activity) {
        // A null detection is ignored and nothing is dispatched.
        if (activity != null) {
            // Map the detected activity to EQActivityKpiPart
            EQActivityKpiPart part = new EQActivityKpiPart();
            // Convert EQ Activity type id used in SDK
            EQActivityType activityId = EnumMappers.ActivityTypeMapper.toActivityType(activity.getActivityType());

            // Set relevant variables into the EQActivityKpiPart instance
            part.setActivityType(activityId);
            part.setConfidence(activity.getConfidence());
            part.setTimestamp(activity.getTime());
            part.setActivityConnectionStatus(EQActivityConnectionStatus.SUCCESS);

            // Notify that a new activity has been received
            setLatestActivity(part);
        }
    }

    /**
     * Worker method taking care of checking for theoretical conditions required for service to be
     * stopped. If conditions are not met then the stop is denied; otherwise the service is stopped.
     * @param allowIgnoreWaiters true to stop even if parts or subscriptions are still registered
     */
    private void tryStopCollecting(boolean allowIgnoreWaiters) {
        // Is there any subscribers?
        if (allowIgnoreWaiters || (parts.size() == 0 && !hasSubscriptions())) {
            Log2.debug(TAG, "stopCollect()");

            // compareAndSet makes the collector stop at most once per start. Calling it when not
            // started does nothing.
            if (started.compareAndSet(true, false)) {
                activityCollector.stop();
            }
        } else {
            // Deny stop
            Log2.info(TAG, "Deny the stop (" + parts.size() + ", " + hasSubscriptions() + ")");
        }
    }

    private void setLatestActivity(EQActivityKpiPart part) {
        Log2.debug(TAG, "Received activity (" + part + ")");
        // latestPart must be replaced before dispatching, because processKpi copies from it.
        latestPart = part;

        dispatchActivityChange(part.getTimestamp());
    }

    /**
     * Method executed when an event is received. It simply forwards the method to the handler.
     *
     * @param activity Instance of detected activity observed.
     */
    private void postDetectedActivity(ActivityInformation activity) {
        handler.post(
                () -> {
                    handleDetectedActivity(activity);
                });
    }

    /**
     * The part is added only if not already present (equals-based). startCollecting() runs either
     * way and returns early when already started. Always returns true.
     */
    private boolean addPart(EQActivityKpiPart part) {
        synchronized(parts) {
            if (!parts.contains(part)) {
                parts.add(part);
            }
        }

        startCollecting();

        return true;
    }

    private boolean removePart(EQActivityKpiPart part) {
        // The part receives one final update before removal, stamped with its activity's time or,
        // before any activity, the current time. Collection then stops only if no parts and no
        // subscriptions remain. Always returns true.
        dispatchActivityChange(part.getTimestamp() != null ? part.getTimestamp() : System.currentTimeMillis());

        synchronized(parts) {
            parts.remove(part);
        }

        tryStopCollecting(false);

        return true;
    }

    /**
     * Only a cached ActivityEvent is restored. A missing entry or any other event type yields an
     * UNKNOWN part.
     */
    private EQActivityKpiPart loadLastKnownPart() {
        // restore a saved measure when starting collection
        KpiEntry entry = store.get(EQKpiEvents.GLS_ACTIVITY_CHANGE);

        if (entry != null) {
            EQKpiEventInterface evt = entry.getEvent();
            if (evt instanceof ActivityEvent) {
                return ((ActivityEvent) evt).getActivityPart();
            }
        }

        return new EQActivityKpiPart(EQActivityConnectionStatus.UNKNOWN);
    }

    private void startCollecting() {
        Log2.debug(TAG, "startCollect()");

        // started is set before the checks below and reset when collection is refused, so a later
        // call checks again.
        if (!started.compareAndSet(false, true)) {
            Log2.debug(TAG, "Already running");
            return;
        }

        // check if scenario asks Activity recognition
        if (!((FlagCriterion) getSettings()).isActive()) {
            Log2.debug(TAG, "GLS is deactivated by server");

            // A status-only part is dispatched with the current time, so subscribers learn why no
            // activity data will come.
            latestPart = new EQActivityKpiPart(EQActivityConnectionStatus.SCENARIO_DISABLED);
            dispatchActivityChange(System.currentTimeMillis());
            started.set(false);
            return;
        }

        if (!permissionChecker.hasPermission(ACTIVITY_MISSING_PERMISSION)) {
            Log2.debug(TAG, "GLS isn't available or missing permission");

            latestPart = new EQActivityKpiPart(EQActivityConnectionStatus.NOT_AVAILABLE);
            dispatchActivityChange(System.currentTimeMillis());
            started.set(false);
            return;
        }

        activityCollector.start();
    }

    /**
     * Removes the given KPI part from the updated parts, after sending it the latest activity.
     *
     * @return True if the given KPI is an activity part.
     */
    @Override
    public boolean supportsKpi (final EQKpiInterface kpi) {
        if (kpi instanceof EQActivityKpiPart)   {
            return removePart((EQActivityKpiPart)kpi);
        }

        return false;
    }

    /***
     * Adds the given KPI part to the updated parts and starts collecting.
     *
     * @return True if the given KPI is an activity part.
     */
    @Override
    public boolean acceptsKpi (final EQKpiInterface kpi)  {
        if (kpi instanceof EQActivityKpiPart)   {
            // Add the part, and return true if it already or successfully been added
            return addPart((EQActivityKpiPart)kpi);
        }

        return false;
    }

    /**
     * Returns the event types handled by this provider.
     */
    @Override
    public HashSet getDependencies() {
        return new HashSet<EQKpiEvents>() {{
            add(EQKpiEvents.GLS_ACTIVITY_CHANGE);
        }};
    }

    /**
     * Returns the list of KPIs managed by this {@link KpiProvider2}.
     */
    @Override
    public ArrayList getKpiParts() {
        ArrayList list = new ArrayList<>(1);
        list.add(EQActivityKpiPart.class);
        return list;
    }

    @Override
    public String[] getPermissions() {
        return REQUIRED_PERMISSIONS;
    }

    @Override
    protected void onUnsubscribed(ArrayList subscribers) {
        Log2.info(TAG, "Unregister the callback (Nb callbacks= " + subscribers.size() + ")");
        // Stops only when no parts and no subscriptions remain.
        tryStopCollecting(false);
    }

    @Override
    protected void onSubscribed(ArrayList subscribers) {
        Log2.debug(TAG, " onRegisterCallback");

        // Start tracking activity
        startCollecting();
    }

    /**
     * In this class, collection starts through addPart or onSubscribed.
     */
    @Override
    public void startCollection () {
    }

    @Override
    public void stopCollection() {
        Log2.verbose(TAG, "stopProvider()");

        //Try to stop without checking for subscribers
        tryStopCollecting(true);
        // Called unconditionally, so the collector is stopped even when started was already false.
        activityCollector.stop();
    }


    @Override
    public EQKpiInterface processKpi(EQKpiInterface kpi) {
        // Fills the given part in place and returns that same instance. Any other KPI type throws
        // UnsupportedOperationException.
        if (kpi instanceof EQActivityKpiPart) {
            return copyActivityState((EQActivityKpiPart) kpi, latestPart);
        } else {
            throw new UnsupportedOperationException();
        }
    }

}
