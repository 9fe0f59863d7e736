package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;
import app.kpi3.FieldEncoder;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Results of a web page test.
 */
@DatabaseTable(tableName = "web_kpipart")
public class EQWebKpiPart extends KpiPart {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "web_part_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "web_end_timestamp")
    private Long mEndTimestamp;
    @DatabaseField(columnName = "web_timeout")
    private Integer mTimeout;
    @DatabaseField(columnName = "web_http_url")
    private String mHttpUrl;
    @DatabaseField(columnName = "web_end_id")
    private Integer mEndId;
    @DatabaseField(columnName = "web_termination_code")
    private String mTerminationCode;
    @DatabaseField(columnName = "web_downloaded_size")
    private Long mDownloadedSize;
    @DatabaseField(columnName = "web_session_time")
    private Long mSessionTime;
    @DatabaseField(columnName = "web_uploaded_size")
    private Long mUploadedSize;
    @DatabaseField(columnName = "web_element_number")
    private Integer mElementNumber;
    @DatabaseField(columnName = "web_element_number_error")
    private Integer mElementNumberError;
    @DatabaseField(columnName = "web_content_size")
    private Integer mContentSize;
    @DatabaseField(columnName = "web_mean_data_rate_a")
    private Float mMeanDataRateA;

    public EQWebKpiPart() {
    }

    public EQWebKpiPart(EQWebKpiPart other) {
        mEndTimestamp = other.mEndTimestamp;
        mTimeout = other.mTimeout;
        mHttpUrl = other.mHttpUrl;
        mEndId = other.mEndId;
        mTerminationCode = other.mTerminationCode;
        mDownloadedSize = other.mDownloadedSize;
        mSessionTime = other.mSessionTime;
        mUploadedSize = other.mUploadedSize;
        mElementNumber = other.mElementNumber;
        mElementNumberError = other.mElementNumberError;
        mContentSize = other.mContentSize;
        mMeanDataRateA = other.mMeanDataRateA;
    }

    public EQWebKpiPart(Parcel in) {
        mId = in.readInt();
        mEndTimestamp = (Long) in.readValue(Long.class.getClassLoader());
        mTimeout = (Integer) in.readValue(Integer.class.getClassLoader());
        mHttpUrl = (String) in.readValue(String.class.getClassLoader());
        mEndId = (Integer) in.readValue(Integer.class.getClassLoader());
        mTerminationCode = (String) in.readValue(String.class.getClassLoader());
        mDownloadedSize = (Long) in.readValue(Long.class.getClassLoader());
        mSessionTime = (Long) in.readValue(Long.class.getClassLoader());
        mUploadedSize = (Long) in.readValue(Long.class.getClassLoader());
        mElementNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        mElementNumberError = (Integer) in.readValue(Integer.class.getClassLoader());
        mContentSize = (Integer) in.readValue(Integer.class.getClassLoader());
        mMeanDataRateA = (Float) in.readValue(Float.class.getClassLoader());
    }

    public Long getEndTimestamp() {
        return mEndTimestamp;
    }

    public void setEndTimestamp(Long endTimestamp) {
        mEndTimestamp = endTimestamp;
    }

    public void setTimeout(Integer timeout) {
        mTimeout = timeout;
    }

    public String getHttpUrl() {
        return mHttpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        mHttpUrl = httpUrl;
    }

    public Integer getEndId() {
        return mEndId;
    }

    public void setEndId(Integer endId) {
        mEndId = endId;
    }

    public void setTerminationCode(String terminationCode) {
        mTerminationCode = terminationCode;
    }

    public Long getDownloadedSize() {
        return mDownloadedSize;
    }

    public void setDownloadedSize(Long downloadedSize) {
        mDownloadedSize = downloadedSize;
    }

    public Long getSessionTime() {
        return mSessionTime;
    }

    public void setSessionTime(Long sessionTime) {
        mSessionTime = sessionTime;
    }

    public Long getUploadedSize() {
        return mUploadedSize;
    }

    public void setUploadedSize(Long uploadedSize) {
        mUploadedSize = uploadedSize;
    }

    public Integer getProtoElementNumber() {
        return mElementNumber;
    }

    public void setElementNumber(Integer elementNumber) {
        mElementNumber = elementNumber;
    }

    public Integer getProtoElementNumberError() {
        return mElementNumberError;
    }

    public void setElementNumberError(Integer elementNumberError) {
        mElementNumberError = elementNumberError;
    }

    public Integer getContentSize() {
        return mContentSize;
    }

    public void setContentSize(Integer contentSize) {
        mContentSize = contentSize;
    }

    public void setMeanDataRateA(Float meanDataRateA) {
        mMeanDataRateA = meanDataRateA;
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
        return FieldEncoder.join(";", FieldEncoder.toFieldString(mEndTimestamp), FieldEncoder.toFieldString(mTimeout), FieldEncoder.toFieldString(mHttpUrl), FieldEncoder.toFieldString(mEndId), FieldEncoder.toFieldString(mTerminationCode), FieldEncoder.toFieldString(mDownloadedSize), FieldEncoder.toFieldString(mSessionTime), FieldEncoder.toFieldString(mUploadedSize), FieldEncoder.toFieldString(mElementNumber), FieldEncoder.toFieldString(mElementNumberError), FieldEncoder.toFieldString(mContentSize), FieldEncoder.toFieldString(mMeanDataRateA));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeValue(mEndTimestamp);
        dest.writeValue(mTimeout);
        dest.writeValue(mHttpUrl);
        dest.writeValue(mEndId);
        dest.writeValue(mTerminationCode);
        dest.writeValue(mDownloadedSize);
        dest.writeValue(mSessionTime);
        dest.writeValue(mUploadedSize);
        dest.writeValue(mElementNumber);
        dest.writeValue(mElementNumberError);
        dest.writeValue(mContentSize);
        dest.writeValue(mMeanDataRateA);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
