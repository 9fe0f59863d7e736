package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;
import app.kpi3.FieldEncoder;
import app.kpi3.NetworkStateEnums;
import app.kpi3.NetworkStateEnums.LocationMode;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Location attached to a KPI.
 */
@DatabaseTable(tableName = "gps_kpipart")
public class EQGpsKpiPart extends KpiPart implements app.kpi.parts.GpsPart {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "gps_part_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "gps_speed")
    private Float mSpeed;
    @DatabaseField(columnName = "gps_latitude")
    private Double mLatitude;
    @DatabaseField(columnName = "gps_longitude")
    private Double mLongitude;
    @DatabaseField(columnName = "gps_status", dataType = DataType.ENUM_INTEGER)
    private LocationMode mStatus;
    @DatabaseField(columnName = "gps_valid")
    private Boolean mValid = false;
    @DatabaseField(columnName = "gps_time")
    private Long mTime;
    @DatabaseField(columnName = "gps_address")
    private String mAddress;
    @DatabaseField(columnName = "gps_zip_code")
    private String mZipCode;
    @DatabaseField(columnName = "gps_city")
    private String mCity;
    @DatabaseField(columnName = "gps_country_code")
    private String mCountryCode;
    @DatabaseField(columnName = "gps_altitude")
    private Double mAltitude;
    @DatabaseField(columnName = "gps_accuracy")
    private Double mAccuracy;
    @DatabaseField(columnName = "gps_detailed_location")
    private Integer mDetailedLocation;
    @DatabaseField(columnName = "gps_location_confidence")
    private Float mLocationConfidence;
    private Float mAltitudeAccuracy;
    private String mProvider;

    public EQGpsKpiPart() {
    }

    /** A part without a fix, in the given state (e.g. GPS disabled by the server's settings). */
    public EQGpsKpiPart(NetworkStateEnums.GpsState state) {
        mStatus = LocationMode.valueOf(state.name());
        mValid = false;
    }

    public EQGpsKpiPart(EQGpsKpiPart other) {
        mSpeed = other.mSpeed;
        mLatitude = other.mLatitude;
        mLongitude = other.mLongitude;
        mStatus = other.mStatus;
        mValid = other.mValid;
        mTime = other.mTime;
        mAddress = other.mAddress;
        mZipCode = other.mZipCode;
        mCity = other.mCity;
        mCountryCode = other.mCountryCode;
        mAltitude = other.mAltitude;
        mAccuracy = other.mAccuracy;
        mDetailedLocation = other.mDetailedLocation;
        mLocationConfidence = other.mLocationConfidence;
        mAltitudeAccuracy = other.mAltitudeAccuracy;
        mProvider = other.mProvider;
    }

    public EQGpsKpiPart(Parcel in) {
        mId = in.readInt();
        mSpeed = (Float) in.readValue(Float.class.getClassLoader());
        mLatitude = (Double) in.readValue(Double.class.getClassLoader());
        mLongitude = (Double) in.readValue(Double.class.getClassLoader());
        int statusOrdinal = in.readInt();
        mStatus = statusOrdinal == -1 ? null : LocationMode.values()[statusOrdinal];
        mValid = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mTime = (Long) in.readValue(Long.class.getClassLoader());
        mAddress = (String) in.readValue(String.class.getClassLoader());
        mZipCode = (String) in.readValue(String.class.getClassLoader());
        mCity = (String) in.readValue(String.class.getClassLoader());
        mCountryCode = (String) in.readValue(String.class.getClassLoader());
        mAltitude = (Double) in.readValue(Double.class.getClassLoader());
        mAccuracy = (Double) in.readValue(Double.class.getClassLoader());
        mDetailedLocation = (Integer) in.readValue(Integer.class.getClassLoader());
        mLocationConfidence = (Float) in.readValue(Float.class.getClassLoader());
    }

    public Float getSpeed() {
        return mSpeed;
    }

    public double getLatitude() {
        return mLatitude != null ? mLatitude : 0d;
    }

    public Double getProtoLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude != null ? mLongitude : 0d;
    }

    public Double getProtoLongitude() {
        return mLongitude;
    }

    public void setStatus(LocationMode status) {
        mStatus = status;
    }

    public Boolean isValid() {
        return mValid;
    }

    public Long getTime() {
        return mTime;
    }

    public Long getProtoTime() {
        return mTime;
    }

    /** The indoor/outdoor status that the detector gave (IndoorOutdoorInformation.Status's value). */
    public Integer getDetailedLocation() {
        return mDetailedLocation;
    }

    public Float getLocationConfidence() {
        return mLocationConfidence;
    }

    public void setDetailedLocation(Integer detailedLocation) {
        mDetailedLocation = detailedLocation;
    }

    public void setLocationConfidence(Float locationConfidence) {
        mLocationConfidence = locationConfidence;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public void setZipCode(String zipCode) {
        mZipCode = zipCode;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public void setLatitude(Double latitude) {
        mLatitude = latitude;
    }

    public void setLongitude(Double longitude) {
        mLongitude = longitude;
    }

    public void setSpeed(Float speed) {
        mSpeed = speed;
    }

    public LocationMode getStatus() {
        return mStatus;
    }

    public void setValid(Boolean valid) {
        mValid = valid;
    }

    public void setTime(Long time) {
        mTime = time;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getZipCode() {
        return mZipCode;
    }

    public String getCity() {
        return mCity;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public void setAltitude(Double altitude) {
        mAltitude = altitude;
    }

    public void setAccuracy(Double accuracy) {
        mAccuracy = accuracy;
    }

    public void setAccuracy(float accuracy) {
        mAccuracy = (double) accuracy;
    }

    public void setAltitudeAccuracy(float altitudeAccuracy) {
        mAltitudeAccuracy = altitudeAccuracy;
    }

    public void setProvider(String provider) {
        mProvider = provider;
    }

    public Double getAltitude() {
        return mAltitude;
    }

    public Double getProtoAccuracy() {
        return mAccuracy;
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
        return FieldEncoder.join(";", FieldEncoder.toFieldString(mSpeed), FieldEncoder.toFieldString(mLatitude), FieldEncoder.toFieldString(mLongitude), FieldEncoder.toFieldString(mStatus), FieldEncoder.toFieldString(mValid), FieldEncoder.toFieldString(mTime), FieldEncoder.toFieldString(mAddress), FieldEncoder.toFieldString(mZipCode), FieldEncoder.toFieldString(mCity), FieldEncoder.toFieldString(mCountryCode), FieldEncoder.toFieldString(mAltitude), FieldEncoder.toFieldString(mAccuracy));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeValue(mSpeed);
        dest.writeValue(mLatitude);
        dest.writeValue(mLongitude);
        dest.writeInt(mStatus == null ? -1 : mStatus.ordinal());
        dest.writeValue(mValid);
        dest.writeValue(mTime);
        dest.writeValue(mAddress);
        dest.writeValue(mZipCode);
        dest.writeValue(mCity);
        dest.writeValue(mCountryCode);
        dest.writeValue(mAltitude);
        dest.writeValue(mAccuracy);
        dest.writeValue(mDetailedLocation);
        dest.writeValue(mLocationConfidence);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
