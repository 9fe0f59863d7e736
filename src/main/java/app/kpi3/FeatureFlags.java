/*
 * Builds a fixed snapshot of which measurement features a server Configuration turns on, and
 * answers queries about it by service mode and protocol type. The constructor runs five readers
 * over the configuration. Each reader writes only its own boolean fields, so the order of the
 * calls does not change the result. Chained-test flags come from the class of each step in each
 * OCM or SSM scenario. SLM flags come from each section's enable switch, TBM flags from service
 * names, and ticket and comlink from their own sections. isFeatureEnabled then maps a mode/type
 * pair to one flag, or to an OR over a group of flags.
 */
package app.kpi3;

import com.v3d.equalcore.external.EQServiceMode;
import app.provider2.ProtocolType;

import com.v3d.equalcore.internal.configuration.server.model.ChainedTests;
import com.v3d.equalcore.internal.configuration.server.model.Configuration;
import com.v3d.equalcore.internal.configuration.server.model.FieldTests;
import com.v3d.equalcore.internal.configuration.server.model.OcmChainedtestScenario;
import com.v3d.equalcore.internal.configuration.server.model.SsmChainedtestScenario;
import com.v3d.equalcore.internal.configuration.server.model.Steps;
import com.v3d.equalcore.internal.configuration.server.model.slm.Application;
import com.v3d.equalcore.internal.configuration.server.model.slm.Coverage;
import com.v3d.equalcore.internal.configuration.server.model.slm.Netstat;
import com.v3d.equalcore.internal.configuration.server.model.slm.Pdp;
import com.v3d.equalcore.internal.configuration.server.model.slm.Voice;
import com.v3d.equalcore.internal.configuration.server.model.slm.applicationstats.ApplicationStatistics;
import com.v3d.equalcore.internal.configuration.server.model.steps.Coveragetest;
import com.v3d.equalcore.internal.configuration.server.model.steps.Ftptest;
import com.v3d.equalcore.internal.configuration.server.model.steps.Mscoretest;
import com.v3d.equalcore.internal.configuration.server.model.steps.Pingtest;
import com.v3d.equalcore.internal.configuration.server.model.steps.ScoringTest;
import com.v3d.equalcore.internal.configuration.server.model.steps.ShooterUdpTest;
import com.v3d.equalcore.internal.configuration.server.model.steps.Step;
import com.v3d.equalcore.internal.configuration.server.model.steps.Throughputtest;
import com.v3d.equalcore.internal.configuration.server.model.steps.Videotest;
import com.v3d.equalcore.internal.configuration.server.model.steps.Voicetest;
import com.v3d.equalcore.internal.configuration.server.model.steps.Webtest;
import com.v3d.equalcore.internal.configuration.server.model.tbm.Service;
import com.v3d.equalcore.internal.configuration.server.model.tbm.TimeBasedMonitoring;

import java.util.List;

/**
 * Provides an access to specific protocol feature availability in terms of
 * the current configuration. The object reflects the setup from the time it
 * was created. To get an updated view of any features availability, a new
 * object has to be created.
 */
public class FeatureFlags {

       /**
        * OCM chained-test flags. Each becomes true once any step of the matching class appears in
        * any OCM scenario. No step can reset one to false.
        */
       private boolean ocmThroughput = false;
       private boolean ocmFtp = false;
       private boolean ocmWeb = false;
       private boolean ocmVideo = false;
       private boolean ocmMscore = false;
       private boolean ocmUdpShooter = false;
       private boolean ocmScoring = false;
       private boolean ocmVoice = false;
       private boolean ocmPing = false;

       /**
        * SSM chained-test flags, filled the same way as the OCM ones. This set has a coverage flag
        * where the OCM set has a UDP shooter flag.
        */
       private boolean ssmThroughput = false;
       private boolean ssmFtp = false;
       private boolean ssmWeb = false;
       private boolean ssmVideo = false;
       private boolean ssmMscore = false;
       private boolean ssmScoring = false;
       private boolean ssmCoverage = false;
       private boolean ssmVoice = false;
       private boolean ssmPing = false;

