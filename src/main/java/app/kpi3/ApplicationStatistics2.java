package app.kpi3;

public class ApplicationStatistics2 {

    private String mSubscriberId;
    private CharSequence mPackageName;
    private Generation mGeneration;
    private Float mMaxThroughputDlInKbps;
    private Integer mUsageDurationValue;
    private Integer mTotalTraffic;
    private Integer mRoaming;
    private Long mDate;
    private Unk__ApplicationStatistics2__AppName mAppName;
    private Unk__ApplicationStatistics2__AppVersion mAppVersion;
    private Unk__ApplicationStatistics2__ParserMethod mParserMethod;
    private Unk__ApplicationStatistics2__TotalBytes mTotalBytes;
    private Unk__ApplicationStatistics2__UploadedBytes mUploadedBytes;
    private Unk__ApplicationStatistics2__Duration mDuration;
    private Unk__ApplicationStatistics2__DownloadedBackgroundBytes mDownloadedBackgroundBytes;
    private Unk__ApplicationStatistics2__DownloadedForegroundBytes mDownloadedForegroundBytes;
    private Unk__ApplicationStatistics2__UploadedBackgroundBytes mUploadedBackgroundBytes;
    private Unk__ApplicationStatistics2__UploadedForegroundBytes mUploadedForegroundBytes;
    private Unk__ApplicationStatistics2__Launches mLaunches;
    private int[] mUsagePercentiles;
    private Unk__ApplicationStatistics2__MaxUploadThroughput mMaxUploadThroughput;
    private int[] mDownloadPercentiles;
    private Unk__ApplicationStatistics2__ThroughputPercentilesUpload mThroughputPercentilesUpload;
    private Unk__ApplicationStatistics2__ActivityTimeDownload mActivityTimeDownload;
    private Unk__ApplicationStatistics2__UploadPercentile mUploadPercentile;
    private Unk__ApplicationStatistics2__DownloadPercentile mDownloadPercentile;
    private Float mMaxThroughputUlInKbps;
    private Unk__ApplicationStatistics2__UsageDuration mUsageDuration;
    private Long mDownloadedBytes;
    private int[] mUploadPercentiles;
    private Long mUploadThroughputInKbps;
    private Long mDownloadThroughputInKbps;
    private Long mUploadedBytesTotal;
    private Integer mDownloadedBytesTotal;
    private Unk__ApplicationStatistics2__SubscriptionId mSubscriptionId;
    private Unk__ApplicationStatistics2__EndTimeStamp mEndTimeStamp;
    private Unk__ApplicationStatistics2__AppId mAppId;

    public ApplicationStatistics2() {
    }

    public String getSubscriberId() {
        return mSubscriberId;
    }

    public CharSequence getPackageName() {
        return mPackageName;
    }

    public Generation getGeneration() {
        return mGeneration;
    }

    public Float getMaxThroughputDlInKbps() {
        return mMaxThroughputDlInKbps;
    }

    public Integer getUsageDurationValue() {
        return mUsageDurationValue;
    }

    public Integer getTotalTraffic() {
        return mTotalTraffic;
    }

    public Integer getRoaming() {
        return mRoaming;
    }

    public Long getDate() {
        return mDate;
    }

    public Unk__ApplicationStatistics2__AppName getAppName() {
        return mAppName;
    }

    public Unk__ApplicationStatistics2__AppVersion getAppVersion() {
        return mAppVersion;
    }

    public Unk__ApplicationStatistics2__ParserMethod getParserMethod() {
        return mParserMethod;
    }

    public Unk__ApplicationStatistics2__TotalBytes getTotalBytes() {
        return mTotalBytes;
    }

    public Unk__ApplicationStatistics2__UploadedBytes getUploadedBytes() {
        return mUploadedBytes;
    }

    public Unk__ApplicationStatistics2__Duration getDuration() {
        return mDuration;
    }

    public Unk__ApplicationStatistics2__DownloadedBackgroundBytes getDownloadedBackgroundBytes() {
        return mDownloadedBackgroundBytes;
    }

    public Unk__ApplicationStatistics2__DownloadedForegroundBytes getDownloadedForegroundBytes() {
        return mDownloadedForegroundBytes;
    }

    public Unk__ApplicationStatistics2__UploadedBackgroundBytes getUploadedBackgroundBytes() {
        return mUploadedBackgroundBytes;
    }

