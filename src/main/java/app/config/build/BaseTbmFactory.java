/*
 * Turns server configuration steps into scenario configs and GPS settings. createSteps walks a
 * list of server Step objects and hands each one to createStep, which picks a per-type builder by
 * the step's concrete class. The builders share helpers that turn URL and parameter lists into
 * maps and lists. Every builder resolves GPS through buildGps, which reads the server
 * configuration and ConsentManager given to the constructor, not the ones passed to createSteps.
 * copyWithIndex separately rebuilds a NetworkStateSnapshot with a new index.
 */
package app.config.build;

import params.TestParams;
import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import app.config.Provider;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.equalcore.internal.configuration.server.model.Gps;
import com.v3d.equalcore.internal.configuration.server.model.Parameter;
import com.v3d.equalcore.internal.configuration.server.model.ServerConfiguration;
import com.v3d.equalcore.internal.configuration.server.model.steps.Coveragetest;
import com.v3d.equalcore.internal.configuration.server.model.steps.Ftptest;
import com.v3d.equalcore.internal.configuration.server.model.steps.Ftptesturl;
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

import app.config.CoverageScenarioConfig;
import app.config.HttpScenarioConfig;
import app.config.FtpScenarioConfig;
import app.config.BareScenarioConfig;
import app.config.PingScenarioConfig;
import app.config.ScoringScenarioConfig;
import app.config.ShooterScenarioConfig;
import app.config.UdpShooterConfig;
import app.config.VideoStreamingConfig;
import app.config.WebConfig;

import config.step.ScanConfig;

import params.ftp.FtpTestParams;

import app.kpi3.ConsentManager;
import app.kpi3.Fingerprint;
import app.kpi3.NetworkStateSnapshot;
import app.kpi3.SignalRecord;

abstract class BaseTbmFactory {
    /**
     * Supplies the server-wide GPS block to buildGps; when it is null, buildGpsSettings takes the
     * branch whose first argument is 2.
     */
    protected final ServerConfiguration configuration;
    /**
     * Its isReady result decides whether buildGps returns real GPS values; TbmMonitorFactory also
     * checks isSuspended on it before building tasks.
     */
    protected final ConsentManager monitor;

    BaseTbmFactory(ServerConfiguration serverConfiguration, ConsentManager consentManager) {
        this.configuration = serverConfiguration;
        this.monitor = consentManager;
    }

    // RSSI changes are handled as radio updates
    static EQKpiEvents toUpdatedEvent(EQKpiEvents eventType) {
        // Only RADIO_RSSI_CHANGED is remapped; every other value, including null, is returned
        // unchanged.
        return eventType == EQKpiEvents.RADIO_RSSI_CHANGED ? EQKpiEvents.RADIO_UPDATED : eventType;
    }

    /**
     * Keys each FTP URL's parameters by its bearer; when two URLs share a bearer, the later one in
     * the list replaces the earlier. An empty list gives an empty map.
     */
    private HashMap ftpUrlMap(List<Ftptesturl> list) {
        HashMap hashMap = new HashMap();
        for (Ftptesturl next : list) {
            hashMap.put(next.getBearer(), new FtpTestParams(next));
        }
        return hashMap;
    }

