package app.kpi3;

import org.json.JSONObject;

/**
 * Converts {@link KpiRule} objects to and from JSON.
 */
public interface JsonMapper {
    /**
     * Builds a rule from JSON; toJson does the reverse.
     */
    KpiRule fromJson(JSONObject json);
    JSONObject toJson(KpiRule kpiRule);
}
