/*
 * Holds one scoring-test measurement as an ORMLite row in the scoring_kpi table. It links that row
 * to a shooter part plus an IP-address part, two Wi-Fi access-point snapshots (test begin and test
 * end) and a beacon part. Nearly every getter reads the shooter part, and many replace an unset
 * boxed value with 0, 0.0 or another fixed fallback, while others pass nulls through unchanged.
 * The nested Builder gathers base-class fields and the five parts, and the private constructor
 * writes them onto a new instance. newBuilder(copy) does the reverse, pre-filling a builder from
 * an existing record by reference, so the builder and the source share the same part objects.
 */
package com.v3d.equalcore.internal.kpi.base;

import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import telemetry.ActivitySummary;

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
import com.v3d.equalcore.internal.kpi.part.WifiAccessPointsKpiPart;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;

import wifi.scan.WifiAccessPointsInfo;

import app.provider2.ProtocolType;

@DatabaseTable(tableName = "scoring_kpi")
public class ScoringKpi extends EQKpiBaseFull implements ActivitySummary {

    /**
     * ----- Serial Version -----
     */
    private static final long serialVersionUID = 1L;

    /**
     * Foreign key into shooter_kpipart; the column definition adds on delete cascade, so removing
     * the referenced shooter row deletes this row too. foreignAutoCreate lets ORMLite insert the
     * part when this record is created, foreignAutoRefresh loads it on query, and the initialiser
     * gives each new instance a non-null part that the getters below dereference without checks.
     */
    @DatabaseField(columnName = "scoring_kpipart", foreign = true, columnDefinition = "integer references shooter_kpipart (shooter_part_id) on delete cascade", canBeNull = false,
            foreignAutoCreate = true, foreignAutoRefresh = true)
    private ShooterKpiPart mShooterKpiPart = new ShooterKpiPart();

    /**
     * canBeNull = false makes the column reject a null reference on insert; like the other parts
     * it is created and refreshed together with this row.
     */
    @DatabaseField(columnName = "scoring_ip_address_kpipart", foreign = true, canBeNull = false,
            foreignAutoCreate = true, foreignAutoRefresh = true)
    private EQIpAddressKpiPart mIpAddressKpiPart = new EQIpAddressKpiPart();

    /**
     * Snapshot of visible access points taken at the start of the test; the end snapshot lives in
     * its own column so both can be compared.
     */
    @DatabaseField(columnName = "scoring_wifi_ap_kpipart", foreign = true, canBeNull = false,
            foreignAutoCreate = true, foreignAutoRefresh = true)
    private WifiAccessPointsKpiPart mWifiAccessPointKpiPart = new WifiAccessPointsKpiPart();

    /**
     * Separate object from the begin snapshot, so filling one never alters the other.
     */
    @DatabaseField(columnName = "scoring_wifi_ap_kpipart_end", foreign = true, canBeNull = false,
            foreignAutoCreate = true, foreignAutoRefresh = true)
    private WifiAccessPointsKpiPart mWifiAccessPointKpiPartEnd = new WifiAccessPointsKpiPart();

    @DatabaseField(columnName = "scoring_wifi_beacon", foreign = true, canBeNull = false, foreignAutoCreate = true,
            foreignAutoRefresh = true)
    private BeaconKpiPart mBeaconKpiPart = new BeaconKpiPart();

    /**
     * Assigned by the database on insert; it stays 0 on an unsaved instance unless the builder
     * sets it.
     */
    @DatabaseField(columnName = "scoring_id", generatedId = true)
    private int mId;

    /**
     * Every part in the returned builder is freshly created, so build() alone yields non-null
     * parts.
     */
    public static ScoringKpi.Builder newBuilder() {
        return new ScoringKpi.Builder();
    }

    /**
     * Get the achievable throughput
     *
     * @return the achievable throughput, truncated to a whole number
     */
    public double getAchievableThroughput() {
        // intValue truncates toward zero before widening back to double, e.g. 1234.9 becomes
        // 1234.0; an unset value gives 0.0.
        return getShooterKpiPart().getProtoAchievableThroughput() != null
                ? getShooterKpiPart().getProtoAchievableThroughput().intValue() : 0.0;
    }

