/*
 * Builds one CoreApi binder stub in the constructor and hands it out unchanged from computeValue.
 * Each remote call is logged and forwarded to a static KernelApi method. The two init calls each
 * build a TelephonyListener that relays kernel lifecycle events to the remote
 * CoreLifecycleCallbacks. They pass that listener to KernelApi and then remove it right after. A
 * RemoteException raised by the remote side is logged at debug level and not rethrown.
 * registerCallback adapts kernel configuration events into ClientCallback results.
 */
package app.kpi3;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import android.app.Notification;
import android.os.RemoteException;
import android.util.Log;
import app.provider2.TelephonyListener;

public class ProxyBinderService extends AbstractSupplier {
    /**
     * The stub is created here, so this object's computeValue always returns the same instance.
     */
    ProxyBinderService() {

        this.value = new CoreApi.Stub() {

            @Override
            public void startForeground( final CoreLifecycleCallbacks callbacks, Notification notification) {

                Log.d("ProxyBinder", "got call on initForeground()");

                // Maps kernel listener calls to remote callbacks: onConnected to onInit,
                // onDisconnected to onStart, onVoiceEnd to onStop, onVoiceStart to onDestroy, and
                // onSignalLevel to onTrimMemory with the same level.
                TelephonyListener listener1 = new TelephonyListener() {
                    @Override
                    public void onConnected() {

                        Log.v("ProxyBinder", "onInitialized()");

                        // A failed remote call is only logged; concatenating with the empty string
                        // turns a null message into the text null.
                        try {
                            callbacks.onInit();
                        } catch (RemoteException e) {
                            Log.d("ProxyBinder", "" + e.getMessage());
                        }
                    }

                    @Override
                    public void onDisconnected() {

                        Log.v("ProxyBinder", "onStarted()");

                        try {
                            callbacks.onStart();
                        } catch (RemoteException e) {
                            Log.d("ProxyBinder", "" + e.getMessage());
                        }
                    }

                    @Override
                    public void onVoiceEnd() {

                        Log.v("ProxyBinder", "onStartedSafeMode()");

                        try {
                            callbacks.onStop();
                        } catch (RemoteException e) {
                            Log.d("ProxyBinder", "" + e.getMessage());
                        }
                    }

                    @Override
                    public void onVoiceStart() {

                        Log.v("ProxyBinder", "onReleased()");

                        try {
                            callbacks.onDestroy();
                        } catch (RemoteException e) {
                            Log.d("ProxyBinder", "" + e.getMessage());
                        }
                    }

                    @Override
                    public void onSignalLevel( int level) {

                        Log.v("ProxyBinder", "onStopped()");

                        try {
                            callbacks.onTrimMemory(level);
                        } catch (RemoteException e) {
                            Log.d("ProxyBinder", "" + e.getMessage());
                        }
                    }
                };
                // The same listener instance that was registered is removed as soon as the init
                // call returns.
                KernelApi.initWithNotification(listener1, notification);
                KernelApi.removeListener(listener1);

            }

            @Override
            public void registerListener(final CoreLifecycleCallbacks callbacks) {
                Log.d("ProxyBinder", "got call on init()");

                 TelephonyListener listener = new TelephonyListener() {
                    @Override
                    public void onConnected() {
                        Log.v("ProxyBinder", "onInitialized()");
                        try {
                            callbacks.onInit();
                        } catch (RemoteException e) {
                            Log.d("ProxyBinder", "" + e.getMessage());
                        }

                    }

                    @Override
                    public void onDisconnected() {

                        Log.v("ProxyBinder", "onStarted()");
                        try {
                            callbacks.onStart();
                        } catch (RemoteException e) {
                            Log.d("ProxyBinder", "" + e.getMessage());
                        }
                    }

                    @Override
                    public void onVoiceEnd() {
                        Log.v("ProxyBinder", "onStartedSafeMode()");
                        try {
                            callbacks.onStop();
                        } catch (RemoteException e) {
                            Log.d("ProxyBinder", "" + e.getMessage());
                        }
                    }

                    @Override
                    public void onVoiceStart() {

                        Log.v("ProxyBinder", "onReleased()");

                        try {
                            callbacks.onDestroy();
                        } catch (RemoteException e) {
                            Log.d("ProxyBinder", "" + e.getMessage());
                        }
                    }

                    @Override
                    public void onSignalLevel( int level) {

                        Log.v("ProxyBinder", "onStopped()");
                        try {
                            callbacks.onTrimMemory(level);
                        } catch (RemoteException e) {
                            Log.d("ProxyBinder", "" + e.getMessage());
                        }
                    }
                };
                 KernelApi.init(listener);
                 KernelApi.removeListener(listener);
            }

            @Override
            public void release() {
                Log.d("ProxyBinder", "got call on  release()");
                KernelApi.release();
            }

            // Despite the name, this starts the kernel through KernelApi.start and returns its result.
            @Override
            public boolean isActive() {
                Log.d("ProxyBinder", "got call on  start()");
                return KernelApi.start();
            }

            @Override
            public boolean stop() {
                Log.d("ProxyBinder", "got call on  stop()");
                // The reason passed is always DQA_STOPPED_OR_KILLED, the same event DqaTask hands
                // to the engine when it stops.
                return KernelApi.stop(EQKpiEvents.DQA_STOPPED_OR_KILLED);
            }

            @Override
            public int getStatus() {
                Log.d("ProxyBinder", "got call on  getStatus()");
                return KernelApi.getStatus();
            }

            @Override
            public void registerCallback( String dqaId, final ClientCallback dqaListener) {
                KernelApi.configure(dqaId, new EventListener2() {
                   @Override
                   public void onResponse(ConsumerException ex) {
                        try {
                            dqaListener.onResult(new ErrorInfo2(ex));
                        } catch (RemoteException e) {
                            Log.d("ProxyBinder", "" + e.getMessage());
                        }
                    }

                    @Override
                    public void onRequest(MeasurementEvent request) {
                        try {
                            dqaListener.onResult(new ErrorInfo2(request));
                        } catch (RemoteException e) {
                            Log.d("ProxyBinder", "" + e.getMessage());
                        }

                    }

                    @Override
                    public void onFinish() {
                        try {
                            dqaListener.onTimeout();
                        } catch (RemoteException e) {
                            Log.d("ProxyBinder", "" + e.getMessage());
                        }
                    }
                });

            }
        };
    }

    @Override
    protected Object computeValue() {
        return this.value;

    }
}
