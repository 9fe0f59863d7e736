/*
 * Holds a per-SIM snapshot of trigger conditions that cannot change after construction. Every
 * change is made by copying the snapshot into a Builder, editing fields and building a new
 * instance; because the constructor is private, Builder.build is the only source of instances.
 * toBuilder keeps the original timestamp, while toBuilderWithTimestamp stamps a new one, which is
 * how TriggerDataStore records when each change happened. Integer states hold -1 when never set,
 * and the flag setters map booleans onto 0 and 1, or onto 1 and 2 for roaming.
 */
package app.trigger;

import com.v3d.equalcore.internal.provider.impl.applications.volume.source.application.loader.model.ApplicationInfo;
import app.kpi3.SubscriptionInfo2;
import app.kpi3.DateUtils;
import app.kpi3.OptionalValue;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;

import java.io.Serializable;
import java.util.Locale;

/**
 * Immutable snapshot of the trigger conditions (tethering, generation, roaming,
 * screen, data activity) of one SIM.
 */
public class TriggerData implements Serializable {
    /**
     * Identifies the SIM; TriggerDataStore keys its map by this object's getId().
     */
    private final SubscriptionInfo2 simIdentifier;

    /**
     * Holds wall-clock milliseconds; toString renders the value with DateUtils.formatDate in the
     * French locale.
     */
    private final long eventTimestampInMillis;
    // Tethering
    private final int tetheringState;
    /**
     * Stays null unless setGeneration was called, so getGeneration can return null.
     */
    private final EQNetworkGeneration generation;
    /**
     * Fixed when the Builder is created but replaceable through setSubscriberId and
     * setSecondarySubscriberId; TriggerDataStore.getTriggerData re-resolves both on each read.
     */
    private final OptionalValue subscriberId;
    /**
     * Filled from TriggerDataStore.resolveSubscriberId, which wraps whether this SIM matches the
     * primary subscription or, failing that, the first slot.
     */
    private final OptionalValue secondarySubscriberId;

    // Roaming
    private final int roamingCoverage;

    // Screen
    private final int screenOn;

    /**
     * Never null from a fresh Builder, which supplies a fixed placeholder; only
     * setApplicationInfo(null) makes it null.
     */
    private final ApplicationInfo applicationInfo;

    private final boolean foreground;

    private final boolean dataActivity;

    public ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    public long getEventTimestampInMillis() {
        return eventTimestampInMillis;
    }

    public int getRoamingCoverage() {
        return roamingCoverage;
    }

    public int getScreenOn() {
        return screenOn;
    }

    public OptionalValue getSubscriberId() {
        return subscriberId;
    }

    public int getTetheringState() {
        return tetheringState;
    }

    public EQNetworkGeneration getGeneration() {
        return generation;
    }

    public boolean isDataActivity() {
        return dataActivity;
    }

    public OptionalValue getSecondarySubscriberId() {
        return secondarySubscriberId;
    }

    public boolean isForeground() {
        return foreground;
    }

    /**
     * Reuses the stored timestamp, so a snapshot rebuilt through this method keeps its original
     * event time; TriggerDataStore.getTriggerData uses it to swap in current subscriber ids
     * without changing the time.
     */
    public Builder toBuilder() {
        return Builder.withTetheringState(new Builder(eventTimestampInMillis, simIdentifier, subscriberId, secondarySubscriberId)
                .setGeneration(generation)
                .setRoamingCoverage(roamingCoverage), tetheringState)
                .setScreenOn(screenOn)
                .setApplicationInfo(applicationInfo)
                .setDataActivity(dataActivity)
        ;
    }

    /**
     * Makes the same copy as toBuilder but with the given time, which is needed because the
     * Builder's timestamp is final; each change handler in TriggerDataStore passes
     * System.currentTimeMillis().
     */
    public Builder toBuilderWithTimestamp(long eventTimestampInMillis) {
        return Builder.withTetheringState(new Builder(eventTimestampInMillis, simIdentifier, subscriberId, secondarySubscriberId)
                .setGeneration(generation)
                .setRoamingCoverage(roamingCoverage), tetheringState)
                .setScreenOn(screenOn)
                .setApplicationInfo(applicationInfo)
                .setDataActivity(dataActivity)
        ;
    }

    @Override
    public String toString() {
        return "TriggerData{" +
                "mEventTimestampInMillis=" + DateUtils.formatDate(eventTimestampInMillis, Locale.FRENCH) +
                ", mTetheringState=" + tetheringState +
                ", mGeneration=" + generation +
                ", mRoamingCoverage=" + roamingCoverage +
                ", mScreenOn=" + screenOn +
                ", mDataActivity=" + dataActivity +
                ", mApplicationInfo=" + applicationInfo +
                ", mForeground=" + foreground +
                ", mSimIdentifier=" + simIdentifier +
                ", mSubscriberId=" + subscriberId +
                '}';
    }

