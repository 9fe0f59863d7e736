/*
 * Immutable record of one application's data volume over one time bucket, together with that
 * bucket's network context: connection state, roaming, generation, screen state, subscriber and
 * subscription. All fields are final and set by the constructor. They are read through getters,
 * and the class is exposed as a Collector.TimeRange through getStartTime and getEndTime. toString
 * renders every field for logging.
 */
package app.kpi3;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import java.util.Arrays;
import java.util.Date;

/**
 * PlainOldApplicationVolumeBucket
 */
public class VolumeBucket implements Collector.TimeRange {

    /**
     * the method executed to collect this data
     */
    private final int parsingMethod;

    /**
     * Package name
     */
    private final String packageName;

    /**
     * Name of the application
     */
    private final String appName;

    /**
     * Version of the application
     */
    private final String appVersion;

    /**
     * Connection state
     */
    private final int state;

    /**
     * If connection is roaming
     */
    private final int roaming;

    /**
     * 2G, 3G, etc
     */
    private final EQNetworkGeneration generation;

    /**
     * The screen state on during the bucket
     */
    private final boolean screenOn;

    /**
     * The data activity type
     */
    private final int dataActivity;

    /**
     * User subscriber id
     */
    private final String subscriberId;

    /**
     * Bucket begin timestamp
     */
    private final long beginTime;

    /**
     * Bucket end timestamp. toString formats it and beginTime with new Date, so both are read as
     * epoch milliseconds.
     */
    private final long endTime;

    /**
     * Downloaded data
     */
    private final long downloadedBytes;

    /**
     * Uploaded data
     */
    private final long uploadedBytes;

    /**
     * Upload data activity time in millis
     */
    private final long uploadActivityTime;

    /**
     * Download data activity time in millis
     */
    private final long downloadActivityTime;

    /**
     * max throughput download
     */
    private final double maxThroughputDl;

    /**
     * max throughput upload
     */
    private final double maxThroughputUl;

    /**
     * Download data activity time percentiles
     */
    private final int[] downloadPercentiles;

    /**
     * Upload Data activity time percentiles
     */
    private final int[] uploadPercentiles;

    /**
     * Boxed, so it may be null; toString then prints null.
     */
    private final Integer subscriptionId;

    /**
     * Arguments are positional and ordered differently from the fields: appVersion comes before
     * appName, and dataActivity before screenOn. Swapping the two Strings still compiles but
     * mislabels the app. Both percentile arrays are stored as passed, without a copy.
     */
    public VolumeBucket(int parsingMethod, String packageName, String appVersion, String appName, int state, int roaming, EQNetworkGeneration generation, int dataActivity, boolean screenOn, String subscriberId, long beginTime, long endTime, long downloadedBytes, long uploadedBytes, long uploadActivityTime, long downloadActivityTime, double maxThroughputDl, double maxThroughputUl, int[] downloadPercentiles, int[] uploadPercentiles, Integer subscriptionId) {
        this.parsingMethod = parsingMethod;
        this.packageName = packageName;
        this.appVersion = appVersion;
        this.appName = appName;
        this.state = state;
        this.roaming = roaming;
        this.generation = generation;
        this.screenOn = screenOn;
        this.dataActivity = dataActivity;
        this.subscriberId = subscriberId;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.downloadedBytes = downloadedBytes;
        this.uploadedBytes = uploadedBytes;
        this.uploadActivityTime = uploadActivityTime;
        this.downloadActivityTime = downloadActivityTime;
        this.maxThroughputDl = maxThroughputDl;
        this.maxThroughputUl = maxThroughputUl;
        this.downloadPercentiles = downloadPercentiles;
        this.uploadPercentiles = uploadPercentiles;
        this.subscriptionId = subscriptionId;
    }

    public String getAppName() {
        return appName;
    }

    @Override
    public long getStartTime() {
        return endTime;
    }

    public String getAppVersion() {
        return appVersion;
    }

    @Override
    public long getEndTime() {
        return beginTime;
    }

    public int getDataActivity() {
        return dataActivity;
    }

    public long getDownloadActivityTime() {
        return downloadActivityTime;
    }

    /**
     * Returns the stored array itself, so a caller that changes its entries changes this bucket
     * too; the same holds for getUploadPercentiles.
     */
    public int[] getDownloadPercentiles() {
        return downloadPercentiles;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public EQNetworkGeneration getGeneration() {
        return generation;
    }

    /**
     * toString labels both maximum throughput values as kbps.
     */
    public double getMaxThroughputDl() {
        return maxThroughputDl;
    }

    public double getMaxThroughputUl() {
        return maxThroughputUl;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getParsingMethod() {
        return parsingMethod;
    }

    public int getRoaming() {
        return roaming;
    }

    public int getState() {
        return state;
    }

    /**
     * The subscriber id String and the subscription id Integer are separate constructor arguments
     * and are not derived from each other.
     */
    public String getSubscriberId() {
        return subscriberId;
    }

    public Integer getSubscriptionId() {
        return subscriptionId;
    }

    public long getUploadActivityTime() {
        return uploadActivityTime;
    }

    public int[] getUploadPercentiles() {
        return uploadPercentiles;
    }

    public long getUploadedBytes() {
        return uploadedBytes;
    }

    public boolean isScreenOn() {
        return screenOn;
    }

    @Override
    public String toString() {
        // Labels differ from the field names and the class is shown as ApplicationVolumeBucket.
        // Timestamps appear as Date strings in the default time zone, and arrays go through
        // Arrays.toString, which prints null for a null array.
        return "ApplicationVolumeBucket{" +
                "mParsingMethod=" + parsingMethod +
                ", mPackageName='" + packageName + '\'' +
                ", mAppName='" + appName + '\'' +
                ", mAppVersion='" + appVersion + '\'' +
                ", mState=" + state +
                ", mRoaming=" + roaming +
                ", mGeneration=" + generation +
                ", mDataActivity=" + dataActivity +
                ", mScreenOn=" + screenOn +
                ", mSubscriberId='" + subscriberId + '\'' +
                ", mBeginTimeStamp=" + new Date(beginTime) +
                ", mEndTimeStamp=" + new Date(endTime) +
                ", mDownloadedBytes=" + downloadedBytes +
                ", mUploadedBytes=" + uploadedBytes +
                ", mUploadDataActivityTimeIsMillis=" + uploadActivityTime +
                ", mDownloadDataActivityTimeIsMillis=" + downloadActivityTime +
                ", mMaxThroughputDlInKbps=" + maxThroughputDl +
                ", mMaxThroughputUlInKbps=" + maxThroughputUl +
                ", mDownloadPercentile=" + Arrays.toString(downloadPercentiles) +
                ", mUploadPercentile=" + Arrays.toString(uploadPercentiles) +
                ", mSubscriptionId=" + subscriptionId +
                '}';
    }


}