       /**
        * SLM flags. Most are copied from a section's SLM enable switch. Application statistics is
        * true only when its SLM part and that part's parameters are both present.
        */
       private boolean slmCoverage = false;
       private boolean slmNetstat = false;
       private boolean slmVoice = false;
       private boolean slmApplication = false;
       private boolean slmApplicationStatistics = false;
       private boolean slmPdp = false;

       /**
        * Set when the time-based monitoring section lists a service whose name equals the matching
        * literal.
        */
       private boolean tbmBearer = false;
       private boolean tbmBearerAgg = false;
       private boolean tbmBattery = false;

       /**
        * Copied from the OCM switch of the field tests section. isFeatureEnabled uses it for
        * COVERAGE in OCM mode in place of any chained-test step.
        */
       private boolean fieldTestsOcmEnabled = false;

       /**
        * Ticket copies the ticket enable switch. Comlink is true only for a strictly positive
        * interval, so an interval of 0 or -1 leaves it false.
        */
       private boolean ticketEnabled = false;
       private boolean comlinkEnabled = false;


       /**
        * Every flag keeps its default of false, so isFeatureEnabled returns false for any pair.
        */
       public FeatureFlags() {
       }

       /**
        * The configuration must not be null. getTicket() and getComlink() are dereferenced without
        * a check, so a configuration lacking either section throws NullPointerException during
        * construction.
        */
       public FeatureFlags(Configuration configuration) {
              readOcmChainedTests(configuration);
              readSsmChainedTests(configuration);
              readSlmConfig(configuration);
              readTicketAndComlink(configuration);
              readFieldTests(configuration);
       }

       private void readTicketAndComlink(Configuration configuration) {
              ticketEnabled = configuration.getTicket().isEnable();
              comlinkEnabled = configuration.getComlink().getInterval() > 0;
       }

       /**
        * A missing field tests section leaves the flag false. If the section is present, getOcm()
        * is dereferenced directly.
        */
       private void readFieldTests(Configuration configuration) {
              FieldTests fieldTests = configuration.getFieldTests();
              if (fieldTests != null) {
                     fieldTestsOcmEnabled = fieldTests.getOcm().isEnabled();
              }
       }

       /**
        * A missing chained-tests section leaves every OCM flag false. When it is present, getOcm()
        * and its scenario list are iterated without null checks. Scenarios with no Steps object or
        * a null step list are skipped. The class checks below are separate ifs, not else-ifs, so
        * every step is tested against every class.
        */
       private void readOcmChainedTests(Configuration configuration) {
              ChainedTests chainedTests = configuration.getChainedTests();
              if (chainedTests != null) {
                     List<OcmChainedtestScenario> ocmScenarios = chainedTests.getOcm().getOcmChainedtestScenario();
                     for (OcmChainedtestScenario scenario : ocmScenarios) {
                            Steps steps = scenario.getSteps();
                            if (steps != null && steps.getSteps() != null) {
                                   for (Step step : steps.getSteps()) {

                                          if (step instanceof Throughputtest) ocmThroughput = true;

                                          if (step instanceof Ftptest) ocmFtp = true;

                                          if (step instanceof Webtest) ocmWeb = true;

                                          if (step instanceof Videotest) ocmVideo = true;

                                          if (step instanceof Mscoretest) ocmMscore = true;

                                          if (step instanceof ShooterUdpTest) ocmUdpShooter = true;

                                          if (step instanceof ScoringTest) ocmScoring = true;

                                          if (step instanceof Voicetest) ocmVoice = true;

                                          if (step instanceof Pingtest) ocmPing = true;

                                   }
                            }
                     }
              }
       }

