/*
 * Drives one scoring measurement in two phases. runStep creates a fresh ScoringKpi, optionally
 * selects a gateway, then asks the server selector for a host. notifyValue hands that host to
 * executeStep, which builds the shooter URL and starts a ShooterTestRunner, while notifyCode turns
 * a selection error into a timeout or failed KPI. The runner's listener completes the KPI and then
 * either saves a post-processing tracker or reports the KPI. Raw samples and final KPIs are both
 * posted through scoringHandler, so onRawData and reportKpiAt run on the looper thread.
 */
package app.kpi3;

import app.result.MappedResult;
import com.v3d.equalcore.external.manager.result.enums.EQWiFiStatus;
import com.v3d.equalcore.external.EQServiceMode;
import android.content.Context;
import android.os.Looper;
import android.os.Message;

import app.config.ScoringScenarioConfig;
import app.dispatch.AlarmScheduler;
import app.scan.TaskController;
import app.scan.WifiScanner;
import app.step.StepType;
import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.ScoringKpi;
import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;
import com.v3d.equalcore.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.equalcore.internal.kpi.part.ShooterKpiPart;
import com.v3d.equalcore.internal.kpi.part.WifiAccessPointsKpiPart;
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessingFileUtils;
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessingTrackerFile;
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessorEngine;
import com.v3d.equalcore.internal.kpi.proto.adapter.base.ScoringKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.rawdata.MScoreRawData;
import com.v3d.equalcore.internal.kpi.rawdata.ScoringRawData;

import fr.v3d.model.proto.BoolValue;
import fr.v3d.model.proto.StringValue;

import mscore.config.MScoreConfiguration;
import mscore.config.PostProcessingTracker;
import scenario.AbstractScenario;
import scenario.KpiTerminationChecker;
import util.log.Log2;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one scoring step: server selection, then a shooter test. Progress goes out as raw data with
 * codes 50 and 100, and the final ScoringKpi is reported through scoringHandler on the given looper.
 */
public class ScoringScenario extends AbstractScenario implements CountSource {
    /**
     * Wall-clock time taken at construction; it is the base subtracted from serviceAccess and is
     * also passed to ShooterTestRunner.
     */
    private final long startTime;
    private final ShooterKpiPartFactory shooterKpiFactory;
    private final WifiScanner wifiScanner;
    private final BestServerSelector stepRunner;
    private final ScoringHandler scoringHandler;
    private final KpiPostProcessorEngine postProcessingEngine;
    private final CpeThresholds gatewayKpiFactory;
    private final ConnectionTypeMapper errorMapper;
    private final AlarmScheduler rawDataSink;
    /**
     * Runner of the current shooter test, kept so that checkLocation can abort it; null until
     * executeStep first starts one.
     */
    private ShooterTestRunner scenarioRunner;
    /**
     * KPI being built for the current step. runStep replaces it, and createKpi creates one only
     * when none exists yet.
     */
    private ScoringKpi scoringKpi;
    /**
     * Built by executeStep with the selected ping host, then reused by the runner, the result
     * processor and buildFollowUpPojo.
     */
    private TaskConfig2 scenarioContext;
    /**
     * Set when runStep begins; used to refill the KPI start data and to reject gateway data older
     * than this step.
     */
    private long scoringStartMillis;

    public ScoringScenario(Context context, ScoringScenarioConfig config, AlarmScheduler scheduler, KpiTerminationChecker checker, ManagerRegistry registry, KpiProviderHost2 host2, List steps, Looper looper, BestServerSelector selector, ConnectionTypeMapper mapper, ShooterKpiPartFactory factory, WifiScanner wifiScanner2, KpiPostProcessorEngine engine, CpeThresholds gatewayKpiFactory2) {
        super(context, config, checker, registry, host2, scheduler, steps, looper);
        this.startTime = System.currentTimeMillis();
        // The handler is bound to the given looper, so raw data and KPI results are delivered on
        // that thread, not on the caller's.
        this.scoringHandler = new ScoringHandler(this, looper);
        this.stepRunner = selector;
        this.errorMapper = mapper;
        this.shooterKpiFactory = factory;
        this.rawDataSink = scheduler;
        this.wifiScanner = wifiScanner2;
        this.postProcessingEngine = engine;
        this.gatewayKpiFactory = gatewayKpiFactory2;
    }

