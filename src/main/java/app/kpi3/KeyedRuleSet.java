/*
 * Configuration that maps each KPI event key to its extractor, alongside GPS settings and the
 * enabled flag and priority held by the base class. matches compares all four for equality.
 * findKeyFor searches the extractors for one that handles a given event type and returns the key
 * it is stored under.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import java.util.HashMap;
import java.util.Map;


/**
 * Keyed ruleset mapping event types to their extractors
 */
public class KeyedRuleSet extends AbstractScheduleConfig {

    private final HashMap<EQKpiEvents, EventKpiExtractor> entries;
    private final GpsConfiguration settings;

    /**
     * Default ruleset: disabled, priority 0, fresh GPS settings and an empty map.
     */
    public KeyedRuleSet() {
        super(false, 0);
        settings = new GpsConfiguration();
        entries = new HashMap<>();
    }

    @Override
    public boolean matches(Matchable2 other) {
        if(other instanceof KeyedRuleSet) {
            KeyedRuleSet keyedRuleSet = (KeyedRuleSet) other;
            // Settings are compared by value, and entries by map equality, which relies on
            // each extractor's equals.
            return (enabled == keyedRuleSet.isReady() &&
                    java.util.Objects.equals(settings, keyedRuleSet.getSettings()) &&
                    priority == keyedRuleSet.priority &&
                    entries.equals(keyedRuleSet.entries));
        }
        return false;
    }

    /**
     * Returns the key of the first extractor whose event types include the event. HashMap order is
     * unspecified, so if several extractors list the event, any of their keys may come back.
     * Entries with a null extractor or a null type set are skipped, and null is returned when
     * nothing matches.
     */
    public EQKpiEvents findKeyFor(EQKpiEvents key) {
        for(Map.Entry<EQKpiEvents, EventKpiExtractor> entry : entries.entrySet()) {
            if(entry == null || entry.getValue() == null) {
                continue;
            }
            if(entry.getValue().getEventTypes() == null) {
                continue;
            }
            if(entry.getValue().getEventTypes().contains(key)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Returns the live map, so changes made by the caller alter this ruleset.
     */
    public HashMap<EQKpiEvents, EventKpiExtractor> getEntries() {
        return entries;
    }

    public GpsConfiguration getSettings() {
        return settings;
    }

    /**
     * The given map and settings are stored as they are, without copying.
     */
    public KeyedRuleSet(boolean enabled, GpsConfiguration settings, int priority, HashMap<EQKpiEvents, EventKpiExtractor> entries) {
        super(enabled, priority);
        this.settings = settings;
        this.entries = entries;
    }

}
