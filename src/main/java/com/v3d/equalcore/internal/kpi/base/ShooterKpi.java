/*
 * Holds one shooter test result as an ORMLite row in table shooter_kpi, with six linked part rows:
 * shooter, UDP shooter, IP address, Wi-Fi access points at start and at end, and beacon. Each link
 * is a non-null foreign field that ORMLite creates with this row and reloads when the row is read.
 * The ShooterKpiPart columns use on delete cascade, as do the UDP columns, so deleting either
 * referenced part row also deletes this KPI row. Most getters read from the shooter part and turn
 * a null value into a fixed default. getTypeTest maps the part's protocol type string to a number,
 * and getMaxThroughput picks its source from that number. Instances come from the public
 * constructors, from the no-argument constructor that ORMLite uses to load rows, or from Builder;
 * newBuilder(source) loads every field of an existing KPI into a builder so that an edited copy
 * can be built.
 */
package com.v3d.equalcore.internal.kpi.base;

import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import telemetry.ThroughputSummary;
import com.v3d.equalcore.external.manager.result.data.full.EQShooterData;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.internal.kpi.DeviceInformationKpiPart;
import com.v3d.equalcore.internal.kpi.EQKpiBaseFull;
import com.v3d.equalcore.internal.kpi.EQRawDataBase;
import com.v3d.equalcore.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.equalcore.internal.kpi.part.BeaconKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQActivityKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQCustomKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQIpAddressKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQNetworkKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.equalcore.internal.kpi.part.ShooterKpiPart;
import com.v3d.equalcore.internal.kpi.part.ShooterUdpKpiPart;
import com.v3d.equalcore.internal.kpi.part.WifiAccessPointsKpiPart;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;

import wifi.scan.WifiAccessPointsInfo;

import app.provider2.ProtocolType;

/**
 * Bean KPI for the shooter test
 *
 */
@DatabaseTable(tableName = "shooter_kpi")
public class ShooterKpi extends EQKpiBaseFull implements ThroughputSummary, EQShooterData {

    /**
     * Serial version UID
     */
    private static final long serialVersionUID = 1L;
    /**
     * KPI id in database
     */
    @DatabaseField(
            columnName = "shooter_id",
            generatedId = true
    )
    private int mId;
    /**
     * KPI Part
     */
    @DatabaseField(
            canBeNull = false,
            foreign = true,
            foreignAutoRefresh = true,
            foreignAutoCreate = true,
            columnDefinition = "integer references shooter_kpipart (shooter_part_id) on delete cascade",
            columnName = "shooter_kpipart")
    private ShooterKpiPart mShooterKpiPart = new ShooterKpiPart();
    /**
     * {@link ShooterUdpKpiPart}
     */
    @DatabaseField(
            canBeNull = false,
            foreign = true,
            foreignAutoRefresh = true,
            foreignAutoCreate = true,
            columnDefinition = "integer references shooter_udp_kpipart (shooter_udp_part_id) on delete cascade",
            columnName = "shooter_udp_kpipart")
    private ShooterUdpKpiPart mShooterUdpKpiPart = new ShooterUdpKpiPart();
    /**
     * KPI Part
     */
    @DatabaseField(
            canBeNull = false,
            foreign = true,
            foreignAutoRefresh = true,
            foreignAutoCreate = true,
            columnName = "shooter_ip_address_kpipart")
    private EQIpAddressKpiPart mIpAddressKpiPart = new EQIpAddressKpiPart();
    /**
     * KPI Part
     */
    @DatabaseField(
            canBeNull = false,
            foreign = true,
            foreignAutoRefresh = true,
            foreignAutoCreate = true,
            columnName = "shooter_wifi_ap_kpipart")
    private WifiAccessPointsKpiPart mWifiAccessPointKpiPart = new WifiAccessPointsKpiPart();
    /**
     * KPI Part
     */
    @DatabaseField(
            canBeNull = false,
            foreign = true,
            foreignAutoRefresh = true,
            foreignAutoCreate = true,
            columnName = "shooter_wifi_ap_kpipart_end")
    private WifiAccessPointsKpiPart mWifiAccessPointKpiPartEnd = new WifiAccessPointsKpiPart();
    /**
     * KPI Part
     */
    @DatabaseField(
            canBeNull = false,
            foreign = true,
            foreignAutoRefresh = true,
            foreignAutoCreate = true,
            columnName = "shooter_wifi_beacon")
    private BeaconKpiPart mBeaconKpiPart = new BeaconKpiPart();

