/*
 * Turns a server configuration into an ordered map of TaskConfig3 scenarios, built first from
 * chained tests and then from field tests. Each scenario's steps come from the inherited
 * createSteps. Chained scenarios may also get a MonitorConfig step and a survey entry from a
 * ResultMap, while field scenarios get neither. Scenarios without steps are skipped.
 */
package app.kpi3;

import config.step.StepRecord;
import app.config.MonitorConfig;
import app.config.BareScenarioConfig;
import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.equalcore.internal.configuration.server.model.ChainedTests;
import com.v3d.equalcore.internal.configuration.server.model.OcmChainedtestScenario;
import com.v3d.equalcore.internal.configuration.server.model.OcmFieldtestScenario;
import com.v3d.equalcore.internal.configuration.server.model.ServerConfiguration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

class ScenarioBuilder extends ScriptStepConverter {

    ScenarioBuilder(ServerConfiguration config, ConsentManager consent) {
        super(config, consent);
    }

    /**
     * Works on a copy, so the caller's list is unchanged. When filter is true every MonitorConfig
     * is removed; otherwise the copy is returned as it is.
     */
    private ArrayList filterRoaming(ArrayList steps, boolean filter) {
        ArrayList filtered = new ArrayList(steps);

        Iterator it = filtered.iterator();
        while (it.hasNext()) {
            StepRecord step = (StepRecord) it.next();
            if (filter && step instanceof MonitorConfig) {
                it.remove();
            }
        }
        return filtered;
    }

    private TaskConfig3 buildChainedScenario(ServerConfiguration config, ConsentManager consent, OcmChainedtestScenario scenario, ResultMap results) {

        if (scenario.getSteps() == null) {
            return null;
        }

        // Stays null when no ResultMap is given or the scenario has no survey test, and the
        // TaskConfig3 then gets null in that slot.
        NetworkStateSnapshot uiEntry = null;
        if (results != null && scenario.getSurveyTest() != null) {
            uiEntry = results.getEntry(scenario.getSurveyTest().getId());
        }

        ArrayList commands = createSteps(
                config,
                consent,
                scenario.getGps(),
                scenario.getSteps().getSteps(),
                new ArrayList<>(),
                new ArrayList<>(),
                true);

        // With spool mode 1, a MonitorConfig carrying the data-collect roaming mode is added at
        // the end, or just before a final BareScenarioConfig. For example, [A, B, Bare] becomes
        // [A, B, Monitor, Bare], and [A, B] becomes [A, B, Monitor].
        if (commands.size() > 0 && scenario.getSpoolmode() == 1) {
            StepRecord lastCommand = (StepRecord) commands.get(commands.size() - 1);
            RoamingMode roamingMode = config.getConfiguration().getDataCollect().getRoamingMode();
            if (!(lastCommand instanceof BareScenarioConfig)) {
                commands.add(new MonitorConfig(roamingMode));
            } else {
                int addPosition = commands.size() - 1;
                commands.add(addPosition, new MonitorConfig(roamingMode));
            }
        }

        // The consent connected flag is used twice: as a constructor argument and as the filter
        // that strips every MonitorConfig, including one just added above. The last argument is 0
        // here and 1 for field scenarios.
        return new TaskConfig3(
                -1,
                true,
                scenario.getIteration(),
                true,
                scenario.getDuration(),
                consent.isConnected(),
                uiEntry != null ? withIndex(uiEntry, scenario.getSurveymode()) : null,
                filterRoaming(commands, consent.isConnected()),
                new ScanParams(),
                new StatusPair(),
                new ArrayList(),
                scenario.getLabel(),
                0);
    }

    private TaskConfig3 buildFieldScenario(ServerConfiguration config, ConsentManager consent, OcmFieldtestScenario scenario) {
        if (scenario.getSteps() == null) {
            return null;
        }
        ArrayList commands = createSteps(
                config,
                consent,
                scenario.getGps(),
                scenario.getSteps().getSteps(),
                new ArrayList<>(),
                new ArrayList<>(),
                true);

        // Passes -1 where chained scenarios pass their duration, false for the connected flag and
        // null for the survey entry. The steps are kept unfiltered.
        return new TaskConfig3(
                -1,
                true,
                scenario.getIteration(),
                true,
                -1,
                false,
                null,
                commands,
                new ScanParams(),
                new StatusPair(),
                new ArrayList(),
                scenario.getLabel(),
                1);
    }

    /**
     * Returns an empty map for a null configuration. Keys count up from 0 over the scenarios
     * actually built, so skipped ones leave no gaps. For example, with two chained scenarios where
     * the first has no steps, plus one field scenario, the keys are 0 for the chained one and 1
     * for the field one.
     */
    LinkedHashMap<Integer, TaskConfig3> buildScenarios(ServerConfiguration config, ConsentManager consent, ResultMap results) {
        if (config == null) {
            return new LinkedHashMap<>();
        }

        LinkedHashMap<Integer, TaskConfig3> scenarios = new LinkedHashMap<Integer, TaskConfig3>();

        int index = 0;
        ChainedTests chainedTests = config.getConfiguration().getChainedTests();
        if (chainedTests != null) {
            for (OcmChainedtestScenario scenario : config.getConfiguration().getChainedTests().getOcm().getOcmChainedtestScenario()) {
                TaskConfig3 argument = buildChainedScenario(config, consent, scenario, results);
                if (argument != null) {
                    scenarios.put(index++, argument);
                }
            }
        }

        if (config.getConfiguration().getFieldTests() != null) {
            List<OcmFieldtestScenario> list = config.getConfiguration().getFieldTests().getOcm().getOcmFieldtestScenario();
            for (OcmFieldtestScenario scenario : list) {
                TaskConfig3 argument = buildFieldScenario(config, consent, scenario);
                if (argument != null) {
                    scenarios.put(index++, argument);
                }
            }
        }

        return scenarios;
    }

}
