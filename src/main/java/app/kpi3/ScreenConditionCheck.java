/*
 * Checks that the current screen state satisfies at least one configured screen trigger, returning
 * an empty outcome when it does or when no triggers exist.
 */
package app.kpi3;

import config.step.StepTriggerConfig;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import we.connectivity.NetworkState;
import java.util.List;

public class ScreenConditionCheck implements RequestMapper {
    private final List<StepTriggerConfig> conditions;

    public ScreenConditionCheck(List<StepTriggerConfig> list) {
        this.conditions = list;
    }

    @Override
    public Outcome mapRequest(KpiSnapshot kpiSnapshot) {
        if (this.conditions.isEmpty()) {
            return Outcome.empty();
        }
        boolean isScreenOn = kpiSnapshot.isScreenOn();
        // Conditions whose event is neither SCREEN_ON nor SCREEN_OFF never match; with the screen
        // off and only SCREEN_ON listed, the loop ends with no match.
        for (StepTriggerConfig condition : this.conditions) {
            EQKpiEvents eventType = condition.getEvent();
            if (isScreenOn && eventType == EQKpiEvents.SCREEN_ON) {
                return Outcome.empty();
            }
            if (!isScreenOn && eventType == EQKpiEvents.SCREEN_OFF) {
                return Outcome.empty();
            }
        }
        return Outcome.of(NetworkState.FILTERS_CONDITIONS_NOT_MET);
    }
}
