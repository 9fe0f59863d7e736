/*
 * Builds the list of per-step scan configurations from a server configuration's test steps.
 * createSteps walks the steps in order and hands each one to createStep, which picks a builder by
 * the step's runtime type. Every builder except the pause step attaches a GPS configuration from
 * buildLocationRequest, and all of them receive the roaming mode read from the data collection
 * settings. Any step whose building throws, such as an unknown type, a bad server URL or an empty
 * URL list, is dropped, so the result can be shorter than the input. GPS settings come from the
 * configuration and consent manager given to the constructor, while createSteps uses the ones
 * passed to it for the rest.
 */
package app.kpi3;

import params.TestParams;
import params.ftp.FtpTestParams;
import app.config.Provider;
import app.config.BareScenarioConfig;
import com.v3d.android.library.core.configuration.GpsConfiguration;
import config.step.ScanConfig;
import app.config.CoverageScenarioConfig;
import app.config.WebConfig;
import app.config.VideoStreamingConfig;
import app.config.UdpShooterConfig;
import app.config.HttpScenarioConfig;
import app.config.FtpScenarioConfig;
import app.config.ScoringScenarioConfig;
import app.config.ShooterScenarioConfig;
import app.config.PingScenarioConfig;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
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

abstract class ScenarioStepFactory {
   final ServerConfiguration configuration;
   final ConsentManager phoneState;

   ScenarioStepFactory(ServerConfiguration serverConfiguration, ConsentManager phoneState2) {
      this.configuration = serverConfiguration;
      this.phoneState = phoneState2;
   }

   /**
    * Folds an RSSI change into the general radio update event and returns every other value, null
    * included, unchanged.
    */
   static EQKpiEvents mapRadioEvent(EQKpiEvents kpiEventType) {
      return kpiEventType == EQKpiEvents.RADIO_RSSI_CHANGED ? EQKpiEvents.RADIO_UPDATED : kpiEventType;
   }

   /**
    * Keys each FTP URL entry by its bearer; if two entries share a bearer, only the later one
    * stays in the map.
    */
   private HashMap buildFtpUrlMap(List list) {
      HashMap hashMap = new HashMap();
      for (Ftptesturl ftptesturl : (List<Ftptesturl>) list) {
         hashMap.put(ftptesturl.getBearer(), new FtpTestParams(ftptesturl));
      }
      return hashMap;
   }

   /**
    * The portal URL is read only after the first seven kinds are ruled out, and only the three
    * server-based tests receive it. A step of any other type throws a RuntimeException, which
    * createSteps catches, dropping that step.
    */
   private ScanConfig createStep(ServerConfiguration serverConfiguration, Gps gps, Step step, List list, List list2, boolean videoFlag, boolean closed, boolean extraFlag, RoamingMode roamingMode) throws MalformedURLException {
      if (step instanceof Coveragetest) {
         return new CoverageScenarioConfig(step.isUseractivity(), list, list2, locationRequestFor(gps), roamingMode);
      } else if (step instanceof Throughputtest) {
         return createThroughputTest(gps, (Throughputtest) step, list, list2, closed, roamingMode);
      } else if (step instanceof Ftptest) {
         return createFtpTest(gps, (Ftptest) step, list, list2, closed, roamingMode);
      } else if (step instanceof Pause) {
         return createPauseStep((Pause) step, roamingMode);
      } else if (step instanceof Pingtest) {
         return createPingTest(gps, (Pingtest) step, list, list2, closed, roamingMode);
      } else if (step instanceof Videotest) {
         return createVideoTest(gps, (Videotest) step, list, list2, videoFlag, closed, roamingMode);
      } else if (step instanceof Webtest) {
         return createWebTest(gps, (Webtest) step, list, list2, closed, roamingMode);
      } else {
         URL portalurl = serverConfiguration.getConfiguration().getPortalurl();
         if (step instanceof Mscoretest) {
            return createMscoreTest(gps, (Mscoretest) step, list, list2, serverConfiguration, closed, portalurl, roamingMode);
         } else if (step instanceof ScoringTest) {
            return createScoringTest(gps, (ScoringTest) step, list, list2, serverConfiguration, closed, portalurl, roamingMode);
         } else if (step instanceof ShooterUdpTest) {
            return createShooterUdpTest(gps, (ShooterUdpTest) step, list, list2, serverConfiguration, closed, portalurl, roamingMode);
         } else {
            throw new RuntimeException("Try to add an unknown steps to the SSM scripts (" + step + ")");
         }
      }
   }

