package app.kpi3;

import org.json.JSONObject;

/**
 * Converts T objects (the monitoring events' extractors) to and from JSON.
 */
public interface JsonMapper<T> {
    /**
     * Builds a rule from JSON; toJson does the reverse.
     */
    T fromJson(JSONObject json);
    JSONObject toJson(T kpiRule);
}
