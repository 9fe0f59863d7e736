package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;
import app.kpi3.FieldEncoder;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Results of an FTP test.
 */
@DatabaseTable(tableName = "ftp_kpipart")
public class EQFtpKpiPart extends KpiPart {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "ftp_part_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "ftp_direction")
    private Integer mDirection;
    @DatabaseField(columnName = "ftp_end_id")
    private Integer mEndId;
    @DatabaseField(columnName = "ftp_terminaison_code")
    private String mTerminaisonCode;
    @DatabaseField(columnName = "ftp_percentile", dataType = DataType.SERIALIZABLE)
    private EQPercentile mPercentile;
    @DatabaseField(columnName = "ftp_server")
    private String mServer;
    @DatabaseField(columnName = "ftp_size")
    private Long mSize;
    @DatabaseField(columnName = "ftp_d_n_s_resolve_time")
    private Long mDNSResolveTime;
    @DatabaseField(columnName = "ftp_login_time")
    private Long mLoginTime;
    @DatabaseField(columnName = "ftp_i_p_service_access_a")
    private Long mIPServiceAccessA;
    @DatabaseField(columnName = "ftp_i_p_setup_time")
    private Long mIPSetupTime;
    @DatabaseField(columnName = "ftp_transfert_time")
    private Long mTransfertTime;
    @DatabaseField(columnName = "ftp_transfer_time_b")
    private Long mTransferTimeB;
    @DatabaseField(columnName = "ftp_volume")
    private Long mVolume;
    @DatabaseField(columnName = "ftp_extended_code")
    private Integer mExtendedCode;
    @DatabaseField(columnName = "ftp_release_time")
    private Long mReleaseTime;
    @DatabaseField(columnName = "ftp_mean_throughput_a")
    private Float mMeanThroughputA;
    @DatabaseField(columnName = "ftp_session_time")
    private Long mSessionTime;
    @DatabaseField(columnName = "ftp_timeout")
    private Integer mTimeout;
    @DatabaseField(columnName = "ftp_mean_latency")
    private Long mMeanLatency;
    @DatabaseField(columnName = "ftp_max_latency")
    private Long mMaxLatency;
    @DatabaseField(columnName = "ftp_max_throughput")
    private Float mMaxThroughput;
    @DatabaseField(columnName = "ftp_min_latency")
    private Long mMinLatency;
    @DatabaseField(columnName = "ftp_min_throughput")
    private Float mMinThroughput;
    @DatabaseField(columnName = "ftp_mean_throughput_b")
    private Float mMeanThroughputB;
    @DatabaseField(columnName = "ftp_volume_max")
    private Long mVolumeMax;
    @DatabaseField(columnName = "ftp_transfer_time_max")
    private Long mTransferTimeMax;
    @DatabaseField(columnName = "ftp_volume_min")
    private Long mVolumeMin;
    @DatabaseField(columnName = "ftp_transfer_time_min")
    private Long mTransferTimeMin;

    public EQFtpKpiPart() {
    }

    public EQFtpKpiPart(EQFtpKpiPart other) {
        mDirection = other.mDirection;
        mEndId = other.mEndId;
        mTerminaisonCode = other.mTerminaisonCode;
        mPercentile = other.mPercentile;
        mServer = other.mServer;
        mSize = other.mSize;
        mDNSResolveTime = other.mDNSResolveTime;
        mLoginTime = other.mLoginTime;
        mIPServiceAccessA = other.mIPServiceAccessA;
        mIPSetupTime = other.mIPSetupTime;
        mTransfertTime = other.mTransfertTime;
        mTransferTimeB = other.mTransferTimeB;
        mVolume = other.mVolume;
        mExtendedCode = other.mExtendedCode;
        mReleaseTime = other.mReleaseTime;
        mMeanThroughputA = other.mMeanThroughputA;
        mSessionTime = other.mSessionTime;
        mTimeout = other.mTimeout;
        mMeanLatency = other.mMeanLatency;
        mMaxLatency = other.mMaxLatency;
        mMaxThroughput = other.mMaxThroughput;
        mMinLatency = other.mMinLatency;
        mMinThroughput = other.mMinThroughput;
        mMeanThroughputB = other.mMeanThroughputB;
        mVolumeMax = other.mVolumeMax;
        mTransferTimeMax = other.mTransferTimeMax;
        mVolumeMin = other.mVolumeMin;
        mTransferTimeMin = other.mTransferTimeMin;
    }

