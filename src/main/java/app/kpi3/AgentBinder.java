/*
 * Exposes agent settings through a SettingsServiceStub that is built once in the constructor and
 * returned by computeValue. Each stub method looks up the settings manager by name through
 * KernelApi on every call and forwards its arguments to it. The two overload registrations wrap
 * the remote KpiOverloadInterface in a NameResolver that logs a RemoteException and yields null
 * instead of propagating it.
 */
package app.kpi3;

import ticketing.NameResolver;
import android.os.RemoteException;

import util.log.Log2;

public class AgentBinder extends AbstractSupplier {

    public AgentBinder() {
        // The stub holds no manager reference; every call resolves the manager anew through
        // getSettingsManager.
        value = new SettingsService.SettingsServiceStub() {

            @Override
            public boolean enableKeyForNetwork(String key, int networkType) {

                // Forwards to hasOverloadedKpi and returns whether the key is overloaded for that
                // network type.
                return getSettingsManager(AgentBinder.this).hasOverloadedKpi(key, networkType);
            }

            @Override
            public boolean checkKeyForNetwork(String key, int networkType) {

                return getSettingsManager(AgentBinder.this).getFlag(key, networkType);
            }

            @Override
            public boolean applyOverload(String key, int preference, String overload) {

                return getSettingsManager(AgentBinder.this).storeOverloadedKpi(key, preference, overload);
            }

            @Override
            public String readOverload(String key, int kpiType) {

                return getSettingsManager(AgentBinder.this).getStoredValue(key, kpiType);
            }

            @Override
            public boolean disableKeyForNetwork(String key, int networkType) {

                return getSettingsManager(AgentBinder.this).removeOverloadedKpi(key, networkType);
            }

            @Override
            public boolean isOverloadedKpi(String key) {

                // A null network type is passed here, where enableKeyForNetwork passes the
                // caller's networkType.
                return getSettingsManager(AgentBinder.this).hasOverloadedKpi(key, null);
            }

            @Override
            public boolean disableKey(String key) {

                // Passes null as the network type, mirroring isOverloadedKpi.
                return getSettingsManager(AgentBinder.this).removeOverloadedKpi(key, null);
            }

            @Override
            public void setPassiveMode(boolean activatePassive) {

                // The flag reaches setEnabled unchanged, so true enables the manager and false
                // disables it.
                getSettingsManager(AgentBinder.this).setEnabled(activatePassive);
            }

            @Override
            public boolean queryConfigured() {

                return getSettingsManager(AgentBinder.this).isUpdateAllowed();
            }

            @Override
            public boolean queryRunning() {

                return getSettingsManager(AgentBinder.this).isEnabled();
            }

            @Override
            public boolean registerSpoolWithKey(String name, final KpiOverloadInterface overloadInterface, boolean hasRetention, int overloadKey) {

                // Each name lookup is deferred to the remote interface at resolve time; a
                // RemoteException is logged and the resolver returns null.
                NameResolver nameResolver = new NameResolver() {
                    @Override
                    public String resolveName(String providedName, String defaultName) {
                        try {
                            return overloadInterface.queryOverload(providedName, defaultName);
                        } catch (RemoteException e) {
                            Log2.warning("ProxyBinder", e.getMessage());
                            return null;
                        }
                    }
                };
                // This variant forwards overloadKey; overloadKpi below passes null instead.
                return getSettingsManager(AgentBinder.this).applyOverload(name, nameResolver, hasRetention, overloadKey);
            }

            @Override
            public boolean overloadKpi(String spoolName, final KpiOverloadInterface overloadInterface, boolean hasRetention) {

                NameResolver nameResolver = new NameResolver() {
                    @Override
                    public String resolveName(String providedName, String defaultName) {
                        try {
                            return overloadInterface.queryOverload(providedName, defaultName);
                        } catch (RemoteException e) {
                            Log2.warning("ProxyBinder", e.getMessage());
                            return null;
                        }
                    }
                };
                return getSettingsManager(AgentBinder.this).applyOverload(spoolName, nameResolver, hasRetention, null);
            }
        };
    }

    /**
     * Static bridge that lets the anonymous stub reach the private lookup on its enclosing binder.
     */
    static SettingsInterface getSettingsManager(AgentBinder agentBinder) {

        return agentBinder.findSettingsManager();
    }

    private SettingsInterface findSettingsManager() {

        // The manager is fetched by its registered name on each call and cast; the cast throws if
        // the registry holds another type under that name.
        return (SettingsInterface) KernelApi.getManager("agent_settings_manager");
    }

    @Override
    protected Object computeValue() {

        // Returns the stub built in the constructor rather than computing a new value.
        return value;
    }
}