    private void startWifiScanIfEnabled() {
        // Stops the wifi scanner only when the config enables wifi scanning. It is called after a
        // missing URL, after a selection error and at the end of a shooter test.
        if (((ScoringScenarioConfig) this.scanConfig).isWifiScan()) {
            this.wifiScanner.stop();
        }
    }

    /**
     * Message codes: what 1 carries raw data with the step in arg1 and the code in arg2; what 2
     * carries a KPI, with arg1 set to 1 when forced and 0 otherwise.
     */
    private static class ScoringHandler extends WeakHandler {
        ScoringHandler(ScoringScenario owner, Looper looper) {
            super(owner, looper);
        }

        @Override
        protected void onMessage(Object owner, Message msg) {
            processMessage((ScoringScenario) owner, msg);
        }

        void sendRawData(int step, int code, MScoreRawData data) {
            sendMessage(obtainMessage(1, step, code, data));
        }

        void sendKpiResult(EQKpiInterface kpi, boolean forced) {
            sendMessage(obtainMessage(2, forced ? 1 : 0, -1, kpi));
        }

        protected void processMessage(ScoringScenario owner, Message msg) {
            int i = msg.what;
            // Any what value other than 1 or 2 is dropped.
            if (i != 1) {
                if (i == 2) {
                    // The timestamp is taken when the message is handled, not when it was posted.
                    owner.reportKpiAt((EQKpiInterface) msg.obj, msg.arg1 == 1, System.currentTimeMillis());
                }
                return;
            }
            owner.onRawData(msg.arg1, msg.arg2, (MScoreRawData) msg.obj);
        }
    }

    @Override
    public EQKpiBase createTimeoutKpi(EQServiceMode mode, long baseTime, int iteration, String subState) {
        Log2.verbose("V3D-EQ-HTTP-SSM", "Failed step : " + subState);
        // Error code 2 marks a timeout, while createFailedKpi passes 5; both fill the same KPI
        // through createKpi.
        return createKpi(mode, baseTime, iteration, subState, 2);
    }

    @Override
    public EQKpiBase createFailedKpi(EQServiceMode mode, long baseTime, int iteration, String subState) {
        Log2.verbose("V3D-EQ-HTTP-SSM", "Cancel step : " + subState);
        return createKpi(mode, baseTime, iteration, subState, 5);
    }

    @Override
    public int getCount() {
        // The CountSource count comes from the config's emodel duration.
        return ((ScoringScenarioConfig) this.scanConfig).getEmodelDuration();
    }

    /**
     * Reuses the step's KPI when one exists, otherwise creates one and fills its start data, so it
     * works whether or not runStep has already run. The shooter part gets a config with no ping
     * host plus the sub-state and error code. End data follows, and on a wifi bearer with scanning
     * enabled, so does the end access-point part.
     */
    private EQKpiBase createKpi(EQServiceMode mode, long baseTime, int iteration, String subState, int errorCode) {
        if (this.scoringKpi == null) {
            this.scoringKpi = new ScoringKpi(mode);
            KpiManager.getInstance().fillFullStart(this.scoringKpi, System.currentTimeMillis(), baseTime, iteration, this.eventBus);
        }
        this.scoringKpi.setShooterKpiPart(this.shooterKpiFactory.createShooterPart(new StatisticsFactory().create((String) null, ((ScoringScenarioConfig) this.scanConfig).getServiceUrl(), ((ScoringScenarioConfig) this.scanConfig).getUrlList(), ((ScoringScenarioConfig) this.scanConfig).getBestServerId(), ((ScoringScenarioConfig) this.scanConfig).getService(), ((ScoringScenarioConfig) this.scanConfig).getParameters()), subState, errorCode));
        KpiManager.getInstance().fillEnd(this.scoringKpi, this.eventBus);
        // The bearer is read fresh from the event bus here, not from the KPI's start technology.
        if (((EQTechnologyKpiPart) this.eventBus.fillKpi(new EQTechnologyKpiPart())).getTechnologyBearer().equals(EQNetworkType.WIFI) && ((ScoringScenarioConfig) this.scanConfig).isWifiScan()) {
            this.eventBus.fillKpiWithParams(this.scoringKpi.getWifiAccessPointsEndPart(), ((ScoringScenarioConfig) this.scanConfig).getWifiChannels(), ((ScoringScenarioConfig) this.scanConfig).getCiRssi24Threshold(), ((ScoringScenarioConfig) this.scanConfig).getCiRssi5Threshold(), ((ScoringScenarioConfig) this.scanConfig).getCiSinr24Threshold(), ((ScoringScenarioConfig) this.scanConfig).getCiSinr5Threshold());
        }
        return this.scoringKpi;
    }

