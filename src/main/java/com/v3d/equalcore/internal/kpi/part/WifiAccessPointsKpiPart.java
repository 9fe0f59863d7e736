package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;
import app.kpi3.FieldEncoder;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import wifi.scan.WifiAccessPointsInfo;

/**
 * Wi-Fi access points seen by a scan.
 */
@DatabaseTable(tableName = "wifi_access_points_kpipart")
public class WifiAccessPointsKpiPart extends KpiPart implements WifiAccessPointsInfo {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "wifi_access_points_part_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "wifi_access_points_dual_band")
    private Boolean mDualBand;
    @DatabaseField(columnName = "wifi_access_points_number_of_free5_g_hz_channels")
    private Integer mNumberOfFree5GHzChannels;
    @DatabaseField(columnName = "wifi_access_points_wifi5_g_hz_best_channel")
    private Integer mWifi5GHzBestChannel;
    @DatabaseField(columnName = "wifi_access_points_wifi5_g_hz_best_channel_margin")
    private Integer mWifi5GHzBestChannelMargin;
    @DatabaseField(columnName = "wifi_access_points_number_of_free24_g_hz_channels")
    private Integer mNumberOfFree24GHzChannels;
    @DatabaseField(columnName = "wifi_access_points_wifi24_g_hz_best_channel")
    private Integer mWifi24GHzBestChannel;
    @DatabaseField(columnName = "wifi_access_points_wifi24_g_hz_best_channel_margin")
    private Integer mWifi24GHzBestChannelMargin;
    @DatabaseField(columnName = "wifi_access_points_wifi_best_concurrent_access_point_signal_level")
    private Integer mWifiBestConcurrentAccessPointSignalLevel;
    @DatabaseField(columnName = "wifi_access_points_wifi_concurrent_access_points")
    private Integer mWifiConcurrentAccessPoints;
    @DatabaseField(columnName = "wifi_access_points_a_ps24_g_hz")
    private Integer mAPs24GHz;
    @DatabaseField(columnName = "wifi_access_points_a_ps5_g_hz")
    private Integer mAPs5GHz;
    @DatabaseField(columnName = "wifi_access_points_s_i_n_r_interfering_a_ps")
    private Integer mSINRInterferingAPs;
    @DatabaseField(columnName = "wifi_access_points_r_s_s_i_interfering_a_ps")
    private Integer mRSSIInterferingAPs;
    @DatabaseField(columnName = "wifi_access_points_repeaters")
    private Integer mRepeaters;
    @DatabaseField(columnName = "wifi_access_points_best_repeater_margin")
    private Integer mBestRepeaterMargin;
    @DatabaseField(columnName = "wifi_access_points_worst_interferer_margin")
    private Integer mWorstInterfererMargin;
    @DatabaseField(columnName = "wifi_access_points_repeaters_24ghz")
    private Integer mRepeaters24GHz;
    @DatabaseField(columnName = "wifi_access_points_repeaters_5ghz")
    private Integer mRepeaters5GHz;

    public WifiAccessPointsKpiPart() {
    }

    public WifiAccessPointsKpiPart(WifiAccessPointsKpiPart other) {
        mDualBand = other.mDualBand;
        mNumberOfFree5GHzChannels = other.mNumberOfFree5GHzChannels;
        mWifi5GHzBestChannel = other.mWifi5GHzBestChannel;
        mWifi5GHzBestChannelMargin = other.mWifi5GHzBestChannelMargin;
        mNumberOfFree24GHzChannels = other.mNumberOfFree24GHzChannels;
        mWifi24GHzBestChannel = other.mWifi24GHzBestChannel;
        mWifi24GHzBestChannelMargin = other.mWifi24GHzBestChannelMargin;
        mWifiBestConcurrentAccessPointSignalLevel = other.mWifiBestConcurrentAccessPointSignalLevel;
        mWifiConcurrentAccessPoints = other.mWifiConcurrentAccessPoints;
        mAPs24GHz = other.mAPs24GHz;
        mAPs5GHz = other.mAPs5GHz;
        mSINRInterferingAPs = other.mSINRInterferingAPs;
        mRSSIInterferingAPs = other.mRSSIInterferingAPs;
        mRepeaters = other.mRepeaters;
        mBestRepeaterMargin = other.mBestRepeaterMargin;
        mWorstInterfererMargin = other.mWorstInterfererMargin;
        mRepeaters24GHz = other.mRepeaters24GHz;
        mRepeaters5GHz = other.mRepeaters5GHz;
    }

