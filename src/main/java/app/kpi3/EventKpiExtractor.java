/*
 * Base for extractors that pair a provider with the set of event types it handles, and derive a
 * string key from each event through extractKey.
 */
package app.kpi3;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.util.HashSet;

public abstract class EventKpiExtractor {

    private final EQKpiEvents provider;
    /**
     * Stored as given, so getEventTypes returns the caller's own set, which both sides share.
     */
    private final HashSet<EQKpiEvents> eventTypes;

    public EventKpiExtractor(EQKpiEvents kpiProvider, HashSet eventTypes) {
        this.provider = kpiProvider;
        this.eventTypes = eventTypes;
    }

    public EQKpiEvents getProvider() {
        return provider;
    }

    public HashSet<EQKpiEvents> getEventTypes() {
        return eventTypes;
    }

    public abstract String extractKey(EQKpiEventInterface eqKpiEvent);
}
