/*
 * Evaluates an ordered list of RequestMapper rules and returns the first result that is not none,
 * so earlier rules win. An empty list, or all-none results, give Outcome.empty().
 */
package app.kpi3;

import java.util.ArrayList;
import java.util.Iterator;

public final class RuleChain {
    private final ArrayList rules;

    RuleChain(ArrayList rules) {
        this.rules = rules;
    }

    public Outcome evaluate(KpiSnapshot snapshot) {
        Iterator iterator = this.rules.iterator();
        while (iterator.hasNext()) {
            Outcome mapRequest = ((RequestMapper) iterator.next()).mapRequest(snapshot);
            if (!mapRequest.isNone()) {
                return mapRequest;
            }
        }
        return Outcome.empty();
    }
}
