/*
 * Turns the test steps of a server configuration into ScanConfig scenario objects. createSteps
 * walks a list of steps and hands each one to createStep, which picks a builder by the step's
 * concrete class. Each builder combines the step's fields, a location configuration from
 * buildLocationConfig and the shared scenario lists into one config type. The location
 * configuration always comes from the configuration and consent given to the constructor. The
 * campaign id, portal URL, roaming mode and update switch come from the arguments of createSteps.
 * withIndex separately copies a network state snapshot under a new index.
 */
package app.kpi3;

import params.TestParams;
import params.ftp.FtpTestParams;
import scenarioconfig.YoutubeScenarioConfig;
import com.v3d.android.library.core.configuration.GpsConfiguration;
import config.step.ScanConfig;
import app.config.CoverageScenarioConfig;
import app.config.WebConfig;
import app.config.Provider;
import app.config.VideoStreamingConfig;
import app.config.UdpShooterConfig;
import app.config.HttpScenarioConfig;
import app.config.FtpScenarioConfig;
import app.config.ScoringScenarioConfig;
import app.config.ShooterScenarioConfig;
import app.config.BareScenarioConfig;
import app.config.PingScenarioConfig;
import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.equalcore.internal.configuration.server.model.Gps;
import com.v3d.equalcore.internal.configuration.server.model.Parameter;
import com.v3d.equalcore.internal.configuration.server.model.ServerConfiguration;
import com.v3d.equalcore.internal.configuration.server.model.steps.Coveragetest;
import com.v3d.equalcore.internal.configuration.server.model.steps.Ftptest;
import com.v3d.equalcore.internal.configuration.server.model.steps.Ftptesturl;
import params.ftp.FtpTestParams;
import com.v3d.equalcore.internal.configuration.server.model.steps.MscoreServer;
import com.v3d.equalcore.internal.configuration.server.model.steps.Mscoretest;
import com.v3d.equalcore.internal.configuration.server.model.steps.Pause;
import com.v3d.equalcore.internal.configuration.server.model.steps.Pingtest;
import com.v3d.equalcore.internal.configuration.server.model.steps.ScoringTest;
import com.v3d.equalcore.internal.configuration.server.model.steps.ShooterUdpTest;
import com.v3d.equalcore.internal.configuration.server.model.steps.Step;
import com.v3d.equalcore.internal.configuration.server.model.steps.Throughputtest;
import com.v3d.equalcore.internal.configuration.server.model.steps.Throughputtesturl;
import com.v3d.equalcore.internal.configuration.server.model.steps.Videotest;
import com.v3d.equalcore.internal.configuration.server.model.steps.Webtest;


import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Converts the steps of a server configuration into scenario configurations.
 */
abstract class ScriptStepConverter {

    /**
     * Both fields are read only by locationConfig. The builders' other server values come from the
     * configuration passed to createSteps.
     */
    private final ServerConfiguration configuration;
    private final ConsentManager state;

    ScriptStepConverter(ServerConfiguration configuration, ConsentManager state) {
        this.configuration = configuration;
        this.state = state;
    }

    /**
     * Keys each FTP URL's parameters by its bearer. When two URLs share a bearer, the later one
     * replaces the earlier one.
     */
    private HashMap ftpBearerMap(List ftpUrls) {

        HashMap bearerMap = new HashMap();
        Iterator iterator = ftpUrls.iterator();

        while (iterator.hasNext()) {

            Ftptesturl ftptesturl = (Ftptesturl) iterator.next();
            bearerMap.put(ftptesturl.getBearer(), new FtpTestParams(ftptesturl));

        }

        return bearerMap;
    }

