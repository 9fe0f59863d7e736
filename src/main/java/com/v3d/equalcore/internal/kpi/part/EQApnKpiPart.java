package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;
import app.kpi3.FieldEncoder;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Access point name of the data connection.
 */
@DatabaseTable(tableName = "apn_kpipart")
public class EQApnKpiPart extends KpiPart {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "apn_part_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "apn_apn", dataType = DataType.SERIALIZABLE)
    private Apn mApn;

    public EQApnKpiPart() {
    }

    public EQApnKpiPart(EQApnKpiPart other) {
        mApn = other.mApn;
    }

    public EQApnKpiPart(Parcel in) {
        mId = in.readInt();
        mApn = (Apn) in.readSerializable();
    }

    public Apn getApn() {
        return mApn;
    }

    public void setApn(Apn apn) {
        mApn = apn;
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
        return FieldEncoder.join(";", FieldEncoder.toFieldString(mApn));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeSerializable(mApn);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
