package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;
import app.kpi3.FieldEncoder;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Usage statistics of the applications.
 */
@DatabaseTable(tableName = "application_statistics_kpipart")
public class EQApplicationStatisticsKpiPart extends KpiPart {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "application_statistics_part_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "application_statistics_duration_millis")
    private Long mDurationMillis;
    @DatabaseField(columnName = "application_statistics_package_name")
    private String mPackageName;
    @DatabaseField(columnName = "application_statistics_application_name")
    private String mApplicationName;
    @DatabaseField(columnName = "application_statistics_application_version")
    private String mApplicationVersion;
    @DatabaseField(columnName = "application_statistics_free_field_info")
    private String mFreeFieldInfo;
    @DatabaseField(columnName = "application_statistics_download_volume")
    private Integer mDownloadVolume;
    @DatabaseField(columnName = "application_statistics_upload_volume")
    private Long mUploadVolume;
    @DatabaseField(columnName = "application_statistics_duration")
    private Integer mDuration;
    @DatabaseField(columnName = "application_statistics_total_volume")
    private Integer mTotalVolume;
    @DatabaseField(columnName = "application_statistics_volume_download_background")
    private Long mVolumeDownloadBackground;
    @DatabaseField(columnName = "application_statistics_volume_download_foreground")
    private Long mVolumeDownloadForeground;
    @DatabaseField(columnName = "application_statistics_volume_upload_background")
    private Long mVolumeUploadBackground;
    @DatabaseField(columnName = "application_statistics_volume_upload_foreground")
    private Long mVolumeUploadForeground;
    @DatabaseField(columnName = "application_statistics_launches")
    private Integer mLaunches;
    @DatabaseField(columnName = "application_statistics_total_use_duration")
    private Integer mTotalUseDuration;
    @DatabaseField(columnName = "application_statistics_usage_percentiles", dataType = DataType.SERIALIZABLE)
    private int[] mUsagePercentiles;
    @DatabaseField(columnName = "application_statistics_maximum_throughput_upload")
    private Float mMaximumThroughputUpload;
    @DatabaseField(columnName = "application_statistics_maximum_throughput_download")
    private Float mMaximumThroughputDownload;
    @DatabaseField(columnName = "application_statistics_throughput_percentiles_download", dataType = DataType.SERIALIZABLE)
    private int[] mThroughputPercentilesDownload;
    @DatabaseField(columnName = "application_statistics_throughput_percentiles_upload", dataType = DataType.SERIALIZABLE)
    private int[] mThroughputPercentilesUpload;
    @DatabaseField(columnName = "application_statistics_activity_time_download")
    private Long mActivityTimeDownload;
    @DatabaseField(columnName = "application_statistics_activity_time_upload")
    private Integer mActivityTimeUpload;
    @DatabaseField(columnName = "application_statistics_average_throughput_download")
    private Integer mAverageThroughputDownload;
    @DatabaseField(columnName = "application_statistics_average_throughput_upload")
    private Float mAverageThroughputUpload;
    @DatabaseField(columnName = "application_statistics_volume_upload_screen_on")
    private Integer mVolumeUploadScreenOn;
    @DatabaseField(columnName = "application_statistics_volume_download_screen_on")
    private Long mVolumeDownloadScreenOn;

    public EQApplicationStatisticsKpiPart() {
    }

    public EQApplicationStatisticsKpiPart(EQApplicationStatisticsKpiPart other) {
        mDurationMillis = other.mDurationMillis;
        mPackageName = other.mPackageName;
        mApplicationName = other.mApplicationName;
        mApplicationVersion = other.mApplicationVersion;
        mFreeFieldInfo = other.mFreeFieldInfo;
        mDownloadVolume = other.mDownloadVolume;
        mUploadVolume = other.mUploadVolume;
        mDuration = other.mDuration;
        mTotalVolume = other.mTotalVolume;
        mVolumeDownloadBackground = other.mVolumeDownloadBackground;
        mVolumeDownloadForeground = other.mVolumeDownloadForeground;
        mVolumeUploadBackground = other.mVolumeUploadBackground;
        mVolumeUploadForeground = other.mVolumeUploadForeground;
        mLaunches = other.mLaunches;
        mTotalUseDuration = other.mTotalUseDuration;
        mUsagePercentiles = other.mUsagePercentiles;
        mMaximumThroughputUpload = other.mMaximumThroughputUpload;
        mMaximumThroughputDownload = other.mMaximumThroughputDownload;
        mThroughputPercentilesDownload = other.mThroughputPercentilesDownload;
        mThroughputPercentilesUpload = other.mThroughputPercentilesUpload;
        mActivityTimeDownload = other.mActivityTimeDownload;
        mActivityTimeUpload = other.mActivityTimeUpload;
        mAverageThroughputDownload = other.mAverageThroughputDownload;
        mAverageThroughputUpload = other.mAverageThroughputUpload;
        mVolumeUploadScreenOn = other.mVolumeUploadScreenOn;
        mVolumeDownloadScreenOn = other.mVolumeDownloadScreenOn;
    }

