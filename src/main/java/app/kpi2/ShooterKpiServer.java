/*
 * Runs a shooter KPI test on request and reports the outcome to a StatusCallback. onResult answers
 * 404 if the config parameters lack any required key; otherwise it posts message 100 with the
 * callback, so the work moves to this handler's looper thread. There, onMessage, handleTestMessage
 * and runTest start the ShooterScenario built in the constructor. Its listener answers 200 with
 * the sid of the result's shooter part, or 500 when the KPI is null.
 */
package app.kpi2;

import wifi.cache.ScanResultsCache;
import app.kpi3.CpeThresholds;
import com.v3d.equalcore.external.EQServiceMode;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Message;

import app.config.ShooterScenarioConfig;
import app.dispatch.AlarmScheduler;
import app.scan.WifiScanConverter;
import app.scan.WifiScanner;


import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.ShooterKpi;
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessorEngine;

import config.step.ScanConfig;

import app.kpi3.BestServerSelector;
import app.kpi3.BestServerSelector2;
import app.kpi3.BestServerStore;
import app.kpi3.ConnectionTypeMapper;
import app.kpi3.DnsResolver;
import app.kpi3.HostResolver;
import app.kpi3.KpiCallback3;
import app.kpi3.KpiProviderHost2;
import app.kpi3.LockHolder;
import app.kpi3.ManagerRegistry;
import app.kpi3.ResultListener6;
import app.kpi3.ServerSelector;
import app.kpi3.ShooterKpiPartFactory;
import app.kpi3.ShooterScenario;
import app.kpi3.StatisticsFactory;
import app.kpi3.StatusCallback;
import app.kpi3.WeakHandler;

import java.util.ArrayList;
import java.util.List;

import request.RequestFactory;

import scenario.KpiTerminationChecker;

import util.log.Log2;

public class ShooterKpiServer extends WeakHandler implements ResultListener6, RequestFactory {
    private final ShooterScenarioConfig config;
    private final ShooterScenario executor;
    /**
     * Extra parameter keys are allowed, but if any one of these five is absent, onResult and
     * runTest both answer 404 without running.
     */
    private final ArrayList requiredParams = new ArrayList() {
        {
            this.add("da_direction");
            this.add("da_service");
            this.add("port");
            this.add("timeout");
            this.add("volume");
        }
    };

    /**
     * Assembles the scenario graph once; list goes straight to the ShooterScenario and is not read
     * here.
     */
    public ShooterKpiServer(Context context, ShooterScenarioConfig shooterServerConfig, ManagerRegistry managerRegistry, KpiProviderHost2 kpiProviderHost, AlarmScheduler alarmScheduler, List list, Looper looper) {
        super(context, looper);
        this.config = shooterServerConfig;

        // The preferences name matches ScoringKpiServer's; only the config's hashCode varies per
        // instance.
        BestServerStore bestServerStore = new BestServerStore(context, "com.v3d.equalcore.best_score_server_prefs", shooterServerConfig.hashCode());
        // getUrlList must return an ArrayList, or this cast throws ClassCastException during
        // construction.
        BestServerSelector bestServerSelector = new BestServerSelector(bestServerStore, new ServerSelector(bestServerStore, (ArrayList) shooterServerConfig.getUrlList()), new DnsResolver(new HostResolver()), new BestServerSelector2(), new StatisticsFactory().create(null, shooterServerConfig.getServiceUrl(), shooterServerConfig.getUrlList(), shooterServerConfig.getBestServerId(), shooterServerConfig.getService(), shooterServerConfig.getParameters()), looper);
        KpiTerminationChecker kpiTerminationChecker = new KpiTerminationChecker();
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        WifiScanner wifiScanner = new WifiScanner(context, ScanResultsCache.getInstance(), new WifiScanConverter(), wifiManager);
        // The LockHolder is created fresh here; only its post-processing lock is used, and only by
        // the engine below.
        LockHolder lockHolder = new LockHolder();
        CpeThresholds cpeThresholds = new CpeThresholds(shooterServerConfig.getCpeRssi24Threshold(), shooterServerConfig.getCpeRssi5Threshold(), shooterServerConfig.getCpePhyRate24Threshold(), shooterServerConfig.getCpePhyRate5Threshold());
        ShooterScenario shooterScenario = new ShooterScenario(context, shooterServerConfig, alarmScheduler, kpiTerminationChecker, managerRegistry, kpiProviderHost, list, looper, bestServerSelector, new ConnectionTypeMapper(), new ShooterKpiPartFactory(), wifiScanner, new KpiPostProcessorEngine(lockHolder.getPostProcessingLock(), context, alarmScheduler, managerRegistry), cpeThresholds);
        this.executor = shooterScenario;
    }

    /**
     * Repeats the parameter check because the protected handleTestMessage can call this without
     * going through onResult.
     */
    private void runTest(StatusCallback eqServerCallback) {
        if (!this.config.getParameters().keySet().containsAll(this.requiredParams)) {
            eqServerCallback.onStatus(this, 404, "Missing mandatory fields");
            return;
        }
        // Only onKpiTimed answers the caller; onKpi just logs and onFlag always returns false.
        KpiCallback3 eqScenarioListener = new KpiCallback3() {
            @Override
            public void onPart(int idx, ScanConfig partEntry) {
            }

            @Override
            public boolean onFlag(int flag, String value) {
                return false;
            }

            @Override
            public void onKpi(int idx, int type, EQKpiInterface kpi) {
                Log2.info("ANITE-SERVER", "onStepProgress");
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onKpiTimed(EQKpiInterface kpi, long startMillis) {
                Log2.info("ANITE-SERVER", "onStepComplete(" + startMillis + ")");
                if (kpi != null) {
                    // Assumes the scenario yields a ShooterKpi; any other type throws
                    // ClassCastException and the caller gets no answer.
                    ShooterKpi shooterKpi = (ShooterKpi) kpi;
                    eqServerCallback.onStatus(ShooterKpiServer.this, 200, shooterKpi.getShooterKpiPart().getSid());
                } else {
                    eqServerCallback.onStatus(ShooterKpiServer.this, 500, "Failed to run shooter test");
                }
            }
        };
        // The start time is taken when the message is handled, not when the request arrived.
        this.executor.start(EQServiceMode.OCM, eqScenarioListener, System.currentTimeMillis(), 1);
    }

    @Override // app.kpi3.ResultListener6
    public void onResult(StatusCallback eqServerCallback) {
        if (!this.config.getParameters().keySet().containsAll(this.requiredParams)) {
            eqServerCallback.onStatus(this, 404, "Missing mandatory fields");
        } else {
            sendMessage(obtainMessage(100, eqServerCallback));
        }
    }

    @Override // app.kpi3.WeakHandler
    protected void onMessage(Object m, Message message) {
        handleTestMessage((Context) m, message);
    }

    protected void handleTestMessage(Context context, Message message) {
        // Any other what value is dropped silently.
        if (message.what == 100) {
            runTest((StatusCallback) message.obj);
        }
    }
}
