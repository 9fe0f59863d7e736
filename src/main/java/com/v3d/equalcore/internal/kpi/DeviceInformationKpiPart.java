package com.v3d.equalcore.internal.kpi;

import android.os.Parcel;
import android.os.Parcelable;
import app.kpi3.FieldEncoder;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Device model, OS and identifiers attached to a KPI.
 */
@DatabaseTable(tableName = "DeviceInformation")
public class DeviceInformationKpiPart extends com.v3d.equalcore.internal.kpi.part.KpiPart {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "device_information_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "device_information_wifi_device_mac_address")
    private String mWifiDeviceMacAddress;

    public static final android.os.Parcelable.Creator<DeviceInformationKpiPart> CREATOR = new android.os.Parcelable.Creator<DeviceInformationKpiPart>() {
        @Override
        public DeviceInformationKpiPart createFromParcel(Parcel in) {
            return new DeviceInformationKpiPart(in);
        }

        @Override
        public DeviceInformationKpiPart[] newArray(int size) {
            return new DeviceInformationKpiPart[size];
        }
    };

    public DeviceInformationKpiPart() {
    }

    public DeviceInformationKpiPart(DeviceInformationKpiPart other) {
        mWifiDeviceMacAddress = other.mWifiDeviceMacAddress;
    }

    public DeviceInformationKpiPart(Parcel in) {
        mId = in.readInt();
        mWifiDeviceMacAddress = (String) in.readValue(String.class.getClassLoader());
    }

    public String getWifiDeviceMacAddress() {
        return mWifiDeviceMacAddress;
    }

    public void setWifiDeviceMacAddress(String wifiDeviceMacAddress) {
        mWifiDeviceMacAddress = wifiDeviceMacAddress;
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
        return FieldEncoder.join(";", FieldEncoder.toFieldString(mWifiDeviceMacAddress));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeValue(mWifiDeviceMacAddress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