    public WifiAccessPointsKpiPart(Parcel in) {
        mId = in.readInt();
        mDualBand = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mNumberOfFree5GHzChannels = (Integer) in.readValue(Integer.class.getClassLoader());
        mWifi5GHzBestChannel = (Integer) in.readValue(Integer.class.getClassLoader());
        mWifi5GHzBestChannelMargin = (Integer) in.readValue(Integer.class.getClassLoader());
        mNumberOfFree24GHzChannels = (Integer) in.readValue(Integer.class.getClassLoader());
        mWifi24GHzBestChannel = (Integer) in.readValue(Integer.class.getClassLoader());
        mWifi24GHzBestChannelMargin = (Integer) in.readValue(Integer.class.getClassLoader());
        mWifiBestConcurrentAccessPointSignalLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        mWifiConcurrentAccessPoints = (Integer) in.readValue(Integer.class.getClassLoader());
        mAPs24GHz = (Integer) in.readValue(Integer.class.getClassLoader());
        mAPs5GHz = (Integer) in.readValue(Integer.class.getClassLoader());
        mSINRInterferingAPs = (Integer) in.readValue(Integer.class.getClassLoader());
        mRSSIInterferingAPs = (Integer) in.readValue(Integer.class.getClassLoader());
        mRepeaters = (Integer) in.readValue(Integer.class.getClassLoader());
        mBestRepeaterMargin = (Integer) in.readValue(Integer.class.getClassLoader());
        mWorstInterfererMargin = (Integer) in.readValue(Integer.class.getClassLoader());
        mRepeaters24GHz = (Integer) in.readValue(Integer.class.getClassLoader());
        mRepeaters5GHz = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public void setDualBand(Boolean dualBand) {
        mDualBand = dualBand;
    }

    public void setNumberOfFree5GHzChannels(Integer numberOfFree5GHzChannels) {
        mNumberOfFree5GHzChannels = numberOfFree5GHzChannels;
    }

    public void setWifi5GHzBestChannel(Integer wifi5GHzBestChannel) {
        mWifi5GHzBestChannel = wifi5GHzBestChannel;
    }

    public void setWifi5GHzBestChannelMargin(Integer wifi5GHzBestChannelMargin) {
        mWifi5GHzBestChannelMargin = wifi5GHzBestChannelMargin;
    }

    public void setNumberOfFree24GHzChannels(Integer numberOfFree24GHzChannels) {
        mNumberOfFree24GHzChannels = numberOfFree24GHzChannels;
    }

    public void setWifi24GHzBestChannel(Integer wifi24GHzBestChannel) {
        mWifi24GHzBestChannel = wifi24GHzBestChannel;
    }

    public void setWifi24GHzBestChannelMargin(Integer wifi24GHzBestChannelMargin) {
        mWifi24GHzBestChannelMargin = wifi24GHzBestChannelMargin;
    }

    public void setWifiBestConcurrentAccessPointSignalLevel(Integer wifiBestConcurrentAccessPointSignalLevel) {
        mWifiBestConcurrentAccessPointSignalLevel = wifiBestConcurrentAccessPointSignalLevel;
    }

    public void setWifiConcurrentAccessPoints(Integer wifiConcurrentAccessPoints) {
        mWifiConcurrentAccessPoints = wifiConcurrentAccessPoints;
    }

    public void setAPs24GHz(Integer aPs24GHz) {
        mAPs24GHz = aPs24GHz;
    }

    public void setAPs5GHz(Integer aPs5GHz) {
        mAPs5GHz = aPs5GHz;
    }

    public void setSINRInterferingAPs(Integer sINRInterferingAPs) {
        mSINRInterferingAPs = sINRInterferingAPs;
    }

    public void setRSSIInterferingAPs(Integer rSSIInterferingAPs) {
        mRSSIInterferingAPs = rSSIInterferingAPs;
    }

    public void setRepeaters(Integer repeaters) {
        mRepeaters = repeaters;
    }

    public void setBestRepeaterMargin(Integer bestRepeaterMargin) {
        mBestRepeaterMargin = bestRepeaterMargin;
    }

    /** The connected AP's level minus the strongest overlapping AP's level. */
    public void setWorstInterfererMargin(int worstInterfererMargin) {
        mWorstInterfererMargin = worstInterfererMargin;
    }

    public void set24GHzRepeaters(int repeaters24GHz) {
        mRepeaters24GHz = repeaters24GHz;
    }

    public void set5GHzRepeaters(int repeaters5GHz) {
        mRepeaters5GHz = repeaters5GHz;
    }

    public Boolean getDualBand() {
        return mDualBand;
    }

    public Integer getNumberOfFree5GHzChannels() {
        return mNumberOfFree5GHzChannels;
    }

    public Integer getWifi5GHzBestChannel() {
        return mWifi5GHzBestChannel;
    }

    public Integer getWifi5GHzBestChannelMargin() {
        return mWifi5GHzBestChannelMargin;
    }

    public Integer getNumberOfFree24GHzChannels() {
        return mNumberOfFree24GHzChannels;
    }

    public Integer getWifi24GHzBestChannel() {
        return mWifi24GHzBestChannel;
    }

    public Integer getWifi24GHzBestChannelMargin() {
        return mWifi24GHzBestChannelMargin;
    }

    public Integer getWifiBestConcurrentAccessPointSignalLevel() {
        return mWifiBestConcurrentAccessPointSignalLevel;
    }

    public Integer getWifiConcurrentAccessPoints() {
        return mWifiConcurrentAccessPoints;
    }

    public Integer getAPs24GHz() {
        return mAPs24GHz;
    }

    public Integer getAPs5GHz() {
        return mAPs5GHz;
    }

    public Integer getSINRInterferingAPs() {
        return mSINRInterferingAPs;
    }

    public Integer getRSSIInterferingAPs() {
        return mRSSIInterferingAPs;
    }

    public Integer getRepeaters() {
        return mRepeaters;
    }

    public Integer getBestRepeaterMargin() {
        return mBestRepeaterMargin;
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
        return FieldEncoder.join(";", FieldEncoder.toFieldString(mDualBand), FieldEncoder.toFieldString(mNumberOfFree5GHzChannels), FieldEncoder.toFieldString(mWifi5GHzBestChannel), FieldEncoder.toFieldString(mWifi5GHzBestChannelMargin), FieldEncoder.toFieldString(mNumberOfFree24GHzChannels), FieldEncoder.toFieldString(mWifi24GHzBestChannel), FieldEncoder.toFieldString(mWifi24GHzBestChannelMargin), FieldEncoder.toFieldString(mWifiBestConcurrentAccessPointSignalLevel), FieldEncoder.toFieldString(mWifiConcurrentAccessPoints), FieldEncoder.toFieldString(mAPs24GHz), FieldEncoder.toFieldString(mAPs5GHz), FieldEncoder.toFieldString(mSINRInterferingAPs), FieldEncoder.toFieldString(mRSSIInterferingAPs), FieldEncoder.toFieldString(mRepeaters), FieldEncoder.toFieldString(mBestRepeaterMargin), FieldEncoder.toFieldString(mWorstInterfererMargin), FieldEncoder.toFieldString(mRepeaters24GHz), FieldEncoder.toFieldString(mRepeaters5GHz));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeValue(mDualBand);
        dest.writeValue(mNumberOfFree5GHzChannels);
        dest.writeValue(mWifi5GHzBestChannel);
        dest.writeValue(mWifi5GHzBestChannelMargin);
        dest.writeValue(mNumberOfFree24GHzChannels);
        dest.writeValue(mWifi24GHzBestChannel);
        dest.writeValue(mWifi24GHzBestChannelMargin);
        dest.writeValue(mWifiBestConcurrentAccessPointSignalLevel);
        dest.writeValue(mWifiConcurrentAccessPoints);
        dest.writeValue(mAPs24GHz);
        dest.writeValue(mAPs5GHz);
        dest.writeValue(mSINRInterferingAPs);
        dest.writeValue(mRSSIInterferingAPs);
        dest.writeValue(mRepeaters);
        dest.writeValue(mBestRepeaterMargin);
        dest.writeValue(mWorstInterfererMargin);
        dest.writeValue(mRepeaters24GHz);
        dest.writeValue(mRepeaters5GHz);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
