package app.kpi3;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.v3d.equalcore.external.bootstrap.EQConnectionCallbacks;
import util.log.Log2;
import app.wrapper.*;
import app.provider2.TelephonyListener;

/**
 * Keeps the module wrappers and dispatches the connection state to lifecycle
 * listeners. Listeners added before the connection is ready wait until the
 * next state change is dispatched on the main thread.
 */
public class AlertDispatcher implements ModuleManager.ModuleManagerListener {

    private static final String TAG = "OREO";
    private static final Object INSTANCE_LOCK = new Object();

    public static AlertDispatcher instance;

    /**
     * Guarded by its own monitor; getModule holds it while calling createModule, which re-enters
     * the same lock.
     */
    private final HashMap responseCache = new HashMap(10);
    /**
     * Used as a concurrent set: keys are the waiting listeners and the value 1 is never read.
     */
    private final ConcurrentHashMap waitingCallbacks = new ConcurrentHashMap();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts at -1, so a listener added while connected before any dispatch gets onConnected(), since
     * only positive states go to onDisconnected.
     */
    private final AtomicInteger alertState = new AtomicInteger(-1);

    private final ModuleManager sdkManager;

    private AlertDispatcher(Context context, boolean enabled, Notification notification) {
        sdkManager = new ModuleManager(context, enabled, notification, this);
    }

    /**
     * Only the first call builds the instance. Later calls ignore their arguments, and
     * getInstance() returns null until this has run.
     */
    public static void init(Context context, boolean enabled, Notification notification) {
        synchronized (INSTANCE_LOCK) {
            if (instance == null) {
                instance = new AlertDispatcher(context, enabled, notification);
            }
        }
    }

    public static AlertDispatcher getInstance() {
        return instance;
    }

    /**
     * Must be called with responseCache locked. A code with no case leaves the cache as it was, so
     * getModule may return null or a stale wrapper for it.
     */
    private void createModule(int moduleCode) {
        synchronized (responseCache) {
            switch (moduleCode) {
                case 100:
                    responseCache.put(moduleCode, new ProbeWrapper(sdkManager.getConfigModule()));
                    break;
                case 200:
                    responseCache.put(moduleCode, new PlayerWrapper(sdkManager.getPermissionModule()));
                    break;
                case 300:
                    responseCache.put(moduleCode, new PowerWrapper(sdkManager.getCoreModule()));
                    break;
                case 400:
                    responseCache.put(moduleCode, new SettingsWrapper(sdkManager.getLogModule()));
                    break;
                case 500:
                    responseCache.put(moduleCode,
                            new ConfigHolder(sdkManager.getProbeModule(), sdkManager.getBatteryModule()));
                    break;
                case 600:
                    responseCache.put(moduleCode,
                            new ScheduleWrapper(sdkManager.getSurveyModule(), sdkManager.getKernelModule()));
                    break;
                case 700:
                    responseCache.put(moduleCode, new AlarmWrapper(sdkManager.getNetworkStateModule()));
                    break;
                case 800:
                    responseCache.put(moduleCode, new TicketWrapper(sdkManager.getTicketModule()));
                    break;
                case 900:
                    responseCache.put(moduleCode, new VideoSessionManager(sdkManager.getEventModule()));
                    break;
                case 1000:
                    responseCache.put(moduleCode, new ReceiverWrapper(sdkManager.getDeviceModule()));
                    break;
                case 1100:
                    responseCache.put(moduleCode, new SensorCompositeWrapper(sdkManager));
                    break;
                case 1200: {
                    CompositeWrapper w = new CompositeWrapper(sdkManager);
                    responseCache.put(moduleCode, w);
                    break;
                }
                case 1250:
                    responseCache.put(moduleCode, new StateWrapper(sdkManager));
                    break;
                case 1300:
                    responseCache.put(moduleCode, new LogWrapper(sdkManager));
                    break;
                case 1400:
                    responseCache.put(moduleCode, new SimWrapper(sdkManager.getSimModule()));
                    break;
            }
        }
    }

