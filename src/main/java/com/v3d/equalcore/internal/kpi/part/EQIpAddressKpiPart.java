package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;
import app.kpi3.FieldEncoder;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.internal.kpi.enums.EQIpProtocol;

/**
 * IP addresses and provider of the data connection.
 */
@DatabaseTable(tableName = "ipaddress_kpipart")
public class EQIpAddressKpiPart extends KpiPart {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "ipaddress_part_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "ipaddress_internet_service_provider")
    private String mInternetServiceProvider;
    @DatabaseField(columnName = "ipaddress_private_ip_address")
    private String mPrivateIpAddress;
    @DatabaseField(columnName = "ipaddress_protocol_private_ip_address", dataType = DataType.ENUM_INTEGER)
    private EQIpProtocol mProtocolPrivateIpAddress;
    @DatabaseField(columnName = "ipaddress_public_ip_address")
    private String mPublicIpAddress;
    @DatabaseField(columnName = "ipaddress_protocol_public_ip_address", dataType = DataType.ENUM_INTEGER)
    private EQIpProtocol mProtocolPublicIpAddress;

    public EQIpAddressKpiPart() {
    }

    public EQIpAddressKpiPart(EQIpAddressKpiPart other) {
        mInternetServiceProvider = other.mInternetServiceProvider;
        mPrivateIpAddress = other.mPrivateIpAddress;
        mProtocolPrivateIpAddress = other.mProtocolPrivateIpAddress;
        mPublicIpAddress = other.mPublicIpAddress;
        mProtocolPublicIpAddress = other.mProtocolPublicIpAddress;
    }

    public EQIpAddressKpiPart(Parcel in) {
        mId = in.readInt();
        mInternetServiceProvider = (String) in.readSerializable();
        mPrivateIpAddress = (String) in.readValue(String.class.getClassLoader());
        int protocolPrivateIpAddressOrdinal = in.readInt();
        mProtocolPrivateIpAddress = protocolPrivateIpAddressOrdinal == -1 ? null : EQIpProtocol.values()[protocolPrivateIpAddressOrdinal];
        mPublicIpAddress = (String) in.readValue(String.class.getClassLoader());
        mProtocolPublicIpAddress = (EQIpProtocol) in.readSerializable();
    }

    public String getInternetServiceProvider() {
        return mInternetServiceProvider;
    }

    public void setInternetServiceProvider(String internetServiceProvider) {
        mInternetServiceProvider = internetServiceProvider;
    }

    public String getProtoPrivateIpAddress() {
        return mPrivateIpAddress;
    }

    public String getPrivateIpAddress() {
        return mPrivateIpAddress;
    }

    public void setPrivateIpAddress(String privateIpAddress) {
        mPrivateIpAddress = privateIpAddress;
    }

    public EQIpProtocol getProtoProtocolPrivateIpAddress() {
        return mProtocolPrivateIpAddress;
    }

    public EQIpProtocol getProtocolPrivateIpAddress() {
        return mProtocolPrivateIpAddress;
    }

    public void setProtocolPrivateIpAddress(EQIpProtocol protocolPrivateIpAddress) {
        mProtocolPrivateIpAddress = protocolPrivateIpAddress;
    }

    public String getProtoPublicIpAddress() {
        return mPublicIpAddress;
    }

    public String getPublicIpAddress() {
        return mPublicIpAddress;
    }

    public void setPublicIpAddress(String publicIpAddress) {
        mPublicIpAddress = publicIpAddress;
    }

    public EQIpProtocol getProtoProtocolPublicIpAddress() {
        return mProtocolPublicIpAddress;
    }

    public EQIpProtocol getProtocolPublicIpAddress() {
        return mProtocolPublicIpAddress;
    }

    public void setProtocolPublicIpAddress(EQIpProtocol protocolPublicIpAddress) {
        mProtocolPublicIpAddress = protocolPublicIpAddress;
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
        return FieldEncoder.join(";", FieldEncoder.toFieldString(mInternetServiceProvider), FieldEncoder.toFieldString(mPrivateIpAddress), FieldEncoder.toFieldString(mProtocolPrivateIpAddress), FieldEncoder.toFieldString(mPublicIpAddress), FieldEncoder.toFieldString(mProtocolPublicIpAddress));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeSerializable(mInternetServiceProvider);
        dest.writeValue(mPrivateIpAddress);
        dest.writeInt(mProtocolPrivateIpAddress == null ? -1 : mProtocolPrivateIpAddress.ordinal());
        dest.writeValue(mPublicIpAddress);
        dest.writeSerializable(mProtocolPublicIpAddress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