       /**
        * Each section is null-checked before use, but within the coverage, netstat, voice,
        * application and pdp sections the nested SLM part is read without a check. A missing
        * section leaves its flag false.
        */
       private void readSlmConfig(Configuration configuration){
              Coverage coverage = configuration.getCoverage();
              if(coverage != null)
                     slmCoverage = coverage.getSlm().isEnable();

              Netstat netstat = configuration.getNetstat();
              if(netstat != null)
                     slmNetstat = netstat.getSlm().isEnable();

              Voice voice = configuration.getVoice();
              if(voice!= null)
                     slmVoice = voice.getSlmVoice().isEnable();

              Application application = configuration.getApplication();
              if(application != null)
                     slmApplication = application.getSlm().isEnable();

              // Unlike the other sections, this flag tests presence rather than an enable switch.
              // Parameters under a non-null SLM part make it true even if nothing marks it
              // enabled.
              ApplicationStatistics applicationStatistics = configuration.getApplicationStatistics();
              if(applicationStatistics != null)
                     slmApplicationStatistics = applicationStatistics.getSlm() != null && applicationStatistics.getSlm().getApplicationStatisticsParameters() != null;

              Pdp pdp = configuration.getPdp();
              if (pdp != null) {
                     slmPdp = pdp.getSlm().isEnable();
              }

              // The service list is iterated without a null check. Calling equals on each literal
              // means a service with a null name matches nothing. Unknown names are ignored, and
              // duplicate names only set the same flag again.
              TimeBasedMonitoring timeBasedMonitoring = configuration.getTimebasedmonitoring();
              if (timeBasedMonitoring != null) {
                     List<Service> services = timeBasedMonitoring.getService();
                     for(Service service : services) {
                            if("TBM_BEARER".equals(service.getKpiservicename())) tbmBearer = true;
                            if("TBM_BEARER_AGG".equals(service.getKpiservicename())) tbmBearerAgg = true;
                            if("TBM_BATTERY".equals(service.getKpiservicename())) tbmBattery = true;
                     }
              }

       }

       /**
        * Mirrors the OCM reader against the SSM scenario list. Here a Coveragetest step sets
        * ssmCoverage, and there is no UDP shooter check.
        */
       private void readSsmChainedTests(Configuration configuration) {
              ChainedTests chainedTests = configuration.getChainedTests();
              if (chainedTests != null) {
                     List<SsmChainedtestScenario> ssmScenarios = chainedTests.getSsm().getSsmChainedtestScenarios();
                     for (SsmChainedtestScenario scenario : ssmScenarios) {
                            Steps steps = scenario.getSteps();
                            if (steps != null && steps.getSteps() != null) {
                                   for (Step step : steps.getSteps()) {

                                          if (step instanceof Throughputtest) ssmThroughput = true;

                                          if (step instanceof Ftptest) ssmFtp = true;

                                          if (step instanceof Webtest) ssmWeb = true;

                                          if (step instanceof Videotest) ssmVideo = true;

                                          if (step instanceof Mscoretest) ssmMscore = true;

                                          if (step instanceof ScoringTest) ssmScoring = true;

                                          if (step instanceof Voicetest) ssmVoice = true;

                                          if (step instanceof Coveragetest) ssmCoverage = true;

                                          if (step instanceof Pingtest) ssmPing = true;

                                   }
                            }
                     }
              }
       }

