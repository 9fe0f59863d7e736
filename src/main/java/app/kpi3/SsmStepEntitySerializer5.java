package app.kpi3;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import util.log.Log2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementation of a serializer for a {@link HashMap} of {@link EventCodes.KpiEventType} and {@link EventKpiExtractor}.
 * 
 */
public class SsmStepEntitySerializer5
{


    /**
     * Construct a {@link HashMap} of {@link EventCodes.KpiEventType} and {@link EventKpiExtractor} from a {@link JSONArray}.
     * 
     * @param events
     * 			{@link JSONArray} containing {@link EventCodes.KpiEventType} and {@link EventKpiExtractor}.
     * @return
     * 			{@link HashMap} of {@link EventCodes.KpiEventType} and {@link EventKpiExtractor}.
     */
    @SuppressWarnings("unchecked")
	public HashMap deserialize(JSONArray events)
    {
    	HashMap<EQKpiEvents, EventKpiExtractor> s = new HashMap<EQKpiEvents, EventKpiExtractor>();
        if(events == null)
        {
        	// A null array gives an empty map.
        	return s;
        }
        JSONObject object;
        for(int i=0;i<events.length();i++)
        {
        	// Each element has its own try, so a bad entry is skipped and the rest still load.
        	try
        	{
        		object = events.getJSONObject(i);

        		// A null mapper means the factory did not recognise the object; the entry is
        		// skipped.
        		JsonMapper<EventKpiExtractor> interpreter = new MonitoringEventFactory().fromJson(object);

        		if(interpreter != null)
        		{
        			// When the same event_id appears twice, the later entry overwrites the earlier
        			// one.
        			s.put(EQKpiEvents.fromCode(object.getInt("event_id")), interpreter.fromJson((object.getJSONObject("event_configuration"))));
        		}
			} catch (JSONException e)
			{
				Log2.warning("SsmStepEntitySerializer", e.getLocalizedMessage());
			}
        }


        return s;
    }
    
    /**
     * Convert a {@link HashMap} in a {@link JSONArray}.
     * 
     * @param eventKpis
     * 		{@link HashMap} containing {@link EventKpiExtractor}.
     * @return
     * 		{@link JSONArray} which contains {@link EventKpiExtractor}.
     */
    @SuppressWarnings("unchecked")
	public JSONArray serialize(HashMap eventKpis)
    {
        JSONArray array = new JSONArray();
        for(Iterator iter =((HashMap)eventKpis).entrySet().iterator(); iter.hasNext();)
        {
            Map.Entry item = (Map.Entry)iter.next();
            try
            {
                JSONObject object = new JSONObject();

                EQKpiEvents eventCode = (EQKpiEvents)item.getKey();
                EventKpiExtractor eventKpi = (EventKpiExtractor)item.getValue();


                // "event" is written for every entry. event_id and event_configuration, which
                // deserialize reads, are written only when a mapper exists.
                object.put("event", eventCode.getCode());
                JsonMapper<EventKpiExtractor> eventInterpreter = new MonitoringEventFactory().fromEvent(eventKpi);
                if(eventInterpreter != null)
                {
                    object.put("event_type", eventKpi instanceof RuleMatch ? 2 : 1);
                    object.put("event_id", eventCode.getCode());
                    object.put("event_configuration", eventInterpreter.toJson(eventKpi));
                }
                array.put(object);
            }
            catch (JSONException e)
            {
                // A failing entry is left out of the array; the other entries are still written.
                e.printStackTrace();
            }
        }

    	return array;
    }
}
