/*
 * Wraps a bound remote agent-information service. bindService stores the interface obtained from
 * the binder, and each public call runs a Callable through the inherited execute or
 * executeWithRetry helpers, tagged with a manager name and an operation name. updateConfiguration
 * keeps the caller's listener in a field and registers a binder callback that forwards
 * notifications to that listener. Current-condition queries unpack an EQLiveData from the returned
 * Bundle. On connection loss, the stored listener and event sink each get one error and are then
 * replaced by no-op placeholders.
 */
package app.kpi3;

import com.v3d.equalcore.external.manager.agentinformation.EQConfigurationListener;
import cell.CellData;
import com.v3d.equalcore.external.manager.result.data.full.EQLiveData;
import androidx.core.os.BundleCompat;
import app.provider2.ProtocolType;
import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.external.exception.EQError;
import app.provider2.EventSink;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.concurrent.Callable;

/**
 * Information service
 */
public class AgentInfoService extends ServiceBinding {

    /**
     * No-op listener kept in the field instead of null, so onServiceLost can call the field
     * without a null check.
     */
    private static final EQConfigurationListener EMPTY_LISTENER = new EQConfigurationListener() {
        @Override
        public void onUpdated(long timeMs) {
            // Nothing to do
        }

        @Override
        public void onError(EQError cellData) {
            // Nothing to do
        }

        @Override
        public void onUptodate() {
            // Nothing to do
        }
    };
    /**
     * No-op event sink with the same role as EMPTY_LISTENER, for the callback field.
     */
    private static final EventSink EMPTY_CALLBACK = new EventSink() {
        @Override
        public void submit(CellData event) {
            // Nothing to do
        }
    };

    /**
     * Receives the connection-loss error. updateConfiguration sets it, and it goes back to the
     * no-op after any configuration notification or after a loss has been reported.
     */
    private EQConfigurationListener listener = EMPTY_LISTENER;
    /**
     * Remote interface set by bindService. It is null until binding happens, and getService
     * returns it unchecked.
     */
    private IService service;
    /**
     * Event sink told of connection loss. It starts as the no-op and is reset to it right after
     * the loss is reported.
     */
    private EventSink callback = EMPTY_CALLBACK;

    public AgentInfoService(Context context, ScheduleKeys keys, ListenerAdapter adapter) {
        super(context, keys, adapter);
    }

    public void updateConfiguration(final EQConfigurationListener listener) {
        // Stored before the remote registration, so a connection loss during the call can still
        // report to this listener.
        this.listener = listener;
         execute("AGENT_INFO_MANAGER", "UPDATE_CONFIGURATION", new Callable<Void>() {

            @Override
            public Void call() throws RemoteException {
                // The stub calls the listener captured from the parameter, not the field, so each
                // later notification still reaches it. Resetting the field afterwards only stops a
                // later connection loss from reporting to it.
                getService(AgentInfoService.this).addListener(new ConfigurationListener2.Stub() {

                    @Override
                    public void onTimeElapsed(long timeMs) {
                        listener.onUpdated(timeMs);
                        setListener(AgentInfoService.this, getEmptyListener());
                    }

                    @Override
                    public void onConfigurationChanged(CellData cellData) {
                        listener.onError(cellData);
                        setListener(AgentInfoService.this, getEmptyListener());
                    }

                    @Override
                    public void onRefresh() {
                        listener.onUptodate();
                        setListener(AgentInfoService.this, getEmptyListener());
                    }
                });
                return null;
            }
        });
    }

    @Override
    public String getName() {
        return "AGENT_INFORMATION_MANAGER";
    }

    @Override
    public void bindService(IBinder binder) {
        service = IService.Stub.asInterface(binder);
    }

    @Override
    protected void onServiceLost() {
        // Both receivers get the same 6004 error and are then swapped for placeholders, so a
        // second loss reaches only the no-ops.
        listener.onError(new ErrorInfo2(6004, "Communication has been released"));
        listener = EMPTY_LISTENER;
        callback.submit(new ErrorInfo2(6004, "Communication has been released"));
        callback = EMPTY_CALLBACK;
    }

    /**
     * Fetch the current conditions
     */
    public EQLiveData getCurrentConditions(final int[] netFields) {
        // null is passed as the fallback value, and getLiveData also yields null for a null
        // Bundle, so callers must handle a null result.
        return (EQLiveData) executeWithRetry("AGENT_INFO_MANAGER", "GET_CURRENT_CONDITIONS", new Callable<EQLiveData>() {
            @Override
            public EQLiveData call() throws RemoteException {
                return parseLiveData(AgentInfoService.this, getService(AgentInfoService.this).buildSummary(netFields));
            }
        }, null);
    }

    /**
     * Fetch the current conditions of one SIM slot
     */
    public EQLiveData getCurrentConditions(final int simIndex, final int[] netFields) {
        // Same flow as the overload above, but asks the remote side for the report of one SIM
        // slot.
        return (EQLiveData) executeWithRetry("AGENT_INFO_MANAGER", "GET_CURRENT_CONDITIONS", new Callable<EQLiveData>() {
            @Override
            public EQLiveData call() throws RemoteException {
                return parseLiveData(AgentInfoService.this, getService(AgentInfoService.this).buildReport(simIndex, netFields));
            }
        }, null);
    }

    /**
     * Whether the configuration turns that service on in that mode; false for a service the agent
     * does not run.
     */
    public boolean isServiceActive(final EQServiceMode mode, final EQService service) {
        final ProtocolType protocol;
        try {
            // Maps the public enum to the internal protocol by constant name. An EQService with no
            // ProtocolType of the same name throws here and is answered false without any remote
            // call.
            protocol = ProtocolType.valueOf(service.name());
        } catch (IllegalArgumentException e) {
            return false;
        }
        Object active = executeWithRetry("AGENT_INFO_MANAGER", "IS_SERVICE_ACTIVE", new Callable<Boolean>() {
            @Override
            public Boolean call() throws RemoteException {
                // The mode travels as its ordinal, so the remote side relies on the declaration
                // order of EQServiceMode.
                return getService(AgentInfoService.this).isSupported(mode.ordinal(), protocol.getValue());
            }
        }, Boolean.FALSE);
        // Boolean.FALSE is the fallback, and TRUE.equals turns a null or non-Boolean result into
        // false.
        return Boolean.TRUE.equals(active);
    }

    /**
     * Static accessors let the anonymous callables and stubs reach private state through an
     * explicit instance.
     */
    static IService getService(AgentInfoService bindingHelper) {
        return bindingHelper.service;
    }

    static void setListener(AgentInfoService bindingHelper, EQConfigurationListener listener) {
        bindingHelper.listener = listener;
    }

    static EQLiveData parseLiveData(AgentInfoService bindingHelper, Bundle bundle) {
        return bindingHelper.getLiveData(bundle);
    }

    static EQConfigurationListener getEmptyListener() {
        return EMPTY_LISTENER;
    }

    /**
     * Fetch live data from bundle
     */
    private EQLiveData getLiveData(Bundle bundle) {
        EQLiveData liveData = null;
        if(bundle != null) {
            // Sets this class's loader so the Bundle can find the EQLiveData class when it
            // unparcels the value.
            bundle.setClassLoader(getClass().getClassLoader());
            liveData = (EQLiveData) BundleCompat.getParcelable(bundle, "BUNDLE_KEY_LIVE_DATA", EQLiveData.class);
        }
        return liveData;
    }

}
