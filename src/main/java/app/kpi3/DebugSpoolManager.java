/*
 * Wraps a bound binder service and asks it to send spooled data. bindService stores the service
 * proxy. sendData caches the caller's listener and queues a task that registers a spool listener
 * on the service; the first spool callback fires the cached listener once and resets it to a no-op
 * placeholder. onServiceLost reports error 6004 to the cached callback and listener and resets
 * both.
 */
package app.kpi3;

import cell.CellData;
import connectivity2.ConnectivityListener;
import com.v3d.equalcore.external.manager.debug.EQDataSpoolerListener;
import com.v3d.equalcore.external.exception.EQError;
import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.concurrent.Callable;

/**
 * Provides access to the SPOOL system.
 */
public class DebugSpoolManager extends ServiceBinding {

    /**
     * Null until bindService runs, and the task queued by sendData calls it, so binding must come
     * first.
     */
    private DebugManagerApi service;
    private ConnectivityListener callback = emptyCallback;
    /**
     * Holds the listener of the request in progress; a second sendData before any callback
     * replaces it, and the first listener then gets no result.
     */
    private EQDataSpoolerListener completion = emptyCompletion;

    /**
     * Construct a new instance of DebugSpoolManager.
     * 
     * @param appContext       The application context.
     * @param sotkaConfig      The config
     * @param initListener The listener/callback.
     */
    public DebugSpoolManager(Context appContext, ScheduleKeys sotkaConfig, ListenerAdapter initListener) {
        super(appContext, sotkaConfig, initListener);
    }

    @Override
    public String getName() {
        return "DEBUG_MANAGER";
    }

    @Override
    public void bindService(IBinder binder) {
        service = DebugManagerApi.DebugManagerStub.asInterface(binder);
    }

    @Override
    protected void onServiceLost() {
        // Both holders are told about the loss before being reset, so a waiting request receives
        // one failure and later calls hit the placeholders.
        callback.registerListener(new ErrorInfo2(6004, "Communication has been released"));
        callback = emptyCallback;

        completion.onFailed(new ErrorInfo2(6004, "Communication has been released"));
        completion = emptyCompletion;
    }

    /**
     * This method allows to force send data spooled by EQ
     * 
     * @param completion The callback that receives the results of the spool
     *                   forcing
     */
    public void sendData(final EQDataSpoolerListener completion) {
        // Cache callback
        this.completion = completion;

        // Delegates work to kernel
        execute("DEBUG_MANAGER", "SEND_DATA_SPOOLER", new Callable<Object>() {

            @Override
            public Object call() throws RemoteException {
                // Register spool listener
                service.registerListener(new DataSpoolerListener.Stub() {

                    @Override
                    public void onSpoolStarted() {
                        // Each callback reads the field at call time rather than the sendData
                        // parameter, and resets it after one call, so a later callback for the
                        // same request is ignored.
                        DebugSpoolManager.this.completion.onSuccess();
                        DebugSpoolManager.this.completion = emptyCompletion; // Wait
                                                                             // request
                    }

                    @Override
                    public void onSpoolStopped() {
                        DebugSpoolManager.this.completion.onNoDataToSend();
                        DebugSpoolManager.this.completion = emptyCompletion; // Wait
                                                                             // request
                    }

                    @Override
                    public void onSpoolData(CellData data) {
                        // Spooled data is reported as a failure, with the received object passed
                        // to onFailed.
                        DebugSpoolManager.this.completion.onFailed(data);
                        DebugSpoolManager.this.completion = emptyCompletion; // Wait
                                                                             // request
                    }

                });

                // No return
                return null;
            }

        });
    }

    /**
     * These no-op placeholders are used while no request waits, so the fields can be called after
     * a result or a service loss without a separate check.
     */
    private static ConnectivityListener emptyCallback = new ConnectivityListener() {
        @Override
        public void registerListener(CellData error) {
        }
    };

    private static EQDataSpoolerListener emptyCompletion = new EQDataSpoolerListener() {

        @Override
        public void onSuccess() {
        }

        @Override
        public void onNoDataToSend() {
        }

        @Override
        public void onFailed(EQError cellData) {
        }

    };
}
