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

    public EQApplicationStatisticsKpiPart() {
    }

    public EQApplicationStatisticsKpiPart(EQApplicationStatisticsKpiPart other) {
        mDurationMillis = other.mDurationMillis;
        mPackageName = other.mPackageName;
        mApplicationName = other.mApplicationName;
    }

    public EQApplicationStatisticsKpiPart(Parcel in) {
        mId = in.readInt();
        mDurationMillis = (Long) in.readValue(Long.class.getClassLoader());
        mPackageName = (Unk__EQApplicationStatisticsKpiPart__PackageName) in.readSerializable();
        mApplicationName = (Unk__EQApplicationStatisticsKpiPart__ApplicationName) in.readSerializable();
    }

    public Long getDurationMillis() {
        return mDurationMillis;
    }

    public Unk__EQApplicationStatisticsKpiPart__PackageName getPackageName() {
        return mPackageName;
    }

    public Unk__EQApplicationStatisticsKpiPart__ApplicationName getApplicationName() {
        return mApplicationName;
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
        return FieldEncoder.join(";", FieldEncoder.toFieldString(mDurationMillis), FieldEncoder.toFieldString(mPackageName), FieldEncoder.toFieldString(mApplicationName));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeValue(mDurationMillis);
        dest.writeSerializable(mPackageName);
        dest.writeSerializable(mApplicationName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class Unk__EQApplicationStatisticsKpiPart__PackageName implements java.io.Serializable {
    }

    public static class Unk__EQApplicationStatisticsKpiPart__ApplicationName implements java.io.Serializable {
    }

}
