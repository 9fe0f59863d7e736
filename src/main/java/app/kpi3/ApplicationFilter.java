/*
 * Narrows a list of per-application statistics in two passes: first by network type according to a
 * WiFi mode, then by traffic, throughput and duration limits combined with package-name regular
 * expressions. Entries that pass a limit and match a pattern stay as they are. All other entries
 * go as one batch to a SnapshotAggregator, and whatever it returns is appended after the kept
 * entries. Limits, patterns and aggregator are fixed at construction, so one instance applies the
 * same rules to every list.
 */
package app.kpi3;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import util.log.Log2;

import java.util.ArrayList;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ApplicationFilter {

    private final int wifiFilterMode;
    private final int trafficLimit;
    private final int throughputLimit;
    private final int durationLimit;

    private final ArrayList patterns;
    private final SnapshotAggregator sampler;

    /**
     * Takes the aggregator as a parameter so code in the package can supply its own; the public
     * constructor creates a fresh one.
     */
    ApplicationFilter(int wifiFilterMode, int trafficLimit, int throughputLimit, int durationLimit, ArrayList patterns, SnapshotAggregator sampler) {
        this.wifiFilterMode = wifiFilterMode;
        this.trafficLimit = trafficLimit;
        this.throughputLimit = throughputLimit;
        this.durationLimit = durationLimit;
        this.patterns = patterns;
        this.sampler = sampler;
    }

    /**
     * Mode filtering runs first, so an entry dropped for its network type is neither kept nor
     * aggregated.
     */
    public ArrayList filter(ArrayList input) {
        return applyLimits(filterByWifiMode(input));
    }

    /**
     * Each pattern is compiled on every call and must match the whole package name because
     * matches() is used. An invalid pattern is logged and skipped, and an empty pattern list
     * yields false.
     */
    boolean matchesAnyPattern(ApplicationStatistics2 entry) {
        for (String patternString : (ArrayList<String>) this.patterns) {
            try {
                if (Pattern.compile(patternString).matcher(entry.getPackageName()).matches()) {
                    return true;
                }
            } catch (PatternSyntaxException ex) {
                Log2.warning("SDK-APP-STATS", "Unable to match configuration pattern : " + patternString);
            }
        }
        return false;
    }

    // Mode 1 keeps non-WiFi entries, mode 2 keeps WiFi entries, mode 0 keeps all
    ArrayList filterByWifiMode(ArrayList input) {

        if (this.wifiFilterMode == 0) {
            return input;
        } else {

            ArrayList output = new ArrayList();

            // Any mode other than 0, 1 or 2 adds nothing here, so the result is an empty list.
            for (ApplicationStatistics2 stats : (ArrayList<ApplicationStatistics2>) input) {

                if (this.wifiFilterMode == 1) {
                    if (stats.getGeneration() != EQNetworkGeneration.WIFI) {
                        output.add(stats);
                    }
                } else if (this.wifiFilterMode == 2 && stats.getGeneration() == EQNetworkGeneration.WIFI) {
                    output.add(stats);
                }

            }

            return output;
        }

    }

    boolean exceedsThroughputLimit(ApplicationStatistics2 statistics) {
        return statistics.getMaxThroughputDlInKbps() > this.throughputLimit;
    }

    // Entries over a limit and matching a pattern are kept as is; the rest are aggregated
    ArrayList applyLimits(ArrayList stats) {

        // Filtering is active if any one limit is positive, and then all three are checked with a
        // strict greater-than. A zero limit therefore lets through any value above zero: with
        // traffic limit 0 and throughput limit 500, an entry with 10 traffic counts as over a
        // limit.
        if (this.trafficLimit > 0 || this.throughputLimit > 0 || durationLimit > 0) {

            ArrayList output = new ArrayList();
            ArrayList pending = new ArrayList();

            for (ApplicationStatistics2 snapshot : (ArrayList<ApplicationStatistics2>) stats) {
                // With traffic limit 1000 and the other values under their limits, an entry of
                // 1500 that matches a pattern is kept; one of 1500 with no match, or one of 800,
                // goes to pending.
                if ((exceedsTrafficLimit(snapshot) || exceedsThroughputLimit(snapshot) || exceedsDurationLimit(snapshot)) && matchesAnyPattern(snapshot)) {
                    output.add(snapshot);
                } else {
                    pending.add(snapshot);
                }

            }

            // The aggregator is skipped when every entry was kept, so it never receives an empty
            // list.
            if (pending.size() > 0) {
                output.addAll(this.sampler.aggregate(pending));
            }

            return output;
        } else {
            return stats;
        }

    }

    boolean exceedsDurationLimit(ApplicationStatistics2 snapshot) {

        return snapshot.getUsageDurationValue() > this.durationLimit;
    }

    boolean exceedsTrafficLimit(ApplicationStatistics2 statistics) {
        return statistics.getTotalTraffic() > this.trafficLimit;
    }

    public ApplicationFilter(int wifiFilterMode, int trafficLimit, int throughputLimit, int durationLimit, ArrayList patterns) {
        this(wifiFilterMode, trafficLimit, throughputLimit, durationLimit, patterns, new SnapshotAggregator());
    }
}
