/*
 * Builds the SSM chained-test tasks from the server configuration, keyed by each scenario's
 * position in the list. buildChainedTests checks the configuration, filter pass-through and
 * suspended consent. buildScenario then converts each scenario, pulling in triggers, network
 * filters, adaptive and random timers and scheduling periods through the to* helpers. A scheduling
 * parse failure or an unusable scenario gives null, which the caller skips.
 */
package app.config.build;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.equalcore.internal.configuration.server.model.AdaptiveTimer;
import com.v3d.equalcore.internal.configuration.server.model.Period;
import com.v3d.equalcore.internal.configuration.server.model.RandomTimer;
import com.v3d.equalcore.internal.configuration.server.model.Scheduling;
import com.v3d.equalcore.internal.configuration.server.model.ServerConfiguration;
import com.v3d.equalcore.internal.configuration.server.model.SsmChainedtestScenario;
import com.v3d.equalcore.internal.configuration.server.model.steps.TestFilter;
import com.v3d.equalcore.internal.configuration.server.model.steps.TestTrigger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import app.kpi3.AccessFilter;
import app.kpi3.ConsentManager;
import app.kpi3.EnumMappers;
import app.kpi3.StatusPair;
import app.kpi3.SdkConfig;
import app.kpi3.SchedulingConfig;
import app.kpi3.ScanParams;
import app.kpi3.TaskConfig3;

import config.step.StepFilterConfig;
import config.step.StepTriggerConfig;

import util.log.Log2;

class SsmChainedTestsBuilder extends BaseTbmFactory {
  /**
   * settings and filter are accepted but not kept; only config and consent go to the base class.
   */
  SsmChainedTestsBuilder(SdkConfig settings, ServerConfiguration config, ConsentManager consent, AccessFilter filter) {
    super(config, consent);
  }

  /**
   * Trigger ids that EQKpiEvents.fromId cannot map give null and are dropped, so the result can be
   * shorter than the input.
   */
  private List toTriggers(List items) {
    List triggers = new ArrayList();
    Iterator iterator = items.iterator();

    while (iterator.hasNext()) {
      TestTrigger trigger = (TestTrigger) iterator.next();
      com.v3d.equalcore.internal.provider.EQKpiEvents type = com.v3d.equalcore.internal.provider.EQKpiEvents.fromId(trigger.getId());
      if (type != null) {
        StepTriggerConfig map = new StepTriggerConfig(BaseTbmFactory.toUpdatedEvent(type));
        triggers.add(map);
      }
    }

    return triggers;
  }

  /**
   * Each period's start and end must parse as HH:mm. SimpleDateFormat.parse throws ParseException
   * on text such as "noon", which aborts the whole list rather than just that period. Each
   * SchedulingConfig receives the original strings, not the parsed values.
   */
  private List toPeriods(Scheduling scheduling) throws ParseException {
    List periods = new ArrayList();
    Iterator iterator = scheduling.getPeriod().iterator();

    while (iterator.hasNext()) {
      Period period = (Period) iterator.next();
      String start = period.getStart();
      String end = period.getEnd();
      DateFormat hFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
      if (hFormat.parse(start) != null && hFormat.parse(end) != null) {
        periods.add(new SchedulingConfig(period.getWeekday(), period.getStart(), period.getEnd()));
      }
    }

    return periods;
  }

  /**
   * A missing random timer gives a default StatusPair; otherwise the pair is enabled with the
   * weekly test count.
   */
  private StatusPair toRandomTimer(RandomTimer timer) {
    return timer == null ? new StatusPair() : new StatusPair(true, timer.getTestsPerWeek());
  }

  /**
   * The caller's position index becomes the task id. Unlike the OCM builders, triggers and filters
   * are supplied and the final createSteps flag is false. A ParseException from toPeriods is
   * caught here, so one bad period drops the whole scenario with a logged error.
   */
  private TaskConfig3 buildScenario(int id, ServerConfiguration config, ConsentManager consent, SsmChainedtestScenario scenario) {
    try {
      if (scenario != null && scenario.getSteps() != null && consent.isSuspended()) {
        return new TaskConfig3(
            id,
            true,
            scenario.getIteration(),
            scenario.getIgnoreCancelMode(),
            -1,
            false,
            null,
            this.createSteps(
                config,
                consent,
                scenario.getGps(),
                scenario.getSteps().getSteps(),
                this.toTriggers(scenario.getTriggers()),
                this.toFilters(scenario.getFilters()),
                false),
            this.toAdaptiveTimer(scenario.getAdaptiveTimer()),
            this.toRandomTimer(scenario.getRandomTimer()),
            this.toPeriods(scenario.getScheduling()),
            scenario.getLabel(),
            scenario.getMode()
        );
      } else {
        return null;
      }
    } catch (ParseException ex) {
      Log2.error("V3D-EQ-CONFIG", "Failed to parse scheduling. " + ex.getLocalizedMessage());
      return null;
    }
  }

  /**
   * A missing adaptive timer gives a default ScanParams; otherwise it is enabled with min, max,
   * distance, max iteration and default copied in that order.
   */
  private ScanParams toAdaptiveTimer(AdaptiveTimer timer) {
    return timer == null ? new ScanParams() : new ScanParams(
        true,
        timer.getMin(),
        timer.getMax(),
        timer.getDistance(),
        timer.getMaxiteration(),
        timer.getDefault()
    );
  }

  /**
   * Filter ids whose generation maps to UNKNOWN are dropped.
   */
  private List toFilters(List items) {
    List filters = new ArrayList();
    Iterator iterator = items.iterator();

    while (iterator.hasNext()) {
      TestFilter filter = (TestFilter) iterator.next();
      EQNetworkGeneration technology = EnumMappers.NetworkTypeMapper.generationFromCode(filter.getId());
      if (technology != EQNetworkGeneration.UNKNOWN) {
        filters.add(new StepFilterConfig(technology));
      }
    }

    return filters;
  }

  /**
   * The index advances for every scenario, built or not, so keys keep each scenario's list
   * position and can have gaps. For example, if the second of three scenarios fails, the keys are
   * 0 and 2. Only tasks that report at least one filter are kept.
   */
  LinkedHashMap buildChainedTests(ServerConfiguration config, ConsentManager consent, AccessFilter filter) {
    if (config != null && config.getConfiguration().getChainedTests() != null && filter.isPassThrough() && consent.isSuspended()) {
      LinkedHashMap tbmList = new LinkedHashMap();
      if (config.getConfiguration().getChainedTests() != null) {
        int currentIndex = 0;

        SsmChainedtestScenario scenario;
        for (Iterator iterator = config.getConfiguration().getChainedTests().getSsm().getSsmChainedtestScenarios().iterator(); iterator.hasNext(); ++currentIndex) {
          scenario = (SsmChainedtestScenario) iterator.next();
          TaskConfig3 scenarioInfo = this.buildScenario(currentIndex, config, consent, scenario);
          if (scenarioInfo != null && scenarioInfo.getFilters().size() > 0) {
            tbmList.put(currentIndex, scenarioInfo);
          }
        }
      }

      return tbmList;
    } else {
      return new LinkedHashMap();
    }
  }
}