   /**
    * The direction comes from the first URL entry alone, so an empty URL list throws from get(0)
    * and the step is dropped.
    */
   private FtpScenarioConfig createFtpTest(Gps gps, Ftptest ftptest, List list, List list2, boolean closed, RoamingMode roamingMode) {
      return new FtpScenarioConfig(ftptest.isUseractivity(), closed, list, list2, locationRequestFor(gps), ((Ftptesturl) ftptest.getFtptesturl().get(0)).getDirection(), true, buildFtpUrlMap(ftptest.getFtptesturl()), roamingMode);
   }

   /**
    * Same shape as the FTP step: the direction comes from the first URL entry, and every entry is
    * mapped by bearer through buildThroughputUrlMap.
    */
   private HttpScenarioConfig createThroughputTest(Gps gps, Throughputtest throughputtest, List list, List list2, boolean closed, RoamingMode roamingMode) {
      return new HttpScenarioConfig(throughputtest.isUseractivity(), closed, list, list2, locationRequestFor(gps), ((Throughputtesturl) throughputtest.getThroughputtesturl().get(0)).getDirection(), true, buildThroughputUrlMap(throughputtest.getThroughputtesturl()), roamingMode);
   }

   private BareScenarioConfig createPauseStep(Pause pause, RoamingMode roamingMode) {
      return new BareScenarioConfig(pause.getPeriod(), roamingMode);
   }

   private PingScenarioConfig createPingTest(Gps gps, Pingtest pingtest, List list, List list2, boolean closed, RoamingMode roamingMode) {
      return new PingScenarioConfig(pingtest.isUseractivity(), closed, list, list2, locationRequestFor(gps), pingtest.getUrl(), pingtest.getTimeout(), roamingMode);
   }

   /**
    * The server list becomes URLs through buildMscoreUrls, whose MalformedURLException leaves this
    * method and causes createSteps to drop the step. The campaign id is read from the global
    * configuration, not from the step.
    */
   private ScoringScenarioConfig createScoringTest(Gps gps, ScoringTest scoringTest, List list, List list2, ServerConfiguration serverConfiguration, boolean closed, URL url, RoamingMode roamingMode) throws MalformedURLException {
      List buildMscoreUrls = buildMscoreUrls(scoringTest.getMscoreServers().getServers());
      Integer module = scoringTest.getModule();
      return new ScoringScenarioConfig(scoringTest.isUseractivity(), closed, list, list2, locationRequestFor(gps), buildMscoreUrls, buildParameterMap(scoringTest.getParameter()), module, url, roamingMode, serverConfiguration.getConfiguration().getCampaignid());
   }

   private ShooterScenarioConfig createMscoreTest(Gps gps, Mscoretest mscoretest, List list, List list2, ServerConfiguration serverConfiguration, boolean closed, URL url, RoamingMode roamingMode) throws MalformedURLException {
      List buildMscoreUrls = buildMscoreUrls(mscoretest.getMscoreServers().getServers());
      Integer module = mscoretest.getModule();
      return new ShooterScenarioConfig(mscoretest.isUseractivity(), closed, list, list2, locationRequestFor(gps), buildMscoreUrls, buildParameterMap(mscoretest.getParameter()), module, url, roamingMode, serverConfiguration.getConfiguration().getCampaignid());
   }

   private UdpShooterConfig createShooterUdpTest(Gps gps, ShooterUdpTest shooterUdpTest, List list, List list2, ServerConfiguration serverConfiguration, boolean closed, URL url, RoamingMode roamingMode) throws MalformedURLException {
      List buildMscoreUrls = buildMscoreUrls(shooterUdpTest.getMscoreServers().getServers());
      Integer module = shooterUdpTest.getModule();
      return new UdpShooterConfig(shooterUdpTest.isUseractivity(), closed, list, list2, locationRequestFor(gps), buildMscoreUrls, buildParameterMap(shooterUdpTest.getParameter()), module, url, roamingMode, serverConfiguration.getConfiguration().getCampaignid());
   }

   /**
    * The provider number indexes Provider.values() by position: 0 picks the first constant, and a
    * number outside the range throws ArrayIndexOutOfBoundsException, which drops the step.
    */
   private VideoStreamingConfig createVideoTest(Gps gps, Videotest videotest, List list, List list2, boolean videoFlag, boolean closed, RoamingMode roamingMode) {
      return new VideoStreamingConfig(videotest.isUseractivity(), closed, list, list2, locationRequestFor(gps), Provider.values()[videotest.getProvider()], videotest.getVideoid(), videotest.getTimeout(), videoFlag, roamingMode);
   }

