package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;
import app.kpi3.FieldEncoder;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Data volume of one application.
 */
@DatabaseTable(tableName = "data_app_kpipart")
public class EQDataAppKpiPart extends KpiPart {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "data_app_part_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "data_app_running_time")
    private Integer mRunningTime;

    public EQDataAppKpiPart() {
    }

    public EQDataAppKpiPart(EQDataAppKpiPart other) {
        mRunningTime = other.mRunningTime;
    }

    public EQDataAppKpiPart(Parcel in) {
        mId = in.readInt();
        mRunningTime = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public Integer getRunningTime() {
        return mRunningTime;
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
        return FieldEncoder.join(";", FieldEncoder.toFieldString(mRunningTime));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeValue(mRunningTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
