package app.kpi3;

import config.step.StepFilterConfig;
import java.util.List;

import we.connectivity.NetworkState;
import app.kpi3.NetworkTechnology.Generation;
/**
 * Lets a request pass when its radio generation matches one of the filters
 *
 */
public class TechnologyFilter implements RequestMapper {

    /**
     * Raw list whose elements must be StepFilterConfig, or the cast in mapRequest fails.
     */
    private final List filters;

    public TechnologyFilter(List filters) {
        this.filters = filters;
    }

    @Override
    public Outcome mapRequest(KpiSnapshot request) {
        // No filter to apply
        if (filters.isEmpty()) {
            // An empty outcome lets the request pass, so an empty filter list accepts every
            // request.
            return Outcome.empty();
        }

        Generation generation = request.getRadioPart().getTechnology().getGeneration();

        // Check condition for each filters
        for (StepFilterConfig conf : (List<StepFilterConfig>) filters) {
            // A matching generation fulfils the condition
            if (conf.getGeneration().equals(generation)) {
                // The first filter with an equal generation passes the request. If none matches,
                // FILTERS_CONDITIONS_NOT_MET is returned.
                return Outcome.empty();
            }
        }
        // No condition is fulfilled
        return Outcome.of(NetworkState.FILTERS_CONDITIONS_NOT_MET);
    }
}
