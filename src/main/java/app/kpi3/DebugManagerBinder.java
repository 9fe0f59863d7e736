/*
 * Exposes the debug manager through a binder-style stub: each stub method looks up the
 * ProbeController registered as "debug_manager" afresh and forwards the call to it. Registration
 * methods wrap the remote listener in a local adapter that turns service callbacks into remote
 * calls, packing events and errors into ErrorInfo2. A RemoteException raised by a remote listener
 * inside those callbacks is logged and swallowed rather than reaching the manager. The stub is
 * built once in the constructor and handed out by computeValue.
 */
package app.kpi3;

import android.os.RemoteException;

import util.log.Log2;

public class DebugManagerBinder extends AbstractSupplier {
    public DebugManagerBinder() {
        // The stub is created once here and stored in the inherited value field that computeValue
        // returns.
        value = new DebugManagerApi.DebugManagerStub() {
            @Override
            public void stop() {
                DebugManagerBinder.this.fetchDebugManager().stop();
            }

            @Override
            public void registerCallback(final LogListener listener) {
                // Adapts the remote LogListener: a finished session stops its logging, while both
                // failures and events arrive as log entries wrapped in ErrorInfo2.
                SessionInfo serviceListener = new SessionInfo() {
                    @Override
                    public void onFinished() {
                        try {
                            listener.stopLogging();
                        } catch (RemoteException e) {
                            Log2.warning("ProxyBinder", e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(ConsumerException error) {
                        try {
                            listener.onLogEntry(new ErrorInfo2(error));
                        } catch (RemoteException e) {
                            Log2.warning("ProxyBinder", e.getMessage());
                        }
                    }

                    @Override
                    public void onEvent(MeasurementEvent event) {
                        try {
                            listener.onLogEntry(new ErrorInfo2(event));
                        } catch (RemoteException e) {
                            Log2.warning("ProxyBinder", e.getMessage());
                        }
                    }
                };
                DebugManagerBinder.this.fetchDebugManager().configure(serviceListener);
            }

            @Override
            public void registerListener(final DataSpoolerListener listener) {
                // Adapts the remote DataSpoolerListener: start and stop map to the spool start and
                // stop callbacks, and status changes and errors both become spool data wrapped in
                // ErrorInfo2.
                MeasurementListener serviceModeListener = new MeasurementListener() {
                    @Override
                    public void onStatusChanged(MeasurementEvent info) {
                        try {
                            listener.onSpoolData(new ErrorInfo2(info));
                        } catch (RemoteException e) {
                            Log2.warning("ProxyBinder", e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ConsumerException error) {
                        try {
                            listener.onSpoolData(new ErrorInfo2(error));
                        } catch (RemoteException e) {
                            Log2.warning("ProxyBinder", e.getMessage());
                        }
                    }

                    @Override
                    public void onStart() {
                        try {
                            listener.onSpoolStarted();
                        } catch (RemoteException e) {
                            Log2.warning("ProxyBinder", e.getMessage());
                        }
                    }

                    @Override
                    public void onStop() {
                        try {
                            listener.onSpoolStopped();
                        } catch (RemoteException e) {
                            Log2.warning("ProxyBinder", e.getMessage());
                        }
                    }
                };
                DebugManagerBinder.this.fetchDebugManager().onResult(serviceModeListener);
            }

            @Override
            public void start() {
                DebugManagerBinder.this.fetchDebugManager().start();
            }

            @Override
            public long getTimestamp() {
                try {
                    return DebugManagerBinder.this.fetchDebugManager().getTimestamp();
                } catch (MeasurementEvent exception) {
                    Log2.warning("ProxyBinder", exception.getMessage());
                    return -1;
                }
            }

            @Override
            public int getVersion() {
                // The reported version is the manager's state value, passed through unchanged.
                return DebugManagerBinder.this.fetchDebugManager().getState();
            }

            @Override
            public boolean isActive() {
                return DebugManagerBinder.this.fetchDebugManager().isReady();
            }
        };
    }

    /**
     * Looked up by name on every call and cast, so each stub method sees whatever manager is
     * registered at that moment.
     */
    private ProbeController fetchDebugManager() {
        return (ProbeController) KernelApi.getManager("debug_manager");
    }

    @Override
    protected Object computeValue() {
        return value;
    }
}