    /**
     * In this method z is used only by video steps, and closed is the flag that every other
     * test receives. A step class that matches no branch throws.
     */
    private ScanConfig createStep(ServerConfiguration serverConfiguration, Gps gps, Step step, List targets, List filters, boolean z, boolean closed, RoamingMode roamingMode) throws MalformedURLException {
        if (step instanceof Coveragetest) {
            return new CoverageScenarioConfig(step.isUseractivity(), targets, filters, buildGps(gps), roamingMode);
        }
        if (step instanceof Ftptest) {
            return createFtpTest(gps, (Ftptest) step, targets, filters, closed, roamingMode);
        }
        if (step instanceof Throughputtest) {
            return createThroughputTest(gps, (Throughputtest) step, targets, filters, closed, roamingMode);
        }
        if (step instanceof Pause) {
            return createPause((Pause) step, roamingMode);
        }
        if (step instanceof Pingtest) {
            return createPingTest(gps, (Pingtest) step, targets, filters, closed, roamingMode);
        }
        if (step instanceof Videotest) {
            return createVideoTest(gps, (Videotest) step, targets, filters, z, closed, roamingMode);
        }
        if (step instanceof Webtest) {
            return createWebTest(gps, (Webtest) step, targets, filters, closed, roamingMode);
        }
        // The portal URL is fetched only after the seven step types above are ruled out, and it is
        // passed to the three server-based tests below.
        URL portalurl = serverConfiguration.getConfiguration().getPortalurl();
        if (step instanceof ShooterUdpTest) {
            return createShooterUdpTest(gps, (ShooterUdpTest) step, targets, filters, serverConfiguration, closed, portalurl, roamingMode);
        } else if (step instanceof Mscoretest) {
            return createMscoreTest(gps, (Mscoretest) step, targets, filters, serverConfiguration, closed, portalurl, roamingMode);
        } else if (step instanceof ScoringTest) {
            return createScoringTest(gps, (ScoringTest) step, targets, filters, serverConfiguration, closed, portalurl, roamingMode);
        } else {
            // createSteps catches this exception and drops the step, so an unsupported type never
            // stops the other steps from being built.
            throw new RuntimeException("Try to add an unknown steps to the SSM scripts (" + step + ")");
        }
    }

    private FtpScenarioConfig createFtpTest(Gps gps, Ftptest ftptest, List targets, List filters, boolean closed, RoamingMode roamingMode) {
        // Direction is read from the first FTP URL only, so an empty URL list throws
        // IndexOutOfBoundsException, which createSteps catches, dropping the step.
        return new FtpScenarioConfig(ftptest.isUseractivity(), closed, targets, filters, buildGps(gps), ftptest.getFtptesturl().get(0).getDirection(), true, ftpUrlMap(ftptest.getFtptesturl()), roamingMode);
    }

    private HttpScenarioConfig createThroughputTest(Gps gps, Throughputtest throughputtest, List targets, List filters, boolean closed, RoamingMode roamingMode) {
        // Same pattern as createFtpTest: the direction comes from the first throughput URL, and
        // the URLs are mapped by bearer through throughputUrlMap.
        return new HttpScenarioConfig(throughputtest.isUseractivity(), closed, targets, filters, buildGps(gps), throughputtest.getThroughputtesturl().get(0).getDirection(), true, throughputUrlMap(throughputtest.getThroughputtesturl()), roamingMode);
    }

    private BareScenarioConfig createPause(Pause pause, RoamingMode roamingMode) {
        // A pause carries only its period and roaming mode; it gets no targets, filters or GPS
        // settings.
        return new BareScenarioConfig(pause.getPeriod(), roamingMode);
    }

    private PingScenarioConfig createPingTest(Gps gps, Pingtest pingtest, List targets, List filters, boolean closed, RoamingMode roamingMode) {
        return new PingScenarioConfig(pingtest.isUseractivity(), closed, targets, filters, buildGps(gps), pingtest.getUrl(), pingtest.getTimeout(), roamingMode);
    }

    /**
     * A provider index outside Provider.values() throws ArrayIndexOutOfBoundsException, which
     * makes createSteps drop the step.
     */
    private VideoStreamingConfig createVideoTest(Gps gps, Videotest videotest, List targets, List filters, boolean z, boolean closed, RoamingMode roamingMode) {
        // The provider is an index into Provider.values(). Here closed takes the closed-flag slot and
        // z comes later in the argument list.
        return new VideoStreamingConfig(videotest.isUseractivity(), closed, targets, filters, buildGps(gps), Provider.values()[videotest.getProvider()], videotest.getVideoid(), videotest.getTimeout(), z, roamingMode);
    }

    private WebConfig createWebTest(Gps gps, Webtest webtest, List targets, List filters, boolean closed, RoamingMode roamingMode) {
        return new WebConfig(webtest.isUseractivity(), closed, targets, filters, buildGps(gps), webtest.getUrl(), webtest.getTimeout(), roamingMode);
    }

