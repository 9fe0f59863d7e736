/*
 * Runs one shooter test step on request and reports the outcome to a callback as a status code and
 * message. The constructor wires a ShooterStepExecutor with a best-score server operation, a Wi-Fi
 * helper, Wi-Fi thresholds and a post-processing engine, all taken from the shooter step config. A
 * call to execute validates the required parameter keys and then posts message 100 to this
 * handler. When the looper delivers that message, dispatchMessage calls runShooterTest, which
 * validates again and starts the executor. Success or failure is reported once, from
 * onStepComplete.
 */
package com.v3d.equalcore.internal.anite.client.operation.shooter;

import engine.EventManager;
import app.kpi3.KpiCollector;
import app.kpi3.StepListener;
import app.kpi3.KpiFilter;
import settings.SettingsProvider;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Message;

import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.anite.client.AniteServerParams;
import com.v3d.equalcore.internal.configuration.model.scenario.StepConfig;
import com.v3d.equalcore.internal.configuration.model.scenario.step.ShooterStepConfig;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.ShooterKpi;
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessorEngine;
import java.util.ArrayList;
import java.util.List;

import core.AniteOperation;
import core.ServerConnectionFactory;
import core.PostProcessorJobFactory;
import core.ServerClient;
import core.SystemServices;
import core.BestScoreServerOperation;
import core.KpiValidator;
import core.ServerSettingsBuilder;
import core.WifiInfoReader;
import core.ServerResponseParser;
import core.BestScorePreferences;
import core.ServerUrlProvider;
import core.ShooterStepExecutor;
import core.CohortTaskHandler;
import core.ContextHandler;
import core.AniteResultCallback;
import core.WifiThresholds;
import core.WifiHelper;
import util.log.Log2;

public class AniteOperationShooter extends ContextHandler implements AniteOperation, AniteServerParams {

    private final ShooterStepExecutor executor;
    private final ShooterStepConfig config;

    /**
     * Five parameter keys a shooter config must contain. Only presence is checked, so extra keys
     * are allowed. For example, a config lacking timeout is rejected with 404 before any test
     * starts.
     */
    private final ArrayList mandatoryKeys = new ArrayList<String>() {{
        add("da_direction");
        add("da_service");
        add("port");
        add("timeout");
        add("volume");
    }};


    /**
     * Everything the executor needs is created here once; each run reuses the same executor.
     */
    public AniteOperationShooter(Context context,
                                 ShooterStepConfig shooterStepConfig,
                                 CohortTaskHandler cohortTaskHandler,
                                 EventManager eventManager,
                                 SettingsProvider settingsProvider,
                                 List kpiListeners,
                                 Looper looper) {
        super(context, looper);

        config = shooterStepConfig;
        // Preferences use a fixed file name plus the config's hash code, and one instance is
        // shared by the server operation and the URL provider.
        BestScorePreferences preferences =
                new BestScorePreferences(context, "com.v3d.equalcore.best_score_server_prefs", config.hashCode());
        // getUrls is cast to ArrayList<String>, so a different List implementation makes
        // construction throw ClassCastException.
        BestScoreServerOperation kpiOperation = new BestScoreServerOperation(
                preferences,
                new ServerUrlProvider(preferences, (ArrayList<String>) config.getUrls()),
                new ServerClient(new ServerConnectionFactory()),
                new ServerResponseParser(),
                new ServerSettingsBuilder().build(null, config.getPortalUrl()
                        , config.getUrls()
                        , shooterStepConfig.getMscoreModule()
                        , shooterStepConfig.getService()
                        , shooterStepConfig.getParameters()), looper);

        KpiFilter kpiFilter = new KpiFilter();
        // The Wi-Fi manager comes from the application context rather than the given context.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiHelper nnasWifiHelper =
                new WifiHelper(context, SystemServices.getInstance()
                        , new WifiInfoReader()
                        , wifiManager);
        // Its jobs are created once and passed into the post-processing engine below.
        PostProcessorJobFactory postProcessorJobFactory = new PostProcessorJobFactory();

        // Band-specific RSSI and PHY-rate thresholds, read directly from the shooter config.
        WifiThresholds localBestScore = new WifiThresholds(
                shooterStepConfig.getRSSI24GHzThreshold(),
                shooterStepConfig.getRSSI5GHzThreshold(),
                shooterStepConfig.getPHYRate24GHzThreshold(),
                shooterStepConfig.getPHYRate5GHzThreshold()
        );

        // The executor is given the same looper this handler runs on.
        executor = new ShooterStepExecutor(
                context,
                config,
                settingsProvider,
                kpiFilter,
                cohortTaskHandler,
                eventManager,
                kpiListeners,
                looper,
                kpiOperation,
                new KpiCollector(),
                new KpiValidator(),
                nnasWifiHelper,
                new KpiPostProcessorEngine(
                        postProcessorJobFactory.createJobs()
                        , context
                        , settingsProvider
                        , cohortTaskHandler
                ),
                localBestScore
        );
    }

    @Override
    public void execute(AniteResultCallback serverResultCallback) {
        // A config missing any key gets 404 right away, on the caller's thread, and no message is
        // posted.
        if (!config.getParameters().keySet().containsAll(mandatoryKeys)) {
            serverResultCallback.onResult(this, 404, "Missing mandatory fields");
            return;
        }

        // Message code 100 is the only code dispatchMessage acts on; it carries the callback to
        // the looper thread.
        sendMessage(obtainMessage(100, serverResultCallback));
    }

    private void runShooterTest(AniteResultCallback callback) {
        // Repeats the key check on the looper thread before starting the executor.
        if (!config.getParameters().keySet().containsAll(mandatoryKeys)) {
            callback.onResult(this, 404, "Missing mandatory fields");
            return;
        }

        // Starts in OCM mode with the current time in milliseconds. Progress callbacks only write
        // a debug log.
        executor.start(EQServiceMode.OCM, new StepListener() {
            @Override
            public void onStepProgress(int stepId, int progress, EQKpiInterface kpi) {
                Log2.debug("ANITE-SERVER", "onStepProgress");
            }

            @Override
            public void onStepComplete(EQKpiInterface kpi, long duration) {
                Log2.debug("ANITE-SERVER", "onStepComplete(" + duration + ")");
                // On a non-null KPI the result is cast to ShooterKpi, and the sid of its shooter
                // part is sent with 200; a null KPI sends 500.
                if (kpi != null) {
                    callback.onResult(AniteOperationShooter.this, 200,
                            ((ShooterKpi) kpi).getShooterKpiPart().getSid());
                } else {
                    callback.onResult(AniteOperationShooter.this, 500, "Failed to run shooter test");
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onStepStarted(int stepId, StepConfig stepConfig) {

            }

            @Override
            public boolean onStepError(int stepId, String error) {
                // Every step error returns false; the callback hears nothing from this method.
                return false;
            }
        }, System.currentTimeMillis(), 1);
    }

    @Override
    protected void handleContextMessage(Object mLockObject, Message msg) {
        // Treats the lock object as a Context, so it must be one or the cast throws.
        dispatchMessage((Context) mLockObject, msg);
    }

    protected void dispatchMessage(Context context, Message msg) {
        // Messages with any code other than 100 fall through unhandled.
        if (msg.what == 100) {
            runShooterTest((AniteResultCallback) msg.obj);

        }

    }
}
