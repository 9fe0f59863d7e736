/*
 * Runs one UDP throughput test through MScoreSDK and turns its output into a reported ShooterKpi.
 * runStep may start a GPS request, then fills the start kpi, builds the SDK parameters and posts
 * runTest to the scenario looper. runUdpTest calls MScoreSDK.start with a
 * PassiveInformationCallback that feeds device, network, traffic, CPU and memory data back to the
 * SDK, while progress raw data is posted to the main thread. When start returns or throws, the
 * finally block builds the end kpi, copies IP and GPS data into it, may save a post-processing
 * tracker and reports it. The fields kpi, gpsInfos, executorTask and the two totals carry state
 * between these steps, and reportKpiAt may rewrite the end id after a connectivity check.
 */
package scenario.udp;

import com.v3d.android.library.location.LocationInformation;
import com.v3d.equalcore.external.EQServiceMode;
import app.step.StepType;
import android.content.Context;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import location2.LocationClient;
import location2.LocationRequest2;


import activity.ActivityInformation;

import scenario.KpiTerminationChecker;
import scenario.ScenarioWithExecutor2;

import com.v3d.android.library.mscore.MScoreSDK;
import com.v3d.android.library.mscore.MScoreTestConfiguration;
import com.v3d.android.library.mscore.MScoreTestResult;
import com.v3d.android.library.mscore.PassiveInformationCallback;
import com.v3d.android.library.mscore.passive_information.DeviceInfo;
import com.v3d.android.library.mscore.passive_information.MemoryStats;
import com.v3d.android.library.mscore.passive_information.ApplicationRegistry;
import com.v3d.android.library.mscore.passive_information.PassiveInformation;
import com.v3d.android.library.mscore.passive_information.VolumeInfo;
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

import util.log.Log2;

import fr.v3d.model.proto.BoolValue;
import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.StringValue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.config.UdpShooterConfig;

import app.dispatch.AlarmScheduler;

import app.kpi3.DataUnavailableRetryPolicy;
import app.kpi3.GpsKpiFiller;
import app.kpi3.KpiManager;
import app.kpi3.KpiProviderHost2;
import app.kpi3.KpiSnapshot;
import app.kpi3.KpiSnapshotFactory;
import app.kpi3.ManagerRegistry;
import app.kpi3.NetworkConnectivityModule;
import app.kpi3.Outcome;
import app.kpi3.ProcessorChainFactory;
import app.kpi3.ProtoWrappers;
import app.kpi3.ReasonFormatter;
import app.kpi3.RuleChain;
import app.kpi3.ScenarioConfigSerializer;
import app.kpi3.StatisticsFactory;
import app.kpi3.TaskConfig2;

import app.provider2.ProtocolType;

import app.scan.WifiScanner;

import mscore.config.MScoreConfiguration;
import mscore.config.PostProcessingTracker;

/**
 * Scenario parameterized by UdpShooterConfig. The scanConfig, eventBus, settings, looper,
 * scanRunner and kpiChecker used below come from ScenarioWithExecutor2, not from fields declared
 * here.
 */
public class UdpShooterScenario extends ScenarioWithExecutor2<UdpShooterConfig> {

    /**
     * Cached CPU core count
     */
    private static int coreCount = -1;

    /**
     * Main Handler to be able to send a Runnable through the main thread
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Test Configuration
     */
    private final MScoreTestConfiguration mscoreConfiguration;

    /**
     * Start kpi built in runStep. runUdpTest replaces it with the end kpi just before reporting,
     * so finishWithoutRetry, finishWithRetry and retrySend all read whichever kpi is current. It
     * is null until the first runStep.
     */
    private ShooterKpi kpi;

    /**
     * Start time of a test
     */
    private long testStartTime;

    /** Totals of the entire period from start to end */
    private long totalDuration;
    /**
     * Both totals are reset at the start of runUdpTest and grow on every getDataInfo call.
     * totalDuration grows by the elapsed milliseconds, and totalVolume only by the bytes counted
     * in the tested direction. totalVolume is the fallback volume when the SDK reports none.
     */
    private long totalVolume;

    /**
     * Location request
     */
    private LocationRequest2 executorTask;

    /**
     * Requested GPS location
     */
    private EQGpsKpiPart gpsInfos;

    /**
     * Local post processing engine
     */
    private KpiPostProcessorEngine postProcessingEngine;

    private final WifiScanner eventSink;

    /**
     * Constructor
     * @param context Application context
     * @param conf UDP Shooter configuration
     * @param checker Stop on Kpi checker
     */
    public UdpShooterScenario(@NonNull Context context, @NonNull UdpShooterConfig conf, @NonNull KpiTerminationChecker checker, @NonNull ManagerRegistry kpiEventRouter, @NonNull KpiProviderHost2 eventBus, @NonNull AlarmScheduler provider, List evaluators,
                              @NonNull Looper looper, WifiScanner wifiScanner, KpiPostProcessorEngine engine) {
        // scanConfig can only be read after this call has stored conf, which is why
        // mscoreConfiguration is built from it afterwards.
        super(context, conf, checker, kpiEventRouter, eventBus, provider, evaluators, looper);
        eventSink = wifiScanner;
        postProcessingEngine = engine;
        // runStep edits the parameter map of this configuration on every run (sid, uid,
        // multi_srv_list, removal of port). Values left from an earlier run stay unless they are
        // overwritten.
        mscoreConfiguration = new MScoreTestConfiguration(scanConfig.getUdpModeName(), scanConfig.getParams());

    }