    // Step GPS settings take precedence over the server-wide ones when present
    static GpsConfiguration buildGpsSettings(ConsentManager consentManager, ServerConfiguration serverConfiguration, Gps gps) {
        // There are three outcomes. If there is no server configuration, the server GPS block is
        // disabled, or a step block exists but is disabled, the result has first argument 2, -1
        // placeholders and a false flag. If GPS is enabled but consentManager.isReady() is false,
        // it has first argument 3 with the same placeholders. Otherwise it has first argument 1
        // with real values.
        if (serverConfiguration != null && serverConfiguration.getConfiguration().getGps().isEnable() && (gps == null || gps.isEnable())) {
            if (!consentManager.isReady()) {
                return new GpsConfiguration(3, -1L, -1, -1, -1, false);
            }
            Gps serverGps = serverConfiguration.getConfiguration().getGps();
            // A step with no GPS block of its own inherits the server block's search time,
            // accuracy, mode and location type.
            if (gps == null) {
                gps = serverGps;
            }
            // The location-activity flag is always read from the server block, even when step
            // values are used. It is false when that block has no activity type.
            return new GpsConfiguration(1, gps.getSearchtime(), gps.getAccuracy(), gps.getMode(), gps.getLocationtype(), serverGps.getLocationActivityType() != null && serverGps.getLocationActivityType().isEnable());
        }
        return new GpsConfiguration(2, -1L, -1, -1, -1, false);
    }

    /**
     * Works like ftpUrlMap but for HTTP throughput URLs; when bearers repeat, the last entry is
     * kept.
     */
    private HashMap throughputUrlMap(List<Throughputtesturl> list) {
        HashMap hashMap = new HashMap();
        for (Throughputtesturl next : list) {
            hashMap.put(next.getBearer(), new TestParams(next));
        }
        return hashMap;
    }

    private List<URL> mscoreUrls(List<MscoreServer> list) throws MalformedURLException {
        ArrayList arrayList = new ArrayList();
        for (MscoreServer next : list) {
            if (next.getUrl().toLowerCase(Locale.ENGLISH).startsWith("http://") || next.getUrl().toLowerCase(Locale.ENGLISH).startsWith("https://")) {
                arrayList.add(new URL(next.getUrl()));
            } else {
                arrayList.add(new URL("http://" + next.getUrl()));
            }
        }
        return arrayList;
    }

    /**
     * Copies key/value parameters into a map; a repeated key keeps the value of the later entry.
     */
    private HashMap parameters(List<Parameter> list) {
        HashMap hashMap = new HashMap();
        for (Parameter next : list) {
            hashMap.put(next.getKey(), next.getValue());
        }
        return hashMap;
    }

    /**
     * Builds the same key-to-value map as parameters; only the UDP shooter builder uses it.
     */
    private HashMap shooterParameters(List<Parameter> list) {
        HashMap hashMap = new HashMap();
        for (Parameter next : list) {
            hashMap.put(next.getKey(), next.getValue());
        }
        return hashMap;
    }

    /**
     * Builds one config per step, in input order. isClosed and the roaming mode are read again for
     * each step. Any exception while building a step drops only that step, so the result may be
     * shorter than the input or empty. Such exceptions include an unknown type, an empty URL list,
     * a bad index, or a null serverConfiguration, which makes every step fail.
     */
    ArrayList createSteps(ServerConfiguration serverConfiguration, ConsentManager consentManager, Gps gps, ArrayList<Step> arrayList, List targets, List filters, boolean z) {
        ArrayList arrayList2 = new ArrayList();
        Iterator<Step> it = arrayList.iterator();
        while (it.hasNext()) {
            try {
                arrayList2.add(createStep(serverConfiguration, gps, it.next(), targets, filters, z, consentManager.isClosed(), serverConfiguration.getConfiguration().getDataCollect().getRoamingMode()));
            } catch (Exception unused) {
                // Steps that cannot be built are skipped
            }
        }
        return arrayList2;
    }

