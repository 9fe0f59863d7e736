/*
 * Request filter that passes a KPI snapshot when its network generation equals the generation of
 * any configured StepFilterConfig, and otherwise returns a FILTERS_CONDITIONS_NOT_MET outcome.
 */
package app.kpi3;

import config.step.StepFilterConfig;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import java.util.List;

import we.connectivity.NetworkState;
public class GenerationFilter2 implements RequestMapper {

    private final List generations;

    public GenerationFilter2(List generations) {
        this.generations = generations;
    }

    @Override
    public Outcome mapRequest(KpiSnapshot snapshot) {
        // An empty list means no restriction, so every snapshot passes.
        if (generations.isEmpty()) {
            return Outcome.empty();
        }
        EQNetworkGeneration currentGen = snapshot.getTechnologyPart().getTechnologyBearer().getGeneration();

        for (Object obj : generations) {
            StepFilterConfig config = (StepFilterConfig) obj;
            if (config.getGeneration().equals(currentGen)) {
                return Outcome.empty();
            }
        }
        return Outcome.of(NetworkState.FILTERS_CONDITIONS_NOT_MET);
    }
}