       /**
        * Check if protocol feature specified in combo {@link ManagementMode} and {@link ProtocolType}
        * is available in the configuration.
        *
        * @param mode protocol mode identifier
        * @param type protocol type identifier
        * @return 'true' if protocol feature is enabled
        */
       public boolean isFeatureEnabled(EQServiceMode mode, ProtocolType type) {
              // Dispatches on type first, then on mode. Each inner switch sends unlisted modes to
              // false. Passing a null type or a null mode to a switch throws NullPointerException.
              // For example, a configuration whose only OCM step is a Pingtest gives true for
              // CHAINED_TEST/OCM, since that case ORs all OCM flags, but false for PING/OCM.
              switch (type) {
                     case CHAINED_TEST:
                            switch (mode) {
                                   case OCM:
                                          return ocmThroughput || ocmFtp || ocmWeb || ocmVideo || ocmMscore || ocmUdpShooter || ocmScoring || ocmVoice || ocmPing;
                                   case SSM:
                                          return ssmThroughput || ssmFtp || ssmWeb || ssmVideo || ssmMscore || ssmScoring || ssmCoverage || ssmVoice || ssmPing;
                                   default:
                                          return false;
                            }
                     case HTTP:
                            switch (mode) {
                                   case OCM:
                                          return ocmThroughput;
                                   case SSM:
                                          return ssmThroughput;
                                   default:
                                          return false;
                            }
                     case FTP:
                            switch (mode) {
                                   case OCM:
                                          return ocmFtp;
                                   case SSM:
                                          return ssmFtp;
                                   default:
                                          return false;
                            }
                     case WEB:
                            switch (mode) {
                                   case OCM:
                                          return ocmWeb;
                                   case SSM:
                                          return ssmWeb;
                                   default:
                                          return false;
                            }
                     case VIDEO_STREAMING:
                            switch (mode) {
                                   case OCM:
                                          return ocmVideo;
                                   case SSM:
                                          return ssmVideo;
                                   default:
                                          return false;
                            }
                     // SHOOTER is answered from the Mscoretest flags, not from the UDP shooter
                     // flag.
                     case SHOOTER:
                            switch (mode) {
                                   case OCM:
                                          return ocmMscore;
                                   case SSM:
                                          return ssmMscore;
                                   default:
                                          return false;
                            }
                     // Only OCM is handled. SSM and SLM fall out of the inner switch to the return
                     // false below it.
                     case UDP_SHOOTER:
                            switch (mode) {
                                   case OCM:
                                          return ocmUdpShooter;
                            }
                            return false;
                     // Only SSM answers PING. ocmPing is collected, but it only affects the
                     // CHAINED_TEST result in OCM mode.
                     case PING:
                            switch (mode) {
                                   case SSM:
                                          return ssmPing;
                                   default:
                                          return false;
                            }
                     case SCORING:
                            switch (mode) {
                                   case OCM:
                                          return ocmScoring;
                                   case SSM:
                                          return ssmScoring;
                                   default:
                                          return false;
                            }
                     // COVERAGE draws on three different sources, one per mode: the field tests
                     // switch for OCM, a Coveragetest step for SSM, and the coverage section for
                     // SLM.
                     case COVERAGE:
                            switch (mode) {
                                   case OCM:
                                          return fieldTestsOcmEnabled;
                                   case SSM:
                                          return ssmCoverage;
                                   case SLM:
                                          return slmCoverage;
                                   default:
                                          return false;
                            }
                     // This and the following types up to TBM_BATTERY exist only in SLM mode. Any
                     // other mode returns false.
                     case NETSTAT:
                            switch (mode) {

                                   case SLM:
                                          return slmNetstat;
                            }
                            return false;
                     case APPLICATION:
                            switch (mode) {
                                   case SLM:
                                          return slmApplication;
                            }
                            return false;
                     case APPLICATIONS_STATISTICS:
                            switch (mode) {
                                   case SLM:
                                          return slmApplicationStatistics;
                            }
                            return false;
                     case CONNECTION:
                            switch (mode) {
                                   case SLM:
                                          return slmPdp;
                            }
                            return false;
                     case TBM_BEARER:
                            switch (mode) {
                                   case SLM:
                                          return tbmBearer;
                            }
                            return false;
                     case TBM_BEARER_AGG:
                            switch (mode) {
                                   case SLM:
                                          return tbmBearerAgg;
                            }
                            return false;
                     case TBM_BATTERY:
                            switch (mode) {
                                   case SLM:
                                          return tbmBattery;
                            }
                            return false;
                     case VOICE:
                            switch (mode) {
                                   case OCM:
                                          return ocmVoice;
                                   case SSM:
                                          return ssmVoice;
                                   case SLM:
                                          return slmVoice;
                                   default:
                                          return false;
                            }
                     // COMLINK and TICKET ignore the mode entirely.
                     case COMLINK:
                            return comlinkEnabled;
                     case TICKET:
                            return ticketEnabled;
              }
              // Reached for any type with no case above.
              return false;

       }
}