    // A code of 200 replaces the given data with an empty sample for the current bearer
    private void sendRawScore(int step, int code, MScoreRawData raw) {
        // The cast requires ScoringRawData, and code 200 also needs scoringKpi to be set, because
        // the substitute sample reads its start bearer.
        ScoringRawData rawData = (ScoringRawData) raw;
        // Posting through the handler makes onRawData run on the looper thread.
        this.scoringHandler.sendRawData(step, code, code == 200 ? new ScoringRawData(0, 0.0d, 0, 0, 0, this.scoringKpi.getTechnologyStart().getTechnologyBearer().getNorm(), (String) null, 0) : rawData);
    }

    @Override
    protected void onStepNotImplemented(KpiSnapshot latestKpi, TaskController taskController) {
        // A scan starts only when wifi is connected, the current bearer is WIFI and the config
        // enables scanning; every other case reports an error with the reason to the controller.
        if (latestKpi.getWifiStatus() == EQWiFiStatus.CONNECTED) {
            EQNetworkType type = ((EQTechnologyKpiPart) this.eventBus.fillKpi(new EQTechnologyKpiPart())).getTechnologyBearer();
            if (type == EQNetworkType.WIFI && ((ScoringScenarioConfig) this.scanConfig).isWifiScan()) {
                this.wifiScanner.startScan(taskController);
                return;
            }
            taskController.onError("Won't launch scan, techno bearer = " + type.getLabel() + ", config enabled = " + ((ScoringScenarioConfig) this.scanConfig).isWifiScan());
            return;
        }
        taskController.onError("Not connected to WiFi");
    }

    @Override
    protected boolean checkLocation(String locationStatus) {
        Log2.debug("V3D-EQ-SCENARIO", "stop");
        // GPS and activity collection are stopped only when a KPI exists and GPS is enabled.
        if (this.scoringKpi != null && ((ScoringScenarioConfig) this.scanConfig).getSettings().isGpsEnabled()) {
            this.eventBus.stopCollecting(this.scoringKpi.getGpsInfos());
            this.eventBus.stopCollecting(this.scoringKpi.getActivity());
        }
        ShooterTestRunner shooterTestRunner = this.scenarioRunner;
        if (shooterTestRunner == null) {
            return false;
        }
        // Returns true only when a shooter test had been started, after passing it the location
        // status to abort with.
        shooterTestRunner.abort(locationStatus);
        return true;
    }

