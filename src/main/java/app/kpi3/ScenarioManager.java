package app.kpi3;

import com.v3d.android.library.core.configuration.RoamingMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The "scenario_manager" configuration: whether scenarios run, the roaming mode they run in, the
 * scheduled (SSM) chained tests and the on-click (OCM) chained and field tests, each by position.
 */
public class ScenarioManager implements Matchable2 {
    private final boolean enabled;
    private final boolean closed;
    private final RoamingMode roamingMode;
    private final Map scenarios;
    private final Map onClickScenarios;

    public ScenarioManager(boolean enabled, boolean closed, RoamingMode roamingMode, Map scenarios, Map onClickScenarios) {
        this.enabled = enabled;
        this.closed = closed;
        this.roamingMode = roamingMode;
        this.scenarios = scenarios;
        this.onClickScenarios = onClickScenarios;
    }

    /** The scheduled scenarios, in the order of their positions. */
    public List getScenarios() {
        return new ArrayList(scenarios.values());
    }

    /** The on-click scenarios by their position, which is their identifier. */
    public Map getOnClickScenarios() {
        return onClickScenarios;
    }

    @Override
    public boolean matches(Matchable2 other) {
        if (!(other instanceof ScenarioManager)) {
            return false;
        }
        ScenarioManager config = (ScenarioManager) other;
        return config.enabled == enabled && config.closed == closed && config.roamingMode == roamingMode
                && java.util.Objects.equals(config.scenarios, scenarios) && java.util.Objects.equals(config.onClickScenarios, onClickScenarios);
    }

    @Override
    public boolean isReady() {
        return enabled;
    }
}
