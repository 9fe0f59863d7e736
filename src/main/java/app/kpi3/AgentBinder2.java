/*
 * Exposes a network and agent state manager to other processes through an IService binder stub
 * that is built once in the constructor and handed out by computeValue. Each stub method looks the
 * manager up again through getAgentInfoManager and forwards the call. On the way in, ints become
 * enum values. On the way out, enums, URLs, live data and step history become ordinals, strings
 * and Bundles. Remote configuration listeners are wrapped into local ConfigurationListener objects
 * and kept in a map keyed by the client's binder, so removeListener can give the manager the same
 * wrapper that addListener registered.
 */
package app.kpi3;

import com.v3d.equalcore.external.EQServiceMode;
import app.provider2.ProtocolType;
import app.provider2.NodeRole;
import com.v3d.equalcore.external.manager.result.enums.EQLiveDataEnum;
import util.log.Log2;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.v3d.equalcore.internal.configuration.server.model.ServerConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.provider2.IdentifierType;
import config.step.StepRecord;
import com.v3d.equalcore.external.manager.result.data.full.EQLiveData;

/**
 * Binder exposing the agent info manager to remote clients.
 */
public class AgentBinder2 extends AbstractSupplier {

    /* Callback of the last putResult call */
    private CouponListener listener;

    /* Wrappers registered by addListener, keyed by the client's binder */
    private final Map<IBinder, ConfigurationListener> configurationListeners = new HashMap<IBinder, ConfigurationListener>();

