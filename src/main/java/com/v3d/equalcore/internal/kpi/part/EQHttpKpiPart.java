package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;
import app.kpi3.FieldEncoder;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Results of an HTTP test.
 */
@DatabaseTable(tableName = "http_kpipart")
public class EQHttpKpiPart extends KpiPart {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "http_part_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "http_end_id")
    private Integer mEndId;
    @DatabaseField(columnName = "http_terminaison_code")
    private String mTerminaisonCode;
    @DatabaseField(columnName = "http_direction")
    private Integer mDirection;
    @DatabaseField(columnName = "http_transfer_time")
    private Long mTransferTime;
    @DatabaseField(columnName = "http_transfer_time_b")
    private Long mTransferTimeB;
    @DatabaseField(columnName = "http_avg_latency")
    private Long mAvgLatency;
    @DatabaseField(columnName = "http_avg_th_a")
    private Float mAvgThA;
    @DatabaseField(columnName = "http_max_latency")
    private Long mMaxLatency;
    @DatabaseField(columnName = "http_max_th")
    private Float mMaxTh;
    @DatabaseField(columnName = "http_min_latency")
    private Long mMinLatency;
    @DatabaseField(columnName = "http_min_th")
    private Float mMinTh;
    @DatabaseField(columnName = "http_nb_active_sockets")
    private Integer mNbActiveSockets;
    @DatabaseField(columnName = "http_nb_sockets")
    private Integer mNbSockets;
    @DatabaseField(columnName = "http_session_time")
    private Long mSessionTime;
    @DatabaseField(columnName = "http_abstract_size")
    private Integer mAbstractSize;
    @DatabaseField(columnName = "http_type")
    private Integer mType;
    @DatabaseField(columnName = "http_url")
    private String mUrl;
    @DatabaseField(columnName = "http_volume")
    private Long mVolume;
    @DatabaseField(columnName = "http_ip_service_access_a")
    private Long mIpServiceAccessA;
    @DatabaseField(columnName = "http_sample")
    private Integer mSample;
    @DatabaseField(columnName = "http_rtt_size")
    private Integer mRttSize;
    @DatabaseField(columnName = "http_rtt_type")
    private Integer mRttType;
    @DatabaseField(columnName = "http_nb_drop_sockets")
    private Integer mNbDropSockets;
    @DatabaseField(columnName = "http_nb_fail_sockets")
    private Integer mNbFailSockets;
    @DatabaseField(columnName = "http_avg_th_b")
    private Float mAvgThB;
    @DatabaseField(columnName = "http_percentile", dataType = DataType.SERIALIZABLE)
    private EQPercentile mPercentile;
    @DatabaseField(columnName = "http_dns_resolve_time")
    private Long mDnsResolveTime;
    @DatabaseField(columnName = "http_ip_setup_time")
    private Long mIpSetupTime;
    @DatabaseField(columnName = "http_release_time")
    private Long mReleaseTime;
    @DatabaseField(columnName = "http_service_access_b")
    private Long mServiceAccessB;
    @DatabaseField(columnName = "http_extended_code")
    private Integer mExtendedCode;
    @DatabaseField(columnName = "http_http_setup_time")
    private Long mHttpSetupTime;
    @DatabaseField(columnName = "http_http_response_time")
    private Long mHttpResponseTime;
    @DatabaseField(columnName = "http_timeout")
    private Integer mTimeout;
    @DatabaseField(columnName = "http_nb_inactive_sockets")
    private Integer mNbInactiveSockets;

    public EQHttpKpiPart() {
    }

