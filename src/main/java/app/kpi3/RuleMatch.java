/*
 * Extracts a key from a KPI event. It scans the rules in list order and returns, as a string, the
 * value of the first rule whose id set contains the event's id, or null if none does.
 */
package app.kpi3;

import kpi.RuleEntry;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Extractor returning the value of the first rule that lists the event's id
 */
public class RuleMatch extends EventKpiExtractor {

    /**
     * Order matters: when two rules list the same event id, the earlier rule wins.
     */
    private final ArrayList<RuleEntry> rules;

    public RuleMatch(EQKpiEvents key, HashSet<EQKpiEvents> eventTypes, ArrayList<RuleEntry> rules) {
        super(key, eventTypes);
        this.rules = rules;
    }

    @Override
    public String extractKey(EQKpiEventInterface eqKpiEvent) {
        for(RuleEntry rule : rules) {
            if(rule.getEventIds().contains(eqKpiEvent.getEventId())) {
                return String.valueOf(rule.getValue());
            }
        }
        return null;
    }

    public ArrayList<RuleEntry> getRules() {
        return rules;
    }

}
