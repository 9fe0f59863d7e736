package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;
import app.kpi3.FieldEncoder;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Home gateway information attached to a KPI.
 */
@DatabaseTable(tableName = "gateway_kpipart")
public class GatewayKpiPart extends KpiPart implements app.kpi.parts.KpiExtraMarker {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "gateway_part_id", generatedId = true)
    private int mId;


    public GatewayKpiPart() {
    }

    public GatewayKpiPart(GatewayKpiPart other) {
    }

    public GatewayKpiPart(Parcel in) {
        mId = in.readInt();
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
        return "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
