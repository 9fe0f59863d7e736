/*
 * Holds an immutable snapshot of the connection context at one event time: tethering, network
 * generation, roaming, screen state, data activity, application info and SIM selections. Instances
 * are created only through the nested Builder, whose build passes every value to the private
 * constructor. newBuilder and newBuilderWithTimestamp seed a Builder from an existing snapshot. A
 * caller can then change a few fields and build a new snapshot, either at the same event time or
 * at a new one. All fields are final, so a built instance never changes.
 */
package com.v3d.equalcore.internal.provider.impl.applications.trigger;

import app.kpi3.TimeUtils;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.equalcore.internal.provider.impl.applications.volume.source.application.loader.model.ApplicationInfo;
import com.v3d.equalcore.internal.provider.impl.sim.SimIdentifier;

import java.io.Serializable;
import java.util.Locale;

import common.SimSelection;
/**
 *
 * This class stocks differents data connexion infos : roaming info, screen info, tethering info,
 * network generation info and data activity.
 *
 */
public class TriggerData implements Serializable {

    /**
     * Event time in milliseconds; newBuilder keeps it, newBuilderWithTimestamp replaces it, and
     * toString prints it formatted through TimeUtils.
     */
    private final long mEventTimestampInMillis;
    /**
     * Codes as the Builder writes them: -1 when never set, 0 for off and 1 for on through
     * setTetheringFlag, or any raw value copied through withTetheringState.
     */
    private final int mTetheringState;
    private final EQNetworkGeneration mGeneration;
    /**
     * Codes as the Builder writes them: -1 when never set, 1 for not roaming and 2 for roaming
     * through setRoaming, or any raw value through setRoamingCoverage.
     */
    private final int mRoamingCoverage;
    /**
     * -1 when never set, 0 for off and 1 for on through setScreenOnFlag; setScreenOn stores any
     * raw value unchanged.
     */
    private final int mScreenOn;
    private final boolean mDataActivity;
    private final ApplicationInfo mApplicationInfo;
    private final boolean mForeground;
    private final SimIdentifier mSimIdentifier;
    private final SimSelection mSubscriberId;
    private final SimSelection mDefaultDataSim;

    private TriggerData(long eventTimestampInMillis, int tetheringState, EQNetworkGeneration generation,
                        int roamingCoverage, int screenOn, ApplicationInfo applicationInfo,
                        boolean foreground, boolean dataActivity, SimIdentifier simIdentifier, SimSelection subscriberId,
                        SimSelection defaultDataSim) {
        mEventTimestampInMillis = eventTimestampInMillis;
        mTetheringState = tetheringState;
        mGeneration = generation;
        mRoamingCoverage = roamingCoverage;
        mScreenOn = screenOn;
        mApplicationInfo = applicationInfo;
        mForeground = foreground;
        mDataActivity = dataActivity;
        mSimIdentifier = simIdentifier;
        mSubscriberId = subscriberId;
        mDefaultDataSim = defaultDataSim;
    }

    public ApplicationInfo getApplicationInfo() {
        return mApplicationInfo;
    }

    public long getEventTimestampInMillis() {
        return mEventTimestampInMillis;
    }

    public EQNetworkGeneration getGeneration() {
        return mGeneration;
    }

    public int getRoamingCoverage() {
        return mRoamingCoverage;
    }

    public int getScreenOn() {
        return mScreenOn;
    }

    public SimIdentifier getSimIdentifier() {
        return mSimIdentifier;
    }

    public SimSelection getSubscriberId() {
        return mSubscriberId;
    }

    public int getTetheringState() {
        return mTetheringState;
    }

    public boolean isDataActivity() {
        return mDataActivity;
    }

    public SimSelection isDefaultDataSim(){
        return mDefaultDataSim;
    }

    public boolean isForeground() {
        return mForeground;
    }

    /**
     * Seeds a Builder with this snapshot's timestamp, SIM selections and state values so a caller
     * can change some of them and build again. The raw tethering code goes through
     * withTetheringState because the instance setter is private.
     */
    public Builder newBuilder() {
        return Builder.withTetheringState(new Builder(mEventTimestampInMillis, mSimIdentifier, mSubscriberId, mDefaultDataSim)
                        .setGeneration(mGeneration)
                        .setRoamingCoverage(mRoamingCoverage),
                mTetheringState)
                .setScreenOn(mScreenOn)
                .setApplicationInfo(mApplicationInfo)
                .setDataActivity(mDataActivity);
    }