    public EQFtpKpiPart(Parcel in) {
        mId = in.readInt();
        mDirection = (Integer) in.readValue(Integer.class.getClassLoader());
        mEndId = (Integer) in.readValue(Integer.class.getClassLoader());
        mTerminaisonCode = (String) in.readValue(String.class.getClassLoader());
        mPercentile = (EQPercentile) in.readSerializable();
        mServer = (String) in.readValue(String.class.getClassLoader());
        mSize = (Long) in.readValue(Long.class.getClassLoader());
        mDNSResolveTime = (Long) in.readValue(Long.class.getClassLoader());
        mLoginTime = (Long) in.readValue(Long.class.getClassLoader());
        mIPServiceAccessA = (Long) in.readValue(Long.class.getClassLoader());
        mIPSetupTime = (Long) in.readValue(Long.class.getClassLoader());
        mTransfertTime = (Long) in.readValue(Long.class.getClassLoader());
        mTransferTimeB = (Long) in.readValue(Long.class.getClassLoader());
        mVolume = (Long) in.readValue(Long.class.getClassLoader());
        mExtendedCode = (Integer) in.readValue(Integer.class.getClassLoader());
        mReleaseTime = (Long) in.readValue(Long.class.getClassLoader());
        mMeanThroughputA = (Float) in.readValue(Float.class.getClassLoader());
        mSessionTime = (Long) in.readValue(Long.class.getClassLoader());
        mTimeout = (Integer) in.readValue(Integer.class.getClassLoader());
        mMeanLatency = (Long) in.readValue(Long.class.getClassLoader());
        mMaxLatency = (Long) in.readValue(Long.class.getClassLoader());
        mMaxThroughput = (Float) in.readValue(Float.class.getClassLoader());
        mMinLatency = (Long) in.readValue(Long.class.getClassLoader());
        mMinThroughput = (Float) in.readValue(Float.class.getClassLoader());
        mMeanThroughputB = (Float) in.readValue(Float.class.getClassLoader());
        mVolumeMax = (Long) in.readValue(Long.class.getClassLoader());
        mTransferTimeMax = (Long) in.readValue(Long.class.getClassLoader());
        mVolumeMin = (Long) in.readValue(Long.class.getClassLoader());
        mTransferTimeMin = (Long) in.readValue(Long.class.getClassLoader());
    }

    public Integer getDirection() {
        return mDirection;
    }

    public void setDirection(Integer direction) {
        mDirection = direction;
    }

    public Integer getEndId() {
        return mEndId;
    }

    public void setEndId(Integer endId) {
        mEndId = endId;
    }

    public String getTerminaisonCode() {
        return mTerminaisonCode;
    }

    public void setTerminaisonCode(String terminaisonCode) {
        mTerminaisonCode = terminaisonCode;
    }

    public EQPercentile getPercentile() {
        return mPercentile;
    }

    public void setPercentile(EQPercentile percentile) {
        mPercentile = percentile;
    }

    public String getServer() {
        return mServer;
    }

    public void setServer(String server) {
        mServer = server;
    }

    public Long getSize() {
        return mSize;
    }

    public void setSize(Long size) {
        mSize = size;
    }

    public Long getDNSResolveTime() {
        return mDNSResolveTime;
    }

    public void setDNSResolveTime(Long dNSResolveTime) {
        mDNSResolveTime = dNSResolveTime;
    }

    public void setLoginTime(Long loginTime) {
        mLoginTime = loginTime;
    }

    public void setIPServiceAccessA(Long iPServiceAccessA) {
        mIPServiceAccessA = iPServiceAccessA;
    }

    public Long getIPSetupTime() {
        return mIPSetupTime;
    }

    public void setIPSetupTime(Long iPSetupTime) {
        mIPSetupTime = iPSetupTime;
    }

    public Long getTransfertTime() {
        return mTransfertTime;
    }

    public void setTransfertTime(Long transfertTime) {
        mTransfertTime = transfertTime;
    }

    public Long getTransferTimeB() {
        return mTransferTimeB;
    }

    public void setTransferTimeB(Long transferTimeB) {
        mTransferTimeB = transferTimeB;
    }

    public Long getVolume() {
        return mVolume;
    }

    public void setVolume(Long volume) {
        mVolume = volume;
    }

    public void setExtendedCode(Integer extendedCode) {
        mExtendedCode = extendedCode;
    }

    public Long getReleaseTime() {
        return mReleaseTime;
    }

    public void setReleaseTime(Long releaseTime) {
        mReleaseTime = releaseTime;
    }

    public Float getMeanThroughputA() {
        return mMeanThroughputA;
    }

    public void setMeanThroughputA(Float meanThroughputA) {
        mMeanThroughputA = meanThroughputA;
    }

    public Long getSessionTime() {
        return mSessionTime;
    }

    public void setSessionTime(Long sessionTime) {
        mSessionTime = sessionTime;
    }