    @Override
    public long getActivityTimeA() {
        // Same source and the same 0 fallback as getDuration and getSessionTime, so all three
        // always agree.
        return getShooterKpiPart().getTimeElapsed() != null ? getShooterKpiPart().getTimeElapsed() : 0L;
    }

    /**
     * Get the average jitter
     *
     * @return the average jitter
     */
    public Integer getAverageJitter() {
        // Returns the boxed value as is, so an unset jitter comes back as null rather than 0.
        return getShooterKpiPart().getProtoJitterAverage();
    }

    /**
     * Get the average throughput
     *
     * @return the average throughput
     */
    public double getAvgThroughput() {
        // Unlike the achievable, max and min throughput getters, this value is not truncated;
        // 1234.9 stays 1234.9.
        return getShooterKpiPart().getProtoThroughput() != null ? getShooterKpiPart().getProtoThroughput() : 0.0;
    }

    /**
     * Get the beacon kpi part
     *
     * @return the beacon kpi part
     */
    public BeaconKpiPart getBeaconKpiPart() {
        return mBeaconKpiPart;
    }

    /**
     * Get the direction
     * @return direction, or 0 when unknown
     */
    public int getDirection() {
        // Unboxing a null Integer would throw, hence the explicit check with 0 as the fallback.
        Integer direction = getShooterKpiPart().getDirection();
        return (direction != null) ? direction : 0;
    }

    @Override
    public long getDuration() {
        return getShooterKpiPart().getTimeElapsed() != null ? getShooterKpiPart().getTimeElapsed() : 0L;
    }

    /**
     * Gets the formatted KPI.
     *
     * @return the formatted KPI
     */
    @Override
    public String getFormattedKpi() {
        // Shooter text, a semicolon, the IP text, then both access-point parts through string
        // concatenation, which calls their toString; nothing separates the IP text from the
        // access-point text here.
        return getShooterKpiPart().formatKpi() + ";" + getIpAddressKpiPart().formatKpi()
                + getWifiAccessPointsBeginPart() + getWifiAccessPointsEndPart();
    }

    @Override
    public int getId() {
        return mId;
    }

    /**
     * Get the ip address kpi part
     *
     * @return the ip address kpi part
     */
    public EQIpAddressKpiPart getIpAddressKpiPart() {
        return mIpAddressKpiPart;
    }

    /**
     * Get the max throughput
     *
     * @return the 90th percentile throughput, truncated to a whole number
     */
    public double getMaxThroughput() {
        // Reports the 90th percentile as the maximum, truncated like getAchievableThroughput:
        // 987.6 gives 987.0, null gives 0.0.
        return getShooterKpiPart().getProtoPercentile90Throughput() != null
                ? getShooterKpiPart().getProtoPercentile90Throughput().intValue() : 0.0;
    }

    /**
     * Get the maximum jitter
     *
     * @return the maximum jitter
     */
    public Integer getMaximumJitter() {
        // Null passes through when the shooter part holds no maximum.
        return getShooterKpiPart().getProtoJitterMaximum();
    }

    /**
     * Get the MOS (Mean Opinion Score)
     *
     * @return the MOS (Mean Opinion Score)
     */
    public Float getMeanOpinionScore() {
        // Boxed Float; null when no score was recorded.
        return getShooterKpiPart().getMeanOpinionScore();
    }

    /**
     * Get the minimum throughput
     *
     * @return the 10th percentile throughput, truncated to a whole number
     */
    public double getMinThroughput() {
        // Reports the 10th percentile as the minimum, truncated the same way: 12.8 gives 12.0,
        // null gives 0.0.
        return getShooterKpiPart().getProtoPercentile10Throughput() != null
                ? getShooterKpiPart().getProtoPercentile10Throughput().intValue() : 0.0;
    }

    /**
     * Get the minimum jitter
     *
     * @return the minimum jitter
     */
    public Integer getMinimumJitter() {
        // Null passes through when the shooter part holds no minimum.
        return getShooterKpiPart().getProtoJitterMinimum();
    }

    /**
     * Get the mscore module
     *
     * @return the mscore module
     */
    public Integer getMscoreModule() {
        return getShooterKpiPart().getProtoMscoreModule();
    }

    /**
     * Gets the nb sockets active.
     *
     * @return the nb sockets active
     */
    public int getNbSocketsActive() {
        // The return type is a primitive int, so callers always get a number from this method.
        return getShooterKpiPart().getNumberSocketsActive();
    }

