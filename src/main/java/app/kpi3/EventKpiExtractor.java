package app.kpi3;

import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.util.HashSet;

/**
 * Pairs a KPI provider with the event types it handles, and subclasses derive a key per event. The
 * set is kept by reference, not copied.
 */
public abstract class EventKpiExtractor {

    private final EventCodes.KpiEventType provider;
    private final HashSet eventTypes;

    public EventKpiExtractor(EventCodes.KpiEventType kpiProvider, HashSet eventTypes) {
        this.provider = kpiProvider;
        this.eventTypes = eventTypes;
    }

    public EventCodes.KpiEventType getProvider() {
        return provider;
    }

    public HashSet getEventTypes() {
        return eventTypes;
    }

    public abstract String extractKey(EQKpiEventInterface eqKpiEvent);
}
