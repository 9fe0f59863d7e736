/*
 * Holds one snapshot of Wi-Fi connection measurements as nullable fields, stored as a row of the
 * wifi_kpipart table through ORMLite annotations and passed between Android components as a
 * Parcelable. Callers fill it through setters, a few of which normalise input: quotes are stripped
 * from the SSID, and a null status or band becomes UNKNOWN. It has two families of getters. The
 * plain getters replace a missing value with 0, false or the text "\\N", while the Proto getters
 * return the raw field, null included. writeToParcel and the Parcel constructor must handle the
 * fields in exactly the same order. reset and the copy constructor each work on their own subset
 * of the fields.
 */
package com.v3d.equalcore.internal.kpi.part;

import com.v3d.equalcore.external.manager.result.enums.EQWiFiStatus;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import androidx.core.os.ParcelCompat;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.net.InetAddress;

import wifi.scan.KpiPartDescriptor;

import connection.WifiBand;

/**
 * Each field annotated with DatabaseField maps to a column of this table. The fields without the
 * annotation (mPrivateIp, mConnectedDevices, mSpectralOccupancy) are not stored in the database
 * and travel only through the parcel.
 */
@DatabaseTable(tableName = "wifi_kpipart")
public class EQWiFiKpiPart extends KpiPart implements KpiPartDescriptor {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "wifi_timestamp")
    private Long mTimestamp = null;

    /**
     * ENUM_INTEGER makes ORMLite store the enum ordinal rather than its name, so reordering
     * EQWiFiStatus constants changes how existing rows read back; the parcel code also relies on
     * ordinals.
     */
    @DatabaseField(columnName = "wifi_state", dataType = DataType.ENUM_INTEGER)
    private EQWiFiStatus mStatus = EQWiFiStatus.UNKNOWN;

    @DatabaseField(columnName = "wifi_type")
    private Integer mType = null;

    /**
     * Security kept as free text, separate from the integer column wifi_security_12 held in
     * mSecurity; getOldSecurity and getProtoSecurity both read this text field.
     */
    @DatabaseField(columnName = "wifi_security")
    private String mOldSecurity = null;

    @DatabaseField(columnName = "wifi_speed")
    private Integer mSpeed = null;

    @DatabaseField(columnName = "wifi_bssid")
    private String mBssid = null;

    @DatabaseField(columnName = "wifi_ssid")
    private String mSsid = null;

    @DatabaseField(columnName = "wifi_rssi")
    private Integer mRssi = null;

    @DatabaseField(columnName = "wifi_frequency")
    private Integer mFrequency = null;

    /**
     * Also stored by ordinal, but it is set from an index through WifiBand.fromIndex in
     * setBand(Integer) and in the Parcel constructor.
     */
    @DatabaseField(columnName = "wifi_band", dataType = DataType.ENUM_INTEGER)
    private WifiBand mBand = WifiBand.UNKNOWN;

    @DatabaseField(columnName = "wifi_5g_compatible")
    private Boolean m5GCompatible = null;

    @DatabaseField(columnName = "wifi_band_with")
    private Integer mBandWidth = null;

    @DatabaseField(columnName = "wifi_distance")
    private Integer mDistance = null;

    @DatabaseField(columnName = "wifi_channel")
    private Integer mChannel = null;

    @DatabaseField(columnName = "wifi_internet_service_provider")
    private String mInternetServiceProvider = null;

    @DatabaseField(columnName = "wifi_hidden_ssid")
    private Boolean mHiddenSSID = null;

    @DatabaseField(columnName = "wifi_security_12")
    private Integer mSecurity = null;

    @DatabaseField(columnName = "wifi_gateway_address")
    private String mGatewayAddress = null;

    @DatabaseField(columnName = "wifi_rx_phy_speed")
    private Integer mRxPhySpeed = null;

    @DatabaseField(columnName = "wifi_tx_phy_speed")
    private Integer mTxPhySpeed = null;

    @DatabaseField(columnName = "wifi_maximum_rx_phy_speed")
    private Integer mMaximumRxPhySpeed = null;

    @DatabaseField(columnName = "wifi_maximum_tx_phy_speed")
    private Integer mMaximumTxPhySpeed = null;

    @DatabaseField(columnName = "wifi_rx_performance_rate")
    private Double mRxPerformanceRate = null;

    @DatabaseField(columnName = "wifi_tx_performance_rate")
    private Double mTxPerformanceRate = null;

    @DatabaseField(columnName = "wifi_neighbor_count")
    private Integer mNeighborCount = null;

    @DatabaseField(columnName = "wifi_standard")
    private Integer mWifiStandard = null;

    @DatabaseField(columnName = "wifi_signal_strength_loss")
    private Double mSignalStrengthLoss = null;

    @DatabaseField(columnName = "wifi_local_signal_quality_loss")
    private Double mLocalSignalQualityLoss = null;

    @DatabaseField(columnName = "wifi_2_4g_compatible")
    private Boolean m24GCompatible = null;

    @DatabaseField(columnName = "wifi_6g_compatible")
    private Boolean m6GCompatible = null;

    /**
     * generatedId makes ORMLite assign this key on insert, so it is 0 for a part that was never
     * saved; the copy constructor does not carry it over.
     */
    @DatabaseField(columnName = "wifi_part_id", generatedId = true)
    private int mId;

    /**
     * Not a column, so it is lost on a database round-trip; it is written to the parcel with Java
     * serialization.
     */
    private InetAddress mPrivateIp = null;

    private Integer mConnectedDevices = null;

    private Double mSpectralOccupancy = null;

    @DatabaseField(columnName = "wifi_center_channel")
    private Integer mCenterChannel = null;

    /**
     * EQWiFiKpiPart
     */
    public EQWiFiKpiPart() {}

    /**
     * Only WIFI marks the part as CONNECTED; any other generation, or null, leaves the status at
     * its UNKNOWN default.
     */
    public EQWiFiKpiPart(EQNetworkGeneration pTechnology) {
        if (pTechnology == EQNetworkGeneration.WIFI) {
            mStatus = EQWiFiStatus.CONNECTED;
        }
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    public void setSpeed(Integer pSpeed) {
        mSpeed = pSpeed;
    }

    public void setStatus(EQWiFiStatus pStatus) {
        // A null argument is stored as UNKNOWN, so after this call getStatus does not return null,
        // unlike after setWifiStatus.
        mStatus = pStatus != null ? pStatus : EQWiFiStatus.UNKNOWN;
    }

    public void setBssid(String mBssid) {
        this.mBssid = mBssid;
    }

    /**
     * setSsid
     *
     * @param pSsid ssid
     */
    public void setSsid(String pSsid) {
        // Quotes are removed only when the value both starts and ends with one; for example
        // "\"Home\"" becomes Home, while "Home\"" is kept unchanged.
        String ssid = pSsid;

        // Strip surrounding quotes
        if ((ssid != null) && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        mSsid = ssid;
    }

    public void setRssi(Integer mRssi) {
        this.mRssi = mRssi;
    }

    public void setFrequency(Integer mFrequency) {
        this.mFrequency = mFrequency;
    }

    /**
     * A null index maps to UNKNOWN; any other value is resolved by WifiBand.fromIndex.
     */
    public void setBand(Integer pBandIndex) {
        if (pBandIndex != null) {
            mBand = WifiBand.fromIndex(pBandIndex);
        } else {
            mBand = WifiBand.UNKNOWN;
        }
    }

    public void set5GCompatible(Boolean p5GCompatible) {
        m5GCompatible = p5GCompatible;
    }

    public void set24GCompatible(Boolean p24GCompatible) {
        m24GCompatible = p24GCompatible;
    }

    public void set6GCompatible(Boolean p6GCompatible) {
        m6GCompatible = p6GCompatible;
    }

    public void setBandWidth(Integer mBandWidth) {
        this.mBandWidth = mBandWidth;
    }

    public void setDistance(Integer mDistance) {
        this.mDistance = mDistance;
    }

    public void setChannel(Integer pChannel) {
        mChannel = pChannel;
    }

    public void setInternetServiceProvider(String pInternetServiceProvider) {
        mInternetServiceProvider = pInternetServiceProvider;
    }

    public void setHiddenSSID(Boolean pHiddenSSID) {
        mHiddenSSID = pHiddenSSID;
    }

    public void setSecurity(Integer pSecurity) {
        mSecurity = pSecurity;
    }

    public void setGatewayAddress(String pGatewayAddress) {
        mGatewayAddress = pGatewayAddress;
    }

    public void setRxPhySpeed(Integer pRxPhySpeed) {
        this.mRxPhySpeed = pRxPhySpeed;
    }

    public void setTxPhySpeed(Integer pTxPhySpeed) {
        this.mTxPhySpeed = pTxPhySpeed;
    }

    public void setMaximumRxPhySpeed(Integer pMaximumRxPhySpeed) {
        this.mMaximumRxPhySpeed = pMaximumRxPhySpeed;
    }

    public void setMaximumTxPhySpeed(Integer pMaximumTxPhySpeed) {
        this.mMaximumTxPhySpeed = pMaximumTxPhySpeed;
    }

    public void setRxPerformanceRate(Double pRxPerformanceRate) {
        this.mRxPerformanceRate = pRxPerformanceRate;
    }

    public void setTxPerformanceRate(Double pTxPerformanceRate) {
        this.mTxPerformanceRate = pTxPerformanceRate;
    }

    public void setNeighborCount(Integer pNeighborCount) {
        this.mNeighborCount = pNeighborCount;
    }

    public void setWifiStandard(Integer pWifiStandard) {
        this.mWifiStandard = pWifiStandard;
    }

    public void setSignalStrengthLoss(Double pSignalStrengthLoss) {
        this.mSignalStrengthLoss = pSignalStrengthLoss;
    }

    public void setLocalSignalQualityLoss(Double pLocalSignalQualityLoss) {
        this.mLocalSignalQualityLoss = pLocalSignalQualityLoss;
    }

    public void setCenterChannel(Integer pCenterChannel) {
        mCenterChannel = pCenterChannel;
    }

    /**
     * A missing timestamp reads as 0, so callers cannot tell "unset" from zero through this
     * getter.
     */
    public Long getTimestamp() {
        return mTimestamp != null ? mTimestamp : 0L;
    }

    @Override
    public EQWiFiStatus getStatus() {
        return mStatus;
    }

    /**
     * getType
     *
     * @return type
     */
    public Integer getType() {
        return mType != null ? mType : 0;
    }

    /**
     * isPublic
     *
     * @return bool
     */
    public boolean isPublic() {
        // True only when the type is exactly 1; a null type gives false instead of failing on
        // unboxing.
        return mType != null && mType == 1;
    }

    /**
     * getSpeed
     *
     * @return speed
     */
    public int getSpeed() {
        return mSpeed != null ? mSpeed : 0;
    }

    /**
     * getBssid
     *
     * @return bssid
     */
    public String getBssid() {
        // When the field is null, this and the other String getters return the two-character text
        // backslash followed by N, not null; getProtoBssid gives the raw value.
        return mBssid != null ? mBssid : "\\N";
    }

    /**
     * getSsid
     *
     * @return ssid
     */
    public String getSsid() {
        return mSsid != null ? mSsid : "\\N";
    }

    public Boolean isSsidHidden() {
        return mHiddenSSID;
    }

    /**
     * getRssi
     *
     * @return rssi
     */
    public int getRssi() {
        return mRssi != null ? mRssi : 0;
    }

    /**
     * getFrequency
     *
     * @return frequency
     */
    public int getFrequency() {
        return mFrequency != null ? mFrequency : 0;
    }

    /**
     * getBand
     *
     * @return band
     */
    public WifiBand getBand() {
        return mBand;
    }

    /**
     * getBandWidth
     *
     * @return bandwidth
     */
    public int getBandwidth() {
        return mBandWidth != null ? mBandWidth : 0;
    }

    /**
     * getDistance
     *
     * @return distance
     */
    public int getDistance() {
        return mDistance != null ? mDistance : 0;
    }

    /**
     * getChannel
     *
     * @return channel
     */
    public int getChannel() {
        return mChannel != null ? mChannel : 0;
    }

    /**
     * Returns the database key, which is 0 until ORMLite has inserted the row or a parcel has
     * supplied it.
     */
    @Override
    public int getId() {
        return mId;
    }

    public Integer getConnectedDevices() {
        return mConnectedDevices;
    }

    public Double getSpectralOccupancy() {
        return mSpectralOccupancy;
    }

    public void setTimestamp(Long pTimestamp) {
        mTimestamp = pTimestamp;
    }

    public void setType(Integer pType) {
        mType = pType;
    }

    /**
     * EQWiFiKpiPart
     *
     * @param pKpiPart kpi
     */
    public EQWiFiKpiPart(EQWiFiKpiPart pKpiPart) {
        // Copies field references one by one. mId, mPrivateIp, mConnectedDevices and
        // mSpectralOccupancy are not copied and keep their defaults (0 or null) in the new object.
        mTimestamp = pKpiPart.mTimestamp;
        mStatus = pKpiPart.mStatus;
        mType = pKpiPart.mType;
        mSpeed = pKpiPart.mSpeed;
        mBssid = pKpiPart.mBssid;
        mSsid = pKpiPart.mSsid;
        mRssi = pKpiPart.mRssi;
        mFrequency = pKpiPart.mFrequency;
        mBand = pKpiPart.mBand;
        m5GCompatible = pKpiPart.m5GCompatible;
        mBandWidth = pKpiPart.mBandWidth;
        mDistance = pKpiPart.mDistance;
        mChannel = pKpiPart.mChannel;
        mInternetServiceProvider = pKpiPart.mInternetServiceProvider;
        mHiddenSSID = pKpiPart.mHiddenSSID;
        mSecurity = pKpiPart.mSecurity;
        mGatewayAddress = pKpiPart.mGatewayAddress;
        mRxPhySpeed = pKpiPart.mRxPhySpeed;
        mTxPhySpeed = pKpiPart.mTxPhySpeed;
        mMaximumRxPhySpeed = pKpiPart.mMaximumRxPhySpeed;
        mMaximumTxPhySpeed = pKpiPart.mMaximumTxPhySpeed;
        mRxPerformanceRate = pKpiPart.mRxPerformanceRate;
        mTxPerformanceRate = pKpiPart.mTxPerformanceRate;
        mNeighborCount = pKpiPart.mNeighborCount;
        mWifiStandard = pKpiPart.mWifiStandard;
        mSignalStrengthLoss = pKpiPart.mSignalStrengthLoss;
        mLocalSignalQualityLoss = pKpiPart.mLocalSignalQualityLoss;
        mCenterChannel = pKpiPart.mCenterChannel;
        m24GCompatible = pKpiPart.m24GCompatible;
        m6GCompatible = pKpiPart.m6GCompatible;
    }

    public boolean is5GCompatible() {
        // A null value counts as not compatible; getProto5GCompatible returns the null itself.
        return m5GCompatible != null ? m5GCompatible : false;
    }

    public Boolean isUnderCoverage() {
        // True only for CONNECTED; UNKNOWN, null and every other status give false.
        return mStatus == EQWiFiStatus.CONNECTED;
    }

    public void setWifiStatusFromOrdinal(Integer pOrdinal) {
        // Ordinals past the end of the enum fall back to UNKNOWN; for example, with four
        // constants, ordinals 0 to 3 select a status and 4 gives UNKNOWN.
        if (pOrdinal < EQWiFiStatus.values().length) {
            mStatus = EQWiFiStatus.values()[pOrdinal];
        } else {
            mStatus = EQWiFiStatus.UNKNOWN;
        }
    }

    /**
     * Stores the argument unchanged, null included, so mStatus can become null here; writeToParcel
     * encodes a null status as -1.
     */
    public void setWifiStatus(EQWiFiStatus pState) {
        mStatus = pState;
    }

    public String getOldSecurity() {
        return mOldSecurity != null ? mOldSecurity : "\\N";
    }

    public void setOldSecurity(String pOldSecurity) {
        this.mOldSecurity = pOldSecurity;
    }

    public String getGatewayAddress() {
        return mGatewayAddress;
    }

    public Integer getRxPhySpeed() {
        return mRxPhySpeed;
    }

    public Integer getTxPhySpeed() {
        return mTxPhySpeed;
    }

    public Integer getMaximumRxPhySpeed() {
        return mMaximumRxPhySpeed;
    }

    public Integer getMaximumTxPhySpeed() {
        return mMaximumTxPhySpeed;
    }

    public Integer getSecurity() {
        return mSecurity;
    }

    public Double getRxPerformanceRate() {
        return mRxPerformanceRate;
    }

    public Double getTxPerformanceRate() {
        return mTxPerformanceRate;
    }

    public Integer getNeighborCount() {
        return mNeighborCount;
    }

    public Integer getWifiStandard() {
        return mWifiStandard;
    }

    public Double getSignalStrengthLoss() {
        return mSignalStrengthLoss;
    }

    public Double getLocalSignalQualityLoss() {
        return mLocalSignalQualityLoss;
    }

    public Boolean getHiddenSSID() {
        return mHiddenSSID;
    }

    public Boolean getProto5GCompatible() {
        return m5GCompatible;
    }

    public Boolean getCompatibility24G() {
        return m24GCompatible;
    }

    public Boolean getCompatibility6G() {
        return m6GCompatible;
    }

    public Integer getProtoFrequency() {
        return mFrequency;
    }

    public Integer getProtoChannel() {
        return mChannel;
    }

    public Integer getCenterChannel() {
        return mCenterChannel;
    }

    public InetAddress getPrivateIp() {
        return mPrivateIp;
    }

    public String getProtoInternetServiceProvider() {
        return mInternetServiceProvider;
    }

    public String getProtoSsid() {
        return mSsid;
    }

    public String getProtoBssid() {
        return mBssid;
    }

    public Integer getProtoType() {
        return mType;
    }

    public EQWiFiStatus getProtoStatus() {
        // Both null and UNKNOWN are reported as null, so a caller sees one "no status" value
        // instead of two.
        if (mStatus != null && !mStatus.equals(EQWiFiStatus.UNKNOWN)) {
            return mStatus;
        }
        return null;
    }

    public String getProtoSecurity() {
        return mOldSecurity;
    }

    public Integer getProtoSpeed() {
        return mSpeed;
    }

    public Integer getProtoBandwidth() {
        return mBandWidth;
    }

    public Integer getProtoRssi() {
        return mRssi;
    }

    public Integer getProtoDistance() {
        return mDistance;
    }

    public void setConnectedDevices(Integer pConnectedDevices) {
        this.mConnectedDevices = pConnectedDevices;
    }

    public void setSpectralOccupancy(Double pSpectralOccupancy) {
        this.mSpectralOccupancy = pSpectralOccupancy;
    }

    public void setPrivateIp(InetAddress pPrivateIp) {
        this.mPrivateIp = pPrivateIp;
    }

    @Override
    public String toString() {
        // Single-quote wrapping is applied only to some fields, and the text of the parent KpiPart
        // is appended at the end; formatKpi returns this same string.
        return "EQWiFiKpiPart{"
                + "mId="
                + mId
                + ", mTimestamp="
                + mTimestamp
                + ", mStatus="
                + mStatus
                + ", mType="
                + mType
                + ", mOldSecurity='"
                + mOldSecurity
                + '\''
                + ", mSpeed="
                + mSpeed
                + ", mBssid='"
                + mBssid
                + '\''
                + ", mSsid='"
                + mSsid
                + '\''
                + ", mRssi="
                + mRssi
                + ", mFrequency="
                + mFrequency
                + ", mBand="
                + mBand
                + ", m5GCompatible="
                + m5GCompatible
                + ", mBandWidth="
                + mBandWidth
                + ", mDistance="
                + mDistance
                + ", mChannel="
                + mChannel
                + ", mInternetServiceProvider='"
                + mInternetServiceProvider
                + '\''
                + ", mHiddenSSID="
                + mHiddenSSID
                + ", mSecurity="
                + mSecurity
                + ", mGatewayAddress='"
                + mGatewayAddress
                + '\''
                + ", mRxPhySpeed='"
                + mRxPhySpeed
                + '\''
                + ", mTxPhySpeed='"
                + mTxPhySpeed
                + '\''
                + ", mMaximumRxPhySpeed='"
                + mMaximumRxPhySpeed
                + '\''
                + ", mMaximumTxPhySpeed='"
                + mMaximumTxPhySpeed
                + '\''
                + ", mRxPerformanceRate='"
                + mRxPerformanceRate
                + '\''
                + ", mTxPerformanceRate='"
                + mTxPerformanceRate
                + '\''
                + ", mNeighborCount="
                + mNeighborCount
                + ", mWifiStandard="
                + mWifiStandard
                + ", mSignalStrengthLoss="
                + mSignalStrengthLoss
                + ", mLocalSignalQualityLoss="
                + mLocalSignalQualityLoss
                + ", mPrivateIp="
                + mPrivateIp
                + ", mConnectedDevices="
                + mConnectedDevices
                + ", mSpectralOccupancy="
                + mSpectralOccupancy
                + ", mCenterChannel="
                + mCenterChannel
                + "} "
                + super.toString();
    }

    public void reset() {
        // Returns the persisted fields to their defaults. mPrivateIp, mConnectedDevices,
        // mSpectralOccupancy, m24GCompatible, m6GCompatible and mId are not touched and keep their
        // values across a reset.
        mTimestamp = null;
        mStatus = EQWiFiStatus.UNKNOWN;
        mType = null;
        mSpeed = null;
        mBssid = null;
        mSsid = null;
        mRssi = null;
        mFrequency = null;
        mBand = WifiBand.UNKNOWN;
        // Reset sets this flag to false, not null, so getProto5GCompatible returns false after
        // reset rather than null.
        m5GCompatible = false;
        mBandWidth = null;
        mDistance = null;
        mChannel = null;
        mInternetServiceProvider = null;
        mHiddenSSID = null;
        mSecurity = null;
        mGatewayAddress = null;
        mRxPhySpeed = null;
        mTxPhySpeed = null;
        mMaximumRxPhySpeed = null;
        mMaximumTxPhySpeed = null;
        mRxPerformanceRate = null;
        mTxPerformanceRate = null;
        mNeighborCount = null;
        mWifiStandard = null;
        mSignalStrengthLoss = null;
        mLocalSignalQualityLoss = null;
        mCenterChannel = null;
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's marshaled
     * representation.
     *
     * @return a bitmask indicating the set of special object types marshaled by this Parcelable
     *     object instance.
     */
    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written. May be 0 or {@link
     *     #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the parcel layout and must match the read order in the
        // Parcel constructor field for field; inserting, removing or reordering a line on one side
        // only shifts every later read.
        dest.writeInt(mId);
        // writeValue writes a type tag before the value, so a null wrapper round-trips as null
        // instead of a default number.
        dest.writeValue(mTimestamp);
        // A null status is encoded as -1, and any other status as its ordinal; the Parcel
        // constructor turns -1 back into null.
        dest.writeInt(mStatus == null ? -1 : mStatus.ordinal());
        dest.writeValue(mType);

        dest.writeString(mOldSecurity);
        dest.writeValue(mSpeed);
        dest.writeString(mBssid);
        dest.writeString(mSsid);
        dest.writeValue(mRssi);
        dest.writeValue(mFrequency);
        // The band is written as its ordinal, with -1 for null; on reading, -1 becomes UNKNOWN and
        // other values go through WifiBand.fromIndex.
        dest.writeInt(mBand == null ? -1 : mBand.ordinal());
        dest.writeValue(m5GCompatible);
        dest.writeValue(mBandWidth);
        dest.writeValue(mDistance);
        dest.writeValue(mChannel);
        dest.writeString(mInternetServiceProvider);
        dest.writeValue(mHiddenSSID);
        dest.writeValue(mSecurity);
        dest.writeString(mGatewayAddress);
        dest.writeValue(mRxPhySpeed);
        dest.writeValue(mTxPhySpeed);
        dest.writeValue(mMaximumRxPhySpeed);
        dest.writeValue(mMaximumTxPhySpeed);
        dest.writeValue(mRxPerformanceRate);
        dest.writeValue(mTxPerformanceRate);
        dest.writeValue(mNeighborCount);
        dest.writeValue(mWifiStandard);
        dest.writeValue(mSignalStrengthLoss);
        dest.writeValue(mLocalSignalQualityLoss);
        // mPrivateIp is written with Java serialization, and the Parcel constructor reads it
        // through ParcelCompat.readSerializable at the matching position.
        dest.writeSerializable(mPrivateIp);
        dest.writeValue(mConnectedDevices);
        dest.writeValue(mSpectralOccupancy);
        dest.writeValue(m24GCompatible);
        dest.writeValue(m6GCompatible);
        dest.writeValue(mCenterChannel);
    }

    public void setBand(WifiBand pBand) {
        mBand = pBand;
    }

    /** Parcelable creator */
    public static final Parcelable.Creator<EQWiFiKpiPart> CREATOR =
            new Parcelable.Creator<EQWiFiKpiPart>() {
                @Override
                public EQWiFiKpiPart createFromParcel(Parcel in) {
                    // Delegates to the protected Parcel constructor, which reads the fields back
                    // in the order writeToParcel wrote them.
                    return new EQWiFiKpiPart(in);
                }

                @Override
                public EQWiFiKpiPart[] newArray(int size) {
                    return new EQWiFiKpiPart[size];
                }
            };

    /**
     * Parcel constructor
     *
     * @param pInParcel parcel
     */
    protected EQWiFiKpiPart(Parcel pInParcel) {
        // Reads the fields in the exact order writeToParcel wrote them; each readValue result is
        // cast to the wrapper type that was written at that position.
        mId = pInParcel.readInt();
        mTimestamp = (Long) pInParcel.readValue(Long.class.getClassLoader());
        int wifistatus = pInParcel.readInt();
        // -1 restores a null status; any other value indexes the current EQWiFiStatus constants by
        // ordinal.
        mStatus = wifistatus != -1 ? EQWiFiStatus.values()[wifistatus] : null;
        mType = (Integer) pInParcel.readValue(Integer.class.getClassLoader());
        mOldSecurity = pInParcel.readString();
        mSpeed = (Integer) pInParcel.readValue(Integer.class.getClassLoader());
        mBssid = pInParcel.readString();
        mSsid = pInParcel.readString();
        mRssi = (Integer) pInParcel.readValue(Integer.class.getClassLoader());
        mFrequency = (Integer) pInParcel.readValue(Integer.class.getClassLoader());
        int band = pInParcel.readInt();
        // Unlike status, a -1 band is restored as UNKNOWN rather than null, so mBand is not null
        // after unparcelling.
        mBand = band != -1 ? WifiBand.fromIndex(band) : WifiBand.UNKNOWN;
        m5GCompatible = (Boolean) pInParcel.readValue(Boolean.class.getClassLoader());
        mBandWidth = (Integer) pInParcel.readValue(Integer.class.getClassLoader());
        mDistance = (Integer) pInParcel.readValue(Integer.class.getClassLoader());
        mChannel = (Integer) pInParcel.readValue(Integer.class.getClassLoader());
        mInternetServiceProvider = pInParcel.readString();
        mHiddenSSID = (Boolean) pInParcel.readValue(Boolean.class.getClassLoader());
        mSecurity = (Integer) pInParcel.readValue(Integer.class.getClassLoader());
        mGatewayAddress = pInParcel.readString();
        mRxPhySpeed = (Integer) pInParcel.readValue(Integer.class.getClassLoader());
        mTxPhySpeed = (Integer) pInParcel.readValue(Integer.class.getClassLoader());
        mMaximumRxPhySpeed = (Integer) pInParcel.readValue(Integer.class.getClassLoader());
        mMaximumTxPhySpeed = (Integer) pInParcel.readValue(Integer.class.getClassLoader());
        // readValue decodes by the type tag that writeValue stored, which was a Double, so the
        // cast holds whatever class loader is passed.
        mRxPerformanceRate = (Double) pInParcel.readValue(Float.class.getClassLoader());
        mTxPerformanceRate = (Double) pInParcel.readValue(Float.class.getClassLoader());
        mNeighborCount = (Integer) pInParcel.readValue(Integer.class.getClassLoader());
        mWifiStandard = (Integer) pInParcel.readValue(Integer.class.getClassLoader());
        mSignalStrengthLoss = (Double) pInParcel.readValue(Float.class.getClassLoader());
        mLocalSignalQualityLoss = (Double) pInParcel.readValue(Float.class.getClassLoader());
        mPrivateIp =
                (InetAddress) ParcelCompat.readSerializable(
                        pInParcel,
                        InetAddress.class.getClassLoader(),
                        InetAddress.class);
        mConnectedDevices = (Integer) pInParcel.readValue(Integer.class.getClassLoader());
        // The last five reads mirror the last five writes; m24GCompatible, m6GCompatible and
        // mCenterChannel come after the serialized address and the two non-persisted values.
        mSpectralOccupancy = (Double) pInParcel.readValue(Double.class.getClassLoader());
        m24GCompatible = (Boolean) pInParcel.readValue(Boolean.class.getClassLoader());
        m6GCompatible = (Boolean) pInParcel.readValue(Boolean.class.getClassLoader());
        mCenterChannel = (Integer) pInParcel.readValue(Integer.class.getClassLoader());
    }
}
