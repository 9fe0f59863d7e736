package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;
import app.kpi3.FieldEncoder;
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
    private Unk__EQApplicationStatisticsKpiPart__PackageName mPackageName;
    @DatabaseField(columnName = "application_statistics_application_name")
    private Unk__EQApplicationStatisticsKpiPart__ApplicationName mApplicationName;
    @DatabaseField(columnName = "application_statistics_application_version")
    private Unk__EQApplicationStatisticsKpiPart__ApplicationVersion mApplicationVersion;
    @DatabaseField(columnName = "application_statistics_free_field_info")
    private Unk__EQApplicationStatisticsKpiPart__FreeFieldInfo mFreeFieldInfo;
    @DatabaseField(columnName = "application_statistics_download_volume")
    private Unk__EQApplicationStatisticsKpiPart__DownloadVolume mDownloadVolume;
    @DatabaseField(columnName = "application_statistics_upload_volume")
    private Unk__EQApplicationStatisticsKpiPart__UploadVolume mUploadVolume;
    @DatabaseField(columnName = "application_statistics_duration")
    private Unk__EQApplicationStatisticsKpiPart__Duration mDuration;
    @DatabaseField(columnName = "application_statistics_total_volume")
    private Unk__EQApplicationStatisticsKpiPart__TotalVolume mTotalVolume;
    @DatabaseField(columnName = "application_statistics_volume_download_background")
    private Unk__EQApplicationStatisticsKpiPart__VolumeDownloadBackground mVolumeDownloadBackground;
    @DatabaseField(columnName = "application_statistics_volume_download_foreground")
    private Unk__EQApplicationStatisticsKpiPart__VolumeDownloadForeground mVolumeDownloadForeground;
    @DatabaseField(columnName = "application_statistics_volume_upload_background")
    private Unk__EQApplicationStatisticsKpiPart__VolumeUploadBackground mVolumeUploadBackground;
    @DatabaseField(columnName = "application_statistics_volume_upload_foreground")
    private Unk__EQApplicationStatisticsKpiPart__VolumeUploadForeground mVolumeUploadForeground;
    @DatabaseField(columnName = "application_statistics_launches")
    private Unk__EQApplicationStatisticsKpiPart__Launches mLaunches;
    @DatabaseField(columnName = "application_statistics_total_use_duration")
    private Unk__EQApplicationStatisticsKpiPart__TotalUseDuration mTotalUseDuration;
    @DatabaseField(columnName = "application_statistics_usage_percentiles")
    private Unk__EQApplicationStatisticsKpiPart__UsagePercentiles mUsagePercentiles;
    @DatabaseField(columnName = "application_statistics_maximum_throughput_upload")
    private Unk__EQApplicationStatisticsKpiPart__MaximumThroughputUpload mMaximumThroughputUpload;
    @DatabaseField(columnName = "application_statistics_maximum_throughput_download")
    private Unk__EQApplicationStatisticsKpiPart__MaximumThroughputDownload mMaximumThroughputDownload;
    @DatabaseField(columnName = "application_statistics_throughput_percentiles_download")
    private Unk__EQApplicationStatisticsKpiPart__ThroughputPercentilesDownload mThroughputPercentilesDownload;
    @DatabaseField(columnName = "application_statistics_throughput_percentiles_upload")
    private Unk__EQApplicationStatisticsKpiPart__ThroughputPercentilesUpload mThroughputPercentilesUpload;
    @DatabaseField(columnName = "application_statistics_activity_time_download")
    private Unk__EQApplicationStatisticsKpiPart__ActivityTimeDownload mActivityTimeDownload;
    @DatabaseField(columnName = "application_statistics_activity_time_upload")
    private Unk__EQApplicationStatisticsKpiPart__ActivityTimeUpload mActivityTimeUpload;
    @DatabaseField(columnName = "application_statistics_average_throughput_download")
    private Unk__EQApplicationStatisticsKpiPart__AverageThroughputDownload mAverageThroughputDownload;
    @DatabaseField(columnName = "application_statistics_average_throughput_upload")
    private Unk__EQApplicationStatisticsKpiPart__AverageThroughputUpload mAverageThroughputUpload;
    @DatabaseField(columnName = "application_statistics_volume_upload_screen_on")
    private Unk__EQApplicationStatisticsKpiPart__VolumeUploadScreenOn mVolumeUploadScreenOn;
    @DatabaseField(columnName = "application_statistics_volume_download_screen_on")
    private Unk__EQApplicationStatisticsKpiPart__VolumeDownloadScreenOn mVolumeDownloadScreenOn;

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
        mPackageName = (Unk__EQApplicationStatisticsKpiPart__PackageName) in.readSerializable();
        mApplicationName = (Unk__EQApplicationStatisticsKpiPart__ApplicationName) in.readSerializable();
        mApplicationVersion = (Unk__EQApplicationStatisticsKpiPart__ApplicationVersion) in.readSerializable();
        mFreeFieldInfo = (Unk__EQApplicationStatisticsKpiPart__FreeFieldInfo) in.readSerializable();
        mDownloadVolume = (Unk__EQApplicationStatisticsKpiPart__DownloadVolume) in.readSerializable();
        mUploadVolume = (Unk__EQApplicationStatisticsKpiPart__UploadVolume) in.readSerializable();
        mDuration = (Unk__EQApplicationStatisticsKpiPart__Duration) in.readSerializable();
        mTotalVolume = (Unk__EQApplicationStatisticsKpiPart__TotalVolume) in.readSerializable();
        mVolumeDownloadBackground = (Unk__EQApplicationStatisticsKpiPart__VolumeDownloadBackground) in.readSerializable();
        mVolumeDownloadForeground = (Unk__EQApplicationStatisticsKpiPart__VolumeDownloadForeground) in.readSerializable();
        mVolumeUploadBackground = (Unk__EQApplicationStatisticsKpiPart__VolumeUploadBackground) in.readSerializable();
        mVolumeUploadForeground = (Unk__EQApplicationStatisticsKpiPart__VolumeUploadForeground) in.readSerializable();
        mLaunches = (Unk__EQApplicationStatisticsKpiPart__Launches) in.readSerializable();
        mTotalUseDuration = (Unk__EQApplicationStatisticsKpiPart__TotalUseDuration) in.readSerializable();
        mUsagePercentiles = (Unk__EQApplicationStatisticsKpiPart__UsagePercentiles) in.readSerializable();
        mMaximumThroughputUpload = (Unk__EQApplicationStatisticsKpiPart__MaximumThroughputUpload) in.readSerializable();
        mMaximumThroughputDownload = (Unk__EQApplicationStatisticsKpiPart__MaximumThroughputDownload) in.readSerializable();
        mThroughputPercentilesDownload = (Unk__EQApplicationStatisticsKpiPart__ThroughputPercentilesDownload) in.readSerializable();
        mThroughputPercentilesUpload = (Unk__EQApplicationStatisticsKpiPart__ThroughputPercentilesUpload) in.readSerializable();
        mActivityTimeDownload = (Unk__EQApplicationStatisticsKpiPart__ActivityTimeDownload) in.readSerializable();
        mActivityTimeUpload = (Unk__EQApplicationStatisticsKpiPart__ActivityTimeUpload) in.readSerializable();
        mAverageThroughputDownload = (Unk__EQApplicationStatisticsKpiPart__AverageThroughputDownload) in.readSerializable();
        mAverageThroughputUpload = (Unk__EQApplicationStatisticsKpiPart__AverageThroughputUpload) in.readSerializable();
        mVolumeUploadScreenOn = (Unk__EQApplicationStatisticsKpiPart__VolumeUploadScreenOn) in.readSerializable();
        mVolumeDownloadScreenOn = (Unk__EQApplicationStatisticsKpiPart__VolumeDownloadScreenOn) in.readSerializable();
    }

    public Long getDurationMillis() {
        return mDurationMillis;
    }

    public void setDurationMillis(Long durationMillis) {
        mDurationMillis = durationMillis;
    }

    public Unk__EQApplicationStatisticsKpiPart__PackageName getPackageName() {
        return mPackageName;
    }

    public void setPackageName(Unk__EQApplicationStatisticsKpiPart__PackageName packageName) {
        mPackageName = packageName;
    }

    public Unk__EQApplicationStatisticsKpiPart__ApplicationName getApplicationName() {
        return mApplicationName;
    }

    public void setApplicationName(Unk__EQApplicationStatisticsKpiPart__ApplicationName applicationName) {
        mApplicationName = applicationName;
    }

    public void setApplicationVersion(Unk__EQApplicationStatisticsKpiPart__ApplicationVersion applicationVersion) {
        mApplicationVersion = applicationVersion;
    }

    public void setFreeFieldInfo(Unk__EQApplicationStatisticsKpiPart__FreeFieldInfo freeFieldInfo) {
        mFreeFieldInfo = freeFieldInfo;
    }

    public void setDownloadVolume(Unk__EQApplicationStatisticsKpiPart__DownloadVolume downloadVolume) {
        mDownloadVolume = downloadVolume;
    }

    public void setUploadVolume(Unk__EQApplicationStatisticsKpiPart__UploadVolume uploadVolume) {
        mUploadVolume = uploadVolume;
    }

    public void setDuration(Unk__EQApplicationStatisticsKpiPart__Duration duration) {
        mDuration = duration;
    }

    public void setTotalVolume(Unk__EQApplicationStatisticsKpiPart__TotalVolume totalVolume) {
        mTotalVolume = totalVolume;
    }

    public void setVolumeDownloadBackground(Unk__EQApplicationStatisticsKpiPart__VolumeDownloadBackground volumeDownloadBackground) {
        mVolumeDownloadBackground = volumeDownloadBackground;
    }

    public void setVolumeDownloadForeground(Unk__EQApplicationStatisticsKpiPart__VolumeDownloadForeground volumeDownloadForeground) {
        mVolumeDownloadForeground = volumeDownloadForeground;
    }

    public void setVolumeUploadBackground(Unk__EQApplicationStatisticsKpiPart__VolumeUploadBackground volumeUploadBackground) {
        mVolumeUploadBackground = volumeUploadBackground;
    }

    public void setVolumeUploadForeground(Unk__EQApplicationStatisticsKpiPart__VolumeUploadForeground volumeUploadForeground) {
        mVolumeUploadForeground = volumeUploadForeground;
    }

    public void setLaunches(Unk__EQApplicationStatisticsKpiPart__Launches launches) {
        mLaunches = launches;
    }

    public void setTotalUseDuration(Unk__EQApplicationStatisticsKpiPart__TotalUseDuration totalUseDuration) {
        mTotalUseDuration = totalUseDuration;
    }

    public void setUsagePercentiles(Unk__EQApplicationStatisticsKpiPart__UsagePercentiles usagePercentiles) {
        mUsagePercentiles = usagePercentiles;
    }

    public void setMaximumThroughputUpload(Unk__EQApplicationStatisticsKpiPart__MaximumThroughputUpload maximumThroughputUpload) {
        mMaximumThroughputUpload = maximumThroughputUpload;
    }

    public void setMaximumThroughputDownload(Unk__EQApplicationStatisticsKpiPart__MaximumThroughputDownload maximumThroughputDownload) {
        mMaximumThroughputDownload = maximumThroughputDownload;
    }

    public void setThroughputPercentilesDownload(Unk__EQApplicationStatisticsKpiPart__ThroughputPercentilesDownload throughputPercentilesDownload) {
        mThroughputPercentilesDownload = throughputPercentilesDownload;
    }

    public void setThroughputPercentilesUpload(Unk__EQApplicationStatisticsKpiPart__ThroughputPercentilesUpload throughputPercentilesUpload) {
        mThroughputPercentilesUpload = throughputPercentilesUpload;
    }

    public void setActivityTimeDownload(Unk__EQApplicationStatisticsKpiPart__ActivityTimeDownload activityTimeDownload) {
        mActivityTimeDownload = activityTimeDownload;
    }

    public void setActivityTimeUpload(Unk__EQApplicationStatisticsKpiPart__ActivityTimeUpload activityTimeUpload) {
        mActivityTimeUpload = activityTimeUpload;
    }

    public void setAverageThroughputDownload(Unk__EQApplicationStatisticsKpiPart__AverageThroughputDownload averageThroughputDownload) {
        mAverageThroughputDownload = averageThroughputDownload;
    }

    public void setAverageThroughputUpload(Unk__EQApplicationStatisticsKpiPart__AverageThroughputUpload averageThroughputUpload) {
        mAverageThroughputUpload = averageThroughputUpload;
    }

    public void setVolumeUploadScreenOn(Unk__EQApplicationStatisticsKpiPart__VolumeUploadScreenOn volumeUploadScreenOn) {
        mVolumeUploadScreenOn = volumeUploadScreenOn;
    }

    public void setVolumeDownloadScreenOn(Unk__EQApplicationStatisticsKpiPart__VolumeDownloadScreenOn volumeDownloadScreenOn) {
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

    public static class Unk__EQApplicationStatisticsKpiPart__PackageName implements java.io.Serializable {
    }

    public static class Unk__EQApplicationStatisticsKpiPart__ApplicationName implements java.io.Serializable {
    }

    public static class Unk__EQApplicationStatisticsKpiPart__ApplicationVersion implements java.io.Serializable {
    }

    public static class Unk__EQApplicationStatisticsKpiPart__FreeFieldInfo implements java.io.Serializable {
    }

    public static class Unk__EQApplicationStatisticsKpiPart__DownloadVolume implements java.io.Serializable {
    }

    public static class Unk__EQApplicationStatisticsKpiPart__UploadVolume implements java.io.Serializable {
    }

    public static class Unk__EQApplicationStatisticsKpiPart__Duration implements java.io.Serializable {
    }

    public static class Unk__EQApplicationStatisticsKpiPart__TotalVolume implements java.io.Serializable {
    }

    public static class Unk__EQApplicationStatisticsKpiPart__VolumeDownloadBackground implements java.io.Serializable {
    }

    public static class Unk__EQApplicationStatisticsKpiPart__VolumeDownloadForeground implements java.io.Serializable {
    }

    public static class Unk__EQApplicationStatisticsKpiPart__VolumeUploadBackground implements java.io.Serializable {
    }

    public static class Unk__EQApplicationStatisticsKpiPart__VolumeUploadForeground implements java.io.Serializable {
    }

    public static class Unk__EQApplicationStatisticsKpiPart__Launches implements java.io.Serializable {
    }

    public static class Unk__EQApplicationStatisticsKpiPart__TotalUseDuration implements java.io.Serializable {
    }

    public static class Unk__EQApplicationStatisticsKpiPart__UsagePercentiles implements java.io.Serializable {
    }

    public static class Unk__EQApplicationStatisticsKpiPart__MaximumThroughputUpload implements java.io.Serializable {
    }

    public static class Unk__EQApplicationStatisticsKpiPart__MaximumThroughputDownload implements java.io.Serializable {
    }

    public static class Unk__EQApplicationStatisticsKpiPart__ThroughputPercentilesDownload implements java.io.Serializable {
    }

    public static class Unk__EQApplicationStatisticsKpiPart__ThroughputPercentilesUpload implements java.io.Serializable {
    }

    public static class Unk__EQApplicationStatisticsKpiPart__ActivityTimeDownload implements java.io.Serializable {
    }

    public static class Unk__EQApplicationStatisticsKpiPart__ActivityTimeUpload implements java.io.Serializable {
    }

    public static class Unk__EQApplicationStatisticsKpiPart__AverageThroughputDownload implements java.io.Serializable {
    }

    public static class Unk__EQApplicationStatisticsKpiPart__AverageThroughputUpload implements java.io.Serializable {
    }

    public static class Unk__EQApplicationStatisticsKpiPart__VolumeUploadScreenOn implements java.io.Serializable {
    }

    public static class Unk__EQApplicationStatisticsKpiPart__VolumeDownloadScreenOn implements java.io.Serializable {
    }

}