    public Integer getTimeout() {
        return mTimeout;
    }

    public void setTimeout(Integer timeout) {
        mTimeout = timeout;
    }

    public Long getMeanLatency() {
        return mMeanLatency;
    }

    public void setMeanLatency(Long meanLatency) {
        mMeanLatency = meanLatency;
    }

    public Long getMaxLatency() {
        return mMaxLatency;
    }

    public void setMaxLatency(Long maxLatency) {
        mMaxLatency = maxLatency;
    }

    public Float getMaxThroughput() {
        return mMaxThroughput;
    }

    public void setMaxThroughput(Float maxThroughput) {
        mMaxThroughput = maxThroughput;
    }

    public Long getMinLatency() {
        return mMinLatency;
    }

    public void setMinLatency(Long minLatency) {
        mMinLatency = minLatency;
    }

    public Float getMinThroughput() {
        return mMinThroughput;
    }

    public void setMinThroughput(Float minThroughput) {
        mMinThroughput = minThroughput;
    }

    public void setMeanThroughputB(Float meanThroughputB) {
        mMeanThroughputB = meanThroughputB;
    }

    public Long getVolumeMax() {
        return mVolumeMax;
    }

    public void setVolumeMax(Long volumeMax) {
        mVolumeMax = volumeMax;
    }

    public Long getTransferTimeMax() {
        return mTransferTimeMax;
    }

    public void setTransferTimeMax(Long transferTimeMax) {
        mTransferTimeMax = transferTimeMax;
    }

    public Long getVolumeMin() {
        return mVolumeMin;
    }

    public void setVolumeMin(Long volumeMin) {
        mVolumeMin = volumeMin;
    }

    public Long getTransferTimeMin() {
        return mTransferTimeMin;
    }

    public void setTransferTimeMin(Long transferTimeMin) {
        mTransferTimeMin = transferTimeMin;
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
        return FieldEncoder.join(";", FieldEncoder.toFieldString(mDirection), FieldEncoder.toFieldString(mEndId), FieldEncoder.toFieldString(mTerminaisonCode), FieldEncoder.toFieldString(mPercentile), FieldEncoder.toFieldString(mServer), FieldEncoder.toFieldString(mSize), FieldEncoder.toFieldString(mDNSResolveTime), FieldEncoder.toFieldString(mLoginTime), FieldEncoder.toFieldString(mIPServiceAccessA), FieldEncoder.toFieldString(mIPSetupTime), FieldEncoder.toFieldString(mTransfertTime), FieldEncoder.toFieldString(mTransferTimeB), FieldEncoder.toFieldString(mVolume), FieldEncoder.toFieldString(mExtendedCode), FieldEncoder.toFieldString(mReleaseTime), FieldEncoder.toFieldString(mMeanThroughputA), FieldEncoder.toFieldString(mSessionTime), FieldEncoder.toFieldString(mTimeout), FieldEncoder.toFieldString(mMeanLatency), FieldEncoder.toFieldString(mMaxLatency), FieldEncoder.toFieldString(mMaxThroughput), FieldEncoder.toFieldString(mMinLatency), FieldEncoder.toFieldString(mMinThroughput), FieldEncoder.toFieldString(mMeanThroughputB), FieldEncoder.toFieldString(mVolumeMax), FieldEncoder.toFieldString(mTransferTimeMax), FieldEncoder.toFieldString(mVolumeMin), FieldEncoder.toFieldString(mTransferTimeMin));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeValue(mDirection);
        dest.writeValue(mEndId);
        dest.writeValue(mTerminaisonCode);
        dest.writeSerializable(mPercentile);
        dest.writeValue(mServer);
        dest.writeValue(mSize);
        dest.writeValue(mDNSResolveTime);
        dest.writeValue(mLoginTime);
        dest.writeValue(mIPServiceAccessA);
        dest.writeValue(mIPSetupTime);
        dest.writeValue(mTransfertTime);
        dest.writeValue(mTransferTimeB);
        dest.writeValue(mVolume);
        dest.writeValue(mExtendedCode);
        dest.writeValue(mReleaseTime);
        dest.writeValue(mMeanThroughputA);
        dest.writeValue(mSessionTime);
        dest.writeValue(mTimeout);
        dest.writeValue(mMeanLatency);
        dest.writeValue(mMaxLatency);
        dest.writeValue(mMaxThroughput);
        dest.writeValue(mMinLatency);
        dest.writeValue(mMinThroughput);
        dest.writeValue(mMeanThroughputB);
        dest.writeValue(mVolumeMax);
        dest.writeValue(mTransferTimeMax);
        dest.writeValue(mVolumeMin);
        dest.writeValue(mTransferTimeMin);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