    /**
     * Gets the nb sockets configuration.
     *
     * @return the nb sockets configuration
     */
    public int getNbSocketsConfig() {
        // Configured socket count, compared with getNbSocketsActive for the number actually in
        // use.
        return getShooterKpiPart().getNumberSocketsConfiguration();
    }

    /**
     * Get the packet loss
     *
     * @return the retransmitted percentage
     */
    public Double getPacketLoss() {
        // Packet loss is taken to be the retransmitted percentage; null passes through.
        return getShooterKpiPart().getProtoRetransmittedPercent();
    }

    /**
     * Get the round trip time average
     *
     * @return the round trip time average
     */
    public Integer getRTTAverage() {
        // Round-trip values below are passed through unchanged, including null.
        return getShooterKpiPart().getProtoRttAverage();
    }

    /**
     * Get the round trip time max
     *
     * @return the round trip time max
     */
    public Integer getRTTMaximum() {
        return getShooterKpiPart().getProtoRttMaximum();
    }

    /**
     * Get the round trip time min
     *
     * @return the round trip time min
     */
    public Integer getRTTMinimum() {
        return getShooterKpiPart().getProtoRttMinimum();
    }

    /**
     * Gets the results url.
     *
     * @return the results url
     */
    public String getResultsUrl() {
        // Reads the field directly instead of through getShooterKpiPart; both reach the same
        // object.
        return mShooterKpiPart.getProtoUrlResult();
    }

    /**
     * Gets the rca1.
     *
     * @return the rca1
     */
    public String getRootCauseAnalysis1() {
        // First root-cause text from the shooter part; null passes through.
        return getShooterKpiPart().getProtoRcaCause1();
    }

    /**
     * Gets the rca2.
     *
     * @return the rca2
     */
    public String getRootCauseAnalysis2() {
        return getShooterKpiPart().getProtoRcaCause2();
    }

    @Override
    public long getSessionTime() {
        // Same value as getDuration, exposed separately for callers of the summary interface.
        return getShooterKpiPart().getTimeElapsed() != null ? getShooterKpiPart().getTimeElapsed() : 0L;
    }

    /**
     * Get the shooter KPI part
     *
     * @return the shooter KPI part
     */
    public ShooterKpiPart getShooterKpiPart() {
        return mShooterKpiPart;
    }

    /**
     * Get the size
     *
     * @return the size
     */
    public long getSize() {
        // Size as reported by the shooter part, returned as a long.
        return getShooterKpiPart().getSize();
    }

    @Override
    public int getTerminationCode() {
        Integer endId = getShooterKpiPart().getEndId();
        // When the shooter part has no end id, the termination code falls back to 5.
        return endId != null ? endId : 5;
    }

    /**
     * Get the time elapsed
     *
     * @return the time elapsed
     */
    public int getTimeElapsed() {
        // Uses the proto time-elapsed value, not the one behind getDuration, truncated to int;
        // null gives 0.
        return mShooterKpiPart.getProtoTimeElapsed() != null ? mShooterKpiPart.getProtoTimeElapsed().intValue() : 0;
    }

    /**
     * Gets the url.
     * URL used for the scoring kpi, built from host and port.
     *
     * @return the url, or null if it is malformed
     */
    public URL getUrl() {

        URL url;
        try {
            url = new URL(getShooterKpiPart().getUrl() + ":" + getShooterKpiPart().getPort());
        } catch (MalformedURLException e) {
            // The exception is swallowed, so callers must treat null as an unusable address.
            url = null;
        }

        return url;
    }

    /**
     * Get the volume
     *
     * @return the volume
     */
    public long getVolume() {
        // Volume as reported by the shooter part, returned as a long.
        return getShooterKpiPart().getVolume();
    }

    /**
     * Get the wifi access points at the beginning of the test
     *
     * @return the wifi access points at the beginning of the test
     */
    public WifiAccessPointsInfo getWifiAccessPointsBegin() {
        // Returns the begin part typed as WifiAccessPointsInfo; the object is the stored part
        // itself, not a copy.
        return getWifiAccessPointsBeginPart();
    }