    private ScanConfig createStep(ServerConfiguration configuration,
                                  Gps gps,
                                  Step step,
                                  List scenarioList,
                                  List scenarioConfigList,
                                  boolean disableVideoQualityEvent,
                                  boolean disableSsmUpdate,
                                  RoamingMode roamingMode) throws MalformedURLException {

        // Types are tested in a fixed order and the first match decides the builder.
        if (step instanceof Coveragetest) {

            Coveragetest coveragetest = (Coveragetest) step;
            return new CoverageScenarioConfig(coveragetest.isUseractivity(),
                    scenarioList,
                    scenarioConfigList,
                    locationConfig(gps),
                    roamingMode);

        }

        if (step instanceof Throughputtest) {
            return createThroughputStep(gps, (Throughputtest) step, scenarioList, scenarioConfigList, disableSsmUpdate, roamingMode);
        }

        if (step instanceof Ftptest) {
            return createFtpStep(gps, (Ftptest) step, scenarioList, scenarioConfigList, disableSsmUpdate, roamingMode);
        }

        if (step instanceof Pause) {
            return createPauseStep((Pause) step, roamingMode);
        }

        if (step instanceof Pingtest) {
            return createPingStep(gps, (Pingtest) step, scenarioList, scenarioConfigList, disableSsmUpdate, roamingMode);
        }

        if (step instanceof Videotest) {
            return createVideoStep(gps, (Videotest) step, scenarioList, scenarioConfigList, disableVideoQualityEvent, disableSsmUpdate, roamingMode);
        }

        if (step instanceof Webtest) {
            return createWebStep(gps, (Webtest) step, scenarioList, scenarioConfigList, disableSsmUpdate, roamingMode);
        }

        // The portal URL is read only after the step is known not to be one of the earlier types,
        // and it goes to the three server-based builders below.
        URL portalUrl = configuration.getConfiguration().getPortalurl();

        if (step instanceof ShooterUdpTest) {
            return createShooterUdpStep(gps, (ShooterUdpTest) step, scenarioList, scenarioConfigList, configuration, disableSsmUpdate, portalUrl, roamingMode);
        }
        if (step instanceof Mscoretest) {
            return createMscoreStep(gps, (Mscoretest) step, scenarioList, scenarioConfigList, configuration, disableSsmUpdate, portalUrl, roamingMode);
        }
        if (step instanceof ScoringTest) {
            return createScoringStep(gps, (ScoringTest) step, scenarioList, scenarioConfigList, configuration, disableSsmUpdate, portalUrl, roamingMode);
        }

        // An unrecognised step type ends here, and createSteps catches the exception and leaves
        // that step out.
        throw new RuntimeException("Try to add an unknown steps to the SSM scripts (" + step + ")");

    }

    private FtpScenarioConfig createFtpStep(Gps gps,
                                            Ftptest ftpTest,
                                            List scenarioList,
                                            List scenarioConfigList,
                                            boolean disableSsmUpdate,
                                            RoamingMode roamingMode) {

        // The transfer direction is taken from the first FTP URL only. An empty URL list therefore
        // throws IndexOutOfBoundsException, which createSteps turns into a skipped step.
        return new FtpScenarioConfig(ftpTest.isUseractivity(),
                disableSsmUpdate,
                scenarioList,
                scenarioConfigList,
                locationConfig(gps),
                ftpTest.getFtptesturl().get(0).getDirection(),
                true,
                ftpBearerMap(ftpTest.getFtptesturl()),
                roamingMode);
    }

    private HttpScenarioConfig createThroughputStep(Gps gps,
                                                    Throughputtest throughputTest,
                                                    List scenarioList,
                                                    List scenarioConfigList,
                                                    boolean disableSsmUpdate,
                                                    RoamingMode roamingMode) {

        // As in createFtpStep, the direction comes from the first throughput URL and the
        // parameters are keyed by bearer, here through throughputBearerMap.
        return new HttpScenarioConfig(throughputTest.isUseractivity(),
                disableSsmUpdate,
                scenarioList,
                scenarioConfigList,
                locationConfig(gps),
                throughputTest.getThroughputtesturl().get(0).getDirection(),
                true,
                throughputBearerMap(throughputTest.getThroughputtesturl()),
                roamingMode);
    }

