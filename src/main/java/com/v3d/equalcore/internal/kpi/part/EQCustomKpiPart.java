package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;
import app.kpi3.FieldEncoder;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Custom fields of a KPI.
 */
@DatabaseTable(tableName = "custom_kpipart")
public class EQCustomKpiPart extends KpiPart implements kpiapi.CustomInterface {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "custom_kpipart_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "custom_custom_double1")
    private Double mCustomDouble1;
    @DatabaseField(columnName = "custom_custom_double2")
    private Double mCustomDouble2;

    public EQCustomKpiPart() {
    }

    public EQCustomKpiPart(EQCustomKpiPart other) {
        mCustomDouble1 = other.mCustomDouble1;
        mCustomDouble2 = other.mCustomDouble2;
    }

    public EQCustomKpiPart(Parcel in) {
        mId = in.readInt();
        mCustomDouble1 = (Double) in.readValue(Double.class.getClassLoader());
        mCustomDouble2 = (Double) in.readValue(Double.class.getClassLoader());
    }

    public void setCustomDouble1(Double customDouble1) {
        mCustomDouble1 = customDouble1;
    }

    public void setCustomDouble2(Double customDouble2) {
        mCustomDouble2 = customDouble2;
    }

    public Double getCustomDouble1() {
        return mCustomDouble1;
    }

    public Double getCustomDouble2() {
        return mCustomDouble2;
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
        return FieldEncoder.join(";", FieldEncoder.toFieldString(mCustomDouble1), FieldEncoder.toFieldString(mCustomDouble2));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeValue(mCustomDouble1);
        dest.writeValue(mCustomDouble2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