    /**
     * Run a test
     * @param configData conf to use for test
     */
    private void runTest(byte[] configData, EQServiceMode managementMode) {

        // Start runUdpTest
        runUdpTest(configData, managementMode);
    }

    /**
     * A single DATA step, built with an anonymous ArrayList subclass whose instance initializer
     * adds the element.
     */
    @NonNull
    @Override
    protected ArrayList getSteps() {

        // only waiting for traffic to be generated in the end
        return new ArrayList<StepType>() {{
            add(StepType.DATA);
        }};
    }

    /**
     * When all datatest are done, fill remaining data and report KPI
     * Don't retry from this state.
     * Any error will be fatal
     * @return null, the KPI is reported on the main thread
     */
    @Override
    public EQKpiBase createFailedKpi(EQServiceMode managementMode, long startTime, int scanID, @Nullable String reason) {
        // Post on main thread
        mainHandler.post(this::finishWithoutRetry);
        // Returning null means no KPI is built here. finishWithoutRetry is posted to the main
        // thread and reports whatever kpi holds at that moment, with retry disabled. If runStep
        // never ran, kpi is null, and reportKpiAt hands it straight to the superclass.
        return null;
    }

    /**
     * When all data test are done, fill remaining data and report KPI
     * Retry is allowed when location is enabled
     * @return null, the KPI is reported on the main thread
     */
    @Override
    public EQKpiBase createTimeoutKpi(EQServiceMode managementMode, long startTime, int scanID, @Nullable String reason) {
        // Post on main thread
        mainHandler.post(this::finishWithRetry);
        // Unlike the failure path, finishWithRetry passes the location settings' enabled flag as
        // allowRetry, so a retry is only requested when location is enabled.
        return null;
    }

    private void finishWithoutRetry() { reportKpiAt(kpi, false,System.currentTimeMillis()); }

    private void finishWithRetry() { reportKpiAt(kpi, scanConfig.getSettings().isEnabled(),System.currentTimeMillis()); }

    /**
     * Tears the run down rather than checking anything. It stops the location request, stops GPS
     * and activity collection, stops the shared SDK instance and always returns true; the reason
     * argument is not used. runUdpTest also calls it from its exception handler.
     */
    @Override
    public boolean checkLocation(String reason) {

        Log2.debug("ACME-EQ-SCENARIO", "stop");

        // executorTask is still null when location was disabled or runStep has not run yet.
        if(executorTask != null) {
            executorTask.stop();
        }

        // Collection is stopped under the same location-enabled condition. GPS infos may be null
        // on the kpi and are skipped then, while activity collection is stopped regardless.
        if (kpi != null && scanConfig.getSettings().isEnabled()) {
            if(kpi.getGpsInfos() != null)
                eventBus.stopCollecting(kpi.getGpsInfos());
            eventBus.stopCollecting(kpi.getActivity());
        }

        // Reached on every path through this method, after the listeners are stopped.
        MScoreSDK.INSTANCE.stop();

        return true;
    }

    /**
     * Build MSCORE server chart URL
     * @param configData mscore server URL
     * @param itemSid "sid" value coming from mscore server API call
     * @param testDirection direction : "udpUL" or "udpDL"
     */
    @Nullable
    private String buildChartUrl(@NonNull String configData, @NonNull URL baseUrl, String testDirection, String itemSid) {

        String chartUrl=null;

        try {

            // Throws MalformedURLException for an unparseable server value; the catch logs it and
            // the method returns null.
            URL configUrl = new URL(configData);

            Uri.Builder uriBuilder = new Uri.Builder();
            uriBuilder.scheme(baseUrl.getProtocol()).encodedAuthority(baseUrl.getHost());
            // appendEncodedPath keeps inner slashes as separators, so a multi-segment base path
            // such as /a/b adds both segments without escaping them.
            if(baseUrl.getPath()!=null && !baseUrl.getPath().isEmpty())// remove leading /
                uriBuilder.appendEncodedPath(baseUrl.getPath().substring(1));
            // Unlike appendEncodedPath, appendPath encodes each value as one segment, so a slash
            // inside the sid is escaped instead of splitting the path. The direction is udpDL or
            // udpUL, as chosen in runUdpTest.
            uriBuilder.appendPath("ws").appendPath(String.valueOf(6)).appendPath("mScoreChart").appendPath(testDirection).appendPath(itemSid);

            // Add parameters
            uriBuilder.appendQueryParameter("server", configUrl.toString());

            chartUrl= uriBuilder.toString();

        } catch (MalformedURLException e) {
            Log2.warning("ACME-EQ-SCENARIO", e.getMessage());
        }
        return chartUrl;
    }

