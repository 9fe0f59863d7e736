package app.kpi3;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import android.content.Context;

import java.util.Collection;

import util.log.Log2;

/**
 * Base class for fully loaded managers (started / stopped).
 * Provides lifecycle management abstraction and some common functions
 */
public abstract class BaseManager implements Named {

    // Manager state class
    private static final class ManagerState {

        // Initial state : not started
        static final int INITIAL = 1;

        // Starting
        static final int STARTING = 3;

        // Stopping
        static final int STOPPED = 5;

        // Hibernated
        static final int HIBERNATED = 6;
    }

    // Manager specific state
    private int state;

    // Application context
    protected final Context appContext;

    // The callback for "sotka" configuration
    private final Matchable2 config;

    /**
     * All manager must take a sotka call back
     * @param parentContext
     * @param sotkaConfig
     */
    public BaseManager(Context parentContext, Matchable2 sotkaConfig) {
        // Store sotka
        this.config = sotkaConfig;

        // Initial state, not started
        state = ManagerState.INITIAL;

        // Create "local" application context
        appContext = parentContext.getApplicationContext();
    }

    /**
     * Method called when manager is started
     */
    protected abstract void onStart();

    /**
     * Method called when manager is stopped
     * @param stopType
     */
    protected abstract void onStop(EQKpiEvents stopType);

    /**
     * Method called just after manager is completely started
     */
    protected void onPostStart() {
    }

    /**
     * Called when manager is completely started
     */
    public void postStart() {
        onPostStart();
    }

    /**
     * @return sotka call back
     */
    protected Matchable2 getConfig() {
        return config;
    }

    /**
     * @return app context
     */
    public Context getAppContext() {
        return appContext;
    }

    /**
     * Called when the app's runtime permissions have changed; managers that hold providers
     * re-evaluate them.
     */
    protected void alertPermissionsChanged() {
    }

    /**
     * @return all dependencies managers
     */
    public Collection getDependencies() {
        // Null means no dependencies, so callers must handle null rather than an empty collection.
        return null;
    }

    /**
     * @return boolean if config is filed from event
     */
    public boolean isSupported(Matchable2 event) {
        return config.matches(event);
    }

    /*
     * Start Manager
     * execute onStart method
     */
    private Object doStart() {
        // Only INITIAL passes, so a started, stopped or hibernated manager is not started again
        // here. After onStart the state stays STARTING.
        if(state <= ManagerState.INITIAL) {
            // Set starting state
            state = ManagerState.STARTING;

            // proceed only if config are ready
            if(getConfig().isReady()) {
                // Start manager implementation
                onStart();
            } else {
                // Config is not ready, so onStart is skipped. HIBERNATED exceeds INITIAL, so later
                // startManager calls only log.
                state = ManagerState.HIBERNATED;
            }

        } else {
            Log2.info("ACME-EQ-MANAGER", "Try to start " + getName() + " manager, already started");
        }
        // Always returns null; the value carries nothing.
        return null;
    }

    /*
     * Stop Manager
     * execute onStop method
     */
    private Object doStop(EQKpiEvents stopType) {
        // Every state up to STOPPED passes; only HIBERNATED (6) skips onStop and logs instead.
        if(state <= ManagerState.STOPPED) {
            // Set stopping state
            state = ManagerState.STOPPED;

            // Stop manager implementation
            onStop(stopType);
        } else {
            Log2.info("ACME-EQ-MANAGER", "Try to stop " + getName() + " manager, already stopped");
        }
        return null;
    }

    /**
     * Start the manager with call back
     */
    public void startManager() {
        Log2.timeBlock(getName() + "::startManager", () -> doStart());
    }

    /**
     * Stop the manager with call back
     */
    public void stopManager(EQKpiEvents stopType) {
        Log2.timeBlock(getName() + "::stopManager", () -> doStop(stopType));
    }
}