    private BareScenarioConfig createPauseStep(Pause pause, RoamingMode roamingMode) {
        // A pause carries only its period and the roaming mode, with no location or scenario
        // settings.
        return new BareScenarioConfig(pause.getPeriod(), roamingMode);
    }

    private PingScenarioConfig createPingStep(Gps gps,
                                              Pingtest pingtest,
                                              List scenarioList,
                                              List scenarioConfigList,
                                              boolean disableSsmUpdate,
                                              RoamingMode roamingMode) {

        return new PingScenarioConfig(pingtest.isUseractivity(),
                disableSsmUpdate,
                scenarioList,
                scenarioConfigList,
                locationConfig(gps),
                pingtest.getUrl(),
                pingtest.getTimeout(),
                roamingMode);
    }

    private ScoringScenarioConfig createScoringStep(Gps gps,
                                                    ScoringTest scoringTest,
                                                    List scenarioList,
                                                    List scenarioConfigList,
                                                    ServerConfiguration configuration,
                                                    boolean disableSsmUpdate,
                                                    URL portalUrl,
                                                    RoamingMode roamingMode) throws MalformedURLException {

        // Server addresses without a scheme are completed by toMscoreUrls. A malformed address
        // throws MalformedURLException, and createSteps then drops the step.
        List mscoreServers = toMscoreUrls(scoringTest.getMscoreServers().getServers());

        Integer module = scoringTest.getModule();

        return new ScoringScenarioConfig(scoringTest.isUseractivity(),
                disableSsmUpdate,
                scenarioList,
                scenarioConfigList,
                locationConfig(gps),
                mscoreServers,
                parameterMap(scoringTest.getParameter()),
                module,
                portalUrl,
                roamingMode,
                configuration.getConfiguration().getCampaignid());

    }

    private ShooterScenarioConfig createMscoreStep(Gps gps,
                                                   Mscoretest mscoretest,
                                                   List scenarioList,
                                                   List scenarioConfigList,
                                                   ServerConfiguration configuration,
                                                   boolean disableSsmUpdate,
                                                   URL portalUrl,
                                                   RoamingMode roamingMode) throws MalformedURLException {

        List mscoreServers = new ArrayList();

        Iterator iterator = mscoretest.getMscoreServers().getServers().iterator();

        while (iterator.hasNext()) {

            MscoreServer mscoreServer = (MscoreServer) iterator.next();
            Locale locale = Locale.ENGLISH;

            if (!mscoreServer.getUrl().toLowerCase(locale).startsWith("http://") &&
                    !mscoreServer.getUrl().toLowerCase(locale).startsWith("https://")) {

                mscoreServers.add(new URL("http://" + mscoreServer.getUrl()));
                continue;
            }

            mscoreServers.add(new URL(mscoreServer.getUrl()));
        }

        Integer module = mscoretest.getModule();
        return new ShooterScenarioConfig(mscoretest.isUseractivity(),
                disableSsmUpdate,
                scenarioList,
                scenarioConfigList,
                locationConfig(gps),
                mscoreServers,
                parameterMap(mscoretest.getParameter()), module,
                portalUrl,
                roamingMode,
                configuration.getConfiguration().getCampaignid());
    }

    private VideoStreamingConfig createVideoStep(Gps gps,
                                                 Videotest videotest,
                                                 List scenarioList,
                                                 List scenarioConfigList,
                                                 boolean disableVideoQualityEvent,
                                                 boolean disableSsmUpdate,
                                                 RoamingMode roamingMode) {

        // The provider number is a Provider ordinal. A value outside the enum throws
        // ArrayIndexOutOfBoundsException, and createSteps then drops the step.
        return new VideoStreamingConfig(videotest.isUseractivity(),
                disableSsmUpdate,
                scenarioList,
                scenarioConfigList,
                locationConfig(gps),
                Provider.values()[videotest.getProvider()],
                videotest.getVideoid(),
                videotest.getTimeout(),
                disableVideoQualityEvent,
                roamingMode);
    }

