package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;
import app.kpi3.FieldEncoder;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.internal.kpi.enums.EQConnectionType;

/**
 * Data connection of a connection KPI.
 */
@DatabaseTable(tableName = "connection_kpipart")
public class EQConnectionKpiPart extends KpiPart {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "connection_part_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "connection_volume_downloaded")
    private Long mVolumeDownloaded;
    @DatabaseField(columnName = "connection_volume_uploaded")
    private Long mVolumeUploaded;
    @DatabaseField(columnName = "connection_p_d_p_context_activation_time")
    private Long mPDPContextActivationTime;
    @DatabaseField(columnName = "connection_session_time")
    private Long mSessionTime;
    @DatabaseField(columnName = "connection_end_timestamp")
    private Long mEndTimestamp;
    @DatabaseField(columnName = "connection_apn")
    private String mApn;
    @DatabaseField(columnName = "connection_ip_address_kpi_part", dataType = DataType.SERIALIZABLE)
    private EQIpAddressKpiPart mIpAddressKpiPart;
    @DatabaseField(columnName = "connection_type", dataType = DataType.ENUM_INTEGER)
    private EQConnectionType mType;
    @DatabaseField(columnName = "connection_terminaison_code")
    private String mTerminaisonCode;
    @DatabaseField(columnName = "connection_end_id")
    private Integer mEndId;

    public EQConnectionKpiPart() {
    }

    public EQConnectionKpiPart(EQConnectionKpiPart other) {
        mVolumeDownloaded = other.mVolumeDownloaded;
        mVolumeUploaded = other.mVolumeUploaded;
        mPDPContextActivationTime = other.mPDPContextActivationTime;
        mSessionTime = other.mSessionTime;
        mEndTimestamp = other.mEndTimestamp;
        mApn = other.mApn;
        mIpAddressKpiPart = other.mIpAddressKpiPart;
        mType = other.mType;
        mTerminaisonCode = other.mTerminaisonCode;
        mEndId = other.mEndId;
    }

    public EQConnectionKpiPart(Parcel in) {
        mId = in.readInt();
        mVolumeDownloaded = (Long) in.readValue(Long.class.getClassLoader());
        mVolumeUploaded = (Long) in.readValue(Long.class.getClassLoader());
        mPDPContextActivationTime = (Long) in.readValue(Long.class.getClassLoader());
        mSessionTime = (Long) in.readValue(Long.class.getClassLoader());
        mEndTimestamp = (Long) in.readValue(Long.class.getClassLoader());
        mApn = (String) in.readValue(String.class.getClassLoader());
        mIpAddressKpiPart = (EQIpAddressKpiPart) in.readSerializable();
        int typeOrdinal = in.readInt();
        mType = typeOrdinal == -1 ? null : EQConnectionType.values()[typeOrdinal];
        mTerminaisonCode = (String) in.readValue(String.class.getClassLoader());
        mEndId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public Long getVolumeDownloaded() {
        return mVolumeDownloaded;
    }

    public void setVolumeDownloaded(Long volumeDownloaded) {
        mVolumeDownloaded = volumeDownloaded;
    }

    public Long getVolumeUploaded() {
        return mVolumeUploaded;
    }

    public void setVolumeUploaded(Long volumeUploaded) {
        mVolumeUploaded = volumeUploaded;
    }

    public Long getPDPContextActivationTime() {
        return mPDPContextActivationTime;
    }

    public void setPDPContextActivationTime(Long pDPContextActivationTime) {
        mPDPContextActivationTime = pDPContextActivationTime;
    }

    public Long getSessionTime() {
        return mSessionTime;
    }

    public void setSessionTime(Long sessionTime) {
        mSessionTime = sessionTime;
    }

    public void setEndTimestamp(Long endTimestamp) {
        mEndTimestamp = endTimestamp;
    }

    public String getApn() {
        return mApn;
    }

    public void setApn(String apn) {
        mApn = apn;
    }

    public EQIpAddressKpiPart getIpAddressKpiPart() {
        return mIpAddressKpiPart;
    }

    public void setType(EQConnectionType type) {
        mType = type;
    }

    public String getTerminaisonCode() {
        return mTerminaisonCode;
    }

    public void setTerminaisonCode(String terminaisonCode) {
        mTerminaisonCode = terminaisonCode;
    }

    public Integer getEndId() {
        return mEndId;
    }

    public void setEndId(Integer endId) {
        mEndId = endId;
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
        return FieldEncoder.join(";", FieldEncoder.toFieldString(mVolumeDownloaded), FieldEncoder.toFieldString(mVolumeUploaded), FieldEncoder.toFieldString(mPDPContextActivationTime), FieldEncoder.toFieldString(mSessionTime), FieldEncoder.toFieldString(mEndTimestamp), FieldEncoder.toFieldString(mApn), FieldEncoder.toFieldString(mIpAddressKpiPart), FieldEncoder.toFieldString(mType), FieldEncoder.toFieldString(mTerminaisonCode), FieldEncoder.toFieldString(mEndId));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeValue(mVolumeDownloaded);
        dest.writeValue(mVolumeUploaded);
        dest.writeValue(mPDPContextActivationTime);
        dest.writeValue(mSessionTime);
        dest.writeValue(mEndTimestamp);
        dest.writeValue(mApn);
        dest.writeSerializable(mIpAddressKpiPart);
        dest.writeInt(mType == null ? -1 : mType.ordinal());
        dest.writeValue(mTerminaisonCode);
        dest.writeValue(mEndId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