    /**
     * Get the wifi access points at the end of the test
     *
     * @return the wifi access points at the end of the test
     */
    public WifiAccessPointsInfo getWifiAccessPointsEnd() {
        // Same as the begin accessor but for the snapshot taken at the end of the test.
        return getWifiAccessPointsEndPart();
    }

    public int getTypeTest() {
        // Fixed test-type value 4 for every scoring record, independent of any stored field.
        return 4;
    }

    /**
     * Set the shooter KPI part
     *
     * @param pShooterKpiPart the shooter kpi part
     */
    public void setShooterKpiPart(ShooterKpiPart pShooterKpiPart) {
        // No null check; every shooter-based getter dereferences whatever is stored here.
        mShooterKpiPart = pShooterKpiPart;
    }

    /**
     * Get the wifi access points part at the beginning of the test
     *
     * @return the wifi access points part at the beginning of the test
     */
    public WifiAccessPointsKpiPart getWifiAccessPointsBeginPart() {
        return mWifiAccessPointKpiPart;
    }

    public WifiAccessPointsKpiPart getWifiAccessPointsEndPart() {
        return mWifiAccessPointKpiPartEnd;
    }

    /**
     * Instantiates a new scoring kpi event.
     *
     * @param parentMode the parent mode
     */
    public ScoringKpi(EQServiceMode parentMode) {

        // Tags the record with the SCORING protocol and the BEARER_AND_WIFI aggregation priority;
        // the mode comes from the caller.
        super(ProtocolType.SCORING, parentMode, EQPriorirtyAggregate.BEARER_AND_WIFI);
    }

    /**
     * Passes no protocol, mode or priority to the base class. Field initialisers still give it
     * fresh parts, and ORMLite needs a no-argument constructor to build instances from rows.
     */
    @Deprecated
    public ScoringKpi() {
    }

    /**
     * Field initialisers run before this body, so the default parts they create are replaced by
     * the builder's. Base fields are written through setters or directly as the base class allows.
     */
    private ScoringKpi(Builder builder) {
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
        mKpiVersion = builder.mKpiVersion;
        // Service and mode come only from the builder here; unless setService and setMode were
        // called, they are set to null, unlike the public constructor.
        setService(builder.mService);
        mServiceName = builder.mServiceName;
        mTimezoneId = builder.mTimezoneId;
        setMode(builder.mMode);
        mConnectionId = builder.mConnectionId;
        setIteration(builder.mIteration);
        setCampaignId(builder.mCampaignId);
        setGroupId(builder.mGroupId);
        setEventId(builder.mEventId);
        // Stores the builder's collection reference, so later changes to it show in this record.
        mRawData = builder.mRawData;
        setSent(builder.mSent);
        setDeviceInformationKpiPart(builder.mDeviceInformationKpiPart);
        setNetworkInfos(builder.mNetworkInfos);
        // Carrying the id over keeps a rebuilt record pointed at the same database row.
        mId = builder.mId;
        setShooterKpiPart(builder.mShooterKpiPart);
        mIpAddressKpiPart = builder.mIpAddressKpiPart;
        mWifiAccessPointKpiPart = builder.mWifiAccessPointKpiPart;
        mWifiAccessPointKpiPartEnd = builder.mWifiAccessPointKpiPartEnd;
        mBeaconKpiPart = builder.mBeaconKpiPart;
    }