    /**
     * Default Constructor
     *
     */
    @Deprecated
    public ShooterKpi() {
    }

    /**
     * Copies every builder field into the new KPI. Fields of the base class go through their
     * setters or are assigned directly, and the shooter-specific parts are stored by reference.
     * The builder's constructor fills every part with an empty instance, so none of these parts is
     * null unless a builder setter was given null.
     */
    private ShooterKpi(Builder builder) {
        setActivity(builder.mActivity);
        setRadioInfoStart(builder.mRadioInfoStart);
        setRadioInfoEnd(builder.mRadioInfoEnd);
        setWifiInfoStart(builder.mWifiInfoStart);
        setWifiInfoEnd(builder.mWifiInfoEnd);
        setTechnologyStart(builder.mTechnologyStart);
        setTechnologyEnd(builder.mTechnologyEnd);
        setSessionId(builder.mSessionId);
        setScenarioId(builder.mScenarioId);
        setBatteryInfoStart(builder.mBatteryInfoStart);
        setBatteryInfoEnd(builder.mBatteryInfoEnd);
        setSimInfos(builder.mSimInfos);
        setGpsInfos(builder.mGpsInfos);
        setCustomKpiPart(builder.mCustomKpiPart);
        // These inherited fields are assigned directly, not through setters. Whatever the builder
        // holds, null included, is stored unchanged.
        mKpiVersion = builder.mKpiVersion;
        setService(builder.mService);
        mServiceName = builder.mServiceName;
        mTimezoneId = builder.mTimezoneId;
        setMode(builder.mMode);
        mConnectionId = builder.mConnectionId;
        setIteration(builder.mIteration);
        setCampaignId(builder.mCampaignId);
        setGroupId(builder.mGroupId);
        setEventId(builder.mEventId);
        mRawData = builder.mRawData;
        setSent(builder.mSent);
        setDeviceInformationKpiPart(builder.mDeviceInformationKpiPart);
        setNetworkInfos(builder.mNetworkInfos);
        // Copying the database id means a KPI rebuilt from newBuilder(source) keeps the source's
        // generated id and so maps to the same row.
        mId = builder.mId;
        setShooterKpiPart(builder.mShooterKpiPart);
        mIpAddressKpiPart = builder.mIpAddressKpiPart;
        mWifiAccessPointKpiPart = builder.mWifiAccessPointKpiPart;
        mWifiAccessPointKpiPartEnd = builder.mWifiAccessPointKpiPartEnd;
        mBeaconKpiPart = builder.mBeaconKpiPart;
        mShooterUdpKpiPart = builder.mShooterUdpKpiPart;
    }

    /**
     * Returns a builder whose parts are all fresh empty instances and whose scalar fields are
     * null, zero or false.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * The size and volume come straight from the shooter part, with no default applied here.
     */
    public long getSize() {
        return getShooterKpiPart().getSize();
    }