    public AgentBinder2() {
        // The stub is stored in the inherited value field, which computeValue returns, so every
        // client binds to this one stub instance.
        value = new IService.Stub() {

            @Override
            public boolean isCellularActive() {
                return getAgentInfoManager(AgentBinder2.this).isCellularActive();
            }

            @Override
            public boolean isConnected() {
                return getAgentInfoManager(AgentBinder2.this).isConnected();
            }

            @Override
            public String getOperatorName() {
                return getAgentInfoManager(AgentBinder2.this).getOperatorName();
            }

            @Override
            public void setNetworkType(int networkId) {
                getAgentInfoManager(AgentBinder2.this).setNetworkType(networkId);
            }

            @Override
            public int getCellId() {
                return getAgentInfoManager(AgentBinder2.this).getCellId();
            }

            @Override
            public void setDqaId(String campaignId) {
                getAgentInfoManager(AgentBinder2.this).setDqaId(campaignId);
            }

            @Override
            public boolean isWifiActive() {
                return getAgentInfoManager(AgentBinder2.this).isWifiActive();
            }

            @Override
            public String getOperatorCode() {
                return getAgentInfoManager(AgentBinder2.this).getOperatorCode();
            }

            @Override
            public boolean isRoamingAllowed() {
                return getAgentInfoManager(AgentBinder2.this).isRoamingAllowed();
            }

            @Override
            public boolean isSupported(int category, int contextCode) {
                // category is an EQServiceMode ordinal, while contextCode goes through
                // ProtocolType.fromValue as a protocol value rather than as an ordinal. A category
                // outside the EQServiceMode range throws ArrayIndexOutOfBoundsException. isAllowed
                // takes the same two ints in the opposite order.
                return getAgentInfoManager(AgentBinder2.this).isSupported(EQServiceMode.values()[category], ProtocolType.fromValue(contextCode));
            }

            @Override
            public String getNetworkName() {
                return getAgentInfoManager(AgentBinder2.this).getNetworkName();
            }

            @Override
            public String getProbeUrl() {
                // The manager's URL crosses the binder as its string form.
                return getAgentInfoManager(AgentBinder2.this).getProbeUrl().toString();
            }

            @Override
            public int getSignalLevel() {
                return getAgentInfoManager(AgentBinder2.this).getSignalLevel();
            }

            @Override
            public void addListener(final ConfigurationListener2 listener) {

                // Adapts the manager's callbacks onto the remote listener: errors and info
                // messages both arrive as onConfigurationChanged with an ErrorInfo2, a received
                // configuration passes only its version to onTimeElapsed, and completion becomes
                // onRefresh. A RemoteException, as when the client process has died, is logged and
                // swallowed, so it never propagates back into the manager's calling code.
                ConfigurationListener wrappedListener = new ConfigurationListener() {

                    @Override
                    public void onError(MeasurementEvent error) {
                        try {
                            listener.onConfigurationChanged(new ErrorInfo2(error));
                        } catch (RemoteException e) {
                            Log2.debug("ProxyBinder", e.getMessage());
                        }
                    }

                    @Override
                    public void onInfo(ConsumerException info) {

                        try {
                            listener.onConfigurationChanged(new ErrorInfo2(info));
                        } catch (RemoteException e) {
                            Log2.debug("ProxyBinder", e.getMessage());
                        }

                    }

                    @Override
                    public void onConfigurationReceived(ServerConfiguration config) {

                        try {
                            listener.onTimeElapsed(config.getConfiguration().getVersion());
                        } catch (RemoteException e) {
                            Log2.debug("ProxyBinder", e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                        try {
                            listener.onRefresh();
                        } catch (RemoteException e) {
                            Log2.debug("ProxyBinder", e.getMessage());
                        }
                    }
                };

                // Binder calls can run concurrently on the binder thread pool, so every access to
                // the map holds the map's lock.
                synchronized (configurationListeners) {
                    // The key is asBinder() because the proxy object a client passes can differ
                    // between calls while its binder stays the same, which lets removeListener
                    // find this wrapper again. A repeated add from the same client replaces the
                    // stored entry.
                    configurationListeners.put(listener.asBinder(), wrappedListener);
                }
                getAgentInfoManager(AgentBinder2.this).addListener(wrappedListener);
            }

            @Override
            public int getLac() {
                return getAgentInfoManager(AgentBinder2.this).getLac();
            }

            @Override
            public Bundle buildSummary(int[] fieldOrdinals) {

                // Each int is an EQLiveDataEnum ordinal, so {0, 2} becomes the first and third
                // constants. An ordinal outside the enum throws ArrayIndexOutOfBoundsException.
                EQLiveDataEnum[] fields = new EQLiveDataEnum[fieldOrdinals.length];

                for (int i = 0; i < fieldOrdinals.length; i++) {
                    fields[i] = EQLiveDataEnum.values()[fieldOrdinals[i]];
                }

                // The live data comes back wrapped in a Bundle under the key used by wrapLiveData.
                return toBundle(AgentBinder2.this, getAgentInfoManager(AgentBinder2.this).buildSummary(fields));
            }

            @Override
            public void removeListener(final ConfigurationListener2 listener) {

                // This wrapper is built the same way as in addListener and is passed to the
                // manager only when no wrapper is stored for the client's binder.
                ConfigurationListener wrappedListener = new ConfigurationListener() {

                    @Override
                    public void onError(MeasurementEvent error) {
                        try {
                            listener.onConfigurationChanged(new ErrorInfo2(error));
                        } catch (RemoteException e) {
                            Log2.debug("ProxyBinder", e.getMessage());
                        }
                    }

                    @Override
                    public void onInfo(ConsumerException info) {

                        try {
                            listener.onConfigurationChanged(new ErrorInfo2(info));
                        } catch (RemoteException e) {
                            Log2.debug("ProxyBinder", e.getMessage());
                        }

                    }

                    @Override
                    public void onConfigurationReceived(ServerConfiguration config) {

                        try {
                            listener.onTimeElapsed(config.getConfiguration().getVersion());
                        } catch (RemoteException e) {
                            Log2.debug("ProxyBinder", e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                        try {
                            listener.onRefresh();
                        } catch (RemoteException e) {
                            Log2.debug("ProxyBinder", e.getMessage());
                        }
                    }
                };

                ConfigurationListener registered;
                synchronized (configurationListeners) {
                    // The removal happens under the lock, so once a client's entry is taken, a
                    // second removeListener for that client finds null and falls back to the fresh
                    // wrapper.
                    registered = configurationListeners.remove(listener.asBinder());
                }
                if (registered != null) {
                    wrappedListener = registered;
                }
                getAgentInfoManager(AgentBinder2.this).removeListener(wrappedListener);
            }

            @Override
            public int[] getCells() {

                // Cell types travel as IdentifierType ordinals, and an empty list gives an empty
                // array.
                List<IdentifierType> cells = getAgentInfoManager(AgentBinder2.this).getCells();

                int[] cellOrdinals = new int[cells.size()];

                for (int i = 0; i < cells.size(); i++) {
                    cellOrdinals[i] = cells.get(i).ordinal();
                }

                return cellOrdinals;
            }

            @Override
            public boolean hasAny(int[] ordinals) {

                IdentifierType[] types = new IdentifierType[ordinals.length];

                for (int i = 0; i < ordinals.length; i++) {
                    // Uses the same ordinal mapping as buildSummary, here onto IdentifierType. An
                    // out-of-range ordinal throws ArrayIndexOutOfBoundsException.
                    types[i] = IdentifierType.values()[ordinals[i]];
                }

                return getAgentInfoManager(AgentBinder2.this).hasAny(types);
            }

            @Override
            public boolean isScreenOn() {
                return getAgentInfoManager(AgentBinder2.this).isScreenOn();
            }

            @Override
            public boolean isLocationEnabled() {
                return getAgentInfoManager(AgentBinder2.this).isLocationEnabled();
            }

            @Override
            public String getServerUrl() {
                return getAgentInfoManager(AgentBinder2.this).getServerUrl().toString();
            }

            @Override
            public String getDqaId() {
                return getAgentInfoManager(AgentBinder2.this).getDqaId();
            }

            @Override
            public boolean isRunning() {
                return getAgentInfoManager(AgentBinder2.this).isRunning();
            }

            @Override
            public int getNetworkId() {
                return getAgentInfoManager(AgentBinder2.this).getNetworkId();
            }

            @Override
            public boolean isAllowed(int contextCode, int category) {
                return getAgentInfoManager(AgentBinder2.this).isAllowed(ProtocolType.fromValue(contextCode), EQServiceMode.values()[category]);
            }

            @Override
            public List getHistory() {

                List<StepRecord> list = getAgentInfoManager(AgentBinder2.this).getHistory();

                // A null history is treated as empty, so the client always receives a list.
                if (list == null) {
                    list = new ArrayList<StepRecord>();
                }

                List<Bundle> bundles = new ArrayList<Bundle>(list.size());

                for (StepRecord entry : list) {

                    // Each StepRecord goes into its own Bundle as a Serializable under "DATA".
                    // This gives one Bundle per record, in the manager's order.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("DATA", entry);
                    bundles.add(bundle);

                }

                return bundles;
            }

            @Override
            public Bundle buildReport(int networkId, int[] fieldOrdinals) {

                // Fields are mapped from ordinals as in buildSummary, and networkId is passed to
                // the manager unchanged.
                EQLiveDataEnum[] fields = new EQLiveDataEnum[fieldOrdinals.length];

                for (int i = 0; i < fieldOrdinals.length; i++) {
                    fields[i] = EQLiveDataEnum.values()[fieldOrdinals[i]];
                }

                return toBundle(AgentBinder2.this, getAgentInfoManager(AgentBinder2.this).buildReport(networkId, fields));
            }

            @Override
            public int getRsrp() {
                return getAgentInfoManager(AgentBinder2.this).getRsrp();
            }

            @Override
            public void putResult(String campaignId, final CouponListener callback) {

                // The wrapper below reads the argument, so each call's results reach the
                // callback passed with that call.
                AgentBinder2.this.listener = callback;

                // Results go to the callback given with this call: each error result reaches
                // onCoupon wrapped in ErrorInfo2, and onFinished becomes onRefresh. A
                // RemoteException is logged and swallowed, as in the configuration wrappers.
                ResultListener3 wrappedListener = new ResultListener3() {

                    @Override
                    public void onResult(MeasurementEvent error) {
                        try {
                            callback.onCoupon(new ErrorInfo2(error));
                        } catch (RemoteException e) {
                            Log2.debug("ProxyBinder", e.getMessage());
                        }
                    }

                    @Override
                    public void onFinished() {

                        try {
                            callback.onRefresh();
                        } catch (RemoteException e) {
                            Log2.debug("ProxyBinder", e.getMessage());
                        }
                    }

                };

                getAgentInfoManager(AgentBinder2.this).putResult(campaignId, wrappedListener);
            }

            @Override
            public long getTimestamp() {
                return getAgentInfoManager(AgentBinder2.this).getTimestamp();
            }

            @Override
            public String getCarrierName() {
                return getAgentInfoManager(AgentBinder2.this).getCarrierName();
            }

            @Override
            public int getConnectionInfo() {

                NodeRole kind = getAgentInfoManager(AgentBinder2.this).getConnectionInfo();

                // A null role is returned as -1, which no ordinal can take because ordinals start
                // at 0.
                if (kind != null) {
                    return kind.ordinal();
                }

                return -1;
            }

            @Override
            public boolean isTestMode() {

                return getAgentInfoManager(AgentBinder2.this).isTestMode();
            }

            @Override
            public int getLocation() {
                // The location state is returned as its ordinal.
                return getAgentInfoManager(AgentBinder2.this).getLocation().ordinal();
            }

            @Override
            public int getSnr() {
                return getAgentInfoManager(AgentBinder2.this).getSnr();
            }

            @Override
            public boolean isEnabledFlag() {
                return getAgentInfoManager(AgentBinder2.this).isEnabledFlag();
            }

            @Override
            public boolean isActive() {
                return getAgentInfoManager(AgentBinder2.this).isActive();
            }
        };
    }

    /**
     * Static bridge that lets the anonymous stub reach the private wrapLiveData of the outer
     * instance.
     */
    static Bundle toBundle(AgentBinder2 binder, EQLiveData data) {
        return binder.wrapLiveData(data);
    }

    /**
     * Looks the manager up through KernelApi on every call instead of caching it, so each stub
     * method sees whatever is registered under "agent_info_manager" at that moment.
     */
    static NetworkStateSource getAgentInfoManager(AgentBinder2 binder) {
        return binder.lookupAgentInfo();
    }

    /**
     * Returns the stub created in the constructor, the same instance on every call.
     */
    @Override
    protected Object computeValue() {
        return value;
    }

    private Bundle wrapLiveData(EQLiveData data) {

        Bundle bundle = new Bundle();
        // Clients read the parcelable back under this same key.
        bundle.putParcelable("BUNDLE_KEY_LIVE_DATA", data);

        return bundle;
    }

    private NetworkStateSource lookupAgentInfo() {
        // The registry returns an Object, so the cast throws ClassCastException if something other
        // than a NetworkStateSource is registered under this name.
        return (NetworkStateSource) KernelApi.getManager("agent_info_manager");

    }

}
