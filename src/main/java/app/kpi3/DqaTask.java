/*
 * Runs the kernel in sampling collection mode and supplies its start and stop steps, each timed
 * through Log2.timeBlock. The start step checks the application version and then branches on the
 * safe-mode state. In safe mode it only records the observer state as an update task. Otherwise it
 * enqueues that state and starts the provider manager and, if present, the alerting manager. Both
 * start paths set status 40. The stop step pauses database tasks, stops engine services and sets
 * status 20. Each step reports to the init callback when one is set.
 */
package app.kpi3;

import com.v3d.equalcore.internal.utils.safemode.SafeModeState;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import android.content.Context;
import app.kpi.mode.CollectionMode;
import util.log.Log2;

public class DqaTask extends SdkKernel {
    public DqaTask(Context context,SdkConfig sdkConfig,SafeModeManager safeModeManager){
        super(context,sdkConfig,safeModeManager,new BroadcastSender(sdkConfig), CollectionMode.SAMPLING);
    }

    /**
     * Does nothing here, so any event routed through publishEvent is dropped by this subclass.
     */
    @Override
    protected void publishEvent(EQKpiEvents kpiEventType) {

    }

    @Override
    protected void publishStopEvent(final EQKpiEvents kpiEventType) {
        // The supplier returns null because the block is run only for its side effects.
        Log2.timeBlock("stopInternal", new Supplier<Object>() {
            public Object get() {
                // Database and engine may each be null, so each is checked before use; tasks are
                // paused before the engine's services are stopped.
                if(DqaTask.this.database!= null) {
                    DqaTask.this.database.pauseTasks();
                }
                if(DqaTask.this.engine!= null) {
                    DqaTask.this.engine.stopServices(EQKpiEvents.DQA_STOPPED_OR_KILLED);
                }
                // Status changes only after both teardown steps, and the init callback hears about
                // it afterwards through onSignalLevel with level 1.
                setStatus(20);
                if(initCallback!= null){
                    initCallback.onSignalLevel(1);
                }
                return null;
            }
        });
    }

    @Override
    protected void prepareKernel() {
        Log2.timeBlock("startInternal", new Supplier<Object>() {
            public Object get() {
                // The version check runs before the safe-mode branch, so it happens on both paths.
                DqaTask.this.checkApplicationVersion2();
                // The safe-mode path starts no managers and reports through onVoiceEnd, while the
                // normal path reports through onDisconnected.
                if(safeModeManager.getSafeModeStatus().equals(SafeModeState.SAFE_MODE)) {
                    if(DqaTask.this.database!= null &&DqaTask.this.observer!= null) {
                        DqaTask.this.database.addUpdateTask(observer.getState());
                    }
                   setStatus(40);
                    if(initCallback!= null){
                        initCallback.onVoiceEnd();
                    }
                } else {
                    // The normal path enqueues the observer state as a bundle before any manager
                    // is started.
                    if(DqaTask.this.database!= null &&DqaTask.this.observer!= null) {
                        DqaTask.this.database.enqueueBundle(observer.getState());
                    }
                    if(DqaTask.this.engine!= null) {
                        DqaTask.this.engine.getProviderManager().startManager();
                        // The engine may return no alerting manager, so it is started only when
                        // one is returned.
                        BaseManager baseManager = DqaTask.this.engine.getAlertingManager();
                        if(baseManager!= null) {
                            baseManager.startManager();
                        }
                    }
                    setStatus(40);
                    if(initCallback!= null){
                        initCallback.onDisconnected();
                    }
                }
                return null;
            }
        });
    }
}
