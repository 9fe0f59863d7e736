/*
 * Runs a UDP throughput test through MScoreSDK and turns the SDK's output into a ShooterKpi that
 * is sent as the step result. doRunTest may start a GPS request, writes sid, uid and
 * multi_srv_list into the test parameters, builds and encodes a starting KPI, then posts
 * runMScoreSdk onto the step looper. While the SDK call runs, an anonymous
 * PassiveInformationCallback answers CPU, data, global, memory and network queries with protobuf
 * bytes and adds to totalVolume and elapsedTime. The finally block builds the result KPI, may save
 * a post-processing tracker, and always calls sendKpiResult, which can apply an anti-cheat
 * verdict. Progress raw data reaches listeners through postRawData on the main thread.
 */
package com.v3d.equalcore.internal.scenario.step.shooter;

import app.kpi3.TerminationCodeBuilder;
import scheduling.RequestScheduler;
import locationrequest.ActivityLocationCall;
import engine.EventManager;
import app.kpi3.Listener;
import app.kpi3.ProtoWrappers;
import mscore.config.MScoreConfiguration;
import mscore.config.PostProcessingTracker;
import scenario.ScenarioManager;
import app.kpi3.KpiFilter;
import settings.SettingsProvider;

import android.content.Context;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.v3d.abstractgls.activity.ActivityInformation;
import com.v3d.android.library.location.LocationInformation;
import com.v3d.android.library.mscore.MScoreSDK;
import com.v3d.android.library.mscore.MScoreTestConfiguration;
import com.v3d.android.library.mscore.MScoreTestResult;
import com.v3d.android.library.mscore.PassiveInformationCallback;
import com.v3d.android.library.mscore.passive_information.CpuInfo;
import com.v3d.android.library.mscore.passive_information.DeviceInformationStateMapper;
import com.v3d.android.library.mscore.passive_information.GlobalInfo;
import com.v3d.android.library.mscore.passive_information.MemInfo;
import com.v3d.android.library.mscore.passive_information.NetInfo;
import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.configuration.model.scenario.step.ShooterUDPStepConfig;
import com.v3d.equalcore.internal.kpi.DeviceInformationKpiPart;
import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.ShooterKpi;
import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQIpAddressKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessingFileUtils;
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessingTrackerFile;
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessor;
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessorEngine;
import com.v3d.equalcore.internal.kpi.postprocessing.scoring.MSCoreKpiPostProcessorConfiguration;
import com.v3d.equalcore.internal.kpi.proto.adapter.base.ShooterKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.rawdata.ShooterUDPRawData;
import com.v3d.equalcore.internal.resource.Resource;
import com.v3d.equalcore.internal.scenario.EQBaseStepExecutor;

import fr.v3d.model.proto.BoolValue;
import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.StringValue;

import util.log.Log2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import core.AntiCheat;
import core.AntiCheatFactory;
import core.AntiCheatInput;
import core.AntiCheatInputBuilder;
import core.AntiCheatResult;
import core.ConfigurationJobInput;
import core.ConfigurationJobInputBuilder;
import core.DataProvider;
import core.GpsKpiMerger;
import core.JsonConverter;
import core.KpiPartAdapter;
import core.ReasonMapper;
import core.StepCallback;

/**
 * Step executor for shooter UDP<br>
 */
public class ShooterUDPStepExecutor extends EQBaseStepExecutor {

    /**
     * Log tag shared by every message of the executor and of its SDK callback.
     */
    private static final String TAG = "V3D-EQ-SCENARIO";

    private final StepCallback callback;
    /**
     * Receives a tracker file only when the SDK's extended termination code asks for
     * post-processing.
     */
    private KpiPostProcessorEngine postProcessingEngine;
    /**
     * Holds the starting KPI built in doRunTest; at the end of runMScoreSdk it is replaced by the
     * result KPI, which is what finishWithGps, finishWithoutGps and buildPostProcessingTracker
     * then use.
     */
    private ShooterKpi kpi;
    /**
     * Built once in the constructor; doRunTest then edits the map returned by getParameters in
     * place, so the SDK sees the added sid, uid and multi_srv_list and no port entry.
     */
    private final MScoreTestConfiguration testConfiguration;

    /**
     * Stays null unless GPS is enabled in the step config; it is attached to the result with
     * setGpsInfos either way, so a disabled GPS gives the result null GPS infos.
     */
    private EQGpsKpiPart gpsKpiPart;
    /**
     * Cancelled both in the finally block of runMScoreSdk and in doStop, so the location updates
     * end however the test ends.
     */
    private ActivityLocationCall gpsRequest;