    /**
     * Runs after server selection with the chosen host and its response time. It is synchronized,
     * so two selection results cannot build the step's shared state at the same time.
     */
    private synchronized void executeStep(EQServiceMode mode, long baseTime, int iteration, String pingHost, long serviceAccess) {
        long scoreStart = System.currentTimeMillis();
        // Fills the start data at the moment the test begins; the listener later refills it using
        // scoringStartMillis.
        KpiManager.getInstance().fillFullStart(this.scoringKpi, scoreStart, baseTime, iteration, this.eventBus);
        if (this.scoringKpi.getTechnologyStart().getTechnologyBearer().equals(EQNetworkType.WIFI) && ((ScoringScenarioConfig) this.scanConfig).isWifiScan()) {
            this.eventBus.fillKpiWithParams(this.scoringKpi.getWifiAccessPointsBeginPart(), ((ScoringScenarioConfig) this.scanConfig).getWifiChannels(), ((ScoringScenarioConfig) this.scanConfig).getCiRssi24Threshold(), ((ScoringScenarioConfig) this.scanConfig).getCiRssi5Threshold(), ((ScoringScenarioConfig) this.scanConfig).getCiSinr24Threshold(), ((ScoringScenarioConfig) this.scanConfig).getCiSinr5Threshold());
        }
        this.scenarioContext = new StatisticsFactory().create(pingHost, ((ScoringScenarioConfig) this.scanConfig).getServiceUrl(), ((ScoringScenarioConfig) this.scanConfig).getUrlList(), ((ScoringScenarioConfig) this.scanConfig).getBestServerId(), ((ScoringScenarioConfig) this.scanConfig).getService(), ((ScoringScenarioConfig) this.scanConfig).getParameters());
        TaskConfig2 shooterContext = this.scenarioContext;
        ShooterUrlBuilder builder = new ShooterUrlBuilder(this.settings.getAgentInfoManager().getDqaId(), ((ScoringScenarioConfig) this.scanConfig).getRepeatCount(), shooterContext, this.scoringKpi.getTechnologyStart().getTechnologyBearer(), this.scoringKpi.getRadioInfoStart().getProtoCid(), this.scoringKpi.getWifiInfoStart().getProtoBssid());
        String url = builder.buildOperationUrl();
        // A null or empty URL ends the step here with a failed KPI timestamped at scoreStart, so
        // no runner is created and scenarioRunner keeps its previous value.
        if (url == null || url.isEmpty()) {
            startWifiScanIfEnabled();
            reportKpiAt(createFailedKpi(mode, baseTime, iteration, "NO URL DEFINED"), false, scoreStart);
            return;
        }
        // Code 100 announces the test start and, unlike the code 50 samples from runStep, carries
        // the selected host.
        sendRawScore(0, 100, new ScoringRawData(0, 0.0d, 0, 0, 0, this.scoringKpi.getTechnologyStart().getTechnologyBearer().getNorm(), pingHost, 0));
        this.eventBus.startCollecting(this.scoringKpi.getNetworkInfos());
        if (((ScoringScenarioConfig) this.scanConfig).getSettings().isGpsEnabled()) {
            // In SSM mode location comes through requestKpi; other modes collect GPS and activity
            // directly, and stopLocationCollecting undoes whichever path was taken.
            if (mode == EQServiceMode.SSM) {
                requestKpi(this.scoringKpi);
            } else {
                this.eventBus.startCollecting(this.scoringKpi.getGpsInfos());
                this.eventBus.startCollecting(this.scoringKpi.getActivity());
            }
        }
        ShooterTestRunner runner = new ShooterTestRunner(getContext(), this.scenarioContext, builder, ((ScoringScenarioConfig) this.scanConfig).getSettings().isGpsEnabled(), this.rawDataSink, this.eventBus, this.gatewayKpiFactory, this.startTime, this.looper, mode, new MScoreListener() {
            @Override
            public void onScoreData(int step, int code, MScoreRawData data) {
                ScoringScenario.this.sendRawScore(step, code, data);
            }

            @Override
            public void onStateChanged(KpiResult kpiResult, boolean stopped) {
                // Shared by the stopped path and the post-processing path below.
                Runnable runnable = () -> stopLocationCollecting();
                // A stopped test ends collection and posts a null result that is not forced.
                if (stopped) {
                    runnable.run();
                    ScoringScenario.this.eventBus.stopCollecting(ScoringScenario.this.scoringKpi.getNetworkInfos());
                    ScoringScenario.this.scoringHandler.sendKpiResult((EQKpiInterface) null, false);
                    return;
                }
                ShooterKpiPart shooterKpi = kpiResult.getShooterKpiPart();
                // The runner's shooter part replaces any part set earlier by createKpi.
                ScoringScenario.this.scoringKpi.setShooterKpiPart(shooterKpi);
                // An endId of 2 skips the service access value. Example: serviceAccess 12,500 with
                // startTime 12,000 stores 500.
                if (serviceAccess > 0 && shooterKpi.getEndId().intValue() != 2) {
                    ScoringScenario.this.scoringKpi.getShooterKpiPart().setServiceAccess(serviceAccess - ScoringScenario.this.startTime);
                }
                // Start data is refilled using scoringStartMillis, the time runStep began, rather
                // than the test start time.
                KpiManager.getInstance().fillFullStart(ScoringScenario.this.scoringKpi, ScoringScenario.this.scoringStartMillis, baseTime, iteration, ScoringScenario.this.eventBus);
                ScoringScenario scoringScenario = ScoringScenario.this;
                scoringScenario.eventBus.fillKpi(scoringScenario.scoringKpi.getBeaconKpiPart());
                ScoringScenario scoringScenario2 = ScoringScenario.this;
                scoringScenario2.eventBus.fillKpi(scoringScenario2.scoringKpi.getIpAddressKpiPart());
                if (((ScoringScenarioConfig) ScoringScenario.this.scanConfig).isCpeScan()) {
                    MappedResult gatewayData = ScoringScenario.this.eventBus.fillGatewayKpi(((ScoringScenarioConfig) ScoringScenario.this.scanConfig).getCpeList());
                    EQWiFiKpiPart wiFiKpiPart = new EQWiFiKpiPart();
                    ScoringScenario.this.eventBus.fillKpi(wiFiKpiPart);
                    // Gateway data is used only when present and stamped no earlier than
                    // scoringStartMillis. For example, data at 900 with a step start of 1,000 is
                    // ignored, and no gateway part is set.
                    if (!(gatewayData == null || gatewayData.getTimestamp() < ScoringScenario.this.scoringStartMillis)) {
                        // The gateway is resolved against the device's private wifi IP, given as a
                        // host string.
                        ScoringScenario.this.scoringKpi.setGatewayKpiPart(ScoringScenario.this.gatewayKpiFactory.resolveGateway(gatewayData, IpAddressUtils.toHostString(wiFiKpiPart.getPrivateIp())));
                    }
                }
                // Network info collection stops before the end data is filled.
                ScoringScenario.this.eventBus.stopCollecting(ScoringScenario.this.scoringKpi.getNetworkInfos());
                KpiManager.getInstance().fillEnd(ScoringScenario.this.scoringKpi, ScoringScenario.this.eventBus);
                if (ScoringScenario.this.scoringKpi.getTechnologyEnd().getTechnologyBearer().equals(EQNetworkType.WIFI) && ((ScoringScenarioConfig) ScoringScenario.this.scanConfig).isWifiScan()) {
                    ScoringScenario.this.eventBus.fillKpiWithParams(ScoringScenario.this.scoringKpi.getWifiAccessPointsEndPart(), ((ScoringScenarioConfig) ScoringScenario.this.scanConfig).getWifiChannels(), ((ScoringScenarioConfig) ScoringScenario.this.scanConfig).getCiRssi24Threshold(), ((ScoringScenarioConfig) ScoringScenario.this.scanConfig).getCiRssi5Threshold(), ((ScoringScenarioConfig) ScoringScenario.this.scanConfig).getCiSinr24Threshold(), ((ScoringScenarioConfig) ScoringScenario.this.scanConfig).getCiSinr5Threshold());
                }
                ScoringScenario.this.startWifiScanIfEnabled();
                // Results kept for post-processing are saved to a tracker file named after the
                // service plus the current millis, and a null result is posted instead of the KPI.
                if (kpiResult.shouldKeepForPostProcessing()) {
                    PostProcessingTracker proto = ScoringScenario.this.buildFollowUpPojo(kpiResult);
                    ScoringScenario scoringKpi = ScoringScenario.this;
                    scoringKpi.scoringKpi.setEventId(scoringKpi.eventId);
                    KpiPostProcessingTrackerFile file = new KpiPostProcessingTrackerFile(new KpiPostProcessingFileUtils(ScoringScenario.this.getContext()).getPostProcessingFileForName(ScoringScenario.this.scoringKpi.getServiceName() + "_" + System.currentTimeMillis()), proto);
                    ScoringScenario.this.postProcessingEngine.saveFollowUp(file);
                    runnable.run();
                    ScoringScenario.this.scoringHandler.sendKpiResult((EQKpiInterface) null, false);
                    return;
                }
                // Otherwise the finished KPI is posted, with the forced flag taken from the GPS
                // setting.
                ScoringScenario.this.scoringHandler.sendKpiResult(ScoringScenario.this.scoringKpi, ((ScoringScenarioConfig) ScoringScenario.this.scanConfig).getSettings().isGpsEnabled());
            }

            private void stopLocationCollecting() {
                if (((ScoringScenarioConfig) ScoringScenario.this.scanConfig).getSettings().isGpsEnabled()) {
                    if (ScoringScenario.this.scoringKpi.getMode() == EQServiceMode.SSM) {
                        ScoringScenario.this.cancelRequest(ScoringScenario.this.scoringKpi);
                    } else {
                        ScoringScenario.this.eventBus.stopCollecting(ScoringScenario.this.scoringKpi.getGpsInfos());
                        ScoringScenario.this.eventBus.stopCollecting(ScoringScenario.this.scoringKpi.getActivity());
                    }
                }
            }
        }, ((ScoringScenarioConfig) this.scanConfig).getWifiChannels(), ((ScoringScenarioConfig) this.scanConfig).isWifiScan(), new MScoreResultProcessor(new RcaCauseClassifier(this.scenarioContext), this.scenarioContext), ((ScoringScenarioConfig) this.scanConfig).getCpeList());
        if (mode == EQServiceMode.OCM) {
            Log2.debug("V3D-EQ-SCENARIO", "Run latency test on SCORING :false");
        }
        // Stored before start so that checkLocation can abort the runner while it runs.
        this.scenarioRunner = runner;
        runner.start();
    }

