/*
 * Immutable settings value holding enable, message and Wi-Fi-only flags, a roaming mode, and an
 * optional limit, interval and slot list. Two specs match exactly when equals() finds all seven
 * fields equal, and hashCode() combines the same seven fields so that equal specs hash alike.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.android.library.core.configuration.RoamingMode;

import java.util.List;

public class CriteriaSpec implements Matchable {

    private final boolean enabled;
    private final boolean messageEnabled;
    private final boolean wifiOnly;
    private final RoamingMode roamingMode;
    private final Integer limit;
    private final Integer interval;
    private final List slots;

    /**
     * Defaults to everything disabled, roaming OFF, and no limit, interval or slots.
     */
    public CriteriaSpec() {
        this(false, false, false, RoamingMode.OFF, null, null, null);
    }

    @Override
    public boolean matches(Matchable other) {
        return equals(other);
    }

    public Integer getInterval() {
        return interval;
    }

    public List getSlots() {
        return slots;
    }

    /**
     * Reports only the enabled flag; the other fields do not affect it.
     */
    @Override
    public boolean isActive() {
        return enabled;
    }

    public Integer getLimit() {
        return limit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;

        CriteriaSpec that = (CriteriaSpec) o;
        if (this.enabled != that.enabled) {
            return false;
        }
        if (this.wifiOnly != that.wifiOnly) {
            return false;
        }
        if (this.messageEnabled != that.messageEnabled) {
            return false;
        }
        // These comparisons are null-safe: two nulls count as equal, while a null and a non-null
        // count as different.
        if (this.limit != null ? !this.limit.equals(that.limit) : (that.limit != null)) {
            return false;
        }
        if (this.interval != null ? !this.interval.equals(that.interval) : (that.interval != null)) {
            return false;
        }
        if (this.slots != null ? !this.slots.equals(that.slots) : (that.slots != null)) {
            return false;
        }
        return roamingMode == that.roamingMode;

    }

    @Override
    public int hashCode() {
        int result;
        int enabled_int = enabled ? 1 : 0;
        int wifiOnly_int = wifiOnly ? 1 : 0;
        int messageEnabled_int = messageEnabled ? 1 : 0;
        // Each field is folded in with the usual multiply-by-31 step, in the same order as the
        // checks in equals().
        result = enabled_int;
        result = 31 * result + wifiOnly_int;
        result = 31 * result + messageEnabled_int;
        result = 31 * result + (limit != null ? limit.hashCode() : 0);
        result = 31 * result + (interval != null ? interval.hashCode() : 0);
        result = 31 * result + (slots != null ? slots.hashCode() : 0);
        result = 31 * result + roamingMode.hashCode();
        return result;
    }

    /**
     * Returns a fresh empty GpsConfiguration on every call, whatever the fields hold.
     */
    @Override
    public GpsConfiguration getKey() {
        return new GpsConfiguration();
    }

    public CriteriaSpec(boolean enabled, boolean messageEnabled, boolean wifiOnly, RoamingMode roamingMode, Integer limit, Integer interval, List slots) {
        this.enabled = enabled;
        this.messageEnabled = messageEnabled;
        this.wifiOnly = wifiOnly;
        this.roamingMode = roamingMode;
        this.limit = limit;
        this.interval = interval;
        // A slot list is kept only when it has exactly 12 entries. Any other size, or null, is
        // stored as null, so getSlots() returns either a 12-entry list or null.
        this.slots = slots != null && slots.size() == 12 ? slots : null;
    }

}