    /**
     * Constructor
     *
     * @param context      Application context
     * @param stepConfig   Step configuration to apply
     * @param looper       Looper on which the test runs
     */
    public ShooterUDPStepExecutor(final Context context, final ShooterUDPStepConfig stepConfig, final KpiFilter kpiFilter, final DataProvider dataProvider, final EventManager eventManager, final SettingsProvider settingsProvider, final List<Resource> resourceNeedToStart, final Looper looper,
                                  final StepCallback callback, final KpiPostProcessorEngine postProcessingEngine) {
        // The base class keeps stepConfig, looper and eventManager, which the rest of the class
        // reads back and casts to ShooterUDPStepConfig.
        super(context, stepConfig, kpiFilter, dataProvider, eventManager, settingsProvider, resourceNeedToStart, looper);
        this.callback = callback;
        this.postProcessingEngine = postProcessingEngine;

        // Test name and parameter map come straight from the step config; this is the
        // configuration later handed to MScoreSDK.INSTANCE.start.
        testConfiguration = new MScoreTestConfiguration(((ShooterUDPStepConfig) stepConfig).getKeyUdpShooterTestName(), ((ShooterUDPStepConfig) stepConfig).getParameters());
    }

    /**
     * Prepares and launches the test; the SDK call itself is posted to the looper, so this method
     * returns before any measurement is taken.
     */
    @Override
    protected void doRunTest(final EQServiceMode serviceModeActive, final long startTimeFromKpiAugmentation, final int sequenceNumberForKpiAugmentation) {

        Log2.debug(TAG, "Shooter UDP : Starting Executor");

        // GPS is optional: without it gpsKpiPart and gpsRequest stay null and every later use
        // checks or tolerates that.
        if (((ShooterUDPStepConfig) stepConfig).getGps().isEnabled()) {
            gpsKpiPart = new EQGpsKpiPart();

            RequestScheduler requestScheduler = eventManager.getLocationServices().getRequestScheduler();
            // Each location update is merged into the same gpsKpiPart, so it keeps accumulating
            // until the request is cancelled.
            gpsRequest = requestScheduler.createRequest(null, ((ShooterUDPStepConfig) stepConfig).getGps().getAccuracy(), false, looper, new Listener() {
                @Override
                public void onUpdate(ActivityLocationCall activityLocation, LocationInformation location, ActivityInformation ai) {

                    new GpsKpiMerger().merge(gpsKpiPart, location);

                }
            });
            requestScheduler.startRequest(gpsRequest);

        }

        // Signals readiness before startTime2 is taken, so the sid and the final elapsed time are
        // counted from after this call.
        onStepReady();

        // startTime2 is the reference for the sid, the KPI external context and the elapsed time
        // in the last raw-data update.
        startTime2 = System.currentTimeMillis();

        String uid = sdkContext.getConfiguration().getUserInfo().getUserId();
        // The sid joins user id and start time, e.g. user id "abc" with startTime2 1000 gives
        // "abc_1000"; it overwrites any configured sid.
        String sid = uid + "_" + startTime2;
        testConfiguration.getParameters().put("sid", sid);
        // Unlike sid, uid is only filled in when the parameters lack one, so a configured uid is
        // kept.
        if (testConfiguration.getParameters().get("uid") == null) {
            testConfiguration.getParameters().put("uid", uid);
        }

        // Pack all URLs for the SDK
        StringBuilder multiSrvListValue = new StringBuilder();
        for (URL url : ((ShooterUDPStepConfig) stepConfig).getUrls()) {
            if (multiSrvListValue.length() > 0) {
                multiSrvListValue.append(",");
            }

            multiSrvListValue.append(url.toString());

            // Add the configured port when the URL has none
            if (url.getPort() == -1) {
                multiSrvListValue.append(":");
                multiSrvListValue.append(((ShooterUDPStepConfig) stepConfig).getPort());
            }
        }
        testConfiguration.getParameters().put("multi_srv_list", multiSrvListValue.toString());

        // The port has already been merged into multi_srv_list, so it is dropped as a separate
        // parameter.
        testConfiguration.getParameters().remove("port");


        // KPI creation
        kpi = new ShooterKpi(EQService.UDP_SHOOTER, serviceModeActive);

        // Registered with the filter before its parts are filled, right after being created for
        // the UDP_SHOOTER service and the active mode.
        kpiFilter.register(kpi);

        // Stamps the KPI with start time, augmentation start and sequence number so the result can
        // be matched to the scenario.
        KpiPartAdapter.getInstance().fillKpiWithExternalContext(this.kpi, startTime2, startTimeFromKpiAugmentation, sequenceNumberForKpiAugmentation, eventManager);

        eventManager.fillPart(kpi.getBeaconKpiPart());

        // Direction is set only when the parameters hold a non-empty "test": 2 for download, 1 for
        // upload; otherwise it stays as the KPI was created.
        String test = testConfiguration.getParameters().get("test");
        if (test != null && !test.isEmpty()) {
            if (((ShooterUDPStepConfig) stepConfig).isDownload()) {
                kpi.getShooterKpiPart().setDirection(2);
            } else {
                kpi.getShooterKpiPart().setDirection(1);
            }
        }

        // The starting KPI is handed to the SDK as an encoded protocol buffer.
        Kpi internalKpi = new ShooterKpiPojoAdapter().generateProtocolBufferFromKpi(this.kpi);

        // This local byte array shadows the kpi field; later code in this method reaches the field
        // through this.kpi.
        byte[] kpi = Kpi.ADAPTER.encode(internalKpi);


        Log2.debug(TAG, "Kpi Binary Size : " + kpi.length);
        // Flag 0 is Base64.DEFAULT; the encoded dump is logged only on API 26 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log2.debug(TAG, "Kpi encoded : " + Base64.encodeToString(kpi, 0));
        }

