/*
 * Turns the server configuration's chained-test scenarios into TaskConfig3 objects, keyed by their
 * position in the scenario list. buildChainedTests walks the scenarios and hands each one to
 * buildScenario. buildScenario assembles the task from helpers that map triggers, network filters,
 * the adaptive timer, the random timer and the weekly time windows. Scenarios that fail to build,
 * or that end up with no filters, are left out of the result. The ServerConfiguration and
 * ConsentManager given to the constructor go to the superclass, while the build methods take their
 * own copies as arguments.
 */
package app.kpi3;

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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import config.step.StepFilterConfig;
import config.step.StepTriggerConfig;
import util.log.Log2;

/**
 * Helper class for parsing chained test configuration.
 *
 */
public class ChainedTestMapper extends ScenarioStepFactory {

    public ChainedTestMapper(ServerConfiguration configuration, ConsentManager session) {
        super(configuration, session);
    }

    /**
     * Keeps a period only if both its start and end parse as "HH:mm" times, for example "08:30".
     * SimpleDateFormat.parse throws ParseException on text it cannot read rather than returning
     * null. So one bad period makes this method throw, and buildScenario then drops the whole
     * scenario.
     */
    private List parseSchedule(Scheduling schedule) throws ParseException {
        List<SchedulingConfig> period = new ArrayList<>();
        for (Period p : schedule.getPeriod()) {
            String start = p.getStart();
            String end = p.getEnd();
            DateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
            if (formatter.parse(start) != null && formatter.parse(end) != null) {
                period.add(new SchedulingConfig(p.getWeekday(), p.getStart(), p.getEnd()));
            }
        }
        return period;
    }

    /**
     * A missing timer gives a default StatusPair; a present one gives an enabled pair carrying its
     * tests-per-week count.
     */
    private StatusPair buildRandomTimer(RandomTimer timer) {
        return timer == null
                ? new StatusPair()
                : new StatusPair(true, timer.getTestsPerWeek());
    }

    /**
     * Returns null when the description or its steps are missing, or when session.isSuspended() is
     * false; callers skip null results. The scenario index passed in is the one buildChainedTests
     * later uses as the map key.
     */
    private TaskConfig3 buildScenario(int scenarioIdx, ServerConfiguration configuration, ConsentManager session, SsmChainedtestScenario description, boolean background) {
        if(description == null || description.getSteps() == null || !session.isSuspended()) {
            return null;
        }

        try {
            return new TaskConfig3(
                    scenarioIdx,
                    true,
                    description.getIteration(),
                    description.getIgnoreCancelMode(),
                    -1,
                    false,
                    null,
                    createSteps(configuration, session, description.getGps(), description.getSteps().getSteps(), buildTriggers(description.getTriggers()), buildFilters(description.getFilters()), false, background),
                    buildAdaptiveTimer(description.getAdaptiveTimer()),
                    buildRandomTimer(description.getRandomTimer()),
                    parseSchedule(description.getScheduling()),
                    description.getLabel(),
                    description.getMode());
        } catch (ParseException e) {
            // A scheduling parse failure is only logged, and the method falls through to return
            // null, so that scenario is dropped.
            Log2.e("V3D-EQ-CONFIG", "Failed to parse scheduling. " + e.getLocalizedMessage());
        }

        return null;

    }

    /**
     * A missing adaptive timer gives a default ScanParams; otherwise it is enabled with the
     * server's min, max, distance, max-iteration and default values, in that order.
     */
    private ScanParams buildAdaptiveTimer(AdaptiveTimer timer) {
        return timer == null
                ? new ScanParams()
                : new ScanParams(
                true,
                timer.getMin(),
                timer.getMax(),
                timer.getDistance(),
                timer.getMaxiteration(),
                timer.getDefault());
    }

    /**
     * Maps each filter id to a network generation and drops any id that maps to UNKNOWN, so the
     * result can be shorter than the input or empty.
     */
    private List buildFilters(List<TestFilter> filters) {
        List<StepFilterConfig> result = new ArrayList<>();
        for(TestFilter filter : filters) {
            EQNetworkGeneration generation = EnumMappers.NetworkTypeMapper.generationFromCode(filter.getId());
            if(generation != EQNetworkGeneration.UNKNOWN) {
                result.add(new StepFilterConfig(generation));
            }
        }
        return result;
    }

    /**
     * Trigger ids that EQKpiEvents.fromId cannot resolve (null) are skipped; each resolved event
     * is converted with mapRadioEvent before wrapping.
     */
    private List buildTriggers(List<TestTrigger> triggerList) {
        List<StepTriggerConfig> result = new ArrayList<>();
        for(TestTrigger trigger : triggerList) {
            EQKpiEvents event = EQKpiEvents.fromId(trigger.getId());
            if(event != null) {
                result.add(new StepTriggerConfig(ScenarioStepFactory.mapRadioEvent(event)));
            }
        }
        return result;
    }

    /**
     * Returns an empty map, rather than null, when there is no configuration or no chained-test
     * section, when a non-pass-through AccessFilter is given, or when the session is not
     * suspended.
     */
    public LinkedHashMap buildChainedTests(ServerConfiguration configuration, ConsentManager session, AccessFilter eqConfig, boolean background) {
        if(
                configuration == null
                        || configuration.getConfiguration().getChainedTests() == null
                        || (eqConfig != null && !eqConfig.isPassThrough())
                        || !session.isSuspended()) {
            return new LinkedHashMap();
        }

        LinkedHashMap<Integer, TaskConfig3> result = new LinkedHashMap<>();
        if(configuration.getConfiguration().getChainedTests() != null) {
            // The index goes up for every scenario, including rejected ones, so keys can have
            // gaps; for example, if scenario 1 of three is rejected, the keys are 0 and 2.
            // LinkedHashMap keeps that order.
            int scenarioIdx = 0;
            for (SsmChainedtestScenario description : configuration.getConfiguration().getChainedTests().getSsm().getSsmChainedtestScenarios()) {
                TaskConfig3 scenario = buildScenario(scenarioIdx, configuration, session, description, background);
                // A scenario is kept only when getFilters() is non-empty, so a scenario whose
                // filters all mapped to UNKNOWN is dropped.
                if(scenario != null && scenario.getFilters().size() > 0) {
                    result.put(scenarioIdx, scenario);
                }
                ++scenarioIdx;
            }
        }
        return result;
    }
}