    public EQApplicationStatisticsKpiPart(Parcel in) {
        mId = in.readInt();
        mDurationMillis = (Long) in.readValue(Long.class.getClassLoader());
        mPackageName = (String) in.readSerializable();
        mApplicationName = (String) in.readSerializable();
        mApplicationVersion = (String) in.readSerializable();
        mFreeFieldInfo = (String) in.readSerializable();
        mDownloadVolume = (Integer) in.readSerializable();
        mUploadVolume = (Long) in.readSerializable();
        mDuration = (Integer) in.readSerializable();
        mTotalVolume = (Integer) in.readSerializable();
        mVolumeDownloadBackground = (Long) in.readSerializable();
        mVolumeDownloadForeground = (Long) in.readSerializable();
        mVolumeUploadBackground = (Long) in.readSerializable();
        mVolumeUploadForeground = (Long) in.readSerializable();
        mLaunches = (Integer) in.readSerializable();
        mTotalUseDuration = (Integer) in.readSerializable();
        mUsagePercentiles = (int[]) in.readSerializable();
        mMaximumThroughputUpload = (Float) in.readSerializable();
        mMaximumThroughputDownload = (Float) in.readSerializable();
        mThroughputPercentilesDownload = (int[]) in.readSerializable();
        mThroughputPercentilesUpload = (int[]) in.readSerializable();
        mActivityTimeDownload = (Long) in.readSerializable();
        mActivityTimeUpload = (Integer) in.readSerializable();
        mAverageThroughputDownload = (Integer) in.readSerializable();
        mAverageThroughputUpload = (Float) in.readSerializable();
        mVolumeUploadScreenOn = (Integer) in.readSerializable();
        mVolumeDownloadScreenOn = (Long) in.readSerializable();
    }

    public Long getDurationMillis() {
        return mDurationMillis;
    }

