/*
 * Chooses a JSON serializer for monitoring events, either from the extractor's concrete type or
 * from the integer event_type field of a JSON object.
 */
package app.kpi3;

import util.log.Log2;

import org.json.JSONException;
import org.json.JSONObject;

public class MonitoringEventFactory {

    /**
     * Any extractor that is neither a RuleMatch nor a KpiEventFilter yields null.
     */
    public JsonMapper fromEvent(EventKpiExtractor event) {
        if (event instanceof RuleMatch) {
            return new MonitoringEventSerializer();
        } else if (event instanceof KpiEventFilter) {
            return new TimeBasedMonitoringEventSerializer();
        }
        return null;
    }

    /**
     * Maps event_type 1 to the time-based serializer and 2 to the plain one. Any other value
     * yields null, and so does a missing or non-integer field, which is logged as a warning.
     */
    public JsonMapper fromJson(JSONObject jsonObject) {
        try {
            switch (jsonObject.getInt("event_type")) {
                case 1:
                    return new TimeBasedMonitoringEventSerializer();
                case 2:
                    return new MonitoringEventSerializer();
                default:
                    return null;
            }
        } catch (JSONException jsonException) {
            Log2.warning("TimeBasedMonitoringEventEntitySerializer", jsonException.getMessage());
            return null;
        }
    }
}
