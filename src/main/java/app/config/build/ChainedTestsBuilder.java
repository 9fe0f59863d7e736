/*
 * Turns the server configuration's chained-test and field-test scenarios into TaskConfig3 tasks
 * keyed by a running integer id. buildChainedTests is the entry point: it walks chained scenarios
 * first and field tests second, and hands each scenario to a per-scenario builder that returns
 * null to skip it. Both builders get their steps from createSteps in BaseTbmFactory. A chained
 * scenario may also get a MonitorConfig step, which copyWithoutRoaming removes again when consent
 * reports a connection.
 */
package app.config.build;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.equalcore.internal.configuration.server.model.OcmChainedtestScenario;
import com.v3d.equalcore.internal.configuration.server.model.OcmFieldtestScenario;
import com.v3d.equalcore.internal.configuration.server.model.ServerConfiguration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import app.config.BareScenarioConfig;
import app.config.MonitorConfig;

import app.kpi3.AccessFilter;
import app.kpi3.ConsentManager;
import app.kpi3.NetworkStateSnapshot;
import app.kpi3.ResultMap;
import app.kpi3.ScanParams;
import app.kpi3.StatusPair;
import app.kpi3.TaskConfig3;

import config.step.ScanConfig;

class ChainedTestsBuilder extends BaseTbmFactory {
  ChainedTestsBuilder(ServerConfiguration config, ConsentManager consent) {
    super(config, consent);
  }

  /**
   * Works on a copy, so the caller's list is not changed. When isOpted is true, every
   * MonitorConfig step is removed and the other steps keep their order; for example, [A, Monitor,
   * Bare] becomes [A, Bare]. When isOpted is false, the copy equals the input. The outer loop body
   * ends with a return, so it runs once.
   */
  private ArrayList copyWithoutRoaming(ArrayList list, boolean isOpted) {
    ArrayList result = new ArrayList(list);
    Iterator iterator = result.iterator();

    while (true) {
      while (iterator.hasNext()) {
        ScanConfig step = (ScanConfig) iterator.next();
        if (isOpted && step instanceof MonitorConfig) {
          iterator.remove();
        }
      }

      return result;
    }
  }

  /**
   * Returns null when the scenario has no steps, so the caller gives it no id. The task id is left
   * at -1 because the shown caller keys each task by its own counter.
   */
  private TaskConfig3 buildChainedScenario(ServerConfiguration config, ConsentManager consent, OcmChainedtestScenario scenario, ResultMap results) {
    if (scenario.getSteps() == null) {
      return null;
    } else {

      NetworkStateSnapshot previousNetworkInfo = null;
      // A survey snapshot is looked up only when both a result map and a survey test exist;
      // otherwise the task gets null in that slot.
      if (results != null && scenario.getSurveyTest() != null) {
        previousNetworkInfo = results.getEntry(scenario.getSurveyTest().getId());
      }

      // Chained scenarios pass empty trigger and filter lists. The final flag is true here, while
      // the SSM builder passes false.
      ArrayList steps = this.createSteps(config, consent, scenario.getGps(), scenario.getSteps().getSteps(), new ArrayList(), new ArrayList(), true);
      // Spool mode 1 adds a MonitorConfig that carries the data-collect roaming mode. For example,
      // [S1, Bare] becomes [S1, Monitor, Bare] and [S1, S2] becomes [S1, S2, Monitor]. An empty
      // step list gets nothing.
      if (steps.size() > 0 && scenario.getSpoolmode() == 1) {
        ScanConfig lastStep = (ScanConfig) steps.get(steps.size() - 1);
        RoamingMode roamingMode = config.getConfiguration().getDataCollect().getRoamingMode();
        // The monitor step goes before a trailing bare scenario step, otherwise at the end
        if (lastStep instanceof BareScenarioConfig) {
          steps.add(steps.size() - 1, new MonitorConfig(roamingMode));
        } else {
          steps.add(new MonitorConfig(roamingMode));
        }
      }

      // consent.isConnected() is passed both as a field and as the flag to copyWithoutRoaming.
      // When it is true, every MonitorConfig is removed again, including the one just added for
      // spool mode 1. The last argument 0 sets the mode that field tests set to 1.
      return new TaskConfig3(
          -1,
          true,
          scenario.getIteration(),
          true,
          scenario.getDuration(),
          consent.isConnected(),
          previousNetworkInfo != null ? copyWithIndex(previousNetworkInfo, scenario.getSurveymode()) : null,
          this.copyWithoutRoaming(steps, consent.isConnected()),
          new ScanParams(),
          new StatusPair(),
          new ArrayList(),
          scenario.getLabel(),
          0
      );
    }
  }

  /**
   * Field test tasks always use duration -1, no survey snapshot and mode 1. Returns null when the
   * scenario has no steps, so the caller skips it without using an id.
   */
  private TaskConfig3 buildFieldTestScenario(ServerConfiguration config, ConsentManager consent, OcmFieldtestScenario scenario) {
    if (scenario.getSteps() == null) {
      return null;
    }
    // Unlike chained scenarios, these steps do not go through copyWithoutRoaming, so consent state
    // removes none of them.
    ArrayList steps = this.createSteps(config, consent, scenario.getGps(), scenario.getSteps().getSteps(), new ArrayList(), new ArrayList(), true);
    return new TaskConfig3(
        -1,
        true,
        scenario.getIteration(),
        true,
        -1,
        false,
        null,
        steps,
        new ScanParams(),
        new StatusPair(),
        new ArrayList(),
        scenario.getLabel(),
        1
    );
  }

  /**
   * Ids start at 0 and grow by one only for tasks that are actually built, so keys have no gaps
   * and field tests continue the numbering after chained tests. For example, three chained
   * scenarios (one without steps) plus two field tests give keys 0 to 3. A null config or a filter
   * with filtering off gives an empty map, and the filter is not consulted when config is null.
   */
  LinkedHashMap buildChainedTests(ServerConfiguration config, ConsentManager consent, AccessFilter filter, ResultMap results) {
    if (config != null && filter.isFilteringEnabled()) {
      LinkedHashMap tbmList = new LinkedHashMap();
      int nextId = 0;
      // Each section is optional; a missing one adds no tasks and leaves the counter unchanged.
      if (config.getConfiguration().getChainedTests() != null) {
        Iterator iterator = config.getConfiguration().getChainedTests().getOcm().getOcmChainedtestScenario().iterator();

        while (iterator.hasNext()) {
          OcmChainedtestScenario scenario = (OcmChainedtestScenario) iterator.next();
          TaskConfig3 tbm = this.buildChainedScenario(config, consent, scenario, results);
          if (tbm != null) {
            tbmList.put(nextId, tbm);
            ++nextId;
          }
        }
      }

      if (config.getConfiguration().getFieldTests() != null) {
        Iterator iterator = config.getConfiguration().getFieldTests().getOcm().getOcmFieldtestScenario().iterator();

        while (iterator.hasNext()) {
          OcmFieldtestScenario scenario = (OcmFieldtestScenario) iterator.next();
          TaskConfig3 tbm = this.buildFieldTestScenario(config, consent, scenario);
          if (tbm != null) {
            tbmList.put(nextId, tbm);
            ++nextId;
          }
        }
      }

      return tbmList;
    } else {
      return new LinkedHashMap();
    }
  }
}
