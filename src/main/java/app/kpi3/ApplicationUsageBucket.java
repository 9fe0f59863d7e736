/*
 * Immutable record of one application's usage over a time range: package, name and version, a
 * roaming value, network generation, launch count, use duration and subscriber identifiers. Its
 * begin and end timestamps are exposed through the Collector.TimeRange start and end accessors, so
 * it can be handled as a plain time range, and every other value has its own getter. toString
 * formats both timestamps with DateUtils using the French locale.
 */
package app.kpi3;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import java.util.Locale;

public class ApplicationUsageBucket implements Collector.TimeRange {

    /**
     * The subscriptionArray and subscriptionId arguments end up in subscriberIdArray and
     * subscriberId, and the argument order differs from the field order, with roaming and
     * generation placed between the version and the begin time.
     */
    public ApplicationUsageBucket(String packageName, String appName, String appVersion, int roaming,
                                  EQNetworkGeneration generation, long beginTimeStamp, long endTimeStamp, int launches,
                                  int useDuration, int[] subscriptionArray, String subscriptionId) {

        this.packageName = packageName;
        this.appName = appName;
        this.appVersion = appVersion;
        this.endTimeStamp = endTimeStamp;
        this.roaming = roaming;
        this.generation = generation;
        this.beginTimeStamp = beginTimeStamp;
        this.launches = launches;
        this.useDuration = useDuration;
        this.subscriberIdArray = subscriptionArray;
        this.subscriberId = subscriptionId;
    }


    private final String packageName;

    private final String appName;

    private final String appVersion;

    private final int roaming;

    private final EQNetworkGeneration generation;

    private final long beginTimeStamp;

    private final long endTimeStamp;

    private final int launches;

    private final int useDuration;

    private final String subscriberId;

    /**
     * The array is kept and returned by reference, so the caller and the bucket share the same
     * elements.
     */
    private final int[] subscriberIdArray;

    public String getAppName() {
        return appName;
    }

    @Override
    public long getEndTime() {
        return endTimeStamp;
    }


    public String getAppVersion() {
        return appVersion;
    }


    @Override
    public long getStartTime() {
        return beginTimeStamp;
    }


    public EQNetworkGeneration getGeneration() {
        return generation;
    }

    public int getLaunches() {
        return launches;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getRoaming() {
        return roaming;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public int[] getSubscriberIdArray() {
        return subscriberIdArray;
    }

    public int getUseDuration() {
        return useDuration;
    }



    @Override
    public String toString() {
        // The subscriber array is left out of this text.
        return "ApplicationUsageBucket{"
                + "mPackageName='" + packageName + '\'' + ", mAppName='" + appName + '\'' + ", mAppVersion='" + appVersion + '\'' + ", mRoaming=" + roaming + ", mGeneration=" + generation
                + ", mBeginTimeStamp=" + DateUtils.formatDate(beginTimeStamp, Locale.FRENCH) + ", mEndTimeStamp=" + DateUtils.formatDate(endTimeStamp, Locale.FRENCH) + ", mLaunches=" + launches + ", mUseDuration=" + useDuration
                + ", mSubscriberId=" + subscriberId +  '}';
    }
}
