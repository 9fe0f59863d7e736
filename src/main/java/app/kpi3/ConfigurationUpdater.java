/*
 * Fetches the SDK's server configuration and reports the outcome to a ConfigurationListener.
 * createUpdateTask builds a runnable that, unless in user mode, first passes a connectivity gate,
 * then submits a NetworkConfigLoader to the executor and waits for it. A valid result goes through
 * migratePortal, which reloads from the new portal when its host or path differs. A CONFIG_UPDATE
 * boot KPI is then posted, and updateWithReceptionDate reloads once more using the received
 * transitions and reception date. Errors go to onError, gate refusals and invalid results to
 * onInfo, and an empty load to onComplete.
 */
package app.kpi3;

import app.dispatch.AlarmScheduler;

import util.log.Log2;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.v3d.equalcore.internal.configuration.server.model.ServerConfiguration;
import com.v3d.equalcore.internal.kpi.base.EQBootKpi;
import com.v3d.equalcore.internal.plugin.ConfigurationPlugin;

import app.config2.NetworkConfigLoader;
import com.v3d.equalcore.internal.utils.EQManagerUtils;
import pool.MetricValue;

import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class ConfigurationUpdater {

    private final NetworkConfig deviceInfo;
    private final TransitionChecker configManager;
    private final Context context;
    private final LoggingExecutor executor;
    private final SdkConfig kpiRegistry;
    private final KpiProviderHost2 sessionManager;
    private final LicenseGenerator callback;
    /**
     * Built once in the constructor from deviceInfo and the configuration's GPS KPI, and reused by
     * every loader except the reception-date reload, which builds its own profile.
     */
    private final HttpRequestParams deviceProfile;
    private final PendingKpiStore reporter;
    private final AlarmScheduler kpiFactory;
    private final ConfigurationPlugin plugin;

    public ConfigurationUpdater(
                          Context ctx,
                          LoggingExecutor executor,
                          NetworkConfig deviceInfo,
                          TransitionChecker configManager,
                          SdkConfig kpiRegistry,
                          KpiProviderHost2 sessionManager,
                          LicenseGenerator callback,
                          PendingKpiStore reporter,
                          AlarmScheduler kpiFactory,
                          ConfigurationPlugin plugin) {
        this.context = ctx;
        this.executor = executor;
        this.deviceInfo = deviceInfo;
        this.configManager = configManager;
        this.kpiRegistry = kpiRegistry;
        this.sessionManager = sessionManager;
        this.callback = callback;
        this.reporter = reporter;
        this.kpiFactory = kpiFactory;
        this.plugin = plugin;
        // Must run after context is assigned, because buildDeviceProfile reads context for the app
        // version code.
        this.deviceProfile = buildDeviceProfile(deviceInfo, configManager.getConfiguration());
    }

    /**
     * Packs the network settings, the app version code, the holder's GPS KPI and the device
     * manufacturer and model into the request parameters that each NetworkConfigLoader receives.
     */
    private HttpRequestParams buildDeviceProfile(NetworkConfig deviceInfo, GpsKpiHolder gpsKpiHolder) {
        return new HttpRequestParams(
                deviceInfo.getUrl(),
                deviceInfo.getHost(),
                AppInfo.getVersionCode(context),
                gpsKpiHolder.getGpsKpi(),
                deviceInfo.getCount(),
                deviceInfo.getRetryCount(),
                deviceInfo.getMaxSize(),
                deviceInfo.isFlagOne(),
                deviceInfo.isFlagTwo(),
                deviceInfo.getPolicy(),
                deviceInfo.getLimit(),
                Build.MANUFACTURER,
                Build.MODEL);
    }

    /**
     * Loads the configuration again for the transitions and reception date of the given one.
     * Falls back to the given configuration when nothing is loaded.
     */
    private ServerConfiguration updateWithReceptionDate(ServerConfiguration source)
            throws MeasurementEvent {

        // The received configuration's transitions, paired with its reception date, are turned
        // into a request by configManager; a null request means no reload is attempted and the
        // source is returned.
        List transitions = ConfigurationMapper.toTransitionList(source.getConfiguration().getTransitions());
        MetricValue metricValue = createConfigRequestAt(transitions, source.mConfigReceptionDate);

        if(metricValue != null) {

            // The profile here comes from settings derived from the received configuration, not
            // from the constructor's deviceInfo, so the reload uses the newly received values.
            ServerConfiguration loadedConfig = new NetworkConfigLoader(context, buildDeviceProfile(ConfigurationMapper.createSettings(source), configManager.getConfiguration()), kpiRegistry, metricValue, callback, reporter, kpiFactory, plugin).load();
            if (loadedConfig != null) {
                return loadedConfig;
            }

        }
        return source;

    }

    private MetricValue getDefaultConfigRequest(){
        return configManager.getTransitionIdOnAppCare2();
    }


    /**
     * Loads the configuration from the new portal when the portal URL has changed.
     * Falls back to the given configuration when nothing is loaded.
     */
    private ServerConfiguration migratePortal(ServerConfiguration source)
            throws MeasurementEvent {
        // Migration applies only when the received configuration names both a portal URL and a
        // dqatype; otherwise the source is returned unchanged.
        if (source.getConfiguration().getPortalurl() != null && source.getConfiguration().getDqatype() != null ) {
            if (isPortalChanged(deviceInfo.getUrl(), source.getConfiguration().getPortalurl())) {
                // Both the current and the new portal must use https
                if ("https".equalsIgnoreCase(source.getProtocol()) && "https".equalsIgnoreCase(deviceInfo.getUrl().getProtocol())) {
                    // Unlike the reception-date reload, no date is passed, and the loader gets the
                    // constructor's deviceProfile, which was built from the current deviceInfo.
                    MetricValue metricValue = createConfigRequest(ConfigurationMapper.toTransitionList(source.getConfiguration().getTransitions()));
                    ServerConfiguration loadedConfig = new NetworkConfigLoader(context, deviceProfile, kpiRegistry, metricValue, callback, reporter, kpiFactory, plugin).load();
                    if (loadedConfig != null) {
                        return loadedConfig;
                    }
                } else {
                    // Code 4000 here reaches the listener through onError, wrapped by the update
                    // task in a second MeasurementEvent that names both URLs.
                    throw new MeasurementEvent(4000, "Portal change detected, but no https connection available");
                }
            }
        }

        return source;

    }

    private MetricValue createConfigRequest(List transitions) {
        return configManager.getTransitionId2(transitions, null);
    }

    private MetricValue createConfigRequestAt(List transitions, Long currentDate) {
        return configManager.getTransitionId2(transitions, currentDate);
    }

    private boolean isPortalChanged(URL currentURL, URL newURL) {
        return !newURL.getHost().equals(currentURL.getHost()) ||
                !newURL.getPath().equals(currentURL.getPath());
    }

    public CancellableRunnable createUpdateTask(final boolean isUserMode, final MetricValue defaultConfigRequest, final ConfigurationListener listener) {
        return new CancellableRunnable() {
            @Override
            public void run() {
                try {

                    // User-triggered updates skip the gate. Otherwise the gate may refuse by
                    // returning false, or by throwing RoamingModeEnabledException or WiFiModeEnabledException,
                    // which are reported through onInfo.
                    if (isUserMode || EQManagerUtils.checkConnectivityModes(context, sessionManager, deviceInfo.isFlagThree(), deviceInfo.getRoamingMode())) {

                        NetworkConfigLoader loader = new NetworkConfigLoader(context, deviceProfile, kpiRegistry, defaultConfigRequest, callback, reporter, kpiFactory, plugin);
                        // get() blocks until the loader finishes, so the whole task is synchronous
                        // despite the executor. An interruption or a loader exception becomes a
                        // MeasurementEvent with code 4000.
                        Future fConfig = executor.submit(loader);

                        ServerConfiguration config;
                        try {
                            config = (ServerConfiguration) fConfig.get();
                        } catch (InterruptedException | ExecutionException exception) {
                            throw new MeasurementEvent(4000, "Failed to run configuration update", exception);
                        }

                        // Cancellation is checked only after loading; a cancelled task discards
                        // the result and calls no listener method.
                        if(!isCancelled()) {
                            if (config != null) {

                                if (config.isValid()) {
                                    try {
                                        config = migratePortal(config);
                                    } catch (MeasurementEvent e) {
                                        throw new MeasurementEvent(4000, "Failed to migrate from " + deviceInfo.getUrl() + " to " + config.getConfiguration().getPortalurl(), e);
                                    }
                                    ManagerRegistry settings = sessionManager.getSettings();
                                    Bundle extras = new Bundle();
                                    // The boot KPI is posted before the reception-date reload, so
                                    // it is sent even if that reload throws.
                                    extras.putSerializable("isResult", false);
                                    EQBootKpi eventKPI = KpiManager.getInstance().createBootKpi(AgreementEvent.CONFIG_UPDATE, sessionManager);
                                    KpiEnvelopeDispatcher.postEnvelope(new KpiWrapper(eventKPI, extras), settings);

                                    // The listener receives the reloaded configuration, or the
                                    // migrated one when the reload returns nothing.
                                    config = updateWithReceptionDate(config);
                                    listener.onConfigurationReceived(config);

                                } else {
                                    Log2.warning("V3D-EQ-CONFIG", "Portal Url is different from the current Configuration");
                                    // An invalid configuration is reported as information, not as
                                    // an error.
                                    listener.onInfo(new ConsumerException(4000, "No portal url found"));
                                }
                            } else {
                                // A null loader result means there is nothing new, and it is
                                // reported through onComplete.
                                listener.onComplete();
                            }
                        }
                    }
                } catch (MeasurementEvent e){
                    listener.onError(e);
                } catch (EQManagerUtils.RoamingModeEnabledException e) {
                    listener.onInfo(e);
                } catch (EQManagerUtils.WiFiModeEnabledException e) {
                    listener.onInfo(e);
                }
            }
        };
    }

    public MetricValue getCurrentConfigRequest() {
        // The request is built from deviceInfo's hosts with no date.
        return configManager.getTransitionId2(deviceInfo.getHosts(), null);
    }

    public void updateConfiguration(boolean isUserMode, boolean isAppCareMode, ConfigurationListener listener) {

        final MetricValue currentConfigRequest = getCurrentConfigRequest();

        // currentConfigRequest is computed even in app-care mode, where the request from
        // getDefaultConfigRequest is used instead.
        runUpdateTask(isUserMode, isAppCareMode ? getDefaultConfigRequest() : currentConfigRequest, listener);

    }

    public void runUpdateTask(final boolean isUserMode, final MetricValue configRequest, final ConfigurationListener listener) {
        // Runs on the caller's thread and blocks until loading and every listener call have
        // finished.
        createUpdateTask(isUserMode, configRequest, listener).run();
    }
}