    /**
     * A null copy throws on the first field read. All fields are copied by reference, so changing
     * a part through the builder or the built record also changes the source.
     */
    public static Builder newBuilder(ScoringKpi copy) {
        Builder builder = new Builder();
        builder.mActivity = copy.mActivity;
        builder.mRadioInfoStart = copy.mRadioInfoStart;
        builder.mRadioInfoEnd = copy.mRadioInfoEnd;
        builder.mWifiInfoStart = copy.mWifiInfoStart;
        builder.mWifiInfoEnd = copy.mWifiInfoEnd;
        builder.mTechnologyStart = copy.mTechnologyStart;
        builder.mTechnologyEnd = copy.mTechnologyEnd;
        builder.mSessionId = copy.mSessionId;
        builder.mScenarioId = copy.mScenarioId;
        builder.mBatteryInfoStart = copy.mBatteryInfoStart;
        builder.mBatteryInfoEnd = copy.mBatteryInfoEnd;
        builder.mSimInfos = copy.mSimInfos;
        builder.mGpsInfos = copy.mGpsInfos;
        builder.mCustomKpiPart = copy.mCustomKpiPart;
        builder.mKpiVersion = copy.mKpiVersion;
        builder.mService = copy.mService;
        builder.mServiceName = copy.mServiceName;
        builder.mTimezoneId = copy.mTimezoneId;
        builder.mMode = copy.mMode;
        builder.mConnectionId = copy.mConnectionId;
        builder.mIteration = copy.mIteration;
        builder.mCampaignId = copy.mCampaignId;
        builder.mGroupId = copy.mGroupId;
        builder.mEventId = copy.mEventId;
        builder.mRawData = copy.mRawData;
        builder.mSent = copy.mSent;
        builder.mDeviceInformationKpiPart = copy.mDeviceInformationKpiPart;
        // Copying the id means build() yields a record with the same row identity as the source.
        builder.mId = copy.mId;
        builder.mNetworkInfos = copy.mNetworkInfos;
        builder.mShooterKpiPart = copy.mShooterKpiPart;
        builder.mIpAddressKpiPart = copy.mIpAddressKpiPart;
        builder.mWifiAccessPointKpiPart = copy.mWifiAccessPointKpiPart;
        builder.mWifiAccessPointKpiPartEnd = copy.mWifiAccessPointKpiPartEnd;
        builder.mBeaconKpiPart = copy.mBeaconKpiPart;
        return builder;
    }


    /**
     * Collects values field by field; fields without a setter call keep their defaults: fresh
     * parts, null boxed ids and strings, 0 for group and id, false for sent.
     */
    public static final class Builder {
        private EQActivityKpiPart mActivity;
        private EQRadioKpiPart mRadioInfoStart;
        private EQRadioKpiPart mRadioInfoEnd;
        private EQWiFiKpiPart mWifiInfoStart;
        private EQWiFiKpiPart mWifiInfoEnd;
        private EQTechnologyKpiPart mTechnologyStart;
        private EQTechnologyKpiPart mTechnologyEnd;
        private Long mSessionId;
        private Long mScenarioId;
        private EQBatteryKpiPart mBatteryInfoStart;
        private EQBatteryKpiPart mBatteryInfoEnd;
        private EQSimKpiPart mSimInfos;
        private EQGpsKpiPart mGpsInfos;
        private EQCustomKpiPart mCustomKpiPart;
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
        private DeviceInformationKpiPart mDeviceInformationKpiPart;
        private EQNetworkKpiPart mNetworkInfos;
        private int mId;
        private ShooterKpiPart mShooterKpiPart;
        private EQIpAddressKpiPart mIpAddressKpiPart;
        private WifiAccessPointsKpiPart mWifiAccessPointKpiPart;
        private WifiAccessPointsKpiPart mWifiAccessPointKpiPartEnd;
        private BeaconKpiPart mBeaconKpiPart;

        /**
         * Builds one fresh instance of every part, so a bare build() never leaves a part null;
         * boxed ids, strings and enums stay null.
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
            mBeaconKpiPart = new BeaconKpiPart();
        }

        /**
         * Like every setter here, it stores the value without a null check and returns this for
         * chaining, so passing null replaces the default part with null.
         */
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

        public Builder setSessionId(Long val) {
            mSessionId = val;
            return this;
        }

        public Builder setScenarioId(Long val) {
            mScenarioId = val;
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
         * Keeps the caller's collection as given; no copy is taken.
         */
        public Builder setRawData(Collection<EQRawDataBase> val) {
            mRawData = val;
            return this;
        }

        public Builder setSent(boolean val) {
            mSent = val;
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

        /**
         * Leave at 0 for a record the database has not yet saved; set it to keep an existing row's
         * identity.
         */
        public Builder setId(int val) {
            mId = val;
            return this;
        }

        /**
         * Overrides the fresh shooter part made by the constructor; all measurement getters of the
         * built record read from this object.
         */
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

        public Builder setBeaconKpiPart(BeaconKpiPart val) {
            mBeaconKpiPart = val;
            return this;
        }

        /**
         * Each call creates a new ScoringKpi that shares this builder's part objects, so two
         * records built from one builder share parts.
         */
        public ScoringKpi build() {
            return new ScoringKpi(this);
        }
    }
}