    /**
     * Start test
     */
    @Override
    protected void runStep(EQServiceMode managementMode, long startTime, int scanID) {

        Log2.info("ACME-EQ-SCENARIO", "Shooter UDP : Starting Executor");

        // GPS is requested only when the scenario's location settings are enabled. Otherwise
        // gpsInfos and executorTask keep their previous values, which are null on a first run.
        if(scanConfig.getSettings().isEnabled()){
            // Launch GPS
            gpsInfos = new EQGpsKpiPart();
            LocationClient locationClient = eventBus.getProviderState().getLocationClient();
            // The request uses the configured accuracy and runs its callback on the scenario
            // looper. When it finishes, GpsKpiFiller copies the location into gpsInfos, which
            // runUdpTest later attaches to the end kpi. A null location is passed to the filler as
            // is.
            executorTask = locationClient.createRequest(null, scanConfig.getSettings().getAccuracy(), false, looper, new LocationRequest2.Callback2() {
                @Override
                public void onRequestFinished2(LocationRequest2 request, @Nullable LocationInformation location, @Nullable ActivityInformation activityInformation) {
                    GpsKpiFiller gpsFiller = new GpsKpiFiller();
                    gpsFiller.fillGpsKpi(gpsInfos, location);
                }
            });

            // The request only becomes active once it is added to the location client.
            // checkLocation and the finally block of runUdpTest stop it.
            locationClient.addRequest(executorTask);
        }

        // Notify that we are starting/
        onStepReady();

        // Taken after onStepReady. The same value forms part of the sid, is passed to
        // fillFullStart, and is the base for the elapsed time in the final raw data.
        testStartTime = System.currentTimeMillis();
        // The sid joins this id and the start time, e.g. id X started at 1000 gives X_1000. It
        // therefore differs between runs of the same agent unless they start in the same
        // millisecond.
        String serviceUid = settings.getAgentInfoManager().getDqaId();

        // Complete with test specific parameters
        mscoreConfiguration.getParameters().put("sid", serviceUid + "_" + testStartTime);
        // A uid already present in the configured parameters is kept; only a missing one is filled
        // with the same agent id.
        if(mscoreConfiguration.getParameters().get("uid")==null) {
            mscoreConfiguration.getParameters().put("uid", serviceUid);
        }

        // Builds a comma-separated list from every configured URL. A URL with no explicit port
        // gets the scenario port appended. E.g. with port 5000, a first URL without a port and a
        // second with its own port give first:5000,second.
        StringBuilder multiServers = new StringBuilder();
        for(URL url : (List<URL>) scanConfig.getUrls()) {
            if(multiServers.length()>0)
                multiServers.append(",");
            multiServers.append(url.toString());
            if(url.getPort()==-1)
                multiServers.append(":").append(scanConfig.getPort());
        }

        // put replaces any list left by an earlier run. Each entry already carries a port, so the
        // generic port parameter is dropped next.
        mscoreConfiguration.getParameters().put("multi_srv_list", multiServers.toString());

        // remove port from configuration if any, port per server url was already set
        mscoreConfiguration.getParameters().remove("port");

        // Create kpi
        kpi = new ShooterKpi(ProtocolType.UDP_SHOOTER, managementMode);

        // The start kpi is registered with scanRunner before any data is filled into it.
        scanRunner.register(kpi);

        // Fill full start of clock communications
        KpiManager.getInstance().fillFullStart(kpi, testStartTime, startTime, scanID, eventBus);
        // Fill with all KPI available for a TAG
        eventBus.fillKpi(kpi.getBeaconKpiPart());

        // The direction code is set only when the configured test parameter is present and
        // non-empty: 2 for downlink, 1 otherwise. runUdpTest sets it again on the end kpi whatever
        // this parameter holds.
        String test = (String) mscoreConfiguration.getParameters().get("test");
        if (test != null) {
            if(!test.isEmpty()) {
                // Define the direction
                if (scanConfig.isUdpDownlink()) {
                    kpi.getShooterKpiPart().setDirection(2);
                }
                else {
                    kpi.getShooterKpiPart().setDirection(1);
                }

            }
        }

        // Convert kpi
        Kpi protoKpi = new ShooterKpiPojoAdapter().generateProtocolBufferFromKpi(kpi);
        // This encoded start KPI is the configData handed to MScoreSDK.start through runTest.
        byte[] kpiBinary = Kpi.ADAPTER.encode(protoKpi);

        // From here on, scanConfig.getUrls() must hold at least one entry. The start raw data and
        // getGlobalInfo both read get(0), which throws on an empty list.
        Log2.info("ACME-EQ-SCENARIO", "Kpi Binary Size : " + kpiBinary.length);

        // The Base64 dump of the encoded start kpi is logged only on API level 26 (Android O) and
        // later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log2.info("ACME-EQ-SCENARIO", "Kpi encoded : " + Base64.encodeToString(kpiBinary, Base64.DEFAULT));
        }

        // Post starting raw data
        ShooterUDPRawData rawData = new ShooterUDPRawData(
                testStartTime,
                0,
                0,
                0,
                0,
                kpi.getTechnologyStart().getTechnologyBearer().getNorm(),
                scanConfig.getUrls().get(0).toString(),
                0);

        // Post
        postRawData(0, 200, rawData);

