package app.kpi3;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.equalcore.external.EQServiceMode;

import java.util.ArrayList;
import java.util.List;

import config.step.ScanConfig;
import scenario.AbstractScenario;

/**
 * Builds the rule chains that a scenario step checks before it runs: the pre-processing rules
 * (the step's network filters and screen triggers) and the step rules (coverage, data, roaming).
 */
public class PreconditionChecker {

    public PreconditionChecker() {
    }

    public RuleChain buildPreProcessingRules(AbstractScenario scenario, List filterList, List screenTriggers) {
        ArrayList rules = new ArrayList<>();
        rules.add(new GenerationFilter2(filterList));
        rules.add(new ScreenConditionCheck(screenTriggers));
        return new RuleChain(rules);
    }

    public RuleChain buildStepRules(ArrayList steps, EQServiceMode mode, ScanConfig config, List filters) {
        ArrayList rules = new ArrayList<>();
        rules.add(new NetworkCoverageCheck(true));
        rules.add(new DataAvailabilityChecker());
        // ON lets the step run while roaming, WIFI_ONLY only over a connected Wi-Fi, OFF never.
        RoamingMode roamingMode = config.getRoamingMode();
        if (roamingMode != RoamingMode.ON) {
            rules.add(new RoamingFilter(roamingMode == RoamingMode.WIFI_ONLY));
        }
        return new RuleChain(rules);
    }
}