    public void setDurationMillis(Long durationMillis) {
        mDurationMillis = durationMillis;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public String getApplicationName() {
        return mApplicationName;
    }

    public void setApplicationName(String applicationName) {
        mApplicationName = applicationName;
    }

    public void setApplicationVersion(String applicationVersion) {
        mApplicationVersion = applicationVersion;
    }

    public void setFreeFieldInfo(String freeFieldInfo) {
        mFreeFieldInfo = freeFieldInfo;
    }

    public void setDownloadVolume(Integer downloadVolume) {
        mDownloadVolume = downloadVolume;
    }

    public void setUploadVolume(Long uploadVolume) {
        mUploadVolume = uploadVolume;
    }

    public void setDuration(Integer duration) {
        mDuration = duration;
    }

    public void setTotalVolume(Integer totalVolume) {
        mTotalVolume = totalVolume;
    }

    public void setVolumeDownloadBackground(Long volumeDownloadBackground) {
        mVolumeDownloadBackground = volumeDownloadBackground;
    }

    public void setVolumeDownloadForeground(Long volumeDownloadForeground) {
        mVolumeDownloadForeground = volumeDownloadForeground;
    }

    public void setVolumeUploadBackground(Long volumeUploadBackground) {
        mVolumeUploadBackground = volumeUploadBackground;
    }

    public void setVolumeUploadForeground(Long volumeUploadForeground) {
        mVolumeUploadForeground = volumeUploadForeground;
    }

    public void setLaunches(Integer launches) {
        mLaunches = launches;
    }

    public void setTotalUseDuration(Integer totalUseDuration) {
        mTotalUseDuration = totalUseDuration;
    }

    public void setUsagePercentiles(int[] usagePercentiles) {
        mUsagePercentiles = usagePercentiles;
    }

    public void setMaximumThroughputUpload(Float maximumThroughputUpload) {
        mMaximumThroughputUpload = maximumThroughputUpload;
    }

    public void setMaximumThroughputDownload(Float maximumThroughputDownload) {
        mMaximumThroughputDownload = maximumThroughputDownload;
    }

    public void setThroughputPercentilesDownload(int[] throughputPercentilesDownload) {
        mThroughputPercentilesDownload = throughputPercentilesDownload;
    }

    public void setThroughputPercentilesUpload(int[] throughputPercentilesUpload) {
        mThroughputPercentilesUpload = throughputPercentilesUpload;
    }

    public void setActivityTimeDownload(Long activityTimeDownload) {
        mActivityTimeDownload = activityTimeDownload;
    }

    public void setActivityTimeUpload(Integer activityTimeUpload) {
        mActivityTimeUpload = activityTimeUpload;
    }

    public void setAverageThroughputDownload(Integer averageThroughputDownload) {
        mAverageThroughputDownload = averageThroughputDownload;
    }

    public void setAverageThroughputUpload(Float averageThroughputUpload) {
        mAverageThroughputUpload = averageThroughputUpload;
    }

    public void setVolumeUploadScreenOn(Integer volumeUploadScreenOn) {
        mVolumeUploadScreenOn = volumeUploadScreenOn;
    }

    public void setVolumeDownloadScreenOn(Long volumeDownloadScreenOn) {
        mVolumeDownloadScreenOn = volumeDownloadScreenOn;
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    @Override
    public String toString() {
        return FieldEncoder.join(";", FieldEncoder.toFieldString(mDurationMillis), FieldEncoder.toFieldString(mPackageName), FieldEncoder.toFieldString(mApplicationName), FieldEncoder.toFieldString(mApplicationVersion), FieldEncoder.toFieldString(mFreeFieldInfo), FieldEncoder.toFieldString(mDownloadVolume), FieldEncoder.toFieldString(mUploadVolume), FieldEncoder.toFieldString(mDuration), FieldEncoder.toFieldString(mTotalVolume), FieldEncoder.toFieldString(mVolumeDownloadBackground), FieldEncoder.toFieldString(mVolumeDownloadForeground), FieldEncoder.toFieldString(mVolumeUploadBackground), FieldEncoder.toFieldString(mVolumeUploadForeground), FieldEncoder.toFieldString(mLaunches), FieldEncoder.toFieldString(mTotalUseDuration), FieldEncoder.toFieldString(mUsagePercentiles), FieldEncoder.toFieldString(mMaximumThroughputUpload), FieldEncoder.toFieldString(mMaximumThroughputDownload), FieldEncoder.toFieldString(mThroughputPercentilesDownload), FieldEncoder.toFieldString(mThroughputPercentilesUpload), FieldEncoder.toFieldString(mActivityTimeDownload), FieldEncoder.toFieldString(mActivityTimeUpload), FieldEncoder.toFieldString(mAverageThroughputDownload), FieldEncoder.toFieldString(mAverageThroughputUpload), FieldEncoder.toFieldString(mVolumeUploadScreenOn), FieldEncoder.toFieldString(mVolumeDownloadScreenOn));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeValue(mDurationMillis);
        dest.writeSerializable(mPackageName);
        dest.writeSerializable(mApplicationName);
        dest.writeSerializable(mApplicationVersion);
        dest.writeSerializable(mFreeFieldInfo);
        dest.writeSerializable(mDownloadVolume);
        dest.writeSerializable(mUploadVolume);
        dest.writeSerializable(mDuration);
        dest.writeSerializable(mTotalVolume);
        dest.writeSerializable(mVolumeDownloadBackground);
        dest.writeSerializable(mVolumeDownloadForeground);
        dest.writeSerializable(mVolumeUploadBackground);
        dest.writeSerializable(mVolumeUploadForeground);
        dest.writeSerializable(mLaunches);
        dest.writeSerializable(mTotalUseDuration);
        dest.writeSerializable(mUsagePercentiles);
        dest.writeSerializable(mMaximumThroughputUpload);
        dest.writeSerializable(mMaximumThroughputDownload);
        dest.writeSerializable(mThroughputPercentilesDownload);
        dest.writeSerializable(mThroughputPercentilesUpload);
        dest.writeSerializable(mActivityTimeDownload);
        dest.writeSerializable(mActivityTimeUpload);
        dest.writeSerializable(mAverageThroughputDownload);
        dest.writeSerializable(mAverageThroughputUpload);
        dest.writeSerializable(mVolumeUploadScreenOn);
        dest.writeSerializable(mVolumeDownloadScreenOn);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
