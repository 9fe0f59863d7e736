package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;
import app.kpi3.FieldEncoder;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.internal.kpi.enums.EQActivityConnectionStatus;
import com.v3d.equalcore.internal.kpi.enums.EQActivityType;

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
    @DatabaseField(columnName = "activity_activity_type", dataType = DataType.ENUM_INTEGER)
    private EQActivityType mActivityType;
    @DatabaseField(columnName = "activity_confidence")
    private Integer mConfidence;
    @DatabaseField(columnName = "activity_timestamp_in_seconds")
    private Integer mTimestampInSeconds;
    @DatabaseField(columnName = "activity_timestamp")
    private Long mTimestamp;

    public EQActivityKpiPart() {
    }

    public EQActivityKpiPart(EQActivityConnectionStatus activityConnectionStatus) {
        mActivityConnectionStatus = activityConnectionStatus;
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
        int activityTypeOrdinal = in.readInt();
        mActivityType = activityTypeOrdinal == -1 ? null : EQActivityType.values()[activityTypeOrdinal];
        mConfidence = (Integer) in.readValue(Integer.class.getClassLoader());
        mTimestampInSeconds = (Integer) in.readValue(Integer.class.getClassLoader());
        mTimestamp = (Long) in.readValue(Long.class.getClassLoader());
    }

    public EQActivityConnectionStatus getActivityConnectionStatus() {
        return mActivityConnectionStatus;
    }

    public void setActivityConnectionStatus(EQActivityConnectionStatus activityConnectionStatus) {
        mActivityConnectionStatus = activityConnectionStatus;
    }

    public EQActivityType getActivityType() {
        return mActivityType;
    }

    public void setActivityType(EQActivityType activityType) {
        mActivityType = activityType;
    }

    public Integer getConfidence() {
        return mConfidence;
    }

    public void setConfidence(Integer confidence) {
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
        dest.writeInt(mActivityType == null ? -1 : mActivityType.ordinal());
        dest.writeValue(mConfidence);
        dest.writeValue(mTimestampInSeconds);
        dest.writeValue(mTimestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
