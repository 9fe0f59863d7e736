/*
 * Client for a remote on-click manager reached through a bound service. bindService turns the
 * binder into a proxy, and each public call wraps one proxy call in execute or executeWithRetry
 * under an operation name. The retrying calls hand false or null to executeWithRetry as the
 * default result. Starting a scenario registers a new ScenarioCallback. That callback uses this
 * manager's main-looper handler, exposed through getHandler, to replay remote events to the step
 * listener on the main thread. bindService must run before the calls have a proxy to use.
 */
package app.kpi3;

import com.v3d.equalcore.external.manager.onclick.steplisteners.EQOnClickStepListener;
import com.v3d.equalcore.external.EQServiceMode;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

public class OcmManager extends ServiceBinding {
    private static String TAG = "OCM_INTERFACE";
    /**
     * Bound to the main looper in the constructor; ScenarioCallback posts every call it makes to
     * the step listener through this handler.
     */
    private Handler handler ;
    /**
     * Null until bindService runs; it is replaced on each bind.
     */
    private IOnClickManager managerProxy;

    public OcmManager(Context context, ScheduleKeys scheduleKeys, ListenerAdapter listenerAdapter) {
        super(context, scheduleKeys, listenerAdapter);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Answers with the proxy's hasPermission result for the id in OCM mode, passing the mode as
     * its enum ordinal. False is the default handed to executeWithRetry.
     */
    public boolean isRunning(final int id) {
        return (Boolean) executeWithRetry(
                "OCM_MANAGER", "IS_RUNNING", new ThrowsSupplier<Boolean>() {
                    @Override
                    public Boolean tryGet() throws Throwable {
                        return OcmManager.this.queryRunning(id);
                    }
                }, Boolean.valueOf(false));
    }

    private ScriptDefinition fetchScenario(int id) throws RemoteException {
        return managerProxy.getEvent(id);
    }

    private Boolean queryRunning(int id) throws RemoteException {
        return managerProxy.hasPermission(id, EQServiceMode.OCM.ordinal());
    }

    private Boolean requestStop(int id) throws RemoteException {
        return managerProxy.isEnabled(id, EQServiceMode.OCM.ordinal());
    }

    /**
     * Static accessor used by ScenarioCallback; the argument, not any receiver, decides which
     * handler is returned.
     */
    static Handler getHandler(OcmManager ocmManager) {
        return ocmManager.handler;
    }

    static String getTag() {
        return TAG;
    }

    /**
     * Each start registers a fresh ScenarioCallback that carries this manager and the given
     * listener.
     */
    private Void startScenarioAsync(int scenarioId, EQOnClickStepListener listener) throws RemoteException {
        managerProxy.registerListener(scenarioId, EQServiceMode.OCM.ordinal(), new ScenarioCallback(this, listener));
        return null;
    }

    /**
     * Hands the result bundle to the proxy's setOptions for the scenario id.
     */
    private Void sendDelegatedDone(int scenarioId, Bundle result) throws RemoteException {
        managerProxy.setOptions(scenarioId, result);
        return null;
    }

    /**
     * Returns the proxy's isEnabled answer for the id in OCM mode; false is the default handed to
     * executeWithRetry.
     */
    public boolean stopScenario(int id) {
        return (Boolean) executeWithRetry(
                "OCM_MANAGER", "STOP", new ThrowsSupplier<Boolean>() {
                    @Override
                    public Boolean tryGet() throws Throwable {
                        return OcmManager.this.requestStop(id);
                    }
                }, Boolean.valueOf(false));
    }

    @Override
    public String getName() { return "ONCLICK_MANAGER"; }

    @Override
    public void bindService(IBinder binder) {
        // Overwrites any earlier proxy, so every later call goes to the newest binder.
        this.managerProxy = IOnClickManager.Stub.asInterface(binder);
    }

    @Override
    protected void onServiceLost() {
    }

    /**
     * Runs through execute, so no result or default comes back to the caller.
     */
    public void notifyDelegatedTaskDone(final int scenarioId, final Bundle result) {
        execute("OCM_MANAGER", "DELEGATED_TASK_DONE", new ThrowsRunnable() {
            public void tryRun() throws Throwable {
                sendDelegatedDone(scenarioId, result);
            }
        });
    }

    /**
     * Null is the default result handed to executeWithRetry for a single scenario lookup.
     */
    public ScriptDefinition getScenario(final int scenarioId) {
        return (ScriptDefinition) executeWithRetry(
                "OCM_MANAGER", "GET_SCENARIO", new ThrowsSupplier<ScriptDefinition>() {
                    @Override
                    public ScriptDefinition tryGet() throws Throwable {
                        return OcmManager.this.fetchScenario(scenarioId);
                    }
                }, null);
    }

    /**
     * The scenarios of the configuration; null is the default result handed to executeWithRetry.
     */
    public ScriptDefinition[] getScenarios() {
        return (ScriptDefinition[]) executeWithRetry(
                "OCM_MANAGER", "GET_SCENARIOS", new ThrowsSupplier<ScriptDefinition[]>() {
                    @Override
                    public ScriptDefinition[] tryGet() throws Throwable {
                        return managerProxy.getAllEvents();
                    }
                }, null);
    }

    /**
     * The callback is registered through execute, so the caller gets no return value for the
     * start.
     */
    public void startScenario(final int scenarioId, final EQOnClickStepListener kpiListener) {
        execute("OCM_MANAGER", "START", new ThrowsRunnable() {
            public void tryRun() throws Throwable {
                startScenarioAsync(scenarioId, kpiListener);
            }
        });
    }
}
