/*
 * Converts a KPI event filter to and from JSON holding an event_id code and a sub_events array of
 * codes. JSON errors are logged and not rethrown.
 */
package app.kpi3;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import util.log.Log2;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeBasedMonitoringEventSerializer implements JsonMapper<EventKpiExtractor> {
    @Override
    public JSONObject toJson(EventKpiExtractor measure) {
        // The cast fails with ClassCastException for any extractor that is not a KpiEventFilter.
        return serialize((KpiEventFilter) measure);
    }

    public JSONObject serialize(KpiEventFilter item) {

        JSONObject monitoringEvent = new JSONObject();
        try {
            monitoringEvent.put("event_id", item.getProvider().getCode());

            JSONArray subEventsJson = new JSONArray();
            // Null event types still yield an empty sub_events array.
            if (item.getEventTypes() != null) {
                for (EQKpiEvents kpiEventType : (HashSet<EQKpiEvents>) item.getEventTypes()) {
                    subEventsJson.put(kpiEventType.getCode());
                }
            }
            monitoringEvent.put("sub_events", subEventsJson);

        } catch (JSONException e) {
            Log2.warning("TimeBasedMonitoringEventEntitySerializer", e.getMessage());
        }
        return monitoringEvent;
    }

    @Override
    public KpiEventFilter fromJson(JSONObject sourceJson) {
        // A missing or non-integer key throws inside this block, so the method returns null
        // instead.
        try {
            EQKpiEvents eventType = EQKpiEvents.fromCode(sourceJson.getInt("event_id"));

            if (eventType != null) {
                JSONArray subEventsJson = sourceJson.getJSONArray("sub_events");
                if (subEventsJson != null) {
                    // Each code is stored as fromCode returns it, and repeated codes collapse into
                    // one set entry.
                    HashSet<EQKpiEvents> subEvents = new HashSet<>();
                    EQKpiEvents subEvent;
                    for (int i = 0; i < subEventsJson.length(); i++) {
                        subEvent = EQKpiEvents.fromCode(subEventsJson.getInt(i));
                        subEvents.add(subEvent);
                    }
                    return new KpiEventFilter(eventType, subEvents);
                }
            }
        } catch (JSONException e) {
            Log2.warning("TimeBasedMonitoringEventEntitySerializer", e.getMessage());
        }

        return null;
    }
}
