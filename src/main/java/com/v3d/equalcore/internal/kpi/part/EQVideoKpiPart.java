package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;
import app.kpi3.FieldEncoder;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Results of a video streaming test.
 */
@DatabaseTable(tableName = "video_kpipart")
public class EQVideoKpiPart extends KpiPart {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "video_part_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "video_buffering_count")
    private Integer mBufferingCount;
    @DatabaseField(columnName = "video_init_buffering_time")
    private Long mInitBufferingTime;
    @DatabaseField(columnName = "video_activity_time_buffering")
    private Long mActivityTimeBuffering;
    @DatabaseField(columnName = "video_rebuffering_time")
    private Long mRebufferingTime;
    @DatabaseField(columnName = "video_volume_buffering")
    private Long mVolumeBuffering;
    @DatabaseField(columnName = "video_activity_time_reproduction")
    private Long mActivityTimeReproduction;
    @DatabaseField(columnName = "video_volume_reproduction")
    private Long mVolumeReproduction;
    @DatabaseField(columnName = "video_rtt_average_buffering")
    private Long mRttAverageBuffering;
    @DatabaseField(columnName = "video_rtt_average_reproduction")
    private Long mRttAverageReproduction;
    @DatabaseField(columnName = "video_rtt_max_reproduction")
    private Long mRttMaxReproduction;
    @DatabaseField(columnName = "video_rtt_min_reproduction")
    private Long mRttMinReproduction;
    @DatabaseField(columnName = "video_activity_time_max_reproduction")
    private Long mActivityTimeMaxReproduction;
    @DatabaseField(columnName = "video_activity_time_min_reproduction")
    private Long mActivityTimeMinReproduction;
    @DatabaseField(columnName = "video_volume_max_reproduction")
    private Long mVolumeMaxReproduction;
    @DatabaseField(columnName = "video_volume_min_reproduction")
    private Long mVolumeMinReproduction;
    @DatabaseField(columnName = "video_rtt_max_buffering")
    private Long mRttMaxBuffering;
    @DatabaseField(columnName = "video_rtt_min_buffering")
    private Long mRttMinBuffering;
    @DatabaseField(columnName = "video_activity_time_max_buffering")
    private Long mActivityTimeMaxBuffering;
    @DatabaseField(columnName = "video_activity_time_min_buffering")
    private Long mActivityTimeMinBuffering;
    @DatabaseField(columnName = "video_volume_max_buffering")
    private Long mVolumeMaxBuffering;
    @DatabaseField(columnName = "video_volume_min_buffering")
    private Long mVolumeMinBuffering;
    @DatabaseField(columnName = "video_service_access_time")
    private Long mServiceAccessTime;
    @DatabaseField(columnName = "video_reproduction_time")
    private Long mReproductionTime;
    @DatabaseField(columnName = "video_tiredown_time")
    private Long mTiredownTime;
    @DatabaseField(columnName = "video_activity_time")
    private Long mActivityTime;
    @DatabaseField(columnName = "video_volume")
    private Long mVolume;
    @DatabaseField(columnName = "video_session_time")
    private Long mSessionTime;
    @DatabaseField(columnName = "video_percentile_buffering", dataType = DataType.SERIALIZABLE)
    private EQPercentile mPercentileBuffering;
    @DatabaseField(columnName = "video_percentile_reproduction", dataType = DataType.SERIALIZABLE)
    private EQPercentile mPercentileReproduction;
    @DatabaseField(columnName = "video_video_id")
    private String mVideoId;
    @DatabaseField(columnName = "video_end_id")
    private Integer mEndId;
    @DatabaseField(columnName = "video_terminaison_code")
    private String mTerminaisonCode;
    @DatabaseField(columnName = "video_quality_change_number")
    private Integer mQualityChangeNumber;
    @DatabaseField(columnName = "video_throughput_buffering")
    private Double mThroughputBuffering;
    @DatabaseField(columnName = "video_throughput_max_buffering")
    private Double mThroughputMaxBuffering;
    @DatabaseField(columnName = "video_throughput_max_reproduction")
    private Double mThroughputMaxReproduction;
    @DatabaseField(columnName = "video_throughput_min_buffering")
    private Double mThroughputMinBuffering;
    @DatabaseField(columnName = "video_throughput_min_reproduction")
    private Double mThroughputMinReproduction;
    @DatabaseField(columnName = "video_throughput_reproduction")
    private Double mThroughputReproduction;
    @DatabaseField(columnName = "video_duration")
    private Integer mDuration;
    @DatabaseField(columnName = "video_protocol")
    private String mProtocol;
    @DatabaseField(columnName = "video_service")
    private String mService;
    @DatabaseField(columnName = "video_quality_end")
    private Integer mQualityEnd;
    @DatabaseField(columnName = "video_video_quality_percentile", dataType = DataType.SERIALIZABLE)
    private VideoQualityPercentile mVideoQualityPercentile;
    @DatabaseField(columnName = "video_quality_start")
    private Integer mQualityStart;
    @DatabaseField(columnName = "video_extended_code")
    private Integer mExtendedCode;

