/*
 * Holds one application's usage over an interval given by the caller, with every value passed to
 * the constructor and kept in final fields. Unlike most events in this package, getDate returns
 * the caller's begin timestamp instead of the construction time. The id and label accessors throw,
 * so consumers read the data through the getters, and toString renders both ends of the interval
 * through DateUtils.
 */
package app.event;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.util.Locale;

import app.kpi3.DateUtils;
public class UsagePerApplicationEvent implements EQKpiEventInterface {

    private final long beginTimestamp;
    private final String appName;
    private final String appVersion;
    private final EQNetworkGeneration generation;
    private final long endTimestamp;
    private final int launches;
    private final String packageName;
    private final int roaming;
    private final int state;
    private final String subscriberId;
    /**
     * The array reference is kept as passed and getUsageSlots returns that same reference, so a
     * change made by the caller or by any reader shows up in this event.
     */
    private final int[] usageSlots;
    private final int useDuration;

    /**
     * No argument is checked: nulls, negative counts and an end before the begin are all stored as
     * given.
     */
    public UsagePerApplicationEvent(String packageName, String appName, String appVersion, int state, int roaming, EQNetworkGeneration generation, long beginTimestamp, long endTimestamp, int launches, int useDuration, int[] usageSlots, String subscriberId) {
        this.packageName = packageName;
        this.appName = appName;
        this.appVersion = appVersion;
        this.state = state;
        this.roaming = roaming;
        this.generation = generation;
        this.beginTimestamp = beginTimestamp;
        this.endTimestamp = endTimestamp;
        this.launches = launches;
        this.useDuration = useDuration;
        this.usageSlots = usageSlots;
        this.subscriberId = subscriberId;
    }

    @Override
    public int getEventId() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getEventLabel() {
        throw new UnsupportedOperationException();
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public long getBeginTimestamp() {
        return beginTimestamp;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public int getLaunches() {
        return launches;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public long getDate() {
        // The start of the interval, so an event built with begin 1000 and end 5000 reports 1000.
        return beginTimestamp;
    }

    public EQNetworkGeneration getGeneration() {
        return generation;
    }

    public int getRoaming() {
        return roaming;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public int[] getUsageSlots() {
        return usageSlots;
    }

    public int getUseDuration() {
        return useDuration;
    }

    @Override
    public String toString() {
        // The interval bounds go through DateUtils.formatDate with Locale.FRENCH while the other
        // numbers print raw, and the usage slots are left out of this text.
        return "EQUsagePerApplicationChanged{" +
                "mPackageName='" + packageName + '\'' +
                ", mAppName='" + appName + '\'' +
                ", mAppVersion='" + appVersion + '\'' +
                ", mState=" + state +
                ", mRoaming=" + roaming +
                ", mGeneration=" + generation +
                ", mBeginTimeStamp=" + DateUtils.formatDate(beginTimestamp, Locale.FRENCH) +
                ", mEndTimeStamp=" + DateUtils.formatDate(endTimestamp, Locale.FRENCH) +
                ", mLaunches=" + launches +
                ", mUseDuration=" + useDuration +
                ", mSubscriberId=" + subscriberId +
                '}';
    }

}
