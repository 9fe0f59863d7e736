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

    /** When the gateway's data was read, and the device's address on the gateway's network. */
    @DatabaseField(columnName = "gateway_timestamp")
    private Long mTimestamp;
    @DatabaseField(columnName = "gateway_device_address")
    private String mDeviceAddress;

    public GatewayKpiPart() {
    }

    public GatewayKpiPart(Long timestamp, String deviceAddress) {
        mTimestamp = timestamp;
        mDeviceAddress = deviceAddress;
    }

    public GatewayKpiPart(GatewayKpiPart other) {
        copy(other);
    }

    public GatewayKpiPart(Parcel in) {
        mId = in.readInt();
        mTimestamp = (Long) in.readValue(Long.class.getClassLoader());
        mDeviceAddress = (String) in.readValue(String.class.getClassLoader());
    }

    /** Takes the other part's values (a null part leaves this one as it is). */
    public void copy(GatewayKpiPart other) {
        if (other != null) {
            mTimestamp = other.mTimestamp;
            mDeviceAddress = other.mDeviceAddress;
        }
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
        return FieldEncoder.join(";", FieldEncoder.toFieldString(mTimestamp), FieldEncoder.toFieldString(mDeviceAddress));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeValue(mTimestamp);
        dest.writeValue(mDeviceAddress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
