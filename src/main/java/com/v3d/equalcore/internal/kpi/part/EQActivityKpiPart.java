package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;
import app.kpi3.FieldEncoder;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.internal.kpi.enums.EQActivityConnectionStatus;

/**
 * User activity (still, walking, in a vehicle...) attached to a KPI.
 */
@DatabaseTable(tableName = "activity_kpipart")
public class EQActivityKpiPart extends KpiPart {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "activity_part_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "activity_activity_connection_status", dataType = DataType.ENUM_INTEGER)
    private EQActivityConnectionStatus mActivityConnectionStatus;
    @DatabaseField(columnName = "activity_activity_type")
    private Integer mActivityType;
    @DatabaseField(columnName = "activity_confidence")
    private Unk__EQActivityKpiPart__Confidence mConfidence;
    @DatabaseField(columnName = "activity_timestamp_in_seconds")
    private Integer mTimestampInSeconds;
    @DatabaseField(columnName = "activity_timestamp")
    private Long mTimestamp;

    public EQActivityKpiPart() {
    }

    public EQActivityKpiPart(EQActivityKpiPart other) {
        mActivityConnectionStatus = other.mActivityConnectionStatus;
        mActivityType = other.mActivityType;
        mConfidence = other.mConfidence;
        mTimestampInSeconds = other.mTimestampInSeconds;
        mTimestamp = other.mTimestamp;
    }

    public EQActivityKpiPart(Parcel in) {
        mId = in.readInt();
        int activityConnectionStatusOrdinal = in.readInt();
        mActivityConnectionStatus = activityConnectionStatusOrdinal == -1 ? null : EQActivityConnectionStatus.values()[activityConnectionStatusOrdinal];
        mActivityType = (Integer) in.readValue(Integer.class.getClassLoader());
        mConfidence = (Unk__EQActivityKpiPart__Confidence) in.readSerializable();
        mTimestampInSeconds = (Integer) in.readValue(Integer.class.getClassLoader());
        mTimestamp = (Long) in.readValue(Long.class.getClassLoader());
    }

    public EQActivityConnectionStatus getActivityConnectionStatus() {
        return mActivityConnectionStatus;
    }

    public void setActivityConnectionStatus(EQActivityConnectionStatus activityConnectionStatus) {
        mActivityConnectionStatus = activityConnectionStatus;
    }

    public Integer getActivityType() {
        return mActivityType;
    }

    public void setActivityType(Integer activityType) {
        mActivityType = activityType;
    }

    public Unk__EQActivityKpiPart__Confidence getConfidence() {
        return mConfidence;
    }

    public void setConfidence(Unk__EQActivityKpiPart__Confidence confidence) {
        mConfidence = confidence;
    }

    public Integer getTimestampInSeconds() {
        return mTimestampInSeconds;
    }

    public Long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(Long timestamp) {
        mTimestamp = timestamp;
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
        return FieldEncoder.join(";", FieldEncoder.toFieldString(mActivityConnectionStatus), FieldEncoder.toFieldString(mActivityType), FieldEncoder.toFieldString(mConfidence), FieldEncoder.toFieldString(mTimestampInSeconds), FieldEncoder.toFieldString(mTimestamp));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeInt(mActivityConnectionStatus == null ? -1 : mActivityConnectionStatus.ordinal());
        dest.writeValue(mActivityType);
        dest.writeSerializable(mConfidence);
        dest.writeValue(mTimestampInSeconds);
        dest.writeValue(mTimestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class Unk__EQActivityKpiPart__Confidence implements java.io.Serializable {
    }

}
