package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;
import app.kpi3.FieldEncoder;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Results of a ping test.
 */
@DatabaseTable(tableName = "ping_kpipart")
public class EQPingKpiPart extends KpiPart {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "ping_part_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "ping_timeout")
    private Integer mTimeout;
    @DatabaseField(columnName = "ping_url")
    private String mUrl;
    @DatabaseField(columnName = "ping_end_id")
    private Integer mEndId;
    @DatabaseField(columnName = "ping_terminaison_code")
    private String mTerminaisonCode;
    @DatabaseField(columnName = "ping_ping_time")
    private Long mPingTime;
    @DatabaseField(columnName = "ping_ip_adress")
    private String mIpAdress;
    @DatabaseField(columnName = "ping_port")
    private Integer mPort;

    public EQPingKpiPart() {
    }

    public EQPingKpiPart(EQPingKpiPart other) {
        mTimeout = other.mTimeout;
        mUrl = other.mUrl;
        mEndId = other.mEndId;
        mTerminaisonCode = other.mTerminaisonCode;
        mPingTime = other.mPingTime;
        mIpAdress = other.mIpAdress;
        mPort = other.mPort;
    }

    public EQPingKpiPart(Parcel in) {
        mId = in.readInt();
        mTimeout = (Integer) in.readValue(Integer.class.getClassLoader());
        mUrl = (String) in.readValue(String.class.getClassLoader());
        mEndId = (Integer) in.readValue(Integer.class.getClassLoader());
        mTerminaisonCode = (String) in.readValue(String.class.getClassLoader());
        mPingTime = (Long) in.readValue(Long.class.getClassLoader());
        mIpAdress = (String) in.readValue(String.class.getClassLoader());
        mPort = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public Integer getTimeout() {
        return mTimeout;
    }

    public void setTimeout(Integer timeout) {
        mTimeout = timeout;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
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

    public Long getPingTime() {
        return mPingTime;
    }

    public void setPingTime(Long pingTime) {
        mPingTime = pingTime;
    }

    public String getIpAdress() {
        return mIpAdress;
    }

    public void setIpAdress(String ipAdress) {
        mIpAdress = ipAdress;
    }

    public Integer getPort() {
        return mPort;
    }

    public void setPort(Integer port) {
        mPort = port;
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
        return FieldEncoder.join(";", FieldEncoder.toFieldString(mTimeout), FieldEncoder.toFieldString(mUrl), FieldEncoder.toFieldString(mEndId), FieldEncoder.toFieldString(mTerminaisonCode), FieldEncoder.toFieldString(mPingTime), FieldEncoder.toFieldString(mIpAdress), FieldEncoder.toFieldString(mPort));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeValue(mTimeout);
        dest.writeValue(mUrl);
        dest.writeValue(mEndId);
        dest.writeValue(mTerminaisonCode);
        dest.writeValue(mPingTime);
        dest.writeValue(mIpAdress);
        dest.writeValue(mPort);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