    private WebConfig createWebStep(Gps gps,
                                    Webtest webTest,
                                    List scenarioList,
                                    List scenarioConfigList,
                                    boolean disableSsmUpdate,
                                    RoamingMode roamingMode) {

        return new WebConfig(webTest.isUseractivity(),
                disableSsmUpdate,
                scenarioList,
                scenarioConfigList,
                locationConfig(gps),
                webTest.getUrl(),
                webTest.getTimeout(),
                roamingMode);
    }

    private GpsConfiguration locationConfig(Gps gps) {

        return buildLocationConfig(state, configuration, gps);
    }

    static GpsConfiguration buildLocationConfig(ConsentManager possibleConsent, ServerConfiguration configuration, Gps gps) {

        // Status 2 is returned when there is no configuration, when location is switched off
        // globally, or when the step has its own Gps block that is disabled. A null step Gps falls
        // through to the global setting.
        if (configuration == null || !configuration.getConfiguration().getGps().isEnable() ||
                ((gps != null) && !gps.isEnable())) {

            // 2: location disabled by the configuration
            return new GpsConfiguration(2, -1L, -1, -1, -1, false);
        }

        // Consent is checked only once location is enabled, and a consent object that is not ready
        // gives status 3.
        if (!possibleConsent.isReady()) {

            // 3: location enabled but not available yet
            return new GpsConfiguration(3, -1L, -1, -1, -1, false);
        }

        Gps gpsTos = configuration.getConfiguration().getGps();

        // A step's own Gps block replaces the global search time, accuracy, mode and location
        // type. The mobility flag below is always read from the global block.
        if (gps != null) {
            gpsTos = gps;
        }

        // Mobility is on only if the global block has a location activity type and that type is
        // enabled, so a missing type counts as off.
        boolean isGPSMobilityEnable = configuration.getConfiguration().getGps().getLocationActivityType() != null && configuration.getConfiguration().getGps().getLocationActivityType().isEnable();
        // 1: location enabled
        return new GpsConfiguration(1, gpsTos.getSearchtime(),
                gpsTos.getAccuracy(),
                gpsTos.getMode(),
                gpsTos.getLocationtype(),
                isGPSMobilityEnable);
    }

    private HashMap throughputBearerMap(List throughputUrls) {

        HashMap bearerMap = new HashMap();
        Iterator iterator = throughputUrls.iterator();

        while (iterator.hasNext()) {

            Throughputtesturl testUrl = (Throughputtesturl) iterator.next();
            // Uses the same bearer keying as ftpBearerMap, with a TestParams built from each
            // throughput URL.
            bearerMap.put(testUrl.getBearer(), new TestParams(testUrl));
        }

        return bearerMap;
    }

    private List toMscoreUrls(List mscoreServers) throws MalformedURLException {

        // The URLs keep the order of the given servers.
        List serverUrls = new ArrayList();

        Iterator iterator = mscoreServers.iterator();

        while (iterator.hasNext()) {

            MscoreServer mscoreServer = (MscoreServer) iterator.next();
            Locale locale = Locale.ENGLISH;

            if (!mscoreServer.getUrl().toLowerCase(locale).startsWith("http://")
                    && !mscoreServer.getUrl().toLowerCase(locale).startsWith("https://")) {

                serverUrls.add(new URL("http://" + mscoreServer.getUrl()));
                continue;
            }

            serverUrls.add(new URL(mscoreServer.getUrl()));

        }

        return serverUrls;
    }

    private HashMap parameterMap(List parameters) {

        HashMap params = new HashMap();

        Iterator iterator = parameters.iterator();

        while (iterator.hasNext()) {

            Parameter parameter = (Parameter) iterator.next();
            // For a repeated key, the last value wins.
            params.put(parameter.getKey(), parameter.getValue());
        }

        return params;
    }

    private HashMap parameterMapWithoutPort(List parameters) {

        HashMap params = new HashMap();

        Iterator iterator = parameters.iterator();

        while (iterator.hasNext()) {

            Parameter parameter = (Parameter) iterator.next();

            // The "port" entry is left out of the map. Only the UDP shooter step uses this
            // variant.
            if (!parameter.getKey().equals("port")) {

                params.put(parameter.getKey(), parameter.getValue());
            }
        }

        return params;
    }