    ScoringScenarioConfig createScoringTest(Gps gps, ScoringTest scoringTest, List targets, List filters, ServerConfiguration serverConfiguration, boolean closed, URL url, RoamingMode roamingMode) throws MalformedURLException {
        // Server URLs without a scheme get an http prefix. The portal URL and campaign id come
        // from the configuration passed by the caller, not from the step.
        List<URL> mscoreUrls = mscoreUrls(scoringTest.getMscoreServers().getServers());
        Integer module = scoringTest.getModule();
        return new ScoringScenarioConfig(scoringTest.isUseractivity(), closed, targets, filters, buildGps(gps), mscoreUrls, parameters(scoringTest.getParameter()), module, url, roamingMode, serverConfiguration.getConfiguration().getCampaignid());
    }

    ShooterScenarioConfig createMscoreTest(Gps gps, Mscoretest mscoretest, List targets, List filters, ServerConfiguration serverConfiguration, boolean closed, URL url, RoamingMode roamingMode) throws MalformedURLException {
        // Built the same way as createScoringTest, with the same inputs, but it returns a
        // ShooterScenarioConfig.
        List<URL> mscoreUrls = mscoreUrls(mscoretest.getMscoreServers().getServers());
        Integer module = mscoretest.getModule();
        return new ShooterScenarioConfig(mscoretest.isUseractivity(), closed, targets, filters, buildGps(gps), mscoreUrls, parameters(mscoretest.getParameter()), module, url, roamingMode, serverConfiguration.getConfiguration().getCampaignid());
    }

    UdpShooterConfig createShooterUdpTest(Gps gps, ShooterUdpTest shooterUdpTest, List targets, List filters, ServerConfiguration serverConfiguration, boolean closed, URL url, RoamingMode roamingMode) throws MalformedURLException {
        // Same shape again; it returns a UdpShooterConfig whose parameters are mapped by
        // shooterParameters.
        List<URL> mscoreUrls = mscoreUrls(shooterUdpTest.getMscoreServers().getServers());
        Integer module = shooterUdpTest.getModule();
        return new UdpShooterConfig(shooterUdpTest.isUseractivity(), closed, targets, filters, buildGps(gps), mscoreUrls, shooterParameters(shooterUdpTest.getParameter()), module, url, roamingMode, serverConfiguration.getConfiguration().getCampaignid());
    }

    // Deep copy of the snapshot with the given index
    NetworkStateSnapshot copyWithIndex(NetworkStateSnapshot networkStateSnapshot, int i) {
        // Builds a new map, new lists and new Fingerprint and SignalRecord objects from getter
        // values, so adding or removing entries on the copy leaves the source snapshot's
        // collections as they were.
        HashMap hashMap = new HashMap();
        Iterator<Map.Entry<Integer, Fingerprint>> it = networkStateSnapshot.getEntries().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry next = it.next();
            ArrayList arrayList = new ArrayList();
            Iterator<SignalRecord> it2 = ((Fingerprint) next.getValue()).getEntries().iterator();
            while (it2.hasNext()) {
                SignalRecord next2 = it2.next();
                ArrayList arrayList2 = arrayList;
                arrayList2.add(new SignalRecord(next2.getNetworkId(), next2.getLabel(), next2.isActive(), next2.getLevel(), next2.getQuality(), next2.getAddress()));
                arrayList = arrayList2;
            }
            hashMap.put((Integer) next.getKey(), new Fingerprint(((Fingerprint) next.getValue()).getId(), ((Fingerprint) next.getValue()).getLabel(), arrayList));
        }
        // Kind, key, label, priority and period are carried over; only the index is replaced by i.
        return new NetworkStateSnapshot(networkStateSnapshot.getKind(), networkStateSnapshot.getKey(), networkStateSnapshot.getLabel(), networkStateSnapshot.getPriority(), networkStateSnapshot.getPeriod(), i, hashMap);
    }

    /**
     * Step builders call this so that they all share the constructor's configuration and consent
     * manager. Passing null falls back to the server-wide block when GPS is enabled.
     */
    GpsConfiguration buildGps(Gps gps) {
        return buildGpsSettings(this.monitor, this.configuration, gps);
    }
}