    public EQVideoKpiPart() {
    }

    public EQVideoKpiPart(EQVideoKpiPart other) {
        mBufferingCount = other.mBufferingCount;
        mInitBufferingTime = other.mInitBufferingTime;
        mActivityTimeBuffering = other.mActivityTimeBuffering;
        mRebufferingTime = other.mRebufferingTime;
        mVolumeBuffering = other.mVolumeBuffering;
        mActivityTimeReproduction = other.mActivityTimeReproduction;
        mVolumeReproduction = other.mVolumeReproduction;
        mRttAverageBuffering = other.mRttAverageBuffering;
        mRttAverageReproduction = other.mRttAverageReproduction;
        mRttMaxReproduction = other.mRttMaxReproduction;
        mRttMinReproduction = other.mRttMinReproduction;
        mActivityTimeMaxReproduction = other.mActivityTimeMaxReproduction;
        mActivityTimeMinReproduction = other.mActivityTimeMinReproduction;
        mVolumeMaxReproduction = other.mVolumeMaxReproduction;
        mVolumeMinReproduction = other.mVolumeMinReproduction;
        mRttMaxBuffering = other.mRttMaxBuffering;
        mRttMinBuffering = other.mRttMinBuffering;
        mActivityTimeMaxBuffering = other.mActivityTimeMaxBuffering;
        mActivityTimeMinBuffering = other.mActivityTimeMinBuffering;
        mVolumeMaxBuffering = other.mVolumeMaxBuffering;
        mVolumeMinBuffering = other.mVolumeMinBuffering;
        mServiceAccessTime = other.mServiceAccessTime;
        mReproductionTime = other.mReproductionTime;
        mTiredownTime = other.mTiredownTime;
        mActivityTime = other.mActivityTime;
        mVolume = other.mVolume;
        mSessionTime = other.mSessionTime;
        mPercentileBuffering = other.mPercentileBuffering;
        mPercentileReproduction = other.mPercentileReproduction;
        mVideoId = other.mVideoId;
        mEndId = other.mEndId;
        mTerminaisonCode = other.mTerminaisonCode;
        mQualityChangeNumber = other.mQualityChangeNumber;
        mThroughputBuffering = other.mThroughputBuffering;
        mThroughputMaxBuffering = other.mThroughputMaxBuffering;
        mThroughputMaxReproduction = other.mThroughputMaxReproduction;
        mThroughputMinBuffering = other.mThroughputMinBuffering;
        mThroughputMinReproduction = other.mThroughputMinReproduction;
        mThroughputReproduction = other.mThroughputReproduction;
        mDuration = other.mDuration;
        mProtocol = other.mProtocol;
        mService = other.mService;
        mQualityEnd = other.mQualityEnd;
        mVideoQualityPercentile = other.mVideoQualityPercentile;
        mQualityStart = other.mQualityStart;
        mExtendedCode = other.mExtendedCode;
    }