    /**
     * Calls every waiting listener with the state (or {@code onConnected()} when the
     * state is not positive), removing each one from the waiting set as it is called.
     */
    private void runAlertCallbacks(int state) {
        Log2.verbose(TAG, "post alertCallbacks()");
        if (state > 0) {
            // Iteration over the key set is weakly consistent, so a listener added during the pass
            // is either called now or kept for the next pass.
            for (Object k : waitingCallbacks.keySet()) {
                waitingCallbacks.remove(k);
                EQConnectionCallbacks listener = (EQConnectionCallbacks) k;
                listener.onDisconnected(state);
            }
        } else {
            for (Object k : waitingCallbacks.keySet()) {
                waitingCallbacks.remove(k);
                EQConnectionCallbacks listener = (EQConnectionCallbacks) k;
                listener.onConnected();
            }
        }
        // Each listener is called at most once per pass; only the listeners called are removed.
    }

    @Override
    public void onAllModulesConnected(ModuleManager manager) {
        CoreApiClient coreApi = manager.getNotificationModule();
        // The listener runs as the core client reports; every event is funnelled through
        // alertCallbacks so waiting listeners are called on the main thread.
        coreApi.init(new TelephonyListener() {
            @Override
            public void onConnected() {
                // -1 is not positive, so waiting listeners get onConnected(). start() is skipped only
                // when the core status is already 2.
                notifyAlert(AlertDispatcher.this, -1);
                if (coreApi.getStatus().intValue() != 2) {
                    coreApi.start();
                }
            }

            @Override
            public void onDisconnected() {
                // no-op
            }

            @Override
            public void onVoiceStart() {
                // no-op
            }

            @Override
            public void onVoiceEnd() {
                // Voice end is reported as state 3.
                notifyAlert(AlertDispatcher.this, 3);
            }

            @Override
            public void onSignalLevel(int level) {
                // The level is dispatched as the state, so a level of 0 or less reaches listeners
                // as onConnected().
                notifyAlert(AlertDispatcher.this, level);
            }
        });
    }

    @Override
    public void onModulesDisconnected(ModuleManager manager, int reason) {
        // The disconnect reason is dispatched as the state, then every module is started again.
        alertCallbacks(reason);
        sdkManager.startAll();
    }

    private void alertCallbacks(int state) {
        Log2.verbose(TAG, "alertCallbacks()");
        // The state is stored on the calling thread before posting, so addCallback sees it at
        // once while waiting listeners are only called later on the main thread.
        alertState.set(state);
        mainHandler.post(() -> runAlertCallbacks(state));
    }

    static void notifyAlert(AlertDispatcher self, int state) {
        self.alertCallbacks(state);
    }

    public CoreApiClient getSession() {
        return sdkManager.getNotificationModule();
    }

    /**
     * Registers a lifecycle listener. When already connected it is called at
     * once with the current state; otherwise it waits in
     * {@link #waitingCallbacks} for the next {@link #runAlertCallbacks} pass.
     */
    public void addCallback(EQConnectionCallbacks listener) {
        Log2.verbose(TAG, "addCallback()");
        Log2.verbose(TAG, "isConnected(" + isConnected() + ")");
        if (isConnected()) {
            if (alertState.get() > 0) {
                listener.onDisconnected(alertState.get());
            } else {
                listener.onConnected();
            }
        } else {
            Log2.verbose(TAG, "putWaitingCallBacks()");
            // A listener added twice is still kept and called once.
            waitingCallbacks.put(listener, 1);
        }
    }

    public Availability getModule(int moduleCode) {
        synchronized (responseCache) {
            Availability wrapper = (Availability) responseCache.get(moduleCode);
            // A wrapper is rebuilt when missing or no longer available; the second lookup returns
            // the rebuilt one.
            if (wrapper == null || !wrapper.isAvailable()) {
                createModule(moduleCode);
            }
            return (Availability) responseCache.get(moduleCode);
        }
    }

    public void connect() {
        // Shares INSTANCE_LOCK with init, so a connect cannot overlap instance creation.
        synchronized (INSTANCE_LOCK) {
            if (!sdkManager.allModulesReady()) {
                sdkManager.startAll();
            }
        }
    }

    /**
     * Connected means initialized and core status 2, 3 or 4. getStatus() is read up to three
     * times and may change between reads.
     */
    public boolean isConnected() {
        CoreApiClient coreApi = sdkManager.getNotificationModule();
        return coreApi.isBound()
                && (coreApi.getStatus().intValue() == 3
                    || coreApi.getStatus().intValue() == 2
                    || coreApi.getStatus().intValue() == 4);
    }
}
