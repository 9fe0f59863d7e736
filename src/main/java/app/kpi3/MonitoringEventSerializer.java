package app.kpi3;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import kpi.RuleEntry;
import util.log.Log2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON form of a RuleMatch (a TBM monitor's bearer grouping): its event, sub-events and rules, each
 * rule with its id, value and event ids. MonitoringEventFactory picks it for event type 2.
 */
public class MonitoringEventSerializer implements JsonMapper<EventKpiExtractor> {

    @Override
    public JSONObject toJson(EventKpiExtractor measure) {
        RuleMatch ruleMatch = (RuleMatch) measure;
        JSONObject monitoringEvent = new JSONObject();
        try {
            monitoringEvent.put("event_id", ruleMatch.getProvider().getCode());
            JSONArray subEventsJson = new JSONArray();
            if (ruleMatch.getEventTypes() != null) {
                for (EQKpiEvents kpiEventType : (HashSet<EQKpiEvents>) ruleMatch.getEventTypes()) {
                    subEventsJson.put(kpiEventType.getCode());
                }
            }
            monitoringEvent.put("sub_events", subEventsJson);
            JSONArray rulesJson = new JSONArray();
            for (RuleEntry rule : ruleMatch.getRules()) {
                JSONObject ruleJson = new JSONObject();
                ruleJson.put("id", rule.getId());
                ruleJson.put("value", rule.getValue());
                ruleJson.put("event_ids", new JSONArray(rule.getEventIds()));
                rulesJson.put(ruleJson);
            }
            monitoringEvent.put("rules", rulesJson);
        } catch (JSONException e) {
            Log2.warning("MonitoringEventSerializer", e.getMessage());
        }
        return monitoringEvent;
    }

    @Override
    public RuleMatch fromJson(JSONObject sourceJson) {
        try {
            EQKpiEvents eventType = EQKpiEvents.fromCode(sourceJson.getInt("event_id"));
            HashSet<EQKpiEvents> subEvents = new HashSet<>();
            JSONArray subEventsJson = sourceJson.getJSONArray("sub_events");
            for (int i = 0; i < subEventsJson.length(); i++) {
                subEvents.add(EQKpiEvents.fromCode(subEventsJson.getInt(i)));
            }
            ArrayList<RuleEntry> rules = new ArrayList<>();
            JSONArray rulesJson = sourceJson.getJSONArray("rules");
            for (int i = 0; i < rulesJson.length(); i++) {
                JSONObject ruleJson = rulesJson.getJSONObject(i);
                JSONArray eventIdsJson = ruleJson.getJSONArray("event_ids");
                List<Integer> eventIds = new ArrayList<>();
                for (int j = 0; j < eventIdsJson.length(); j++) {
                    eventIds.add(eventIdsJson.getInt(j));
                }
                rules.add(new RuleEntry(ruleJson.getInt("id"), ruleJson.getString("value"), eventIds));
            }
            return new RuleMatch(eventType, subEvents, rules);
        } catch (JSONException e) {
            Log2.warning("MonitoringEventSerializer", e.getMessage());
        }
        return null;
    }
}