    public EQVideoKpiPart(Parcel in) {
        mId = in.readInt();
        mBufferingCount = (Integer) in.readValue(Integer.class.getClassLoader());
        mInitBufferingTime = (Long) in.readValue(Long.class.getClassLoader());
        mActivityTimeBuffering = (Long) in.readValue(Long.class.getClassLoader());
        mRebufferingTime = (Long) in.readValue(Long.class.getClassLoader());
        mVolumeBuffering = (Long) in.readValue(Long.class.getClassLoader());
        mActivityTimeReproduction = (Long) in.readValue(Long.class.getClassLoader());
        mVolumeReproduction = (Long) in.readValue(Long.class.getClassLoader());
        mRttAverageBuffering = (Long) in.readValue(Long.class.getClassLoader());
        mRttAverageReproduction = (Long) in.readValue(Long.class.getClassLoader());
        mRttMaxReproduction = (Long) in.readValue(Long.class.getClassLoader());
        mRttMinReproduction = (Long) in.readValue(Long.class.getClassLoader());
        mActivityTimeMaxReproduction = (Long) in.readValue(Long.class.getClassLoader());
        mActivityTimeMinReproduction = (Long) in.readValue(Long.class.getClassLoader());
        mVolumeMaxReproduction = (Long) in.readValue(Long.class.getClassLoader());
        mVolumeMinReproduction = (Long) in.readValue(Long.class.getClassLoader());
        mRttMaxBuffering = (Long) in.readValue(Long.class.getClassLoader());
        mRttMinBuffering = (Long) in.readValue(Long.class.getClassLoader());
        mActivityTimeMaxBuffering = (Long) in.readValue(Long.class.getClassLoader());
        mActivityTimeMinBuffering = (Long) in.readValue(Long.class.getClassLoader());
        mVolumeMaxBuffering = (Long) in.readValue(Long.class.getClassLoader());
        mVolumeMinBuffering = (Long) in.readValue(Long.class.getClassLoader());
        mServiceAccessTime = (Long) in.readValue(Long.class.getClassLoader());
        mReproductionTime = (Long) in.readValue(Long.class.getClassLoader());
        mTiredownTime = (Long) in.readValue(Long.class.getClassLoader());
        mActivityTime = (Long) in.readValue(Long.class.getClassLoader());
        mVolume = (Long) in.readValue(Long.class.getClassLoader());
        mSessionTime = (Long) in.readValue(Long.class.getClassLoader());
        mPercentileBuffering = (EQPercentile) in.readSerializable();
        mPercentileReproduction = (EQPercentile) in.readSerializable();
        mVideoId = (String) in.readValue(String.class.getClassLoader());
        mEndId = (Integer) in.readValue(Integer.class.getClassLoader());
        mTerminaisonCode = (String) in.readValue(String.class.getClassLoader());
        mQualityChangeNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        mThroughputBuffering = (Double) in.readValue(Double.class.getClassLoader());
        mThroughputMaxBuffering = (Double) in.readValue(Double.class.getClassLoader());
        mThroughputMaxReproduction = (Double) in.readValue(Double.class.getClassLoader());
        mThroughputMinBuffering = (Double) in.readValue(Double.class.getClassLoader());
        mThroughputMinReproduction = (Double) in.readValue(Double.class.getClassLoader());
        mThroughputReproduction = (Double) in.readValue(Double.class.getClassLoader());
        mDuration = (Integer) in.readValue(Integer.class.getClassLoader());
        mProtocol = (String) in.readValue(String.class.getClassLoader());
        mService = (String) in.readValue(String.class.getClassLoader());
        mQualityEnd = (Integer) in.readValue(Integer.class.getClassLoader());
        mVideoQualityPercentile = (VideoQualityPercentile) in.readSerializable();
        mQualityStart = (Integer) in.readValue(Integer.class.getClassLoader());
        mExtendedCode = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public Integer getBufferingCount() {
        return mBufferingCount;
    }

    public void setBufferingCount(Integer bufferingCount) {
        mBufferingCount = bufferingCount;
    }

    public Long getInitBufferingTime() {
        return mInitBufferingTime;
    }

    public void setInitBufferingTime(Long initBufferingTime) {
        mInitBufferingTime = initBufferingTime;
    }

    public void setActivityTimeBuffering(Long activityTimeBuffering) {
        mActivityTimeBuffering = activityTimeBuffering;
    }

    public Long getRebufferingTime() {
        return mRebufferingTime;
    }

    public void setRebufferingTime(Long rebufferingTime) {
        mRebufferingTime = rebufferingTime;
    }

    public void setVolumeBuffering(Long volumeBuffering) {
        mVolumeBuffering = volumeBuffering;
    }

    public void setActivityTimeReproduction(Long activityTimeReproduction) {
        mActivityTimeReproduction = activityTimeReproduction;
    }

    public void setVolumeReproduction(Long volumeReproduction) {
        mVolumeReproduction = volumeReproduction;
    }

    public Long getProtoRttAverageBuffering() {
        return mRttAverageBuffering;
    }

    public void setRttAverageBuffering(Long rttAverageBuffering) {
        mRttAverageBuffering = rttAverageBuffering;
    }

    public Long getProtoRttAverageReproduction() {
        return mRttAverageReproduction;
    }

    public void setRttAverageReproduction(Long rttAverageReproduction) {
        mRttAverageReproduction = rttAverageReproduction;
    }

    public Long getProtoRttMaxReproduction() {
        return mRttMaxReproduction;
    }

    public void setRttMaxReproduction(Long rttMaxReproduction) {
        mRttMaxReproduction = rttMaxReproduction;
    }

    public Long getProtoRttMinReproduction() {
        return mRttMinReproduction;
    }

    public void setRttMinReproduction(Long rttMinReproduction) {
        mRttMinReproduction = rttMinReproduction;
    }

    public void setActivityTimeMaxReproduction(Long activityTimeMaxReproduction) {
        mActivityTimeMaxReproduction = activityTimeMaxReproduction;
    }

    public void setActivityTimeMinReproduction(Long activityTimeMinReproduction) {
        mActivityTimeMinReproduction = activityTimeMinReproduction;
    }

    public void setVolumeMaxReproduction(Long volumeMaxReproduction) {
        mVolumeMaxReproduction = volumeMaxReproduction;
    }

    public void setVolumeMinReproduction(Long volumeMinReproduction) {
        mVolumeMinReproduction = volumeMinReproduction;
    }

    public Long getProtoRttMaxBuffering() {
        return mRttMaxBuffering;
    }

    public void setRttMaxBuffering(Long rttMaxBuffering) {
        mRttMaxBuffering = rttMaxBuffering;
    }

    public Long getProtoRttMinBuffering() {
        return mRttMinBuffering;
    }

    public void setRttMinBuffering(Long rttMinBuffering) {
        mRttMinBuffering = rttMinBuffering;
    }

    public void setActivityTimeMaxBuffering(Long activityTimeMaxBuffering) {
        mActivityTimeMaxBuffering = activityTimeMaxBuffering;
    }

    public void setActivityTimeMinBuffering(Long activityTimeMinBuffering) {
        mActivityTimeMinBuffering = activityTimeMinBuffering;
    }

    public void setVolumeMaxBuffering(Long volumeMaxBuffering) {
        mVolumeMaxBuffering = volumeMaxBuffering;
    }

    public void setVolumeMinBuffering(Long volumeMinBuffering) {
        mVolumeMinBuffering = volumeMinBuffering;
    }

    public Long getServiceAccessTime() {
        return mServiceAccessTime;
    }

    public void setServiceAccessTime(Long serviceAccessTime) {
        mServiceAccessTime = serviceAccessTime;
    }

    public Long getReproductionTime() {
        return mReproductionTime;
    }

    public void setReproductionTime(Long reproductionTime) {
        mReproductionTime = reproductionTime;
    }

    public void setTiredownTime(Long tiredownTime) {
        mTiredownTime = tiredownTime;
    }

    public void setActivityTime(Long activityTime) {
        mActivityTime = activityTime;
    }

    public Long getVolume() {
        return mVolume;
    }

    public void setVolume(Long volume) {
        mVolume = volume;
    }

    public Long getSessionTime() {
        return mSessionTime;
    }

    public void setSessionTime(Long sessionTime) {
        mSessionTime = sessionTime;
    }

    public void setPercentileBuffering(EQPercentile percentileBuffering) {
        mPercentileBuffering = percentileBuffering;
    }

    public void setPercentileReproduction(EQPercentile percentileReproduction) {
        mPercentileReproduction = percentileReproduction;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    public Integer getEndId() {
        return mEndId;
    }

    public void setEndId(Integer endId) {
        mEndId = endId;
    }

    public void setTerminaisonCode(String terminaisonCode) {
        mTerminaisonCode = terminaisonCode;
    }

    public Integer getProtoQualityChangeNumber() {
        return mQualityChangeNumber;
    }

    public void setQualityChangeNumber(Integer qualityChangeNumber) {
        mQualityChangeNumber = qualityChangeNumber;
    }

    public Double getThroughputBuffering() {
        return mThroughputBuffering;
    }

    public Double getThroughputMaxBuffering() {
        return mThroughputMaxBuffering;
    }

    public Double getThroughputMaxReproduction() {
        return mThroughputMaxReproduction;
    }

    public Double getThroughputMinBuffering() {
        return mThroughputMinBuffering;
    }

    public Double getThroughputMinReproduction() {
        return mThroughputMinReproduction;
    }

    public Double getThroughputReproduction() {
        return mThroughputReproduction;
    }

    public Integer getDuration() {
        return mDuration;
    }

    public void setDuration(Integer duration) {
        mDuration = duration;
    }

    public String getProtocol() {
        return mProtocol;
    }

    public void setProtocol(String protocol) {
        mProtocol = protocol;
    }

    public String getService() {
        return mService;
    }

    public void setService(String service) {
        mService = service;
    }

    public Integer getProtoQualityEnd() {
        return mQualityEnd;
    }

    public void setQualityEnd(Integer qualityEnd) {
        mQualityEnd = qualityEnd;
    }

    public VideoQualityPercentile getProtoVideoQualityPercentile() {
        return mVideoQualityPercentile;
    }

    public void setVideoQualityPercentile(VideoQualityPercentile videoQualityPercentile) {
        mVideoQualityPercentile = videoQualityPercentile;
    }

    public Integer getProtoQualityStart() {
        return mQualityStart;
    }

    public void setQualityStart(Integer qualityStart) {
        mQualityStart = qualityStart;
    }

    public void setExtendedCode(Integer extendedCode) {
        mExtendedCode = extendedCode;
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
        return FieldEncoder.join(";", FieldEncoder.toFieldString(mBufferingCount), FieldEncoder.toFieldString(mInitBufferingTime), FieldEncoder.toFieldString(mActivityTimeBuffering), FieldEncoder.toFieldString(mRebufferingTime), FieldEncoder.toFieldString(mVolumeBuffering), FieldEncoder.toFieldString(mActivityTimeReproduction), FieldEncoder.toFieldString(mVolumeReproduction), FieldEncoder.toFieldString(mRttAverageBuffering), FieldEncoder.toFieldString(mRttAverageReproduction), FieldEncoder.toFieldString(mRttMaxReproduction), FieldEncoder.toFieldString(mRttMinReproduction), FieldEncoder.toFieldString(mActivityTimeMaxReproduction), FieldEncoder.toFieldString(mActivityTimeMinReproduction), FieldEncoder.toFieldString(mVolumeMaxReproduction), FieldEncoder.toFieldString(mVolumeMinReproduction), FieldEncoder.toFieldString(mRttMaxBuffering), FieldEncoder.toFieldString(mRttMinBuffering), FieldEncoder.toFieldString(mActivityTimeMaxBuffering), FieldEncoder.toFieldString(mActivityTimeMinBuffering), FieldEncoder.toFieldString(mVolumeMaxBuffering), FieldEncoder.toFieldString(mVolumeMinBuffering), FieldEncoder.toFieldString(mServiceAccessTime), FieldEncoder.toFieldString(mReproductionTime), FieldEncoder.toFieldString(mTiredownTime), FieldEncoder.toFieldString(mActivityTime), FieldEncoder.toFieldString(mVolume), FieldEncoder.toFieldString(mSessionTime), FieldEncoder.toFieldString(mPercentileBuffering), FieldEncoder.toFieldString(mPercentileReproduction), FieldEncoder.toFieldString(mVideoId), FieldEncoder.toFieldString(mEndId), FieldEncoder.toFieldString(mTerminaisonCode), FieldEncoder.toFieldString(mQualityChangeNumber), FieldEncoder.toFieldString(mThroughputBuffering), FieldEncoder.toFieldString(mThroughputMaxBuffering), FieldEncoder.toFieldString(mThroughputMaxReproduction), FieldEncoder.toFieldString(mThroughputMinBuffering), FieldEncoder.toFieldString(mThroughputMinReproduction), FieldEncoder.toFieldString(mThroughputReproduction), FieldEncoder.toFieldString(mDuration), FieldEncoder.toFieldString(mProtocol), FieldEncoder.toFieldString(mService), FieldEncoder.toFieldString(mQualityEnd), FieldEncoder.toFieldString(mVideoQualityPercentile), FieldEncoder.toFieldString(mQualityStart), FieldEncoder.toFieldString(mExtendedCode));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeValue(mBufferingCount);
        dest.writeValue(mInitBufferingTime);
        dest.writeValue(mActivityTimeBuffering);
        dest.writeValue(mRebufferingTime);
        dest.writeValue(mVolumeBuffering);
        dest.writeValue(mActivityTimeReproduction);
        dest.writeValue(mVolumeReproduction);
        dest.writeValue(mRttAverageBuffering);
        dest.writeValue(mRttAverageReproduction);
        dest.writeValue(mRttMaxReproduction);
        dest.writeValue(mRttMinReproduction);
        dest.writeValue(mActivityTimeMaxReproduction);
        dest.writeValue(mActivityTimeMinReproduction);
        dest.writeValue(mVolumeMaxReproduction);
        dest.writeValue(mVolumeMinReproduction);
        dest.writeValue(mRttMaxBuffering);
        dest.writeValue(mRttMinBuffering);
        dest.writeValue(mActivityTimeMaxBuffering);
        dest.writeValue(mActivityTimeMinBuffering);
        dest.writeValue(mVolumeMaxBuffering);
        dest.writeValue(mVolumeMinBuffering);
        dest.writeValue(mServiceAccessTime);
        dest.writeValue(mReproductionTime);
        dest.writeValue(mTiredownTime);
        dest.writeValue(mActivityTime);
        dest.writeValue(mVolume);
        dest.writeValue(mSessionTime);
        dest.writeSerializable(mPercentileBuffering);
        dest.writeSerializable(mPercentileReproduction);
        dest.writeValue(mVideoId);
        dest.writeValue(mEndId);
        dest.writeValue(mTerminaisonCode);
        dest.writeValue(mQualityChangeNumber);
        dest.writeValue(mThroughputBuffering);
        dest.writeValue(mThroughputMaxBuffering);
        dest.writeValue(mThroughputMaxReproduction);
        dest.writeValue(mThroughputMinBuffering);
        dest.writeValue(mThroughputMinReproduction);
        dest.writeValue(mThroughputReproduction);
        dest.writeValue(mDuration);
        dest.writeValue(mProtocol);
        dest.writeValue(mService);
        dest.writeValue(mQualityEnd);
        dest.writeSerializable(mVideoQualityPercentile);
        dest.writeValue(mQualityStart);
        dest.writeValue(mExtendedCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