    public SubscriptionInfo2 getSimIdentifier() {
        return simIdentifier;
    }

    /**
     * Private, so Builder.build is the only way to create an instance.
     */
    private TriggerData(long eventTimestampInMillis, int tetheringState, EQNetworkGeneration generation, int roamingCoverage, int screenOn, ApplicationInfo applicationInfo, boolean foreground, boolean dataActivity, SubscriptionInfo2 simIdentifier, OptionalValue subscriberId, OptionalValue secondarySubscriberId) {
        this.eventTimestampInMillis = eventTimestampInMillis;
        this.tetheringState = tetheringState;
        this.generation = generation;
        this.roamingCoverage = roamingCoverage;
        this.screenOn = screenOn;
        this.applicationInfo = applicationInfo;
        this.foreground = foreground;
        this.dataActivity = dataActivity;
        this.simIdentifier = simIdentifier;
        this.subscriberId = subscriberId;
        this.secondarySubscriberId = secondarySubscriberId;
    }

    public static final class Builder {
        private final SubscriptionInfo2 simIdentifier;
        private final long eventTimestampInMillis;
        private int tetheringState;
        private EQNetworkGeneration generation;
        private int roamingCoverage;
        private OptionalValue subscriberId;
        private OptionalValue secondarySubscriberId;

        private int screenOn;
        private ApplicationInfo applicationInfo;
        private boolean foreground;
        private boolean dataActivity;

        /**
         * Timestamp, SIM and subscriber ids are set here, and every other field starts at a
         * default. For example, a fresh builder built at once yields tethering -1, roaming -1,
         * screen -1, a null generation and no data activity.
         */
        public Builder(long eventTimestampInMillis, SubscriptionInfo2 simIdentifier, OptionalValue subscriberId, OptionalValue secondarySubscriberId) {
            this.tetheringState = -1;
            this.generation = null;
            this.roamingCoverage = -1;
            this.screenOn = -1;
            // A placeholder built from literal values, so the field is not null by default.
            this.applicationInfo = new ApplicationInfo(-1, "com.android.systemui", "System", "0");
            this.dataActivity = false;

            this.eventTimestampInMillis = eventTimestampInMillis;
            this.simIdentifier = simIdentifier;
            this.subscriberId = subscriberId;
            this.secondarySubscriberId = secondarySubscriberId;
        }

        /**
         * A static route to the private setter, used by toBuilder and toBuilderWithTimestamp to
         * carry the tethering value over.
         */
        static Builder withTetheringState(Builder builder, int tetheringState) {
            return builder.setTetheringState(tetheringState);
        }

        private Builder setTetheringState(int tetheringState) {
            this.tetheringState = tetheringState;
            return this;
        }

        Builder setRoamingCoverage(int roamingCoverage) {
            this.roamingCoverage = roamingCoverage;
            return this;
        }

        public Builder setApplicationInfo(ApplicationInfo applicationInfo) {
            this.applicationInfo = applicationInfo;
            return this;
        }

        Builder setGeneration(EQNetworkGeneration generation) {
            this.generation = generation;
            return this;
        }

        Builder setSecondarySubscriberId(OptionalValue secondarySubscriberId) {
            this.secondarySubscriberId = secondarySubscriberId;
            return this;
        }

        Builder setDataActivity(boolean dataActivity) {
            this.dataActivity = dataActivity;
            return this;
        }

        public TriggerData build() {
            return new TriggerData(eventTimestampInMillis, tetheringState, generation, roamingCoverage, screenOn, applicationInfo, foreground, dataActivity, simIdentifier, subscriberId, secondarySubscriberId);
        }

        Builder setScreenOn(int screenOn) {
            this.screenOn = screenOn;
            return this;
        }

        Builder setSubscriberId(OptionalValue subscriberId) {
            this.subscriberId = subscriberId;
            return this;
        }

        /**
         * Encodes roaming as 2 and not roaming as 1, which leaves -1 for never set; for example,
         * setRoaming(true) followed by build gives getRoamingCoverage() == 2.
         */
        Builder setRoaming(boolean isRoaming) {
            this.roamingCoverage = isRoaming ? 2 : 1;
            return this;
        }

        /**
         * Stores 1 for on and 0 for off, whereas setScreenOn can store any raw int.
         */
        Builder setScreenOnFlag(boolean isScreenOn) {
            screenOn = isScreenOn ? 1 : 0;
            return this;
        }

        /**
         * Stores 1 when tethering and 0 otherwise; the raw setter stays private.
         */
        Builder setTetheringStateFlag(boolean isTethering) {
            tetheringState = isTethering ? 1 : 0;
            return this;
        }
    }
}