    public long getVolume() {
        return getShooterKpiPart().getVolume();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getSessionTime() {
        return getShooterKpiPart().getTimeElapsed();
    }

    /**
     * Returns the same value as getSessionTime: both read the shooter part's elapsed time and
     * unbox it to a long.
     */
    @Override
    public long getDuration() {
        return getShooterKpiPart().getTimeElapsed();
    }

    /**
     * Reports the shooter part's retransmitted percentage as packet loss. A null value passes
     * through as null, so callers must check for it.
     */
    public Double getPacketLoss() {
        return getShooterKpiPart().getProtoRetransmittedPercent();
    }

    public String getResultsUrl() {
        return mShooterKpiPart.getProtoUrlResult();
    }

    /**
     * This getter, and the RTT and jitter getters after it, return the shooter part's boxed value
     * unchanged, so a missing measurement reaches the caller as null and not as zero.
     */
    @Override
    public Integer getRTTMinimum() {
        return getShooterKpiPart().getProtoRttMinimum();
    }

    public Integer getRTTMaximum() {
        return getShooterKpiPart().getProtoRttMaximum();
    }

    public Integer getRTTAverage() {
        return getShooterKpiPart().getProtoRttAverage();
    }

    public Integer getMinimumJitter() {
        return getShooterKpiPart().getProtoJitterMinimum();
    }

    public Integer getMaximumJitter() {
        return getShooterKpiPart().getProtoJitterMaximum();
    }

    public Integer getAverageJitter() {
        return getShooterKpiPart().getProtoJitterAverage();
    }

    /**
     * Uses the 10th percentile throughput as the minimum. intValue drops the fraction before
     * widening back to double, so 12.7 becomes 12.0, and a null percentile gives 0.
     */
    public double getMinThroughput() {
        return getShooterKpiPart().getProtoPercentile10Throughput() != null ? getShooterKpiPart().getProtoPercentile10Throughput().intValue() : 0;
    }

    /**
     * Returns the shooter part's average throughput, or 0 when it is null.
     */
    public double getAvgThroughput() {
        return getShooterKpiPart().getProtoThroughput() != null ? getShooterKpiPart().getProtoThroughput() : 0;
    }

    @Override
    public double getMaxThroughput() {
        // A test type of 5 comes from getTypeTest, which returns 5 only when the protocol type
        // string contains "udp" and none of the earlier keywords. Only that case reads the UDP
        // part, and every other type reads the shooter part.
        if (getTypeTest() == 5) {
            // floatValue keeps the fraction, up to float precision. A null maximum gives 0.
            return getShooterUdpKpiPart().getThroughputMax() != null ? getShooterUdpKpiPart().getThroughputMax().floatValue() : 0;
        } else {
            // For the non-UDP types, the 90th percentile stands for the maximum and is truncated
            // by intValue, so 99.9 becomes 99.0. A null percentile gives 0.
            return getShooterKpiPart().getProtoPercentile90Throughput() != null ? getShooterKpiPart().getProtoPercentile90Throughput().intValue() : 0;
        }
    }

    @Override
    public long getActivityTimeA() {
        // Same source as getDuration, but a null elapsed time gives 0 here and is not unboxed.
        return getShooterKpiPart().getTimeElapsed() != null ? getShooterKpiPart().getTimeElapsed() : 0;
    }

    /**
     * Unlike the other throughput getters, this one keeps null when there is no value, and it
     * narrows a present value to Float.
     */
    public Float getAchievableThroughput() {
        return getShooterKpiPart().getAchievableThroughput() != null ? getShooterKpiPart().getAchievableThroughput().floatValue() : null;
    }

    @Override
    public int getTerminationCode() {
        Integer code = getShooterKpiPart().getEndId();

        // A missing end id is reported as termination code 5, so this method never returns null.
        return code != null ? code : 5;
    }

    public Integer getMscoreModule() {
        return getShooterKpiPart().getProtoMscoreModule();
    }

    public int getDirection() {
        Integer direction = getShooterKpiPart().getDirection();

        // A missing direction in the shooter part is reported as 0.
        return direction != null ? direction : 0;
    }

    @Override
    public String getFormattedKpi() {
        // Joins the shooter part and the IP address part with ";". Both Wi-Fi access point parts
        // are then appended through their string conversion, with no separator between them.
        return getShooterKpiPart().formatKpi() + ";" + getIpAddressKpiPart().formatKpi() + ";" + getWifiAccessPointKpiPart() + getWifiAccessPointKpiPartEnd();
    }

    public Double getAgentAverageThroughput() {
        return getShooterKpiPart().getAgentAverageThroughput();
    }

    /**
     * Both socket counts are read from the shooter part as they are, with no null default in this
     * class.
     */
    public int getNbSocketsConfig() {
        return getShooterKpiPart().getNumberSocketsConfiguration();
    }

    public int getNbSocketsActive() {
        return getShooterKpiPart().getNumberSocketsActive();
    }

    /**
     * The two root cause strings pass through from the shooter part unchanged, null included.
     */
    public String getRootCauseAnalysis1() {
        return getShooterKpiPart().getProtoRcaCause1();
    }

    public String getRootCauseAnalysis2() {
        return getShooterKpiPart().getProtoRcaCause2();
    }

    /**
     * Reads the UDP part whatever the test type, narrows the value to float, and gives 0 when it
     * is null.
     */
    public float getMaxTheoreticalThroughput() {
        return getShooterUdpKpiPart().getMaxTheoreticalThroughput() != null ? getShooterUdpKpiPart().getMaxTheoreticalThroughput().floatValue() : 0;
    }

    /**
     * Get id value in database of the KPI
     *
     * @return id value in database of the KPI
     */
    @Override
    public int getId() {
        return mId;
    }

    /**
     * Get sub KPI part in KPI
     *
     * @return sub KPI part in KPI
     */
    public EQIpAddressKpiPart getIpAddressKpiPart() {
        return mIpAddressKpiPart;
    }

    /**
     * Get Shooter KPI part in KPI
     *
     * @return Shooterpart in KPI
     */
    public ShooterKpiPart getShooterKpiPart() {
        // Returns the live part object, so changes made through it change this KPI and what is
        // persisted for it.
        return mShooterKpiPart;
    }

    /**
     * Get Shooter UDP KPI part in KPI
     *
     * @return {@link ShooterUdpKpiPart}
     */
    public ShooterUdpKpiPart getShooterUdpKpiPart() {
        return mShooterUdpKpiPart;
    }

    /**
     * Replaces the linked shooter part. Because the column cannot be null, a null passed here
     * would break saving the row.
     */
    public void setShooterKpiPart(ShooterKpiPart shooterKpiPart) {
        mShooterKpiPart = shooterKpiPart;
    }

    /**
     * Both access point getters return the parts themselves, typed as WifiAccessPointsInfo, so the
     * read-only interface sees the same objects.
     */
    public WifiAccessPointsInfo getWifiAccessPointsBegin() {
        return getWifiAccessPointKpiPart();
    }

    public WifiAccessPointsInfo getWifiAccessPointsEnd() {
        return getWifiAccessPointKpiPartEnd();
    }

    /**
     * Classifies the protocol type string by substring and checks the keywords in a fixed order.
     * The first match wins, so "udp_shooter" yields 1, because "shooter" is tested before "udp".
     */
    public int getTypeTest() {
        String type = getShooterKpiPart().getProtoTypeTest();

        if (type != null) {
            // "flashtest" is checked first, so a string such as "flashtest_udp" yields 2 and not
            // 5.
            if (type.contains("flashtest")) {
                return 2;
            } else if (type.contains("packetloss")) {
                return 3;
            } else if (type.contains("shooter")) {
                return 1;
            } else if (type.contains("score")) {
                return 4;
            } else if (type.contains("udp")) {
                return 5;
            }
        }

        // A null type string, or one that contains none of the keywords, falls back to 1, the same
        // value as "shooter".
        return 1;
    }

    public WifiAccessPointsKpiPart getWifiAccessPointKpiPart() {
        return mWifiAccessPointKpiPart;
    }

    public WifiAccessPointsKpiPart getWifiAccessPointKpiPartEnd() {
        return mWifiAccessPointKpiPartEnd;
    }

    public URL getUrl() {
        URL url;

        try {
            url = new URL(getShooterKpiPart().getUrl() + ":" + getShooterKpiPart().getPort());
        } catch (MalformedURLException e) {
            // A malformed or protocol-less address yields null and never an exception, so callers
            // must check for null.
            url = null;
        }

        return url;
    }

    public BeaconKpiPart getBeaconKpiPart() {
        return mBeaconKpiPart;
    }

    /**
     * Replaces the linked UDP part. The column is non-null, so the part must not be null when the
     * row is saved.
     */
    public void setShooterUdpKpiPart(ShooterUdpKpiPart shooterUdpKpiPart) {
        this.mShooterUdpKpiPart = shooterUdpKpiPart;
    }

    /**
     * Lists only the id and the six parts declared here. Inherited fields such as session or radio
     * information are left out.
     */
    @Override
    public String toString() {
        return "ShooterKpi{" +
                "mId=" + mId +
                ", mShooterKpiPart=" + mShooterKpiPart +
                ", mShooterUdpKpiPart=" + mShooterUdpKpiPart +
                ", mIpAddressKpiPart=" + mIpAddressKpiPart +
                ", mWifiAccessPointKpiPart=" + mWifiAccessPointKpiPart +
                ", mWifiAccessPointKpiPartEnd=" + mWifiAccessPointKpiPartEnd +
                ", mBeaconKpiPart=" + mBeaconKpiPart +
                '}';
    }

    public int getTimeElapsed() {
        // Reads the protocol-level elapsed time and not the part's getTimeElapsed used by
        // getDuration, so the two values can differ. Null gives 0.
        return mShooterKpiPart.getProtoTimeElapsed() != null ? mShooterKpiPart.getProtoTimeElapsed() : 0;
    }

    /**
     * Constructor
     *
     * @param mode mode of KPI
     */
    public ShooterKpi(EQServiceMode mode) {
        // Uses ProtocolType.SHOOTER as the service when only a mode is given.
        this(ProtocolType.SHOOTER, mode);
    }

    /**
     * Constructor
     *
     * @param service service of KPI
     * @param mode    mode of KPI
     */
    public ShooterKpi(ProtocolType service, EQServiceMode mode) {
        // Always passes BEARER_AND_WIFI as the aggregation priority, whatever the service or mode.
        super(service, mode, EQPriorirtyAggregate.BEARER_AND_WIFI);
    }

    /**
     * Get a builder with all values from source {@code ShooterKpi}.
     *
     * @param source source to copy
     * @return builder initialized.
     */
    public static Builder newBuilder(ShooterKpi source) {

        // Copies each field of the source into a new builder by reference. The built KPI therefore
        // shares the same part objects and raw data collection with the source, and changing one
        // changes the other.
        Builder builder = new Builder();
        builder.setActivity(source.mActivity);
        builder.setRadioInfoStart(source.mRadioInfoStart);
        builder.setRadioInfoEnd(source.mRadioInfoEnd);
        builder.setWifiInfoStart(source.mWifiInfoStart);
        builder.setWifiInfoEnd(source.mWifiInfoEnd);
        builder.setTechnologyStart(source.mTechnologyStart);
        builder.setTechnologyEnd(source.mTechnologyEnd);
        builder.setSessionId(source.mSessionId);
        builder.setScenarioId(source.mScenarioId);
        builder.setBatteryInfoStart(source.mBatteryInfoStart);
        builder.setBatteryInfoEnd(source.mBatteryInfoEnd);
        builder.setSimInfos(source.mSimInfos);
        builder.setGpsInfos(source.mGpsInfos);
        builder.setCustomKpiPart(source.mCustomKpiPart);
        builder.setKpiVersion(source.mKpiVersion);
        builder.setService(source.mService);
        builder.setServiceName(source.mServiceName);
        builder.setTimezoneId(source.mTimezoneId);
        builder.setMode(source.mMode);
        builder.setConnectionId(source.mConnectionId);
        builder.setIteration(source.mIteration);
        builder.setCampaignId(source.mCampaignId);
        builder.setGroupId(source.mGroupId);
        builder.setEventId(source.mEventId);
        builder.setRawData(source.mRawData);
        builder.setSent(source.mSent);
        builder.setDeviceInformationKpiPart(source.mDeviceInformationKpiPart);
        // The source's database id is carried over, so build() produces a KPI with the same id and
        // not a new row.
        builder.setId(source.mId);
        builder.setNetworkInfos(source.mNetworkInfos);
        // These six shooter-specific parts replace the empty defaults that the Builder constructor
        // created, even when a source part is null.
        builder.setShooterKpiPart(source.mShooterKpiPart);
        builder.setIpAddressKpiPart(source.mIpAddressKpiPart);
        builder.setWifiAccessPointKpiPart(source.mWifiAccessPointKpiPart);
        builder.setWifiAccessPointKpiPartEnd(source.mWifiAccessPointKpiPartEnd);
        builder.setBeaconKpiPart(source.mBeaconKpiPart);
        builder.setShooterUdpKpiPart(source.mShooterUdpKpiPart);
        return builder;
    }

    /**
     * Collects the base KPI fields and the shooter-specific parts. build() hands them all to the
     * private constructor, which is the only way it is reached.
     */
    public static final class Builder {

        private EQActivityKpiPart mActivity;
        private EQRadioKpiPart mRadioInfoStart;
        private EQRadioKpiPart mRadioInfoEnd;
        private EQWiFiKpiPart mWifiInfoStart;
        private EQWiFiKpiPart mWifiInfoEnd;
        private EQTechnologyKpiPart mTechnologyStart;
        private EQTechnologyKpiPart mTechnologyEnd;
        private EQBatteryKpiPart mBatteryInfoStart;
        private EQBatteryKpiPart mBatteryInfoEnd;
        private EQSimKpiPart mSimInfos;
        private EQGpsKpiPart mGpsInfos;
        private EQCustomKpiPart mCustomKpiPart;
        private DeviceInformationKpiPart mDeviceInformationKpiPart;
        private EQNetworkKpiPart mNetworkInfos;
        private ShooterKpiPart mShooterKpiPart;
        private EQIpAddressKpiPart mIpAddressKpiPart;
        private WifiAccessPointsKpiPart mWifiAccessPointKpiPart;
        private WifiAccessPointsKpiPart mWifiAccessPointKpiPartEnd;
        private ShooterUdpKpiPart mShooterUdpKpiPart;
        private BeaconKpiPart mBeaconKpiPart;

        /**
         * These scalar fields are left at Java defaults (null, 0 or false) unless set, and the
         * constructor copies them unchanged.
         */
        private Long mSessionId;
        private Long mScenarioId;
        private String mKpiVersion;
        private ProtocolType mService;
        private String mServiceName;
        private String mTimezoneId;
        private EQServiceMode mMode;
        private Integer mConnectionId;
        private Integer mIteration;
        private Integer mCampaignId;
        private int mGroupId;
        private EQKpiEvents mEventId;
        private Collection<EQRawDataBase> mRawData;
        private boolean mSent;
        private int mId;

        /**
         * Starts every part as a new empty instance, so a KPI built without setters still has
         * non-null parts in each foreign column.
         */
        public Builder() {
            mActivity = new EQActivityKpiPart();
            mRadioInfoStart = new EQRadioKpiPart();
            mRadioInfoEnd = new EQRadioKpiPart();
            mWifiInfoStart = new EQWiFiKpiPart();
            mWifiInfoEnd = new EQWiFiKpiPart();
            mTechnologyStart = new EQTechnologyKpiPart();
            mTechnologyEnd = new EQTechnologyKpiPart();
            mBatteryInfoStart = new EQBatteryKpiPart();
            mBatteryInfoEnd = new EQBatteryKpiPart();
            mSimInfos = new EQSimKpiPart();
            mGpsInfos = new EQGpsKpiPart();
            mCustomKpiPart = new EQCustomKpiPart();
            mDeviceInformationKpiPart = new DeviceInformationKpiPart();
            mNetworkInfos = new EQNetworkKpiPart();
            mShooterKpiPart = new ShooterKpiPart();
            mIpAddressKpiPart = new EQIpAddressKpiPart();
            mWifiAccessPointKpiPart = new WifiAccessPointsKpiPart();
            mWifiAccessPointKpiPartEnd = new WifiAccessPointsKpiPart();
            mShooterUdpKpiPart = new ShooterUdpKpiPart();
            mBeaconKpiPart = new BeaconKpiPart();
        }

        public Builder setActivity(EQActivityKpiPart val) {
            mActivity = val;
            return this;
        }

        public Builder setRadioInfoStart(EQRadioKpiPart val) {
            mRadioInfoStart = val;
            return this;
        }

        public Builder setRadioInfoEnd(EQRadioKpiPart val) {
            mRadioInfoEnd = val;
            return this;
        }

        public Builder setWifiInfoStart(EQWiFiKpiPart val) {
            mWifiInfoStart = val;
            return this;
        }

        public Builder setWifiInfoEnd(EQWiFiKpiPart val) {
            mWifiInfoEnd = val;
            return this;
        }

        public Builder setTechnologyStart(EQTechnologyKpiPart val) {
            mTechnologyStart = val;
            return this;
        }

        public Builder setTechnologyEnd(EQTechnologyKpiPart val) {
            mTechnologyEnd = val;
            return this;
        }

        public Builder setBatteryInfoStart(EQBatteryKpiPart val) {
            mBatteryInfoStart = val;
            return this;
        }

        public Builder setBatteryInfoEnd(EQBatteryKpiPart val) {
            mBatteryInfoEnd = val;
            return this;
        }

        public Builder setSimInfos(EQSimKpiPart val) {
            mSimInfos = val;
            return this;
        }

        public Builder setGpsInfos(EQGpsKpiPart val) {
            mGpsInfos = val;
            return this;
        }

        public Builder setCustomKpiPart(EQCustomKpiPart val) {
            mCustomKpiPart = val;
            return this;
        }

        public Builder setDeviceInformationKpiPart(DeviceInformationKpiPart val) {
            mDeviceInformationKpiPart = val;
            return this;
        }

        public Builder setNetworkInfos(EQNetworkKpiPart val) {
            mNetworkInfos = val;
            return this;
        }

        public Builder setShooterKpiPart(ShooterKpiPart val) {
            mShooterKpiPart = val;
            return this;
        }

        public Builder setIpAddressKpiPart(EQIpAddressKpiPart val) {
            mIpAddressKpiPart = val;
            return this;
        }

        public Builder setWifiAccessPointKpiPart(WifiAccessPointsKpiPart val) {
            mWifiAccessPointKpiPart = val;
            return this;
        }

        public Builder setWifiAccessPointKpiPartEnd(WifiAccessPointsKpiPart val) {
            mWifiAccessPointKpiPartEnd = val;
            return this;
        }

        public Builder setShooterUdpKpiPart(ShooterUdpKpiPart val) {
            mShooterUdpKpiPart = val;
            return this;
        }

        public Builder setBeaconKpiPart(BeaconKpiPart val) {
            mBeaconKpiPart = val;
            return this;
        }

        public Builder setSessionId(Long val) {
            mSessionId = val;
            return this;
        }

        public Builder setScenarioId(Long val) {
            mScenarioId = val;
            return this;
        }

        public Builder setKpiVersion(String val) {
            mKpiVersion = val;
            return this;
        }

        public Builder setService(ProtocolType val) {
            mService = val;
            return this;
        }

        public Builder setServiceName(String val) {
            mServiceName = val;
            return this;
        }

        public Builder setTimezoneId(String val) {
            mTimezoneId = val;
            return this;
        }

        public Builder setMode(EQServiceMode val) {
            mMode = val;
            return this;
        }

        public Builder setConnectionId(Integer val) {
            mConnectionId = val;
            return this;
        }

        public Builder setIteration(Integer val) {
            mIteration = val;
            return this;
        }

        public Builder setCampaignId(Integer val) {
            mCampaignId = val;
            return this;
        }

        public Builder setGroupId(int val) {
            mGroupId = val;
            return this;
        }

        public Builder setEventId(EQKpiEvents val) {
            mEventId = val;
            return this;
        }

        /**
         * Stores the given collection itself. The built KPI keeps that same collection.
         */
        public Builder setRawData(Collection<EQRawDataBase> val) {
            mRawData = val;
            return this;
        }

        public Builder setSent(boolean val) {
            mSent = val;
            return this;
        }

        public Builder setId(int val) {
            mId = val;
            return this;
        }

        /**
         * Each call creates a new ShooterKpi from the builder's current values. Two builds from
         * one builder therefore share the same part objects.
         */
        public ShooterKpi build() {
            return new ShooterKpi(this);
        }
    }

}
