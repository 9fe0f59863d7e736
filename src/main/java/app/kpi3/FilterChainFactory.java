/*
 * Builds an ordered list of KPI filters from trigger data and flags. Each condition independently
 * adds one filter, so the list holds zero to five entries in the order the checks run.
 */
package app.kpi3;

import app.trigger.TriggerData;
import java.util.ArrayList;


public class FilterChainFactory {

    public ArrayList buildFilters(TriggerData triggerData, TriggerData secondaryData, boolean includeRoaming, int coverage, boolean separatedVoiceAndData) {
        ArrayList filters = new ArrayList();
        // An empty optional counts as false, so GenerationFilter is added unless the value is
        // present and true.
        if (!((Boolean) triggerData.getSecondarySubscriberId().orElse(Boolean.valueOf(false))).booleanValue()) {
            filters.add(new GenerationFilter(coverage));
        }
        if (triggerData.getTetheringState() == 1 && coverage != 3) {
            filters.add(new TetheringCellFilter());
        }
        if (triggerData.getGeneration() != null && separatedVoiceAndData) {
            filters.add(new GenerationFilter3(triggerData.getGeneration()));
        }
        if (triggerData.getRoamingCoverage() > -1) {
            // A negative roaming coverage skips this filter; otherwise the filter gets true only
            // when the coverage equals 2.
            filters.add(new GenerationFilter4(triggerData.getRoamingCoverage() == 2));
        }
        // secondaryData is read only when the primary trigger data shows no data activity.
        if (triggerData.isDataActivity() || secondaryData.isDataActivity())
            filters.add(new ListFlagApplier(true, includeRoaming));

        return filters;
    }
}