    ArrayList createSteps(ServerConfiguration configuration,
                          ConsentManager possibleConsent,
                          Gps gps,
                          ArrayList steps,
                          List scenarioConfigList,
                          List scenarioList,
                          boolean disableVideoQuality) {

        ArrayList scoringSteps = new ArrayList();

        Iterator iterator = steps.iterator();

        while (iterator.hasNext()) {

            Step step = (Step) iterator.next();

            // A failure while building one step, such as a malformed server URL, an empty URL list
            // or an unknown step type, drops only that step. The result can therefore be shorter
            // than steps, and it keeps the order of the steps that succeeded.
            try {

                // Every step gets the same scenario lists and the roaming mode from the
                // configuration's data collect settings. The update switch is on when
                // possibleConsent.isClosed() returns true.
                ScanConfig stepYo = createStep(configuration, gps, step, scenarioList, scenarioConfigList, disableVideoQuality, possibleConsent.isClosed(), configuration.getConfiguration().getDataCollect().getRoamingMode());
                scoringSteps.add(stepYo);

            } catch (Exception ignore) {
            }
        }

        return scoringSteps;
    }

    UdpShooterConfig createShooterUdpStep(Gps gps,
                                          ShooterUdpTest shooterUdpTest,
                                          List scenarioList,
                                          List scenarioConfigList,
                                          ServerConfiguration configuration,
                                          boolean disableSsmUpdate,
                                          URL portalUrl,
                                          RoamingMode roamingMode) throws MalformedURLException {

        // The server list and parameters are built as in the mscore and scoring steps, except that
        // parameterMapWithoutPort strips "port".
        List mscoreServers = toMscoreUrls((shooterUdpTest.getMscoreServers().getServers()));
        Integer module = shooterUdpTest.getModule();

        return new UdpShooterConfig(shooterUdpTest.isUseractivity(),
                disableSsmUpdate,
                scenarioList,
                scenarioConfigList,
                locationConfig(gps),
                mscoreServers,
                parameterMapWithoutPort(shooterUdpTest.getParameter()),
                module,
                portalUrl,
                roamingMode,
                configuration.getConfiguration().getCampaignid());
    }

    /**
     * Returns a new snapshot equal to the given one except for its index. Each fingerprint and
     * each signal record is rebuilt as a new object under the same Integer key, so the result
     * shares no Fingerprint or SignalRecord objects with the input.
     */
    NetworkStateSnapshot withIndex(NetworkStateSnapshot networkStateSnapshot, int index) {

        HashMap positionalKeyIndexFingerPrint = new HashMap();
        Iterator iterator = networkStateSnapshot.getEntries().entrySet().iterator();

        while (iterator.hasNext()) {

            Map.Entry entry = (Map.Entry) iterator.next();

            ArrayList cellSignalList = new ArrayList();
            Iterator iterator1 = ((Fingerprint) entry.getValue()).getEntries().iterator();

            while (iterator1.hasNext()) {
                SignalRecord cellSignal = (SignalRecord) iterator1.next();
                cellSignalList.add(new SignalRecord(cellSignal.getNetworkId(), cellSignal.getLabel(), cellSignal.isActive(), cellSignal.getLevel(), cellSignal.getQuality(), cellSignal.getAddress()));
            }

            positionalKeyIndexFingerPrint.put((Integer) entry.getKey(), new Fingerprint(((Fingerprint) entry.getValue()).getId(), ((Fingerprint) entry.getValue()).getLabel(), cellSignalList));
        }

        // All other snapshot fields are passed through unchanged, and only the index is replaced.
        return new NetworkStateSnapshot(networkStateSnapshot.getKind(), networkStateSnapshot.getKey(), networkStateSnapshot.getLabel(), networkStateSnapshot.getPriority(), networkStateSnapshot.getPeriod(), index, positionalKeyIndexFingerPrint);
    }
}