        // Raw data result
        postRawData(0, 200, new ShooterUDPRawData(startTime2, 0d, 0, 0, 0, this.kpi.getTechnologyStart().getTechnologyBearer().getNorm(), ((ShooterUDPStepConfig) stepConfig).getUrls().get(0).toString(), 0));

        // Run test
        new Handler(this.looper).post(() -> runTest2(kpi, serviceModeActive));
    }

    /**
     * Runs on the step looper because doRunTest posts it there.
     */
    private void runTest2(byte[] kpi, EQServiceMode serviceModeActive) {
        runMScoreSdk(kpi, serviceModeActive);
    }

    /**
     * Both are reset at the start of runMScoreSdk and grow only inside getDataInfo; totalVolume is
     * the fallback volume when the SDK reports none.
     */
    private long totalVolume, elapsedTime;
    private long startTime2;
    /**
     * Main-thread handler used to publish raw data and to run finishWithGps and finishWithoutGps.
     */
    private final Handler mainHandler2 = new Handler(Looper.getMainLooper());

    /**
     * Calls MScoreSDK.INSTANCE.start with the encoded KPI and a callback, and reads the returned
     * MScoreTestResult right after. Whether the call succeeds, returns null or throws, the finally
     * block builds a result KPI and sends it; on an exception the step is also stopped and
     * finished first.
     */
    private void runMScoreSdk(final byte[] kpiASBytes, final EQServiceMode serviceModeActive) {

        totalVolume = 0;
        elapsedTime = 0;
        ShooterKpi kpiResult = null;
        MScoreTestResult mScoreTestResult = null;
        // Network infos collection starts here and is stopped in the finally block only when a
        // result KPI was decoded from the SDK.
        eventManager.startPart(this.kpi.getNetworkInfos());

        String direction = null;
        // Maps the test name case-insensitively to the chart path segment; any other name leaves
        // direction null for buildPortalChartUrl.
        String test = testConfiguration.getTest();
        if (test.equalsIgnoreCase("udpdl")) {
            direction = "udpDL";
        } else if (test.equalsIgnoreCase("udpul")) {
            direction = "udpUL";
        }

        try {
            Log2.warning(TAG, "Starting UDP step : " + testConfiguration.getTest());
            // Inside the callback, kpi is the field this.kpi, because the byte array parameter
            // here is named kpiASBytes.
            mScoreTestResult = MScoreSDK.INSTANCE.start(testConfiguration, kpiASBytes, new MScoreTestResult(), new PassiveInformationCallback() {
                // These parts are taken from the starting KPI once, when the callback is created,
                // and are refilled on each query.
                private final DeviceInformationKpiPart deviceInformationPart = kpi.getDeviceInformationKpiPart();
                private final EQIpAddressKpiPart ipAddressPart = kpi.getIpAddressKpiPart();
                private final EQRadioKpiPart radioPart = kpi.getRadioInfoStart();

                // Baselines are read when the callback object is created, just before start;
                // getDataInfo moves them forward, so each sample covers only the time since the
                // previous call.
                long startRx = TrafficStats.getTotalRxBytes();
                long startTx = TrafficStats.getTotalTxBytes();
                long startTime = System.currentTimeMillis();

                // Estimates CPU load as the summed current frequency over the summed maximum
                // frequency of all counted cores.
                @Override
                public byte[] getCpuInfo() {
                    Log2.debug(TAG, "getCpuInfo");

                    CpuInfo.Builder builder = CpuInfo.newBuilder();

                    float cpuMaxFreq = 0;
                    float cpuCurFreq = 0;

                    // countCpuCores is evaluated on every iteration but returns its cached count
                    // after the first successful count.
                    for(int cpu = 0; cpu < countCpuCores(); ++cpu){
                        cpuMaxFreq += readCpuMaxFreq(cpu);
                        cpuCurFreq += readCpuCurFreq(cpu);
                    }

                    String string = "getCpuInfo" +
                            " - load Percentage: %d";

                    // Rounded up, e.g. current sum 3000 and max sum 8000 give 37.5, which becomes
                    // 38.
                    int loadPercentage = (int) Math.ceil(cpuCurFreq / cpuMaxFreq * 100f);
                    builder.setCpuLoadPercentage(ProtoWrappers.ofInt(Integer.valueOf(loadPercentage)));

                    Log2.debug(TAG, String.format(string, loadPercentage));

                    return builder.build().toByteArray();
                }

                // Returns per-interval traffic rates and, as a side effect, advances the
                // baselines, adds to elapsedTime and totalVolume and posts a progress raw-data
                // update.
                @Override
                public byte[] getDataInfo() {
                    Log2.debug(TAG, "getDataInfo");

                    DeviceInformationStateMapper.Builder builder = DeviceInformationStateMapper.newBuilder();
                    long endTime = System.currentTimeMillis();

                    long txBytes = TrafficStats.getTotalTxBytes();
                    long rxBytes = TrafficStats.getTotalRxBytes();

                    // Calculates the deltas

                    long rxDeltaBytes = rxBytes - startRx;
                    // Deltas come from device-wide TrafficStats counters, so they cover all
                    // traffic on the device, not just the test sockets.
                    long txDeltaBytes = txBytes - startTx;
                    long deltaTime = endTime - startTime;

                    // Despite its name, rxDelta holds received bytes for a download and sent bytes
                    // for an upload; it is the volume reported in the raw data.
                    long rxDelta = ((ShooterUDPStepConfig) stepConfig).isDownload() ? rxDeltaBytes : txDeltaBytes;

                    // Rates are bytes per millisecond, e.g. 500000 bytes over 250 ms give 2000;
                    // these rates, not raw byte counts, are put into the Rx and Tx volume fields.
                    long deltaTx = txDeltaBytes / deltaTime;
                    long deltaRx = rxDeltaBytes / deltaTime;

                    long tp = ((ShooterUDPStepConfig) stepConfig).isDownload() ? deltaRx : deltaTx;

                    builder.setRxVolume(ProtoWrappers.ofLong(deltaRx));
                    builder.setTxVolume(ProtoWrappers.ofLong(deltaTx));


                    Log2.debug(TAG, String.format("getDataInfo - ResultRx : %d, - ResultTx : %2d", deltaRx, deltaTx));

                    // The next call measures from this sample onward.
                    startTx = txBytes;
                    startRx = rxBytes;

                    startTime = endTime;
                    // elapsedTime is the sum of all sample intervals since the callback was
                    // created.
                    elapsedTime += deltaTime;

                    // Only bytes in the test's direction are counted, matching the volume the SDK
                    // would report.
                    totalVolume += ((ShooterUDPStepConfig) stepConfig).isDownload() ? rxDeltaBytes : txDeltaBytes;

                    // Raw data result
                    ShooterUDPRawData rawData = new ShooterUDPRawData(System.currentTimeMillis(), tp, rxDelta, deltaTime, elapsedTime, kpi.getTechnologyStart().getTechnologyBearer().getNorm(), null, 0);

                    // Type 50 with delay 300 marks an in-progress throughput sample.
                    postRawData(50, 300, rawData);

                    return builder.build().toByteArray();
                }

                // Describes the device and its current access technology, and posts a raw-data
                // update carrying the first configured URL.
                @Override
                public byte[] getGlobalInfo() {
                    Log2.debug(TAG, "getGlobalInfo");

                    // The radio part is refreshed first, so the technology key reflects the moment
                    // of the query.
                    eventManager.fillPart(radioPart);
                    GlobalInfo.Builder builder = GlobalInfo.newBuilder();

                    builder.setManufacturer(ProtoWrappers.ofString(android.os.Build.MANUFACTURER));
                    builder.setModel(ProtoWrappers.ofString(android.os.Build.MODEL));
                    builder.setFirmwareVersion(ProtoWrappers.ofString(android.os.Build.FINGERPRINT));
                    // Access point type is always sent as 0; internet access technology is set
                    // only when the radio part has a key.
                    builder.setAccessPointType(ProtoWrappers.ofInt(Integer.valueOf(0)));

                    if (radioPart.getProtoTechnologyKey() != null) {
                        builder.setInternetAccessTechnology(ProtoWrappers.ofInt(radioPart.getProtoTechnologyKey()));
                    }

                    // Raw data result
                    ShooterUDPRawData rawData = new ShooterUDPRawData(System.currentTimeMillis(), 0d, 0, 0, 0, kpi.getTechnologyStart().getTechnologyBearer().getNorm(), ((ShooterUDPStepConfig) stepConfig).getUrls().get(0).toString(), 0);

                    // Type 10 with delay 300, with zero throughput and the first server URL.
                    postRawData(10, 300, rawData);

                    return builder.build().toByteArray();
                }

                // Reports JVM heap usage from Runtime, not system-wide memory.
                @Override
                public byte[] getMemInfo() {
                    Log2.debug(TAG, "getMemInfo");

                    MemInfo.Builder builder = MemInfo.newBuilder();


                    Runtime rt = Runtime.getRuntime();
                    long free = rt.freeMemory();
                    long total = rt.totalMemory();
                    // Load is the used share of the current heap, e.g. free 25 and total 100 give
                    // 75, truncated to an int when stored.
                    float memLoad = 100 - (free * 100f / total);
                    builder.setMemoryLoad(ProtoWrappers.ofInt(Integer.valueOf((int) memLoad)));
                    builder.setMemoryTotal(ProtoWrappers.ofLong(total));
                    builder.setMemoryUsed(ProtoWrappers.ofLong(total - free));

                    String string = "getMemInfo" +
                            " - free memory : %d" +
                            " - total memory : %2d" +
                            " - memory load : %3f";


                    Log2.debug(TAG, String.format(string, free, total, memLoad));

                    return builder.build().toByteArray();
                }

                // Refreshes device and IP parts, then reports the Wi-Fi MAC and public and private
                // IPs.
                @Override
                public byte[] getNetInfo() {
                    Log2.debug(TAG, "getNetInfo");

                    NetInfo.Builder builder = NetInfo.newBuilder();

                    // Filling before reading keeps the values current; the filled IP part belongs
                    // to the starting KPI and is copied to the result later.
                    eventManager.fillPart(deviceInformationPart);
                    eventManager.fillPart(ipAddressPart);

                    // The MAC is optional, while both IP fields are always wrapped, even when
                    // null.
                    if (deviceInformationPart.getWifiDeviceMacAddress() != null) {
                        builder.setMacAddress(ProtoWrappers.ofString(deviceInformationPart.getWifiDeviceMacAddress()));
                    }
                    builder.setPublicIp(ProtoWrappers.ofString(ipAddressPart.getPublicIpAddress()));
                    builder.setPrivateIp(ProtoWrappers.ofString(ipAddressPart.getPrivateIpAddress()));


                    String string = "getNetInfo" +
                            " - MacAddress : %s" +
                            " - PublicIp : %2s" +
                            " - PrivateIp = %3s";

                    Log2.debug(TAG, String.format(string, deviceInformationPart.getWifiDeviceMacAddress(), ipAddressPart.getPublicIpAddress(), ipAddressPart.getPrivateIpAddress()));

                    return builder.build().toByteArray();

                }
            });

            // The SDK's output bytes are decoded back into a ShooterKpi and copied through its
            // builder before being adjusted.
            if (mScoreTestResult != null) {
                Kpi mScoreKpi = Kpi.ADAPTER.decode(mScoreTestResult.getOutputKpi());
                kpiResult = new ShooterKpiPojoAdapter().generateKpiFromProtocolBuffer(mScoreKpi, null);
                kpiResult = ShooterKpi.newBuilder(kpiResult).build();

                // Direction and throughput type come from the step config, whatever the SDK
                // reported.
                kpiResult.getShooterKpiPart().setDirection(((ShooterUDPStepConfig) stepConfig).isDownload() ? 2 : 1);

                kpiResult.getShooterKpiPart().setThroughputTypeId(((ShooterUDPStepConfig) stepConfig).getDirection().getDataKey());

                // A chart URL is built only when the SDK reports an mScore server and a sid.
                if (mScoreKpi.mscore.mscore_server != null) {
                    String sid = mScoreKpi.mscore.shooter.sid != null ? mScoreKpi.mscore.shooter.sid.value : null;
                    if (sid != null) {
                        kpiResult.getShooterKpiPart().setUrlResult(this.buildPortalChartUrl(mScoreKpi.mscore.mscore_server.value, ((ShooterUDPStepConfig) stepConfig).getPortalUrl(), direction, sid));
                    }
                }

                // When the SDK reports no positive volume, the bytes counted by getDataInfo are
                // used instead.
                if (kpiResult.getShooterKpiPart().getVolume() <= 0) {
                    kpiResult.getShooterKpiPart().setVolume(totalVolume);
                }

                // Raw data result
                if (kpiResult.getShooterKpiPart() != null) {
                    // Final raw-data update: maximum throughput or 0, the result volume and
                    // activity time, and time since startTime2.
                    double debit = kpiResult.getShooterUdpKpiPart().getThroughputMax() != null ? kpiResult.getShooterUdpKpiPart().getThroughputMax().longValue() : 0d;
                    postRawData(100, 350, new ShooterUDPRawData(System.currentTimeMillis(), debit, kpiResult.getVolume(), kpiResult.getActivityTimeA(), System.currentTimeMillis() - startTime2, this.kpi.getTechnologyStart().getTechnologyBearer().getNorm(), null, 0));

                }
                Log2.debug(TAG, "ShooterKpiResult : " + kpiResult);
            }

        } catch (final Exception ex) {
            // The exception stops the SDK and finishes the step right away; the finally block
            // below still runs afterwards.
            Log2.error(TAG, ex, "Exception catched from SDK : " + ex.getMessage());

            // Do the stop and finish the step directly
            doStop(ex.getMessage());
            // The exception is rethrown one second later on the main thread, wrapped in a
            // RuntimeException, so it surfaces outside this method after the step has finished.
            finishStep(null, System.currentTimeMillis());

            // Rethrow the exception later on the main thread
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                rethrow(ex);
            }, 1000);

        } finally {
            // GPS updates stop however the SDK call ended, so gpsKpiPart no longer changes once
            // the result is assembled.
            if (gpsRequest != null) {
                gpsRequest.cancel();
            }

            // Success branch: the parts started at the beginning are closed and the end-of-test
            // context is filled on the result KPI.
            if (kpiResult != null) {

                eventManager.fillPart(this.kpi.getIpAddressKpiPart());
                eventManager.stopPart(this.kpi.getNetworkInfos());

                KpiPartAdapter pu = KpiPartAdapter.getInstance();
                pu.fillKpiAtEnd(kpiResult, eventManager);

                // A Wi-Fi scan with the configured channels and interference thresholds runs only
                // when the test ended on Wi-Fi and the config asks for a scan.
                if (kpiResult.getTechnologyEnd().getTechnologyBearer().equals(EQNetworkType.WIFI) && ((ShooterUDPStepConfig) stepConfig).shouldStartScan())
                    eventManager.startWifiScan(kpiResult.getWifiAccessPointKpiPartEnd(),
                            ((ShooterUDPStepConfig) stepConfig).getWifiChannels(),
                            ((ShooterUDPStepConfig) stepConfig).getCarrierInterferenceRSSI24GHzThreshold(),
                            ((ShooterUDPStepConfig) stepConfig).getCarrierInterferenceRSSI5GHzThreshold(),
                            ((ShooterUDPStepConfig) stepConfig).getCarrierInterferenceSINR24GHzThreshold(),
                            ((ShooterUDPStepConfig) stepConfig).getCarrierInterferenceSINR5GHzThreshold()
                    );
            } else {
                // When no result was decoded, the result is a copy of the starting KPI with the
                // configured direction and end id 2.
                kpiResult = this.kpi;
                kpiResult = ShooterKpi.newBuilder(kpiResult).build();
                kpiResult.getShooterKpiPart().setDirection(((ShooterUDPStepConfig) stepConfig).isDownload() ? 2 : 1);
                kpiResult.getShooterKpiPart().setEndId(2);
            }

            // Copy the IP info of the running kpi
            kpiResult.getIpAddressKpiPart().setProtocolPublicIpAddress(this.kpi.getIpAddressKpiPart().getProtocolPublicIpAddress());
            // Both branches get the IP values gathered on the starting KPI, including those
            // refreshed by getNetInfo.
            kpiResult.getIpAddressKpiPart().setPublicIpAddress(this.kpi.getIpAddressKpiPart().getPublicIpAddress());
            kpiResult.getIpAddressKpiPart().setProtocolPrivateIpAddress(this.kpi.getIpAddressKpiPart().getProtocolPrivateIpAddress());
            kpiResult.getIpAddressKpiPart().setPrivateIpAddress(this.kpi.getIpAddressKpiPart().getPrivateIpAddress());
            kpiResult.getIpAddressKpiPart().setInternetServiceProvider(this.kpi.getIpAddressKpiPart().getInternetServiceProvider());

            Log2.debug(TAG, "ShooterUDP Kpi : " + kpiResult);

            // gpsKpiPart is null when GPS was disabled.
            kpiResult.setGpsInfos(gpsKpiPart);
            // From here the field holds the result, which later finish calls and
            // buildPostProcessingTracker read.
            kpi = kpiResult;

            // Post-processing is considered only when the SDK returned a result, and a tracker is
            // saved only when its extended termination code qualifies.
            if (mScoreTestResult != null) {
                if (MSCoreKpiPostProcessorConfiguration.shouldKeepForPostProcessing(mScoreTestResult.getOutputExtendedTerminationCode())) {
                    PostProcessingTracker newTracker = buildPostProcessingTracker(mScoreTestResult);
                    KpiPostProcessingFileUtils fileUtils = new KpiPostProcessingFileUtils(this.getContext());
                    // The tracker file name combines the service name and the current time in
                    // milliseconds.
                    KpiPostProcessingTrackerFile trackerFile = new KpiPostProcessingTrackerFile(fileUtils.getPostProcessingFileForName(kpi.getServiceName() + "_" + System.currentTimeMillis()), newTracker);
                    postProcessingEngine.saveFollowUp(trackerFile);
                    sendKpi(null, false);
                } else {
                    Log2.info(TAG, " UDP - No need to retry");
                }
            }

            // Runs on every path, including after an exception, so the step always reports a KPI.
            sendKpiResult(kpiResult, false, System.currentTimeMillis());
        }
    }

    /**
     * Cancels GPS, stops the GPS and activity parts when GPS is enabled and a KPI exists, and
     * stops the SDK; it always returns true.
     */
    @Override
    public boolean doStop(final String stopMotif) {

        Log2.verbose(TAG, "stop");

        if (gpsRequest != null) {
            gpsRequest.cancel();
        }

        if (kpi != null && ((ShooterUDPStepConfig) stepConfig).getGps().isEnabled()) {
            if (kpi.getGpsInfos() != null) {
                eventManager.stopPart(kpi.getGpsInfos());
            }
            eventManager.stopPart(kpi.getActivity());
        }

        // Stopping the SDK ends the running test; doStop is also called from the exception path of
        // runMScoreSdk.
        MScoreSDK.INSTANCE.stop();
        return true;
    }

    /**
     * The step needs only the DATA resource to start; the list is built with an anonymous subclass
     * and an instance initializer.
     */
    @Override
    protected ArrayList getTriggers() {
        return new ArrayList<Resource>() {
            {
                add(Resource.DATA);
            }
        };
    }

    /**
     * For shooter KPIs ending with id 2 or 3, an anti-cheat check may rewrite the end id and
     * termination code before the base class sends the KPI.
     */
    @Override
    public void sendKpiResult(EQKpiInterface kpi, boolean shouldGetGPSKPI, long stopTime) {

        if (kpi instanceof ShooterKpi) {

            ShooterKpi kpiShooter = (ShooterKpi) kpi;

            // The check runs only when a scenario manager is available; otherwise the KPI is sent
            // unchanged.
            if ((kpiShooter.getShooterKpiPart().getEndId() == 2) || (kpiShooter.getShooterKpiPart().getEndId() == 3)) {
                ScenarioManager scenarioManager = sdkContext.getScenarioManager();
                AntiCheatFactory scenarioFactory = new AntiCheatFactory();
                AntiCheat antiCheat = scenarioFactory.create();

                if (scenarioManager != null) {

                    AntiCheatInputBuilder triggerFactory = new AntiCheatInputBuilder();
                    AntiCheatInput ai = triggerFactory.build(eventManager, scenarioManager);

                    AntiCheatResult action = antiCheat.evaluate(ai);

                    if (!action.isValid()) {
                        ReasonMapper reasonMapper = new ReasonMapper();
                        int shooterCode = reasonMapper.toShooterCode(action.getReason());

                        // Only an invalid verdict that maps to shooter code 5 changes the KPI;
                        // other invalid reasons leave it as is.
                        if (shooterCode == 5) {
                            kpiShooter.getShooterKpiPart().setEndId(shooterCode);
                            TerminationCodeBuilder terminaison = new TerminationCodeBuilder();
                            kpiShooter.getShooterKpiPart().setTerminaisonCode(terminaison.build(action, ai));
                        }
                    }

                }
            }
            super.sendKpiResult(kpiShooter, shouldGetGPSKPI, stopTime);
        } else {
            super.sendKpiResult(kpi, shouldGetGPSKPI, stopTime);
        }
    }

    /**
     * Returns null and delivers the KPI asynchronously: finishWithGps runs later on the main
     * thread and sends kpi with the step's GPS setting.
     */
    @Override
    public EQKpiBase buildKpiWithReason(EQServiceMode serviceModeActive, long endScenarioTime, int seqScenarioNumber, String websiteResultUrl) {
        mainHandler2.post(this::finishWithGps);
        return null;
    }

    /**
     * Same as buildKpiWithReason but never asks for the GPS KPI.
     */
    @Override
    public EQKpiBase buildKpi(EQServiceMode serviceModeActive, long endScenarioTime, int seqScenarioNumber, String websiteResultUrl) {
        mainHandler2.post(this::finishWithoutGps);
        return null;
    }

    /**
     * Builds the chart URL from the portal URL's scheme and host, its path without the leading
     * character, then ws/6/mScoreChart/direction/sid, and the mScore server as the "server" query
     * parameter. Only the host is used as authority, so a port on the portal URL is not carried
     * over. Returns null when mScoreServer is not a valid URL.
     */
    private String buildPortalChartUrl(String mScoreServer, URL serverUrl, String direction, String sid) {
        try {
            URL mScoreUrl = new URL(mScoreServer);

            Uri.Builder builder = new Uri.Builder();
            // The host goes in with encodedAuthority, so it is not escaped again.
            builder.scheme(serverUrl.getProtocol())
                    .encodedAuthority(serverUrl.getHost());

            if (serverUrl.getPath() != null && !serverUrl.getPath().isEmpty()) {
                // remove first character, should be a /
                builder.appendEncodedPath(serverUrl.getPath().substring(1));
            }

            // appendPath escapes each segment, so direction and sid are encoded if needed.
            builder.appendPath("ws")
                    .appendPath(String.valueOf(6))
                    .appendPath("mScoreChart")
                    .appendPath(direction)
                    .appendPath(sid);

            // Add the mScore server parameter
            builder.appendQueryParameter("server", mScoreUrl.toString());

            // The result is the Uri's string form.
            return builder.toString();

        } catch (MalformedURLException e) {
            Log2.warning(TAG, e.getMessage());
        }

        return null;
    }

    /**
     * Called from the finally block after kpi holds the result, so the tracker carries the final
     * KPI, the SDK samples and the step parameters as JSON.
     */
    PostProcessingTracker buildPostProcessingTracker(MScoreTestResult mScoreTestResult) {
        Log2.info(TAG, " UDP - initPostProcessingTracker");
        Kpi internalKpi = new ShooterKpiPojoAdapter().generateProtocolBufferFromKpi(kpi);

        // Only the first getOutputSamplesSize bytes of the sample buffer are valid; the encoding
        // below uses that length.
        byte[] mScoreServerURI = mScoreTestResult.getOutputSamples();
        int length = mScoreTestResult.getOutputSamplesSize();

        ConfigurationJobInputBuilder builderInput = new ConfigurationJobInputBuilder();
        ConfigurationJobInput configurationJobInput = builderInput.build(null, ((ShooterUDPStepConfig) stepConfig).getPortalUrl(), ((ShooterUDPStepConfig) stepConfig).getUrls(), ((ShooterUDPStepConfig) stepConfig).getMscoreModule(), ((ShooterUDPStepConfig) stepConfig).getService(), ((ShooterUDPStepConfig) stepConfig).getParameters());

        JsonConverter jsonConverter = new JsonConverter();
        String paramsJson = jsonConverter.toJson(configurationJobInput);

        // Samples travel as Base64 text inside the scoring configuration.
        String scoreServerMapToEncode = Base64.encodeToString(mScoreServerURI, 0, length, Base64.DEFAULT);
        MScoreConfiguration mScoreConfiguration = new MScoreConfiguration.Builder()
                .samples(new StringValue.Builder().value(scoreServerMapToEncode).build())
                .parameters(new StringValue.Builder().value(paramsJson).build())
                .mode(0)
                .queryUrl(mScoreTestResult.getQuery_url())
                .serverPort(mScoreTestResult.getSelected_server_port())
                .timeout(10000)
                .maxRetries(5)
                .gpsEnabled(new BoolValue.Builder().value(((ShooterUDPStepConfig) stepConfig).getGps().isEnabled()).build())
                .timeout(10000)
                .priority(2).build();

        Log2.info(TAG, "Scoring task configuration : " + KpiPostProcessor.printMScoreConfiguration(mScoreConfiguration));

        // The background flag is the inverse of whether the app is in the foreground when the
        // tracker is built.
        return new PostProcessingTracker.Builder()
                .kpi(internalKpi)
                .mscoreConfiguration(mScoreConfiguration)
                .background(new BoolValue.Builder().value(!appState.isForeground()).build())
                .build();
    }

    /**
     * Runs on the main thread and hands the update to publishRawData.
     */
    private void notifyRawData(int updateRawDataType, int delay, ShooterUDPRawData rawData) {
        publishRawData(updateRawDataType, delay, rawData);
    }

    /**
     * Moves raw-data publishing to the main thread, whichever thread the SDK callback or the step
     * runs on.
     */
    private void postRawData(int updateRawDataType, int delay, ShooterUDPRawData rawData) {
        mainHandler2.post(() -> ShooterUDPStepExecutor.this.notifyRawData(updateRawDataType, delay, rawData));
    }

    /**
     * Sends whatever kpi holds when it runs, which is the result only if runMScoreSdk has already
     * finished.
     */
    private void finishWithGps() {
        sendKpiResult(kpi, ((ShooterUDPStepConfig) stepConfig).getGps().isEnabled(), System.currentTimeMillis());
    }

    /**
     * Like finishWithGps, but never requests the GPS KPI.
     */
    private void finishWithoutGps() {
        sendKpiResult(kpi, false, System.currentTimeMillis());
    }

    /**
     * Wraps a checked exception so it can be thrown from a lambda.
     */
    private static void rethrow(final Exception ex) {
        throw new RuntimeException(ex);
    }

    /* CPU utilities */

    private static int cachedCpuCount = -1;

    /**
     * The whole name must match, so entries such as cpufreq or cpuidle are excluded and only names
     * like cpu0 to cpu9 are counted.
     */
    private static boolean isCpuDirectory(File pathname) {
        return Pattern.matches("cpu[0-9]", pathname.getName());
    }

    /**
     * Parses the first line of a sysfs file as an int; a missing file, empty file or non-numeric
     * text all give -1.
     */
    private static int readIntFromFile(String path) {
        int value;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path)), 1000)) {
            value = Integer.parseInt(reader.readLine());
        } catch (Exception e) {
            value = -1;
        }
        return value;
    }

    /**
     * Maximum frequency of one core from its cpufreq directory.
     */
    private static int readCpuMaxFreq(int cpuNumber) {
        return readIntFromFile("/sys/devices/system/cpu/cpu" + cpuNumber + "/cpufreq/cpuinfo_max_freq");
    }

    /**
     * Current scaling frequency of one core.
     */
    private static int readCpuCurFreq(int cpuNumber) {
        return readIntFromFile("/sys/devices/system/cpu/cpu" + cpuNumber + "/cpufreq/scaling_cur_freq");
    }

    /* Returns the number of cores (CPUs) in /sys. */

    private static int countCpuCores() {

        // The count is cached in a static field shared by all instances; a count below 1 is
        // recomputed on the next call.
        if (cachedCpuCount >= 1)
            return cachedCpuCount;

        try {
            // listFiles returns null when the directory cannot be read, and then the JVM's
            // processor count is used, as it is on any exception.
            File[] files = new File("/sys/devices/system/cpu/").listFiles(ShooterUDPStepExecutor::isCpuDirectory);
            if (files != null) {
                cachedCpuCount = files.length;
            } else {
                cachedCpuCount = Runtime.getRuntime().availableProcessors();
            }
        } catch (Exception exept) {
            cachedCpuCount = Runtime.getRuntime().availableProcessors();
        }

        return cachedCpuCount;
    }
}
