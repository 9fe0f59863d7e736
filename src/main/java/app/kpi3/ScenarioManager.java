package app.kpi3;

import com.v3d.android.library.core.configuration.RoamingMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The "scenario_manager" configuration: whether scenarios run, the roaming mode they run in, the
 * on-click chained tests by position and the scheduled (SSM) test scenarios.
 */
public class ScenarioManager implements Matchable2 {
    private final boolean enabled;
    private final boolean closed;
    private final RoamingMode roamingMode;
    private final Map chainedTests;
    private final Map scenarios;

    public ScenarioManager(boolean enabled, boolean closed, RoamingMode roamingMode, Map chainedTests, Map scenarios) {
        this.enabled = enabled;
        this.closed = closed;
        this.roamingMode = roamingMode;
        this.chainedTests = chainedTests;
        this.scenarios = scenarios;
    }

    /** The scheduled scenarios, in the order of their positions. */
    public List getScenarios() {
        return new ArrayList(scenarios.values());
    }

    @Override
    public boolean matches(Matchable2 other) {
        if (!(other instanceof ScenarioManager)) {
            return false;
        }
        ScenarioManager config = (ScenarioManager) other;
        return config.enabled == enabled && config.closed == closed && config.roamingMode == roamingMode
                && java.util.Objects.equals(config.chainedTests, chainedTests) && java.util.Objects.equals(config.scenarios, scenarios);
    }

    @Override
    public boolean isReady() {
        return enabled;
    }
}