   private WebConfig createWebTest(Gps gps, Webtest webtest, List list, List list2, boolean closed, RoamingMode roamingMode) {
      return new WebConfig(webtest.isUseractivity(), closed, list, list2, locationRequestFor(gps), webtest.getUrl(), webtest.getTimeout(), roamingMode);
   }

   private GpsConfiguration locationRequestFor(Gps gps) {
      return buildLocationRequest(this.phoneState, this.configuration, gps);
   }

   /**
    * Yields one of three results. The first argument is 2, with -1 placeholders, when there is no
    * server configuration, global GPS is off, or a step GPS setting is present and off. It is 3,
    * with placeholders, when GPS is on but the consent manager is not ready. Otherwise it is 1,
    * with search time, accuracy, mode and location type taken from the step setting or, if there
    * is none, the global one. Example: global GPS on, step setting null and consent ready give 1
    * with the global values.
    */
   static GpsConfiguration buildLocationRequest(ConsentManager consentManager, ServerConfiguration serverConfiguration, Gps gps) {
      boolean locationActivityEnabled = false;
      if (serverConfiguration != null && serverConfiguration.getConfiguration().getGps().isEnable() && (gps == null || gps.isEnable())) {
         if (!consentManager.isReady()) {
            return new GpsConfiguration(3, -1L, -1, -1, -1, false);
         }
         // A step-level GPS setting overrides the global one
         Gps gpsSettings = serverConfiguration.getConfiguration().getGps();
         if (gps != null) {
            gpsSettings = gps;
         }
         // The location-activity flag is always taken from the global GPS setting, even when a
         // step setting replaces the other values.
         if (serverConfiguration.getConfiguration().getGps().getLocationActivityType() != null && serverConfiguration.getConfiguration().getGps().getLocationActivityType().isEnable()) {
            locationActivityEnabled = true;
         }
         return new GpsConfiguration(1, gpsSettings.getSearchtime(), gpsSettings.getAccuracy(), gpsSettings.getMode(), gpsSettings.getLocationtype(), locationActivityEnabled);
      }
      return new GpsConfiguration(2, -1L, -1, -1, -1, false);
   }

   /**
    * Keys throughput URL entries by bearer; a repeated bearer keeps only the later entry.
    */
   private HashMap buildThroughputUrlMap(List list) {
      HashMap hashMap = new HashMap();
      for (Throughputtesturl throughputtesturl : (List<Throughputtesturl>) list) {
         hashMap.put(throughputtesturl.getBearer(), new TestParams(throughputtesturl));
      }
      return hashMap;
   }

   private List buildMscoreUrls(List list) throws MalformedURLException {
      ArrayList arrayList = new ArrayList();
      for (MscoreServer mscoreServer : (List<MscoreServer>) list) {
         if (mscoreServer.getUrl().toLowerCase(Locale.ENGLISH).startsWith("http://") || mscoreServer.getUrl().toLowerCase(Locale.ENGLISH).startsWith("https://")) {
            arrayList.add(new URL(mscoreServer.getUrl()));
         } else {
            // Server addresses without a scheme default to http
            StringBuilder sb = new StringBuilder();
            sb.append("http://");
            sb.append(mscoreServer.getUrl());
            arrayList.add(new URL(sb.toString()));
         }
      }
      return arrayList;
   }

   /**
    * Copies each parameter's key and value; a repeated key keeps the later value.
    */
   private HashMap buildParameterMap(List list) {
      HashMap hashMap = new HashMap();
      for (Parameter parameter : (List<Parameter>) list) {
         hashMap.put(parameter.getKey(), parameter.getValue());
      }
      return hashMap;
   }

   /**
    * Output order follows input order, with one config for each step that builds. The consent
    * closed state and the roaming mode are read again for every step inside the try, so an
    * exception from either also drops only that step. The configuration and consent manager passed
    * here feed createStep, separately from the constructor's fields.
    */
   ArrayList createSteps(ServerConfiguration serverConfiguration, ConsentManager consentManager, Gps gps, ArrayList arrayList, List list, List list2, boolean videoFlag, boolean extraFlag) {
      ArrayList arrayList2 = new ArrayList();
      Iterator it = arrayList.iterator();
      while (it.hasNext()) {
         Step step = (Step) it.next();
         try {
            arrayList2.add(createStep(serverConfiguration, gps, step, list, list2, videoFlag, consentManager.isClosed(), extraFlag, serverConfiguration.getConfiguration().getDataCollect().getRoamingMode()));
         } catch (Exception ignored) {
            // Steps that cannot be built are skipped
         }
      }
      return arrayList2;
   }
}