    /**
     * Copies the same values as newBuilder but uses the given timestamp. This is the only way to
     * change the time, since the Builder keeps it in a final field set by its constructor.
     */
    public Builder newBuilderWithTimestamp(long timestamp) {
        return Builder.withTetheringState(new Builder(timestamp, mSimIdentifier, mSubscriberId, mDefaultDataSim)
                        .setGeneration(mGeneration)
                        .setRoamingCoverage(mRoamingCoverage),
                mTetheringState)
                .setScreenOn(mScreenOn)
                .setApplicationInfo(mApplicationInfo)
                .setDataActivity(mDataActivity);
    }

    @Override
    public String toString() {
        // The timestamp is printed through TimeUtils.format with Locale.FRENCH rather than as raw
        // milliseconds.
        return "TriggerData{" +
                "mEventTimestampInMillis=" + TimeUtils.format(mEventTimestampInMillis, Locale.FRENCH) +
                ", mTetheringState=" + mTetheringState +
                ", mGeneration=" + mGeneration +
                ", mRoamingCoverage=" + mRoamingCoverage +
                ", mScreenOn=" + mScreenOn +
                ", mDataActivity=" + mDataActivity +
                ", mApplicationInfo=" + mApplicationInfo +
                ", mForeground=" + mForeground +
                ", mSimIdentifier=" + mSimIdentifier +
                ", mSubscriberId=" + mSubscriberId +
                '}';
    }

    /**
     * Mutable builder whose setters each return this, so calls chain and the last write to a field
     * wins. For example, setRoamingCoverage(5) followed by setRoaming(true) leaves roamingCoverage
     * at 2.
     */
    public static final class Builder {
        private boolean foreground;
        private final long timestampInMillis;
        /**
         * -1 marks tethering, roaming and screen states as not set until a setter runs.
         */
        private int tetheringState = -1;
        private EQNetworkGeneration generation = null;
        private int roamingCoverage = -1;
        private int screenOn = -1;
        /**
         * Application entry used when setApplicationInfo is never called, built with id -1.
         */
        private ApplicationInfo applicationInfo = new ApplicationInfo(-1, "com.android.systemui", "System", "0");
        private boolean dataActivity = false;
        private SimIdentifier simIdentifier;
        private SimSelection subscriberId;
        private SimSelection defaultDataSim;

        public Builder(long timestampInMillis, SimIdentifier simIdentifier, SimSelection subscriberId, SimSelection defaultDataSim) {
            this.timestampInMillis = timestampInMillis;
            this.simIdentifier = simIdentifier;
            this.subscriberId = subscriberId;
            this.defaultDataSim = defaultDataSim;
        }

        /**
         * Static, package-visible way to store a raw tethering code while the instance setter
         * stays private; newBuilder uses it to copy an existing code unchanged.
         */
        static Builder withTetheringState(Builder builder, int tetherState) {
            return builder.setTetheringState(tetherState);
        }

        private Builder setTetheringState(int tetheringState) {
            this.tetheringState = tetheringState;
            return this;
        }

        Builder setTetheringFlag(boolean tetheringEnable) {
            this.tetheringState = tetheringEnable ? 1 : 0;
            return this;
        }

        Builder setRoamingCoverage(int coverage) {
            this.roamingCoverage = coverage;
            return this;
        }

        /**
         * true gives 2 and false gives 1, so a built snapshot holding 1 means explicitly not
         * roaming, unlike -1, which means the value was never set.
         */
        Builder setRoaming(boolean roaming) {
            this.roamingCoverage = roaming ? 2 : 1;
            return this;
        }

        Builder setGeneration(EQNetworkGeneration generation) {
            this.generation = generation;
            return this;
        }

        Builder setScreenOn(int screenOn) {
            this.screenOn = screenOn;
            return this;
        }

        Builder setScreenOnFlag(boolean screenOn) {
            this.screenOn = screenOn ? 1 : 0;
            return this;
        }

        public Builder setApplicationInfo(ApplicationInfo applicationInfo) {
            this.applicationInfo = applicationInfo;
            return this;
        }

        Builder setDefaultDataSim(SimSelection defaultDataSim){
            this.defaultDataSim = defaultDataSim;
            return this;
        }

        Builder setSubscriberId(SimSelection subscriberId) {
            this.subscriberId = subscriberId;
            return this;
        }

        Builder setDataActivity(boolean dataActivity) {
            this.dataActivity = dataActivity;
            return this;
        }

        /**
         * Passes the current values to the private constructor; the builder stays usable, and each
         * call returns a new TriggerData holding the values at that moment.
         */
        public TriggerData build() {
            return new TriggerData(timestampInMillis, tetheringState, generation, roamingCoverage, screenOn, applicationInfo,
                    foreground, dataActivity, simIdentifier, subscriberId, defaultDataSim);
        }
    }
}
