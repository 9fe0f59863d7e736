/*
 * Settings view that can be compared with another snapshot through matches. Two snapshots match
 * only when four things agree: the enabled flag, the very same GpsConfiguration instance, a
 * matching CampaignState, and matching entry maps through the inherited matchesAll.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import java.util.HashMap;

public class SettingsSnapshot extends ComparableMapMatcher {

    private final boolean enabled;
    private final CampaignState tracker;
    private final HashMap<String, NetworkStateSnapshot> pagesByName;
    private final GpsConfiguration source;

    /**
     * Each default snapshot gets its own new GpsConfiguration. Because keys are compared by
     * reference, two default snapshots do not match each other.
     */
    public SettingsSnapshot() {
        this(false, new CampaignState(), new HashMap<>(), new GpsConfiguration());
    }

    @Override
    public boolean matches(Matchable aComparisonWrapper) {
        if (aComparisonWrapper instanceof SettingsSnapshot) {
            SettingsSnapshot settingsSnapshot = (SettingsSnapshot) aComparisonWrapper;

            // Cheap checks come first. The key test compares by reference, so an equal but
            // distinct GpsConfiguration fails it.
            if (enabled == settingsSnapshot.enabled
                    && source == aComparisonWrapper.getKey()
                    && tracker.matches(settingsSnapshot.tracker)) {
                // Entry maps are compared only after the flag, key and tracker checks have passed.
                return matchesAll(pagesByName, settingsSnapshot.pagesByName);
            }
        }
        return false;
    }

    // ------------------------------- GETTERS ------------------------------------
    public NetworkStateSnapshot getEntry(String aEntryName) {
        // Returns null for a name that has no entry.
        return pagesByName.get(aEntryName);
    }

    @Override
    public boolean isActive() {
        return enabled;
    }

    public CampaignState getTracker() {
        return tracker;
    }

    @Override
    public GpsConfiguration getKey() {
        return source;
    }

    public SettingsSnapshot(boolean aEnabled, CampaignState aTracker, HashMap<String, NetworkStateSnapshot> aEntries, GpsConfiguration aHolder) {
        enabled = aEnabled;
        tracker = aTracker;
        // The caller's map is stored as given, not copied, so later changes to it show through
        // getEntry and matches.
        pagesByName = aEntries;
        source = aHolder;
    }
}