        // Launch SDK on separate thread
        new Handler(looper).post(() -> runTest(kpiBinary, managementMode));
    }

    /**
     * Post raw data on the main thread
     */
    private void postRawData(int progress, int status, ShooterUDPRawData rawData) {
        // onRawData always runs on the main thread, whichever thread calls here: runStep, the SDK
        // callback or runUdpTest. The progress/status pairs used are 0/200 at start, 10/300 and
        // 50/300 from the callback, and 100/350 at the end.
        mainHandler.post(() -> onRawData(progress, status, rawData));
    }

    /**
     * Get CPU core count, computed once
     * @return core count
     */
    private static int getNumberOfCores() {
        // The cache only counts as filled from 1 upward. If the scan finds no matching entries,
        // the count is 0 and the directory is scanned again on the next call.
        if (coreCount >= 1) {
            return coreCount;
        }
        try {
            // Counts sysfs entries named cpu0 to cpu9. listFiles returns null when the directory
            // cannot be read, and the JVM's available processor count is used then.
            File[] files = new File("/sys/devices/system/cpu/").listFiles(CPU_FILTER);
            if (files != null) {
                coreCount = files.length;
            } else {
                coreCount = Runtime.getRuntime().availableProcessors();
            }
        } catch (Exception e) {
            coreCount = Runtime.getRuntime().availableProcessors();
        }
        return coreCount;
    }

    /**
     * Get CPU frequency
     * @param coreID CPU identifier
     * @return CPU frequency
     */
    private static int getCurCpuFreq(int coreID) {
        // Reads the Linux cpufreq current frequency of one core, in kHz. It returns -1 when the
        // file is missing or unreadable.
        return readIntegerFile("/sys/devices/system/cpu/cpu"+ coreID +"/cpufreq/scaling_cur_freq");
    }

    /**
     * Get max CPU frequency
     * @param coreID CPU identifier
     * @return CPU frequency
     */
    private static int getMaxCpuFreq(int coreID){
        // Reads the hardware maximum frequency, also in kHz. getCpuInfo divides the sum of current
        // values by the sum of these.
        return readIntegerFile("/sys/devices/system/cpu/cpu"+ coreID + "/cpufreq/cpuinfo_max_freq");
    }

    /**
     * Read integer in file
     * @param path Path of file to read
     * @return integer value, -1 on error
     */
    private static int readIntegerFile(String path) {
        // Only the first line is parsed. A missing file, an empty file (readLine returns null) or
        // non-numeric text all end in the catch and give -1. try-with-resources closes the reader
        // on every path.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(path)), BUF_LEN)) {
            return Integer.parseInt(br.readLine());
        }
        catch (Exception e) {
            return -1;
        }
    }

    /**
     * Character buffer size for the reader; each sysfs file read here holds one short number.
     */
    private static final int BUF_LEN = 1000;


    /**
     * Filter method used to get only filename matching cpu[0-9]
     */
    private static final FileFilter CPU_FILTER = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            // Pattern.matches needs the whole name to match, so cpu3 passes while cpu10, cpufreq
            // and cpuidle do not. A device with more than ten cores is therefore counted as ten.
            return Pattern.matches("cpu[0-9]", pathname.getName());
        }
    };

    /**
     * Run a UDP test with SDK
     * @param configData data passed to the SDK
     */
    private void runUdpTest(byte[] configData, EQServiceMode managementMode) {

        // Reset per run, because getDataInfo only ever adds to these totals.
        totalDuration = 0;
        totalVolume = 0;

        // Start Network infos (IP Address + Technologie)
        eventBus.startCollecting(kpi.getNetworkInfos());

        // Direction name used in the chart URL
        String test = mscoreConfiguration.getTest();
        // Maps the test name, ignoring case, to the chart path segment: udpdl gives udpDL, udpul
        // gives udpUL, and anything else gives null.
        String direction = test.equalsIgnoreCase("udpdl") ? "udpDL" : test.equalsIgnoreCase("udpul") ? "udpUL" : null;

        // Both stay null when the SDK throws or returns no result. The finally block then builds a
        // fallback from the start kpi, and retrySend returns at once.
        MScoreTestResult result = null;
        ShooterKpi endKpi = null;


        // Launch MSCORE SDK and retrieve the Kpi
        try {

            Log2.warning("ACME-EQ-SCENARIO", "Starting UDP step : " + mscoreConfiguration.getTest());

            // configData is the encoded start kpi from runStep. The callback's methods are how the
            // SDK pulls passive information, and each returns a serialized protobuf message. The
            // returned result carries the output kpi, samples and termination code used below.
            result = MScoreSDK.INSTANCE.start(mscoreConfiguration, configData, new MScoreTestResult(), new PassiveInformationCallback() {

                // DeviceInfo
                final DeviceInformationKpiPart deviceInfoPart = kpi.getDeviceInformationKpiPart();

                // IpAddress
                final EQIpAddressKpiPart ipInfoPart = kpi.getIpAddressKpiPart();

                // Starting Radio Information
                final EQRadioKpiPart radioInfoStart = kpi.getRadioInfoStart();

                // Link information
                long previousRxResult = TrafficStats.getTotalRxBytes();
                // Baselines are taken when the callback object is created, just before start, so
                // the first getDataInfo measures traffic since then. TrafficStats totals cover the
                // whole device, not only this test.
                long previousTxResult = TrafficStats.getTotalTxBytes();

                long previousTime = System.currentTimeMillis();

                // getGlobalInfo first refreshes radioInfoStart from eventBus, so the technology
                // key read below is current. The key is only set when it is present. Manufacturer,
                // model and build fingerprint come from android.os.Build, and accessPointType is
                // always sent as 0.
                @Override
                public byte[] getGlobalInfo() {
                    Log2.info("ACME-EQ-SCENARIO", "getGlobalInfo");

                    // RadioInformation
                    eventBus.fillKpi(radioInfoStart);

                    DeviceInfo.Builder builder = DeviceInfo.newBuilder();
                    builder.setManufacturer(ProtoWrappers.wrapString(android.os.Build.MANUFACTURER));
                    builder.setModel(ProtoWrappers.wrapString(android.os.Build.MODEL));
                    // Supposed Firmware Version
                    builder.setFirmwareVersion(ProtoWrappers.wrapString(android.os.Build.FINGERPRINT));
                    // Default accessPointType parameter
                    builder.setAccessPointType(ProtoWrappers.wrapInteger(0));
                    // Technology
                    if (radioInfoStart.getProtoTechnologyKey() != null) {
                        builder.setInternetAccessTechnology(ProtoWrappers.wrapInteger(radioInfoStart.getProtoTechnologyKey()));
                    }

                    // Post
                    ShooterUDPRawData rawData = new ShooterUDPRawData(
                            System.currentTimeMillis(),
                            0,
                            0,
                            0,
                            0,
                            kpi.getTechnologyStart().getTechnologyBearer().getNorm(),
                            scanConfig.getUrls().get(0).toString(), // Url Name
                            0);

                    // Post
                    postRawData(10, 300, rawData);

                    return builder.build().toByteArray();
                }

                // getNetInfo refreshes the device and IP parts of the start kpi from eventBus. The
                // finally block later copies these same IP values into the end kpi.
                @Override
                public byte[] getNetInfo() {
                    Log2.info("ACME-EQ-SCENARIO", "getNetInfo");

                    ApplicationRegistry.Builder builder = ApplicationRegistry.newBuilder();

                    eventBus.fillKpi(deviceInfoPart);
                    eventBus.fillKpi(ipInfoPart);

                    // The MAC address field is only set when known, while both IP fields are
                    // wrapped even when null.
                    if (deviceInfoPart.getWifiDeviceMacAddress() != null)
                        builder.setMacAddress(ProtoWrappers.wrapString(deviceInfoPart.getWifiDeviceMacAddress()));
                    builder.setPublicIp(ProtoWrappers.wrapString(ipInfoPart.getPublicIpAddress()));
                    builder.setPrivateIp(ProtoWrappers.wrapString(ipInfoPart.getPrivateIpAddress()));

                    Log2.info("ACME-EQ-SCENARIO", String.format("getNetInfo - MacAddress : %s - PublicIp : %2s - PrivateIp = %3s", deviceInfoPart.getWifiDeviceMacAddress(), ipInfoPart.getPublicIpAddress(), ipInfoPart.getPrivateIpAddress()));

                    return builder.build().toByteArray();
                }

                // getDataInfo reports traffic since its own previous call, not since the start of
                // the test.
                @Override
                public byte[] getDataInfo() {
                    Log2.info("ACME-EQ-SCENARIO", "getDataInfo");

                    VolumeInfo.Builder builder = VolumeInfo.newBuilder();

                    // Get volume information
                    long currentTime = System.currentTimeMillis();

                    // Add diff values
                    long newTxResult = TrafficStats.getTotalTxBytes();
                    long newRxResult = TrafficStats.getTotalRxBytes();

                    long txDiff = newTxResult - previousTxResult;
                    long rxDiff = newRxResult - previousRxResult;
                    long timeDiff = currentTime - previousTime;

                    // Only the tested direction counts: received bytes for downlink, sent bytes
                    // for uplink.
                    long currentBytes = scanConfig.isUdpDownlink() ? rxDiff : txDiff;

                    // Rates are bytes per millisecond, using integer division. 500000 bytes over
                    // 1000 ms gives 500, and fewer bytes than elapsed milliseconds give 0. These
                    // rates, not the byte counts, go into the Rx and Tx volume fields.
                    long resultTx = txDiff/timeDiff;
                    long resultRx = rxDiff/timeDiff;

                    long currentKbps = scanConfig.isUdpDownlink() ? resultRx : resultTx;

                    builder.setRxVolume(ProtoWrappers.wrapLong(resultRx));
                    builder.setTxVolume(ProtoWrappers.wrapLong(resultTx));

                    Log2.info("ACME-EQ-SCENARIO", String.format("getDataInfo - ResultRx : %d, - ResultTx : %2d", resultRx, resultTx));

                    // Moves the baseline forward so the next call measures only its own interval.
                    previousRxResult = newRxResult;
                    previousTxResult = newTxResult;
                    previousTime = currentTime;

                    // Update total values
                    totalDuration += timeDiff;
                    // The raw data posted next carries the interval rate, the interval bytes, the
                    // interval length and the running total duration, with no URL.
                    totalVolume += currentBytes;

                    // Post
                    ShooterUDPRawData rawData = new ShooterUDPRawData(
                            System.currentTimeMillis(),
                            currentKbps,
                            currentBytes,
                            timeDiff,
                            totalDuration,
                            kpi.getTechnologyStart().getTechnologyBearer().getNorm(),
                            null,
                            0);

                    // Post
                    postRawData(50, 300, rawData);

                    return builder.build().toByteArray();
                }

                // getCpuInfo estimates load as the summed current frequencies over the summed
                // maximum frequencies, rounded up to a whole percent. E.g. four cores at 1200000
                // kHz with a 2400000 kHz maximum give 4800000 / 9600000 = 0.5, which becomes 50.
                @Override
                public byte[] getCpuInfo() {
                    Log2.info("ACME-EQ-SCENARIO", "getCpuInfo");

                    PassiveInformation.Builder builder = PassiveInformation.newBuilder();

                    // compute the total load
                    float totalcpuLoad = 0;
                    // Both sums are floats, so the division below is done in floating point before
                    // Math.ceil.
                    float totalMaxFreq = 0;

                    // Get data for each core
                    for (int i = 0; i < getNumberOfCores(); i++) {

                        // for each cores
                        // read freq
                        int curFreq = getCurCpuFreq(i); // Current frequency
                        int maxFreq = getMaxCpuFreq(i); // Max frequency

                        // cumulate freq
                        totalcpuLoad = totalcpuLoad + curFreq;
                        totalMaxFreq = totalMaxFreq + maxFreq;
                    }
                    // Read globalCpuLoad
                    int globalCpuLoad = (int) Math.ceil((totalcpuLoad / totalMaxFreq) * 100);
                    builder.setCpuLoadPercentage(ProtoWrappers.wrapInteger(globalCpuLoad));

                    Log2.info("ACME-EQ-SCENARIO", String.format("getCpuInfo - load Percentage: %d", globalCpuLoad));

                    return builder.build().toByteArray();
                }

                // getMemInfo measures the Java heap of this process through Runtime, not device
                // RAM. E.g. 16 MB free of 64 MB total gives load 75 and used 48 MB; the cast to
                // int drops any fraction.
                @Override
                public byte[] getMemInfo() {
                    Log2.info("ACME-EQ-SCENARIO", "getMemInfo");

                    MemoryStats.Builder builder = MemoryStats.newBuilder();

                    Runtime runtime = Runtime.getRuntime();
                    long freeMemory = runtime.freeMemory();
                    long totalMemory = runtime.totalMemory();
                    float memoryLoad = 100 - (freeMemory * 100.0F / totalMemory);

                    builder.setMemoryLoad(ProtoWrappers.wrapInteger((int) memoryLoad));
                    builder.setMemoryTotal(ProtoWrappers.wrapLong(totalMemory));
                    builder.setMemoryUsed(ProtoWrappers.wrapLong(totalMemory - freeMemory));

                    Log2.info("ACME-EQ-SCENARIO", String.format("getMemInfo - free memory : %d - total memory : %2d - memory load : %3f", freeMemory, totalMemory, memoryLoad));

                    return builder.build().toByteArray();
                }
            });

            // A null result skips decoding and leaves endKpi null, so the finally block builds the
            // fallback.
            if (result != null) {

                // The output bytes are decoded into a protobuf Kpi, converted back to a
                // ShooterKpi, and the direction code is then reset from the config.
                Kpi protoKpi = Kpi.ADAPTER.decode(result.getOutputKpi());
                endKpi = ShooterKpi.newBuilder(new ShooterKpiPojoAdapter().generateKpiFromProtocolBuffer(protoKpi, null)).build();

                // Define the direction
                if (scanConfig.isUdpDownlink()) {
                    endKpi.getShooterKpiPart().setDirection(2);
                }
                else {
                    endKpi.getShooterKpiPart().setDirection(1);
                }

                // The throughput type comes from the data key of the configured direction.
                endKpi.getShooterKpiPart().setThroughputTypeId(scanConfig.getDirection().getDataKey());

                // Retrieve the chart service
                if (protoKpi.mscore.mscore_server != null) {
                    // A chart URL needs both the server reported by the SDK and the test sid.
                    // Without either, no URL result is set, and buildChartUrl can still return
                    // null.
                    String itemSid = protoKpi.mscore.shooter.sid != null ? protoKpi.mscore.shooter.sid.value : null;
                    if (itemSid != null) {
                        String chartUrl = buildChartUrl(protoKpi.mscore.mscore_server.value, scanConfig.getServerUrl(), direction, itemSid);
                        endKpi.getShooterKpiPart().setUrlResult(chartUrl);
                    }
                }
                //Retrieve the volume
                if(endKpi.getShooterKpiPart().getVolume()<=0)
                    endKpi.getShooterKpiPart().setVolume(totalVolume);

                // The final raw data carries the maximum UDP throughput (0 when absent), the end
                // kpi volume, its activity time and the time since testStartTime.
                if(endKpi.getShooterKpiPart()!=null) {

                    long bitRate = endKpi.getShooterUdpKpiPart().getThroughputMax() != null ? endKpi.getShooterUdpKpiPart().getThroughputMax().longValue() : 0;
                    // Post
                    ShooterUDPRawData rawData = new ShooterUDPRawData(
                            System.currentTimeMillis(),
                            bitRate,
                            endKpi.getVolume(),
                            endKpi.getActivityTimeA(),
                            System.currentTimeMillis() - testStartTime,
                            this.kpi.getTechnologyStart().getTechnologyBearer().getNorm(),
                            null,
                            0);

                    // Post
                    postRawData(100, 350, rawData);
                }

                Log2.info("ACME-EQ-SCENARIO", "ShooterKpiResult : " + endKpi);

            }
        }
        catch (Exception e) {
            // Reached for any exception from start or from the decoding and filling above.
            Log2.errorThrowable("ACME-EQ-SCENARIO", e, "Exception catched from SDK : "+e.getMessage());

            // checkLocation stops location, collection and the SDK. finish then ends the scenario
            // with no kpi.
            checkLocation(e.getMessage());

            // Stop
            finish(null, System.currentTimeMillis());

            // Throw on main thread
            new Handler(Looper.getMainLooper()).postDelayed(()-> {
                // The exception is rethrown, wrapped, on the main looper one second later. The
                // finally block below runs first, synchronously, so the fallback kpi is still
                // built and reported before it surfaces.
                throw new RuntimeException(e);
            }, 1000);

        }
        finally{
            // The location request is stopped on every outcome, including success.
            if (executorTask != null) {
                executorTask.stop();
            }

            // Only the decoded-result branch refreshes the IP part, stops network collection,
            // fills the end values and may add Wi-Fi access points.
            if (endKpi != null) {
                // Stop listener
                eventBus.fillKpi(kpi.getIpAddressKpiPart());
                eventBus.stopCollecting(kpi.getNetworkInfos());

                // fill end kpis
                KpiManager.getInstance().fillEnd(endKpi, eventBus);

                // Fill WiFi access points in case of WIFI
                if (endKpi.getTechnologyEnd().getTechnologyBearer().equals(EQNetworkType.WIFI) && scanConfig.isWifiScan()) {
                    // Access-point data is filled only when the end bearer is Wi-Fi and the config
                    // asks for a Wi-Fi scan. It uses the configured channels and the RSSI and SINR
                    // thresholds for 2.4 and 5 GHz.
                    eventBus.fillKpiWithParams(endKpi.getWifiAccessPointKpiPartEnd(),
                            scanConfig.getWifiChannels(), scanConfig.getRssi24GhzThreshold(),
                            scanConfig.getRssi5GhzThreshold(), scanConfig.getSinr24GhzThreshold(),
                            scanConfig.getSinr5GhzThreshold());
                }
            } else {
                // Without a decoded result, the end kpi is a copy of the start kpi with the
                // direction code and end id 2. reportKpiAt treats end id 2 as a case for the
                // connectivity check.
                endKpi = ShooterKpi.newBuilder(kpi).build();
                endKpi.getShooterKpiPart().setDirection(scanConfig.isUdpDownlink()? 2 : 1);
                endKpi.getShooterKpiPart().setEndId(2);
            }
            // In both branches the IP fields are taken from the start kpi, filled by getNetInfo
            // and the success branch, and they replace whatever the SDK output held.
            endKpi.getIpAddressKpiPart().setProtocolPublicIpAddress(kpi.getIpAddressKpiPart().getProtocolPublicIpAddress());
            endKpi.getIpAddressKpiPart().setPublicIpAddress(kpi.getIpAddressKpiPart().getPublicIpAddress());
            endKpi.getIpAddressKpiPart().setProtocolPrivateIpAddress(kpi.getIpAddressKpiPart().getProtocolPrivateIpAddress());
            endKpi.getIpAddressKpiPart().setPrivateIpAddress(kpi.getIpAddressKpiPart().getPrivateIpAddress());
            endKpi.getIpAddressKpiPart().setInternetServiceProvider(kpi.getIpAddressKpiPart().getInternetServiceProvider());

            Log2.info("ACME-EQ-SCENARIO", "ShooterUDP Kpi : " + endKpi);

            //Send GPS localization if available
            endKpi.setGpsInfos(gpsInfos);
            // This replacement must happen before retrySend, which names the tracker file after
            // kpi and encodes kpi. The gpsInfos attached just above is null when location was
            // never enabled.
            kpi = endKpi;

            //retry
            retrySend(result);

            // Report KPI
            finishWithoutRetry();
        }
    }

    /**
     * Does nothing for a null result. Otherwise, when the extended termination code should be kept
     * for post-processing, it writes a tracker holding the kpi and MScore configuration, hands it
     * to postProcessingEngine and calls reportKpi(null, false). runUdpTest still calls
     * finishWithoutRetry afterwards.
     */
    private void retrySend(MScoreTestResult result) {
        if (result == null) {
            return;
        }
        if (MSCoreKpiPostProcessorConfiguration.shouldKeepForPostProcessing(result.getOutputExtendedTerminationCode())) {
            // Create the mscore config
            PostProcessingTracker trackerConfig = buildPostProcessingConfig(result);

            // Save tracker
            // ////////////////
            KpiPostProcessingFileUtils utils = new KpiPostProcessingFileUtils(getContext());
            // The tracker file name is the kpi's service name plus the current millisecond time,
            // e.g. NAME_1000.
            File trackerFile = utils.getPostProcessingFileForName(kpi.getServiceName() + "_" + System.currentTimeMillis());
            KpiPostProcessingTrackerFile tracker = new KpiPostProcessingTrackerFile(trackerFile, trackerConfig);
            postProcessingEngine.saveFollowUp(tracker);

            // Report partial KPI
            // /////////
            reportKpi(null, false);
        } else {
            Log2.verbose("ACME-EQ-SCENARIO", " UDP - No need to retry");
        }
    }

    /**
     * From the protobuf data, create the postprocessing configuration to be saved to file
     */
    PostProcessingTracker buildPostProcessingConfig(MScoreTestResult result) {
        // Encodes the current kpi, which runUdpTest has already replaced with the end kpi.
        Log2.verbose("ACME-EQ-SCENARIO", " UDP - initPostProcessingTracker");
        // Encode kpi
        Kpi protoKpi = new ShooterKpiPojoAdapter().generateProtocolBufferFromKpi(kpi);

        // Task config
        TaskConfig2 taskConfig = new StatisticsFactory().create(null, scanConfig.getServerUrl(),
                scanConfig.getUrls(), scanConfig.getExtraId(), scanConfig.getService(),
                scanConfig.getParams());

        // Get samples from output
        // /////////
        byte[] samples = result.getOutputSamples();
        // Only the first getOutputSamplesSize bytes of the samples buffer are Base64-encoded.
        int size = result.getOutputSamplesSize();
        String samplesEncoded = Base64.encodeToString(samples, 0, size, Base64.DEFAULT);

        // Create MSCORE configuration from outputs
        // ////////////
        MScoreConfiguration mscoreConfig = new MScoreConfiguration.Builder()
                .setSamples(new StringValue.Builder().value(samplesEncoded).build())
                .setMscoreStepConfig(new StringValue.Builder().value(new ScenarioConfigSerializer().serialize(taskConfig)).build())
                .setRetry(0)
                .setUrl(result.getQuery_url())
                .setPort(result.getSelected_server_port())
                .setTimeout(10 * 1000)
                .setMaxRetries(5)
                .setGpsEnabled(new BoolValue.Builder().value(scanConfig.getSettings().isEnabled()).build())
                .setTimeout(10000)
                .setApiVersion(2)
                .build();

        // The configuration built above has retry counter 0, at most 5 retries, a 10000 ms
        // timeout, API version 2, URL and port from the SDK result, and the GPS flag from the
        // location settings. The cancelled-test flag set below is the inverse of kpiChecker's
        // enabled state.
        Log2.verbose("ACME-EQ-SCENARIO", "Scoring task configuration : " + KpiPostProcessor.printMScoreConfiguration(mscoreConfig));

        // Create post processing configuration
        // ////////
        return new PostProcessingTracker.Builder()
                .setKpi(protoKpi)
                .setMscoreConfiguration(mscoreConfig)
                .setReportCancelledTest(new BoolValue.Builder().value(!kpiChecker.getEnabled()).build())
                .build();
    }

    /**
     * For a ShooterKpi with end id 2 or 3, a rule chain is evaluated on a snapshot of eventBus and
     * the connectivity module. When the outcome maps to index 5, the end id becomes 5 and a
     * formatted reason becomes the termination code. Other kpis, including null, other end ids, a
     * null connectivity module or any other index are passed on unchanged.
     */
    @Override
    public void reportKpiAt(EQKpiInterface kpi, boolean allowRetry, long now) {

        // Create Processor Chain & Abort Rules
        if (kpi instanceof ShooterKpi) {

            ShooterKpi shooterKpi = (ShooterKpi) kpi;
            if(shooterKpi.getShooterKpiPart().getEndId() == 2 || shooterKpi.getShooterKpiPart().getEndId() == 3) {
                NetworkConnectivityModule connectivityModule = this.settings.getDataConnectivityManager();
                ProcessorChainFactory processorChainFactory = new ProcessorChainFactory();
                RuleChain processorChain = processorChainFactory.createChain();
                if (connectivityModule != null) {
                    KpiSnapshotFactory snapshotFactory = new KpiSnapshotFactory();
                    KpiSnapshot snapshot = snapshotFactory.buildKpiSnapshot(this.eventBus, connectivityModule);
                    Outcome processorChainOutcome = processorChain.evaluate(snapshot);
                    // isNone means no rule matched, and the kpi is left untouched.
                    if (!processorChainOutcome.isNone()) {
                        DataUnavailableRetryPolicy conditionCodeMapper = new DataUnavailableRetryPolicy();
                        int s1s2EndId = conditionCodeMapper.toIndex(processorChainOutcome.getValue());
                        // Only index 5 is applied; any other index leaves the end id as it was.
                        if (s1s2EndId == 5) {
                            shooterKpi.getShooterKpiPart().setEndId(s1s2EndId);
                            ReasonFormatter reasonFormatter = new ReasonFormatter();
                            shooterKpi.getShooterKpiPart().setTerminaisonCode(reasonFormatter.describeReason(processorChainOutcome, snapshot));
                        }
                    }
                }
            }
            // The superclass reports the same object, modified in place when the rule chain
            // applied.
            super.reportKpiAt(shooterKpi, allowRetry, now);
        }
        else {
            // Report
            super.reportKpiAt(kpi, allowRetry, now);
        }

    }

}