    public EQHttpKpiPart(EQHttpKpiPart other) {
        mEndId = other.mEndId;
        mTerminaisonCode = other.mTerminaisonCode;
        mDirection = other.mDirection;
        mTransferTime = other.mTransferTime;
        mTransferTimeB = other.mTransferTimeB;
        mAvgLatency = other.mAvgLatency;
        mAvgThA = other.mAvgThA;
        mMaxLatency = other.mMaxLatency;
        mMaxTh = other.mMaxTh;
        mMinLatency = other.mMinLatency;
        mMinTh = other.mMinTh;
        mNbActiveSockets = other.mNbActiveSockets;
        mNbSockets = other.mNbSockets;
        mSessionTime = other.mSessionTime;
        mAbstractSize = other.mAbstractSize;
        mType = other.mType;
        mUrl = other.mUrl;
        mVolume = other.mVolume;
        mIpServiceAccessA = other.mIpServiceAccessA;
        mSample = other.mSample;
        mRttSize = other.mRttSize;
        mRttType = other.mRttType;
        mNbDropSockets = other.mNbDropSockets;
        mNbFailSockets = other.mNbFailSockets;
        mAvgThB = other.mAvgThB;
        mPercentile = other.mPercentile;
        mDnsResolveTime = other.mDnsResolveTime;
        mIpSetupTime = other.mIpSetupTime;
        mReleaseTime = other.mReleaseTime;
        mServiceAccessB = other.mServiceAccessB;
        mExtendedCode = other.mExtendedCode;
        mHttpSetupTime = other.mHttpSetupTime;
        mHttpResponseTime = other.mHttpResponseTime;
        mTimeout = other.mTimeout;
        mNbInactiveSockets = other.mNbInactiveSockets;
    }

