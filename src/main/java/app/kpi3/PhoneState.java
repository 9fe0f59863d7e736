/*
 * Holds an immutable snapshot of charging state, timestamp, roaming flag, roaming mode and level.
 * The no-argument constructor gives not charging, timestamp 0, not roaming, level 0 and
 * RoamingMode.OFF. isEqualTo compares all five fields, including the timestamp, so two equal
 * states taken at different times differ. A null argument throws NullPointerException.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.RoamingMode;

public class PhoneState {

    private final boolean charging;
    private final long timestamp;
    private final boolean roaming;
    private final RoamingMode roamingMode;
    private int level;

    public PhoneState() {
        this(false, 0L, false, 0, RoamingMode.OFF);
    }

    public boolean isCharging() {
        return charging;
    }

    public RoamingMode getRoamingMode() {
        return roamingMode;
    }

    public boolean isEqualTo(PhoneState phoneState) {
        return this.charging == phoneState.charging
                && this.timestamp == phoneState.timestamp
                && this.roaming == phoneState.roaming
                && this.roamingMode == phoneState.roamingMode
                && this.level == phoneState.level;
    }

    public boolean isRoaming() {
        return roaming;
    }

    public PhoneState(boolean charging, long timestamp, boolean roaming, int level, RoamingMode roamingMode) {
        this.charging = charging;
        this.timestamp = timestamp;
        this.roaming = roaming;
        this.roamingMode = roamingMode;
        this.level = level;
    }
}
