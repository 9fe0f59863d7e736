/*
 * Holds one application's downloaded and uploaded byte counts over an interval given by the
 * caller, for one subscriber, in final fields set by the constructor. It serves both as a KPI
 * event and as a VolumeEntry: the entry side reports roaming as a boolean and the interval as a
 * duration, while getDate returns the begin timestamp. The id and label accessors throw, so
 * consumers use the getters.
 */
package app.event;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.util.Locale;

import app.entry.VolumeEntry;
import app.kpi3.DateUtils;
public class VolumePerApplicationEvent implements EQKpiEventInterface, VolumeEntry {

    private final String packageName;
    private final String appName;
    private final String appVersion;
    private final int state;
    private final int roaming;
    private final long endTimestamp;
    private final long beginTimestamp;
    private final EQNetworkGeneration generation;
    private final long downloadedBytes;
    private final long uploadedBytes;
    private final String subscriberId;
    /**
     * A boxed Integer, so it can be null; getSubscriptionId returns it as is, and a caller that
     * unboxes it must handle null first.
     */
    private final Integer subscriptionId;

    public VolumePerApplicationEvent(String packageName, String appName, String appVersion, int state, int roaming, EQNetworkGeneration generation, long beginTimestamp, long endTimestamp, long downloadedBytes, long uploadedBytes, String subscriberId, Integer subscriptionId) {
        this.packageName = packageName;
        this.appName = appName;
        this.appVersion = appVersion;
        this.state = state;
        this.roaming = roaming;
        this.generation = generation;
        this.beginTimestamp = beginTimestamp;
        this.endTimestamp = endTimestamp;
        this.downloadedBytes = downloadedBytes;
        this.uploadedBytes = uploadedBytes;
        this.subscriberId = subscriberId;
        this.subscriptionId = subscriptionId;
    }

    @Override
    public int getEventId() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isRoamingActive() {
        // Only the value 2 counts as active; any other code, such as 0 or 1, gives false. The raw
        // code is still available through getRoaming.
        return roaming == 2;
    }

    @Override
    public String getEventLabel() {
        throw new UnsupportedOperationException();
    }

    @Override
    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    @Override
    public long getUploadedBytes() {
        return uploadedBytes;
    }

    @Override
    public String getPackageName() {
        return packageName;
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

    @Override
    public long getDate() {
        // The start of the interval, not the time this object was created.
        return beginTimestamp;
    }

    @Override
    public long getDuration() {
        // Computed on each call from the two stored bounds, so begin 1000 and end 61000 give
        // 60000; an end earlier than the begin yields a negative duration.
        return endTimestamp - beginTimestamp;
    }

    @Override
    public EQNetworkGeneration getGeneration() {
        return generation;
    }

    public Integer getSubscriptionId() {
        return subscriptionId;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public int getRoaming() {
        return roaming;
    }

    public int getState() {
        return state;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    @Override
    public String toString() {
        // Both bounds are formatted through DateUtils.formatDate with Locale.FRENCH, and the
        // subscription id is left out of this text.
        return "EQVolumePerApplicationChanged{" +
                "mPackageName='" + packageName + '\'' +
                ", mAppName='" + appName + '\'' +
                ", mAppVersion='" + appVersion + '\'' +
                ", mState=" + state +
                ", mRoaming=" + roaming +
                ", mGeneration=" + generation +
                ", mBeginTimeStamp=" + DateUtils.formatDate(beginTimestamp, Locale.FRENCH) +
                ", mEndTimeStamp=" + DateUtils.formatDate(endTimestamp, Locale.FRENCH) +
                ", mDownloadedBytes=" + downloadedBytes +
                ", mUploadedBytes=" + uploadedBytes +
                ", mSubscriberId=" + subscriberId +
                '}';
    }
}