    public EQHttpKpiPart(Parcel in) {
        mId = in.readInt();
        mEndId = (Integer) in.readValue(Integer.class.getClassLoader());
        mTerminaisonCode = (String) in.readValue(String.class.getClassLoader());
        mDirection = (Integer) in.readValue(Integer.class.getClassLoader());
        mTransferTime = (Long) in.readValue(Long.class.getClassLoader());
        mTransferTimeB = (Long) in.readValue(Long.class.getClassLoader());
        mAvgLatency = (Long) in.readValue(Long.class.getClassLoader());
        mAvgThA = (Float) in.readValue(Float.class.getClassLoader());
        mMaxLatency = (Long) in.readValue(Long.class.getClassLoader());
        mMaxTh = (Float) in.readValue(Float.class.getClassLoader());
        mMinLatency = (Long) in.readValue(Long.class.getClassLoader());
        mMinTh = (Float) in.readValue(Float.class.getClassLoader());
        mNbActiveSockets = (Integer) in.readValue(Integer.class.getClassLoader());
        mNbSockets = (Integer) in.readValue(Integer.class.getClassLoader());
        mSessionTime = (Long) in.readValue(Long.class.getClassLoader());
        mAbstractSize = (Integer) in.readValue(Integer.class.getClassLoader());
        mType = (Integer) in.readValue(Integer.class.getClassLoader());
        mUrl = (String) in.readValue(String.class.getClassLoader());
        mVolume = (Long) in.readValue(Long.class.getClassLoader());
        mIpServiceAccessA = (Long) in.readValue(Long.class.getClassLoader());
        mSample = (Integer) in.readValue(Integer.class.getClassLoader());
        mRttSize = (Integer) in.readSerializable();
        mRttType = (Integer) in.readValue(Integer.class.getClassLoader());
        mNbDropSockets = (Integer) in.readValue(Integer.class.getClassLoader());
        mNbFailSockets = (Integer) in.readValue(Integer.class.getClassLoader());
        mAvgThB = (Float) in.readValue(Float.class.getClassLoader());
        mPercentile = (EQPercentile) in.readSerializable();
        mDnsResolveTime = (Long) in.readSerializable();
        mIpSetupTime = (Long) in.readValue(Long.class.getClassLoader());
        mReleaseTime = (Long) in.readValue(Long.class.getClassLoader());
        mServiceAccessB = (Long) in.readValue(Long.class.getClassLoader());
        mExtendedCode = (Integer) in.readValue(Integer.class.getClassLoader());
        mHttpSetupTime = (Long) in.readValue(Long.class.getClassLoader());
        mHttpResponseTime = (Long) in.readValue(Long.class.getClassLoader());
        mTimeout = (Integer) in.readSerializable();
        mNbInactiveSockets = (Integer) in.readValue(Integer.class.getClassLoader());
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

    public Integer getDirection() {
        return mDirection;
    }

    public void setDirection(Integer direction) {
        mDirection = direction;
    }

    public Long getTransferTime() {
        return mTransferTime;
    }

    public void setTransferTime(long transferTime) {
        mTransferTime = transferTime;
    }

    public Long getTransferTimeB() {
        return mTransferTimeB;
    }

    public void setTransferTimeB(Long transferTimeB) {
        mTransferTimeB = transferTimeB;
    }

    public Long getAvgLatency() {
        return mAvgLatency;
    }

    public void setAvgLatency(Long avgLatency) {
        mAvgLatency = avgLatency;
    }

    public Float getAvgThA() {
        return mAvgThA;
    }

    public void setAvgThA(Float avgThA) {
        mAvgThA = avgThA;
    }

    public Long getMaxLatency() {
        return mMaxLatency;
    }

    public void setMaxLatency(Long maxLatency) {
        mMaxLatency = maxLatency;
    }

    public Float getMaxTh() {
        return mMaxTh;
    }

    public void setMaxTh(Float maxTh) {
        mMaxTh = maxTh;
    }

    public Long getMinLatency() {
        return mMinLatency;
    }

    public void setMinLatency(Long minLatency) {
        mMinLatency = minLatency;
    }

    public Float getMinTh() {
        return mMinTh;
    }

    public void setMinTh(Float minTh) {
        mMinTh = minTh;
    }

    public Integer getNbActiveSockets() {
        return mNbActiveSockets;
    }

    public void setNbActiveSockets(Integer nbActiveSockets) {
        mNbActiveSockets = nbActiveSockets;
    }

    public Integer getNbSockets() {
        return mNbSockets;
    }

    public void setNbSockets(Integer nbSockets) {
        mNbSockets = nbSockets;
    }

    public Long getSessionTime() {
        return mSessionTime;
    }

    public void setSessionTime(Long sessionTime) {
        mSessionTime = sessionTime;
    }

    public Integer getAbstractSize() {
        return mAbstractSize;
    }

    public void setAbstractSize(Integer abstractSize) {
        mAbstractSize = abstractSize;
    }

    public Integer getType() {
        return mType;
    }

    public void setType(Integer type) {
        mType = type;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public Long getVolume() {
        return mVolume;
    }

    public void setVolume(Long volume) {
        mVolume = volume;
    }

    public void setIpServiceAccessA(Long ipServiceAccessA) {
        mIpServiceAccessA = ipServiceAccessA;
    }

    public void setSample(Integer sample) {
        mSample = sample;
    }

    public void setRttSize(Integer rttSize) {
        mRttSize = rttSize;
    }

    public void setRttType(Integer rttType) {
        mRttType = rttType;
    }

    public void setNbDropSockets(Integer nbDropSockets) {
        mNbDropSockets = nbDropSockets;
    }

    public void setNbFailSockets(Integer nbFailSockets) {
        mNbFailSockets = nbFailSockets;
    }

    public void setAvgThB(Float avgThB) {
        mAvgThB = avgThB;
    }

    public EQPercentile getPercentile() {
        return mPercentile;
    }

    public Long getDnsResolveTime() {
        return mDnsResolveTime;
    }

    public Long getIpSetupTime() {
        return mIpSetupTime;
    }

    public void setIpSetupTime(long ipSetupTime) {
        mIpSetupTime = ipSetupTime;
    }

    public Long getReleaseTime() {
        return mReleaseTime;
    }

    public void setReleaseTime(Long releaseTime) {
        mReleaseTime = releaseTime;
    }

    public void setServiceAccessB(long serviceAccessB) {
        mServiceAccessB = serviceAccessB;
    }

    public void setExtendedCode(Integer extendedCode) {
        mExtendedCode = extendedCode;
    }

    public void setHttpSetupTime(long httpSetupTime) {
        mHttpSetupTime = httpSetupTime;
    }

    public void setHttpResponseTime(long httpResponseTime) {
        mHttpResponseTime = httpResponseTime;
    }

    public void setTimeout(Integer timeout) {
        mTimeout = timeout;
    }

    public void setNbInactiveSockets(Integer nbInactiveSockets) {
        mNbInactiveSockets = nbInactiveSockets;
    }

    /**
     * Fills each timing, volume and code that this part lacks from the sockets' parts, in list
     * order, so the first part that has a value gives it (SocketManager sets a multi-socket test's
     * volume before it merges).
     */
    public void merge(java.util.List parts) {
        for (Object item : parts) {
            EQHttpKpiPart part = (EQHttpKpiPart) item;
            if (mTransferTime == null) {
                mTransferTime = part.mTransferTime;
            }
            if (mVolume == null) {
                mVolume = part.mVolume;
            }
            if (mIpServiceAccessA == null) {
                mIpServiceAccessA = part.mIpServiceAccessA;
            }
            if (mIpSetupTime == null) {
                mIpSetupTime = part.mIpSetupTime;
            }
            if (mReleaseTime == null) {
                mReleaseTime = part.mReleaseTime;
            }
            if (mServiceAccessB == null) {
                mServiceAccessB = part.mServiceAccessB;
            }
            if (mHttpSetupTime == null) {
                mHttpSetupTime = part.mHttpSetupTime;
            }
            if (mHttpResponseTime == null) {
                mHttpResponseTime = part.mHttpResponseTime;
            }
            if (mExtendedCode == null) {
                mExtendedCode = part.mExtendedCode;
            }
            if (mTerminaisonCode == null) {
                mTerminaisonCode = part.mTerminaisonCode;
            }
        }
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
        return FieldEncoder.join(";", FieldEncoder.toFieldString(mEndId), FieldEncoder.toFieldString(mTerminaisonCode), FieldEncoder.toFieldString(mDirection), FieldEncoder.toFieldString(mTransferTime), FieldEncoder.toFieldString(mTransferTimeB), FieldEncoder.toFieldString(mAvgLatency), FieldEncoder.toFieldString(mAvgThA), FieldEncoder.toFieldString(mMaxLatency), FieldEncoder.toFieldString(mMaxTh), FieldEncoder.toFieldString(mMinLatency), FieldEncoder.toFieldString(mMinTh), FieldEncoder.toFieldString(mNbActiveSockets), FieldEncoder.toFieldString(mNbSockets), FieldEncoder.toFieldString(mSessionTime), FieldEncoder.toFieldString(mAbstractSize), FieldEncoder.toFieldString(mType), FieldEncoder.toFieldString(mUrl), FieldEncoder.toFieldString(mVolume), FieldEncoder.toFieldString(mIpServiceAccessA), FieldEncoder.toFieldString(mSample), FieldEncoder.toFieldString(mRttSize), FieldEncoder.toFieldString(mRttType), FieldEncoder.toFieldString(mNbDropSockets), FieldEncoder.toFieldString(mNbFailSockets), FieldEncoder.toFieldString(mAvgThB), FieldEncoder.toFieldString(mPercentile), FieldEncoder.toFieldString(mDnsResolveTime), FieldEncoder.toFieldString(mIpSetupTime), FieldEncoder.toFieldString(mReleaseTime), FieldEncoder.toFieldString(mServiceAccessB), FieldEncoder.toFieldString(mExtendedCode), FieldEncoder.toFieldString(mHttpSetupTime), FieldEncoder.toFieldString(mHttpResponseTime), FieldEncoder.toFieldString(mTimeout), FieldEncoder.toFieldString(mNbInactiveSockets));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeValue(mEndId);
        dest.writeValue(mTerminaisonCode);
        dest.writeValue(mDirection);
        dest.writeValue(mTransferTime);
        dest.writeValue(mTransferTimeB);
        dest.writeValue(mAvgLatency);
        dest.writeValue(mAvgThA);
        dest.writeValue(mMaxLatency);
        dest.writeValue(mMaxTh);
        dest.writeValue(mMinLatency);
        dest.writeValue(mMinTh);
        dest.writeValue(mNbActiveSockets);
        dest.writeValue(mNbSockets);
        dest.writeValue(mSessionTime);
        dest.writeValue(mAbstractSize);
        dest.writeValue(mType);
        dest.writeValue(mUrl);
        dest.writeValue(mVolume);
        dest.writeValue(mIpServiceAccessA);
        dest.writeValue(mSample);
        dest.writeSerializable(mRttSize);
        dest.writeValue(mRttType);
        dest.writeValue(mNbDropSockets);
        dest.writeValue(mNbFailSockets);
        dest.writeValue(mAvgThB);
        dest.writeSerializable(mPercentile);
        dest.writeSerializable(mDnsResolveTime);
        dest.writeValue(mIpSetupTime);
        dest.writeValue(mReleaseTime);
        dest.writeValue(mServiceAccessB);
        dest.writeValue(mExtendedCode);
        dest.writeValue(mHttpSetupTime);
        dest.writeValue(mHttpResponseTime);
        dest.writeSerializable(mTimeout);
        dest.writeValue(mNbInactiveSockets);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
