/*
 * Extracts a key from each KPI event using its event label, and passes the event type and the set
 * of events to the base extractor.
 */
package app.kpi3;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.util.HashSet;

public class KpiEventFilter extends EventKpiExtractor {
    public KpiEventFilter(EQKpiEvents eventType, HashSet eventList) {
        super(eventType, eventList);
    }

    @Override
    public String extractKey(EQKpiEventInterface event) {
        return event.getEventLabel();
    }
}