    private PostProcessingTracker buildFollowUpPojo(KpiResult result) {
        // Packs the KPI proto with the data a later retry needs: the session tag as samples, the
        // serialized scenarioContext, the session id as url, retry 0 of at most 5, and a timeout
        // of 10000. Cancelled tests are reported when the termination checker is disabled.
        return new PostProcessingTracker.Builder().setKpi(new ScoringKpiPojoAdapter().generateProtocolBufferFromKpi(this.scoringKpi)).setMscoreConfiguration(new MScoreConfiguration.Builder().setSamples(new StringValue.Builder().value(result.getSessionTag()).build()).setMscoreStepConfig(new StringValue.Builder().value(new ScenarioConfigSerializer().serialize(this.scenarioContext)).build()).setRetry(0).setUrl(result.getSessionId()).setTimeout(10000).setMaxRetries(5).setGpsEnabled(new BoolValue.Builder().value(((ScoringScenarioConfig) this.scanConfig).getSettings().isGpsEnabled()).build()).build()).setReportCancelledTest(new BoolValue.Builder().value(!this.kpiChecker.getEnabled()).build()).build();
    }

    @Override
    protected void runStep(EQServiceMode mode, long baseTime, int iteration) {
        Log2.info("V3D-EQ-HTTP-SSM", "Start SCORING step (" + this.scanConfig + ")");
        onStepReady();
        // A fresh KPI is created for each step and registered with scanRunner before any data is
        // filled.
        this.scoringKpi = new ScoringKpi(mode);
        this.scanRunner.register(this.scoringKpi);
        this.scoringStartMillis = System.currentTimeMillis();
        if (((ScoringScenarioConfig) this.scanConfig).isCpeScan()) {
            // When CPE scanning is enabled, gateway selection runs before server selection.
            new RetryGatewaySelector((ScoringScenarioConfig) this.scanConfig, 3).selectGateway(this.eventBus);
        }
        // The sample gives the server selector the start bearer, cell id, BSSID, the agent id from
        // getDqaId and the repeat count.
        NetworkSample sample = NetworkSample.builder().setNetworkType(this.scoringKpi.getTechnologyStart().getTechnologyBearer()).setCellId(this.scoringKpi.getRadioInfoStart().getProtoCid()).setLabel(this.scoringKpi.getWifiInfoStart().getBssid()).setIdentifier(this.settings.getAgentInfoManager().getDqaId()).setRank(((ScoringScenarioConfig) this.scanConfig).getRepeatCount()).build();
        // Code 50 marks the selection phase; it is sent again with the connection type if
        // selection fails.
        sendRawScore(0, 50, new ScoringRawData(0, 0.0d, 0, 0, 0, this.scoringKpi.getTechnologyStart().getTechnologyBearer().getNorm(), (String) null, 0));
        this.stepRunner.startServerSelection2(new ResultListener2() {
            @Override
            public void notifyCode(int connectionType, String error) {
                ScoringRawData rawData = new ScoringRawData(0, 0.0d, 0, 0, 0, ScoringScenario.this.scoringKpi.getTechnologyStart().getTechnologyBearer().getNorm(), (String) null, connectionType);
                ScoringScenario.this.startWifiScanIfEnabled();
                ScoringScenario.this.sendRawScore(0, 50, rawData);
                // A mapped type of 0 reports a timeout KPI (code 2), type 2 reports nothing, and
                // any other type reports a failed KPI (code 5).
                int type = ScoringScenario.this.errorMapper.mapType(connectionType);
                if (type != 0) {
                    if (type != 2) {
                        ScoringScenario.this.reportKpiAt(ScoringScenario.this.createFailedKpi(mode, baseTime, iteration, error), false, System.currentTimeMillis());
                        return;
                    }
                    return;
                }
                ScoringScenario.this.reportKpiAt(ScoringScenario.this.createTimeoutKpi(mode, baseTime, iteration, error), false, System.currentTimeMillis());
            }

            @Override
            public void notifyValue(String ping, long responseTime) {
                // A successful selection starts the test, passing the response time on as
                // serviceAccess.
                ScoringScenario.this.executeStep(mode, baseTime, iteration, ping, responseTime);
            }
        }, sample);
    }

    @Override
    protected ArrayList getSteps() {
        ArrayList<StepType> steps = new ArrayList<>();
        steps.add(StepType.DATA);
        return steps;
    }
}
