package app.kpi3;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;

/**
 * One row of per-application statistics, as StatsAggregator and SnapshotAggregator build it.
 * The first value is also read as the parser method, the 18th and 19th as the download and upload
 * percentile, and the maximum upload throughput under both of its names.
 */
public class ApplicationStatistics2 {

    private String mSubscriberId;
    private String mPackageName;
    private EQNetworkGeneration mGeneration;
    private Float mMaxThroughputDlInKbps;
    private Integer mUsageDurationValue;
    private Integer mTotalTraffic;
    private Integer mRoaming;
    private Long mDate;
    private String mAppName;
    private String mAppVersion;
    private Long mDownloadedBackgroundBytes;
    private Long mDownloadedForegroundBytes;
    private Long mUploadedBackgroundBytes;
    private Long mUploadedForegroundBytes;
    private Integer mLaunches;
    private int[] mUsagePercentiles;
    private int[] mDownloadPercentiles;
    private Long mActivityTimeDownload;
    private Float mMaxThroughputUlInKbps;
    private Long mDownloadedBytes;
    private int[] mUploadPercentiles;
    private Long mUploadThroughputInKbps;
    private Long mDownloadThroughputInKbps;
    private Long mUploadedBytesTotal;
    private Integer mDownloadedBytesTotal;
    private Integer mSubscriptionId;
    private Long mEndTimeStamp;
    private String mAppId;

    public ApplicationStatistics2() {
    }

    public ApplicationStatistics2(String appId, String packageName, String appName, String appVersion, Integer roaming,
                                  EQNetworkGeneration generation, Long date, Long endTimeStamp, String subscriberId,
                                  Integer subscriptionId, long downloadedBackgroundBytes, long uploadedBackgroundBytes,
                                  long downloadedForegroundBytes, long uploadedForegroundBytes, int usageDuration, int launches,
                                  int[] usagePercentiles, int downloadedBytesTotal, int totalTraffic, long uploadedBytesTotal,
                                  long downloadThroughputInKbps, long uploadThroughputInKbps, long downloadedBytes,
                                  double maxThroughputDlInKbps, double maxThroughputUlInKbps, int[] downloadPercentiles,
                                  int[] uploadPercentiles) {
        mAppId = appId;
        mPackageName = packageName;
        mAppName = appName;
        mAppVersion = appVersion;
        mRoaming = roaming;
        mGeneration = generation;
        mDate = date;
        mEndTimeStamp = endTimeStamp;
        mSubscriberId = subscriberId;
        mSubscriptionId = subscriptionId;
        mDownloadedBackgroundBytes = downloadedBackgroundBytes;
        mUploadedBackgroundBytes = uploadedBackgroundBytes;
        mDownloadedForegroundBytes = downloadedForegroundBytes;
        mUploadedForegroundBytes = uploadedForegroundBytes;
        mUsageDurationValue = usageDuration;
        mLaunches = launches;
        mUsagePercentiles = usagePercentiles;
        mDownloadedBytesTotal = downloadedBytesTotal;
        mTotalTraffic = totalTraffic;
        mUploadedBytesTotal = uploadedBytesTotal;
        mDownloadThroughputInKbps = downloadThroughputInKbps;
        mUploadThroughputInKbps = uploadThroughputInKbps;
        mDownloadedBytes = downloadedBytes;
        mMaxThroughputDlInKbps = (float) maxThroughputDlInKbps;
        mMaxThroughputUlInKbps = (float) maxThroughputUlInKbps;
        mDownloadPercentiles = downloadPercentiles;
        mUploadPercentiles = uploadPercentiles;
    }

    public String getSubscriberId() {
        return mSubscriberId;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public EQNetworkGeneration getGeneration() {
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

    public String getAppName() {
        return mAppName;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public String getParserMethod() {
        return mAppId;
    }

    public Integer getTotalBytes() {
        return mDownloadedBytesTotal;
    }

    public Long getUploadedBytes() {
        return mUploadedBytesTotal;
    }

    public Integer getDuration() {
        return mUsageDurationValue;
    }

    public Long getDownloadedBackgroundBytes() {
        return mDownloadedBackgroundBytes;
    }

    public Long getDownloadedForegroundBytes() {
        return mDownloadedForegroundBytes;
    }

    public Long getUploadedBackgroundBytes() {
        return mUploadedBackgroundBytes;
    }

    public Long getUploadedForegroundBytes() {
        return mUploadedForegroundBytes;
    }

    public Integer getLaunches() {
        return mLaunches;
    }

    public int[] getUsagePercentiles() {
        return mUsagePercentiles;
    }

    public Float getMaxUploadThroughput() {
        return mMaxThroughputUlInKbps;
    }

    public int[] getDownloadPercentiles() {
        return mDownloadPercentiles;
    }

    public int[] getThroughputPercentilesUpload() {
        return mUploadPercentiles;
    }

    public Long getActivityTimeDownload() {
        return mActivityTimeDownload;
    }

    public Integer getUploadPercentile() {
        return mTotalTraffic;
    }

    public Integer getDownloadPercentile() {
        return mDownloadedBytesTotal;
    }

    public Float getMaxThroughputUlInKbps() {
        return mMaxThroughputUlInKbps;
    }

    public Integer getUsageDuration() {
        return mUsageDurationValue;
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

    public Integer getSubscriptionId() {
        return mSubscriptionId;
    }

    public Long getEndTimeStamp() {
        return mEndTimeStamp;
    }

    public String getAppId() {
        return mAppId;
    }
}
