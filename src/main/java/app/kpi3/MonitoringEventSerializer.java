package app.kpi3;

import com.v3d.equalcore.internal.provider.EQKpiEvents;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;

import kpi.RuleEntry;
import util.log.Log2;

/**
 * JSON form of a rule-based monitoring event (RuleMatch): its event id, its sub-events and its
 * rules (value, label and the event ids that map to the value). fromJson reads what toJson writes.
 */
public class MonitoringEventSerializer implements JsonMapper<EventKpiExtractor> {

    @Override
    public JSONObject toJson(EventKpiExtractor measure) {
        RuleMatch item = (RuleMatch) measure;
        JSONObject json = new JSONObject();
        try {
            json.put("event_id", item.getProvider().getCode());
            JSONArray subEvents = new JSONArray();
            if (item.getEventTypes() != null) {
                for (EQKpiEvents subEvent : item.getEventTypes()) {
                    subEvents.put(subEvent.getCode());
                }
            }
            json.put("sub_events", subEvents);
            JSONArray rules = new JSONArray();
            for (RuleEntry rule : item.getRules()) {
                JSONObject ruleJson = new JSONObject();
                ruleJson.put("value", rule.getValue());
                ruleJson.put("label", rule.getLabel());
                ruleJson.put("event_ids", new JSONArray(rule.getEventIds()));
                rules.put(ruleJson);
            }
            json.put("rules", rules);
        } catch (JSONException e) {
            Log2.warning("MonitoringEventSerializer", e.getMessage());
        }
        return json;
    }

    @Override
    public RuleMatch fromJson(JSONObject json) {
        try {
            EQKpiEvents eventType = EQKpiEvents.fromCode(json.getInt("event_id"));
            if (eventType == null) {
                return null;
            }
            HashSet<EQKpiEvents> subEvents = new HashSet<>();
            JSONArray subEventsJson = json.getJSONArray("sub_events");
            for (int i = 0; i < subEventsJson.length(); i++) {
                subEvents.add(EQKpiEvents.fromCode(subEventsJson.getInt(i)));
            }
            ArrayList<RuleEntry> rules = new ArrayList<>();
            JSONArray rulesJson = json.getJSONArray("rules");
            for (int i = 0; i < rulesJson.length(); i++) {
                JSONObject ruleJson = rulesJson.getJSONObject(i);
                JSONArray idsJson = ruleJson.getJSONArray("event_ids");
                ArrayList<Integer> eventIds = new ArrayList<>(idsJson.length());
                for (int j = 0; j < idsJson.length(); j++) {
                    eventIds.add(idsJson.getInt(j));
                }
                rules.add(new RuleEntry(ruleJson.getInt("value"), ruleJson.optString("label", null), eventIds));
            }
            return new RuleMatch(eventType, subEvents, rules);
        } catch (JSONException e) {
            Log2.warning("MonitoringEventSerializer", e.getMessage());
        }
        return null;
    }
}
