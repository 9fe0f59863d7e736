/*
 * Runs one configuration update as a task and reports the outcome to a TaskCallback2. executeTask
 * builds an update task from the ConfigurationUpdater's current request, runs it at once, and
 * turns each ConfigurationListener event into a callback call. stop cancels that task. Failures
 * are also reported by posting a CONFIG_FAILED boot KPI.
 */
package app.kpi3;

import pool.MetricValue;
import util.log.Log2;

import android.os.Bundle;

import com.v3d.equalcore.internal.configuration.server.model.ServerConfiguration;

import java.io.IOException;

/**
 * Configuration task implementation.
 */
public class ConfigTask implements TaskExecutor
{

    private final ConfigurationUpdater configurationUpdater;
    private final ConfigurationManager configurationManager;
    private final ManagerRegistry managers;
    /**
     * Set only when executeTask finds a config request, and null otherwise, which stop allows for.
     */
    private CancellableRunnable     runnable;

    public ConfigTask(ConfigurationUpdater configurationUpdater,
                      ConfigurationManager configurationManager, ManagerRegistry managers) {
        this.configurationUpdater = configurationUpdater;
        this.configurationManager = configurationManager;
        this.managers = managers;
    }

    /**
     * These static helpers let the anonymous listener reach this instance's members through
     * ConfigTask.this.
     */
    static void failConfig(ConfigTask configTask) {
        configTask.sendConfigFailed();
    }

    static ConfigurationManager getConfigLoader(ConfigTask configTask) {

        return configTask.configurationManager;
    }

    /**
     * Send Kpi for Failed Config
     */
    private void sendConfigFailed() {
        // The KPI is built from the registry's provider manager and carries a bundle with isResult
        // set to false.
        Bundle bundle = new Bundle();
        bundle.putSerializable("isResult", false);
        KpiWrapper kpiWrapper = new KpiWrapper(KpiManager.getInstance().createBootKpi(AgreementEvent.CONFIG_FAILED, managers.getProviderManager()), bundle);
        KpiEnvelopeDispatcher.postEnvelope(kpiWrapper, managers);
    }

    @Override
    public void executeTask(final TaskCallback2 callback) {
        MetricValue configRequest = this.configurationUpdater.getCurrentConfigRequest();
        // With no pending request nothing is fetched, and the callback gets onStart right away.
        if (configRequest != null) {
            // The false argument and the listener go to createUpdateTask, and run executes the
            // task on the calling thread.
            runnable = this.configurationUpdater
                    .createUpdateTask(false, configRequest,
                            new ConfigurationListener() {
                                @Override
                                public void onError(MeasurementEvent error) {
                                    // An error posts the failed KPI before onStart, while info and
                                    // completion go straight to onStart.
                                    failConfig(ConfigTask.this);
                                    callback.onStart(ConfigTask.this);
                                }

                                @Override
                                public void onInfo(ConsumerException info) {
                                    callback.onStart(ConfigTask.this);
                                }

                                @Override
                                public void onConfigurationReceived(ServerConfiguration sc) {

                                    try {
                                        // The loader may throw IOException without declaring it
                                        if (false) {
                                            throw (IOException) null;
                                        }
                                        // The received configuration goes to the
                                        // ConfigurationManager. An IOException posts the failed
                                        // KPI, and onFailure is called afterwards in either case.
                                        getConfigLoader(ConfigTask.this).onResult(sc);
                                    } catch (IOException pE) {
                                        failConfig(ConfigTask.this);
                                    }
                                    callback.onFailure(ConfigTask.this);
                                }

                                @Override
                                public void onComplete() {
                                    callback.onStart(ConfigTask.this);
                                }
                            });
            runnable.run();
        } else {
            Log2.debug("SDK-CORE-CONFIG", "Transition won't be triggered");
            callback.onStart(this);
        }
    }

    @Override
    public void stop() {
        if (runnable != null) {
            runnable.cancel();
        }
    }

}