    public Unk__ApplicationStatistics2__UploadedForegroundBytes getUploadedForegroundBytes() {
        return mUploadedForegroundBytes;
    }

    public Unk__ApplicationStatistics2__Launches getLaunches() {
        return mLaunches;
    }

    public int[] getUsagePercentiles() {
        return mUsagePercentiles;
    }

    public Unk__ApplicationStatistics2__MaxUploadThroughput getMaxUploadThroughput() {
        return mMaxUploadThroughput;
    }

    public int[] getDownloadPercentiles() {
        return mDownloadPercentiles;
    }

    public Unk__ApplicationStatistics2__ThroughputPercentilesUpload getThroughputPercentilesUpload() {
        return mThroughputPercentilesUpload;
    }

    public Unk__ApplicationStatistics2__ActivityTimeDownload getActivityTimeDownload() {
        return mActivityTimeDownload;
    }

    public Unk__ApplicationStatistics2__UploadPercentile getUploadPercentile() {
        return mUploadPercentile;
    }

    public Unk__ApplicationStatistics2__DownloadPercentile getDownloadPercentile() {
        return mDownloadPercentile;
    }

    public Float getMaxThroughputUlInKbps() {
        return mMaxThroughputUlInKbps;
    }

    public Unk__ApplicationStatistics2__UsageDuration getUsageDuration() {
        return mUsageDuration;
    }

    public Long getDownloadedBytes() {
        return mDownloadedBytes;
    }

    public int[] getUploadPercentiles() {
        return mUploadPercentiles;
    }

    public Long getUploadThroughputInKbps() {
        return mUploadThroughputInKbps;
    }

    public Long getDownloadThroughputInKbps() {
        return mDownloadThroughputInKbps;
    }

    public Long getUploadedBytesTotal() {
        return mUploadedBytesTotal;
    }

    public Integer getDownloadedBytesTotal() {
        return mDownloadedBytesTotal;
    }

    public Unk__ApplicationStatistics2__SubscriptionId getSubscriptionId() {
        return mSubscriptionId;
    }

    public Unk__ApplicationStatistics2__EndTimeStamp getEndTimeStamp() {
        return mEndTimeStamp;
    }

    public Unk__ApplicationStatistics2__AppId getAppId() {
        return mAppId;
    }

    public static class Unk__ApplicationStatistics2__AppName implements java.io.Serializable {
    }

    public static class Unk__ApplicationStatistics2__AppVersion implements java.io.Serializable {
    }

    public static class Unk__ApplicationStatistics2__ParserMethod implements java.io.Serializable {
    }

    public static class Unk__ApplicationStatistics2__TotalBytes implements java.io.Serializable {
    }

    public static class Unk__ApplicationStatistics2__UploadedBytes implements java.io.Serializable {
    }

    public static class Unk__ApplicationStatistics2__Duration implements java.io.Serializable {
    }

    public static class Unk__ApplicationStatistics2__DownloadedBackgroundBytes implements java.io.Serializable {
    }

    public static class Unk__ApplicationStatistics2__DownloadedForegroundBytes implements java.io.Serializable {
    }

    public static class Unk__ApplicationStatistics2__UploadedBackgroundBytes implements java.io.Serializable {
    }

    public static class Unk__ApplicationStatistics2__UploadedForegroundBytes implements java.io.Serializable {
    }

    public static class Unk__ApplicationStatistics2__Launches implements java.io.Serializable {
    }

    public static class Unk__ApplicationStatistics2__MaxUploadThroughput implements java.io.Serializable {
    }

    public static class Unk__ApplicationStatistics2__ThroughputPercentilesUpload implements java.io.Serializable {
    }

    public static class Unk__ApplicationStatistics2__ActivityTimeDownload implements java.io.Serializable {
    }

    public static class Unk__ApplicationStatistics2__UploadPercentile implements java.io.Serializable {
    }

    public static class Unk__ApplicationStatistics2__DownloadPercentile implements java.io.Serializable {
    }

    public static class Unk__ApplicationStatistics2__UsageDuration implements java.io.Serializable {
    }

    public static class Unk__ApplicationStatistics2__SubscriptionId implements java.io.Serializable {
    }

    public static class Unk__ApplicationStatistics2__EndTimeStamp implements java.io.Serializable {
    }

    public static class Unk__ApplicationStatistics2__AppId implements java.io.Serializable {
    }

}
