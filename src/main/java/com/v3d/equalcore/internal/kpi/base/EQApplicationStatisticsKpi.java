/*
 * Represents one application-statistics KPI as an ORMLite entity in the appstats_kpi table. In
 * this class, the only mapped columns are a generated id and a foreign key to one
 * EQApplicationStatisticsKpiPart row; that part row is auto-created on insert and auto-refreshed
 * on load, and deleting it deletes this row through the cascade. Instances come either from the
 * public no-argument constructor, which fixes the service to APPLICATIONS_STATISTICS in SLM mode
 * with a fresh empty part, or from the nested Builder, whose build() passes itself to a private
 * constructor that reads every value back through static getters. newBuilder(kpi) seeds a builder
 * with all of another KPI's values, its id included, so a changed copy can be built. Duration,
 * formatted text and toString all read from the part, so it must be non-null when they are called.
 */
package com.v3d.equalcore.internal.kpi.base;

import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.internal.kpi.DeviceInformationKpiPart;
import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.EQRawDataBase;
import com.v3d.equalcore.internal.kpi.part.EQActivityKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQApplicationStatisticsKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQCustomKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;

import java.util.Collection;

import app.provider2.ProtocolType;

/**
 * Application statistics KPI
 */
@DatabaseTable(tableName = "appstats_kpi")
public class EQApplicationStatisticsKpi extends EQKpiBase {

    /**
     * Primary key filled in by the database on insert; it is 0 before that, and newBuilder(kpi)
     * copies it so a rebuilt KPI carries the same id.
     */
    @DatabaseField(generatedId = true, columnName = "applicationvolume_id")
    private int mId;


    // serialVersionUID Long attribute for Serializable
    private static final long serialVersionUID = 1L;


    /**
     *  Application's statistics
     */
    @DatabaseField(columnName = "applicationstatistics_kpipart", canBeNull = false, foreign = true, foreignAutoRefresh = true, foreignAutoCreate =
            true, columnDefinition = "integer references applicationstatistics_kpipart " + "(applicationstatistics_kpipart_id) on delete cascade")
    private final EQApplicationStatisticsKpiPart mApplicationVolumeKpiPart;


    private EQNetworkGeneration mNetworkGeneration;

    /**
     * Static constructor
     */
    public static Builder newBuilder() {
        // A builder made here has no statistics part, so build() yields a KPI with a null part
        // unless setApplicationStatisticsKpiPart is called first.
        return new Builder();
    }

    /**
     * @return Current application statistics
     */
    public EQApplicationStatisticsKpiPart getApplicationStatisticsKpiPart() {
        // Returns the held instance itself, so changes made through it change this KPI and
        // anything sharing the same part.
        return mApplicationVolumeKpiPart;
    }

    @Override
    public long getDuration() {
        // A null duration from the part becomes 0 instead of failing on unboxing: a part reporting
        // 1500 ms gives 1500, an unset one gives 0.
        return mApplicationVolumeKpiPart.getDurationMillis() != null ? mApplicationVolumeKpiPart.getDurationMillis() : 0;
    }

    @Override
    public String getFormattedKpi() {
        // Formatting is left entirely to the part, so the text reflects the part's values at the
        // moment of the call.
        return getApplicationStatisticsKpiPart().formatKpi();
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String toString() {
        // Appends the part's package and application names in brackets after the base text, in the
        // form "[package, name]"; the part must be non-null here.
        return super.toString() + "[" + mApplicationVolumeKpiPart.getPackageName() + ", " + mApplicationVolumeKpiPart.getApplicationName() + "]";
    }

    /**
     * Empty constructor
     */
    public EQApplicationStatisticsKpi() {
        // ORMLite instantiates rows through a no-argument constructor; this one also sets the
        // protocol type and SLM mode through the base constructor, which the builder path leaves
        // to whatever the builder holds.
        super(ProtocolType.APPLICATIONS_STATISTICS, EQServiceMode.SLM);

        // The final part field has to be assigned in each constructor; a new empty part here keeps
        // getDuration, getFormattedKpi and toString from meeting a null part.
        mApplicationVolumeKpiPart = new EQApplicationStatisticsKpiPart();
    }

    /**
     * Static constructor with application statistics
     */
    public static Builder newBuilder(EQApplicationStatisticsKpiPart appstatkpiPart) {
        // The given part is kept by reference, so every KPI built from this builder shares that
        // one object with the caller.
        return new Builder(appstatkpiPart);
    }

    /**
     * Static constructor with kpi to replicate
     */
    @SuppressWarnings("unchecked")
    public static Builder newBuilder(EQApplicationStatisticsKpi kpi) {
        // Each value is copied by reference, not cloned: the source and the built copy share the
        // same part, radio, battery, GPS, raw-data and other objects, so changing one of them
        // later affects both.
        Builder builder = new Builder(kpi.mApplicationVolumeKpiPart);

        // Replication of last values
        builder.mActivity = kpi.mActivity;
        builder.mRadioInfoStart = kpi.mRadioInfoStart;
        builder.mRadioInfoEnd = kpi.mRadioInfoEnd;
        builder.mWifiInfoStart = kpi.mWifiInfoStart;
        builder.mWifiInfoEnd = kpi.mWifiInfoEnd;
        builder.mTechnologyStart = kpi.mTechnologyStart;
        builder.mTechnologyEnd = kpi.mTechnologyEnd;
        builder.mSessionId = kpi.mSessionId;
        builder.mScenarioId = kpi.mScenarioId;
        builder.mBatteryInfoStart = kpi.mBatteryInfoStart;
        builder.mBatteryInfoEnd = kpi.mBatteryInfoEnd;
        builder.mSimInfos = kpi.mSimInfos;
        builder.mGpsInfos = kpi.mGpsInfos;
        builder.mCustomKpiPart = kpi.mCustomKpiPart;
        builder.mKpiVersion = kpi.mKpiVersion;
        builder.mService = kpi.mService;
        builder.mServiceName = kpi.mServiceName;
        builder.mTimezoneId = kpi.mTimezoneId;
        builder.mMode = kpi.mMode;
        builder.mConnectionId = kpi.mConnectionId;
        builder.mIteration = kpi.mIteration;
        builder.mCampaignId = kpi.mCampaignId;
        builder.mGroupId = kpi.mGroupId;
        builder.mEventId = kpi.mEventId;
        builder.mRawData = kpi.mRawData;
        builder.mSent = kpi.mSent;
        builder.mDeviceInformationKpiPart = kpi.mDeviceInformationKpiPart;

        // The network generation is copied even though it is not persisted, so an in-memory value
        // survives the copy.
        builder.mNetworkGeneration = kpi.mNetworkGeneration;
        // With the id copied, the built KPI names the same database row as the source; the static
        // setId(builder, 0) clears it, whereas the public setId(null) leaves it unchanged.
        builder.mId = kpi.mId;
        return builder;
    }

    /**
     * Constructor
     *
     * @param builder The associated builder
     */
    private EQApplicationStatisticsKpi(Builder builder) {
        // Inherited values go through the base setters in this fixed order, each taking exactly
        // what the builder holds, so anything never set on the builder arrives as null, 0 or
        // false; that includes service and mode, which the no-argument constructor would otherwise
        // fill in.
        setActivity(Builder.getActivity(builder));
        setRadioInfoStart(Builder.getRadioInfoStart(builder));
        setRadioInfoEnd(Builder.getRadioInfoEnd(builder));
        setWifiInfoStart(Builder.getWifiInfoStart(builder));
        setWifiInfoEnd(Builder.getWifiInfoEnd(builder));
        setTechnologyStart(Builder.getTechnologyStart(builder));
        setTechnologyEnd(Builder.getTechnologyEnd(builder));

        setSessionId(Builder.getSessionId(builder));
        setScenarioId(Builder.getScenarioId(builder));
        setBatteryInfoStart(Builder.getBatteryInfoStart(builder));
        setBatteryInfoEnd(Builder.getBatteryInfoEnd(builder));
        setSimInfos(Builder.getSimInfos(builder));
        setGpsInfos(Builder.getGpsInfos(builder));
        setCustomKpiPart(Builder.getCustomKpiPart(builder));

        // Version, service name, time zone, connection id and raw data are written straight into
        // the inherited fields instead of through a setter.
        mKpiVersion = Builder.getKpiVersion(builder);
        setService(Builder.getService(builder));
        mServiceName = Builder.getServiceName(builder);
        mTimezoneId = Builder.getTimezoneId(builder);
        setMode(Builder.getMode(builder));

        mConnectionId = Builder.getConnectionId(builder);
        setIteration(Builder.getIteration(builder));
        setCampaignId(Builder.getCampaignId(builder));
        setGroupId(Builder.getGroupId(builder));

        setEventId(Builder.getEventId(builder));
        // getRawData returns a raw Collection, so this assignment is unchecked and the element
        // type is not verified at run time.
        mRawData = Builder.getRawData(builder);
        setSent(Builder.isSent(builder));
        setDeviceInformationKpiPart(Builder.getDeviceInformationKpiPart(builder));

        // Populating table part
        mApplicationVolumeKpiPart = Builder.getApplicationStatisticsKpiPart(builder);


        // Network generation and id are taken last; an id of 0, the builder default, is the same
        // value a newly constructed KPI has before any insert.
        mNetworkGeneration = Builder.getNetworkGeneration(builder);
        mId = Builder.getId(builder);
    }

    /**
     * Builder class used to create the associated EQApplicationStatisticsKpi object
     */
    public static final class Builder {

        /**
         * Builder fields start as null, or as 0 and false for the primitive group id, sent flag
         * and id, and build() passes them on unchanged, so build() needs none of them set first.
         */
        private EQActivityKpiPart mActivity;

        private EQWiFiKpiPart mWifiInfoEnd;
        private EQWiFiKpiPart mWifiInfoStart;

        private EQTechnologyKpiPart mTechnologyStart;

        private EQTechnologyKpiPart mTechnologyEnd;

        /**
         * Becomes the KPI's final part field; it is set by the private constructor, by either
         * newBuilder overload taking an argument or by setApplicationStatisticsKpiPart, and is
         * otherwise null.
         */
        private EQApplicationStatisticsKpiPart mApplicationVolumeKpiPart;

        private String mKpiVersion;
        private ProtocolType mService;
        private String mServiceName;
        private String mTimezoneId;
        private Integer mConnectionId;
        private Integer mIteration;
        private Integer mCampaignId;
        private EQServiceMode mMode;
        private EQRadioKpiPart mRadioInfoStart;

        private EQRadioKpiPart mRadioInfoEnd;

        private Long mSessionId;
        private Long mScenarioId;
        private EQBatteryKpiPart mBatteryInfoStart;

        private EQBatteryKpiPart mBatteryInfoEnd;

        private EQSimKpiPart mSimInfos;

        private EQGpsKpiPart mGpsInfos;

        private EQCustomKpiPart mCustomKpiPart;

        private int mGroupId;
        private EQKpiEvents mEventId;
        private Collection<EQRawDataBase> mRawData;
        private boolean mSent;
        private DeviceInformationKpiPart mDeviceInformationKpiPart;

        private EQNetworkGeneration mNetworkGeneration;

        /**
         * Id handed to the built KPI; it stays 0 unless set through the static setter, a non-null
         * public setId call or newBuilder(kpi).
         */
        private int mId;

        /**
         * Constructor with application statistics
         */
        private Builder(EQApplicationStatisticsKpiPart appstatkpiPart) {
            // Stores the part by reference; newBuilder(part) and newBuilder(kpi) both create their
            // builder here.
            mApplicationVolumeKpiPart = appstatkpiPart;
        }

        /**
         * Empty constructor
         */
        public Builder() {
        }

        /**
         * Build the associated object
         *
         * @return the built application statistics KPI
         */
        public EQApplicationStatisticsKpi build() {
            // Each call creates a new KPI from the builder's current state, so one builder can be
            // changed and reused, with every KPI it builds sharing the same referenced objects.
            return new EQApplicationStatisticsKpi(this);
        }

        /**
         * Each public setter stores its argument as given, with no null check or copy, and returns
         * this so calls can be chained before build().
         */
        public Builder setActivity(EQActivityKpiPart activityKpiPart) {
            mActivity = activityKpiPart;
            return this;
        }

        public Builder setApplicationStatisticsKpiPart(EQApplicationStatisticsKpiPart applicationStatisticsKpiPart) {
            mApplicationVolumeKpiPart = applicationStatisticsKpiPart;
            return this;
        }

        public Builder setBatteryInfoEnd(EQBatteryKpiPart batteryInfoEnd) {
            mBatteryInfoEnd = batteryInfoEnd;
            return this;
        }

        public Builder setBatteryInfoStart(EQBatteryKpiPart batteryInfoStart) {
            mBatteryInfoStart = batteryInfoStart;
            return this;
        }

        public Builder setCampaignId(Integer campaignId) {
            mCampaignId = campaignId;
            return this;
        }

        public Builder setConnectionId(Integer connectionId) {
            mConnectionId = connectionId;
            return this;
        }

        public Builder setCustomKpiPart(EQCustomKpiPart customKpiPart) {
            mCustomKpiPart = customKpiPart;
            return this;
        }

        public Builder setDeviceInformationKpiPart(DeviceInformationKpiPart deviceInformationKpiPart) {
            mDeviceInformationKpiPart = deviceInformationKpiPart;
            return this;
        }

        public Builder setEventId(EQKpiEvents eventId) {
            mEventId = eventId;
            return this;
        }

        public Builder setGpsInfos(EQGpsKpiPart gpsInfos) {
            mGpsInfos = gpsInfos;
            return this;
        }

        /**
         * Group id is a primitive int, so unlike the boxed campaign and connection ids it cannot
         * be null; 0 is both its default and its empty value.
         */
        public Builder setGroupId(int groupId) {
            mGroupId = groupId;
            return this;
        }

        public Builder setId(Integer id) {
            // A null id is ignored and the current one kept: after setId(5) then setId(null),
            // build() gives a KPI with id 5.
            if (id != null) {
                mId = id;
            }
            return this;
        }

        public Builder setIteration(Integer iteration) {
            mIteration = iteration;
            return this;
        }

        public Builder setKpiVersion(String kpiVersion) {
            mKpiVersion = kpiVersion;
            return this;
        }

        public Builder setMode(EQServiceMode mode) {
            mMode = mode;
            return this;
        }

        public Builder setNetworkGeneration(EQNetworkGeneration networkGeneration) {
            mNetworkGeneration = networkGeneration;
            return this;
        }

        public Builder setRadioInfoEnd(EQRadioKpiPart radioInfoEnd) {
            mRadioInfoEnd = radioInfoEnd;
            return this;
        }

        public Builder setRadioInfoStart(EQRadioKpiPart radioInfoStart) {
            mRadioInfoStart = radioInfoStart;
            return this;
        }

        public Builder setRawData(Collection<EQRawDataBase> rawData) {
            mRawData = rawData;
            return this;
        }

        public Builder setScenarioId(Long scenarioId) {
            mScenarioId = scenarioId;
            return this;
        }

        /**
         * The sent flag defaults to false, so a KPI built without setSent(true) passes false to
         * the base setSent.
         */
        public Builder setSent(boolean sent) {
            mSent = sent;
            return this;
        }

        public Builder setService(ProtocolType service) {
            mService = service;
            return this;
        }

        public Builder setServiceName(String serviceName) {
            mServiceName = serviceName;
            return this;
        }

        public Builder setSessionId(Long sessionId) {
            mSessionId = sessionId;
            return this;
        }

        public Builder setSimInfos(EQSimKpiPart simInfos) {
            mSimInfos = simInfos;
            return this;
        }

        public Builder setTechnologyEnd(EQTechnologyKpiPart technologyEnd) {
            mTechnologyEnd = technologyEnd;
            return this;
        }

        public Builder setTechnologyStart(EQTechnologyKpiPart technologyStart) {
            mTechnologyStart = technologyStart;
            return this;
        }

        public Builder setTimezoneId(String timezoneId) {
            mTimezoneId = timezoneId;
            return this;
        }

        public Builder setWifiInfoEnd(EQWiFiKpiPart wifiInfoEnd) {
            mWifiInfoEnd = wifiInfoEnd;
            return this;
        }

        public Builder setWifiInfoStart(EQWiFiKpiPart wifiInfoStart) {
            mWifiInfoStart = wifiInfoStart;
            return this;
        }

        // Getters
        static EQActivityKpiPart getActivity(Builder builder) {
            // These package-private static getters take the builder as an argument and give the
            // KPI's private constructor one accessor per field.
            return builder.mActivity;
        }

        static DeviceInformationKpiPart getDeviceInformationKpiPart(Builder builder) {
            return builder.mDeviceInformationKpiPart;
        }

        static EQWiFiKpiPart getWifiInfoEnd(Builder builder) {
            return builder.mWifiInfoEnd;
        }

        static EQWiFiKpiPart getWifiInfoStart(Builder builder) {
            return builder.mWifiInfoStart;
        }

        static EQTechnologyKpiPart getTechnologyStart(Builder builder) {
            return builder.mTechnologyStart;
        }

        static EQApplicationStatisticsKpiPart getApplicationStatisticsKpiPart(Builder builder) {
            return builder.mApplicationVolumeKpiPart;
        }

        static String getKpiVersion(Builder builder) {
            return builder.mKpiVersion;
        }

        static ProtocolType getService(Builder builder) {
            return builder.mService;
        }

        static String getServiceName(Builder builder) {
            return builder.mServiceName;
        }

        static String getTimezoneId(Builder builder) {
            return builder.mTimezoneId;
        }

        static Integer getConnectionId(Builder builder) {
            return builder.mConnectionId;
        }

        static Integer getIteration(Builder builder) {
            return builder.mIteration;
        }

        static Integer getCampaignId(Builder builder) {
            return builder.mCampaignId;
        }

        static EQServiceMode getMode(Builder builder) {
            return builder.mMode;
        }

        static EQRadioKpiPart getRadioInfoStart(Builder builder) {
            return builder.mRadioInfoStart;
        }

        static EQRadioKpiPart getRadioInfoEnd(Builder builder) {
            return builder.mRadioInfoEnd;
        }

        static Long getSessionId(Builder builder) {
            return builder.mSessionId;
        }

        static Long getScenarioId(Builder builder) {
            return builder.mScenarioId;
        }

        static EQBatteryKpiPart getBatteryInfoStart(Builder builder) {
            return builder.mBatteryInfoStart;
        }

        static EQBatteryKpiPart getBatteryInfoEnd(Builder builder) {
            return builder.mBatteryInfoEnd;
        }

        static EQSimKpiPart getSimInfos(Builder builder) {
            return builder.mSimInfos;
        }

        static EQGpsKpiPart getGpsInfos(Builder builder) {
            return builder.mGpsInfos;
        }

        static EQCustomKpiPart getCustomKpiPart(Builder builder) {
            return builder.mCustomKpiPart;
        }

        static int getGroupId(Builder builder) {
            return builder.mGroupId;
        }

        static EQKpiEvents getEventId(Builder builder) {
            return builder.mEventId;
        }

        /**
         * Returned as a raw Collection, which drops the EQRawDataBase element type of the field it
         * reads.
         */
        static Collection getRawData(Builder builder) {
            return builder.mRawData;
        }

        static boolean isSent(Builder builder) {
            return builder.mSent;
        }

        static EQNetworkGeneration getNetworkGeneration(Builder builder) {
            return builder.mNetworkGeneration;
        }

        static int getId(Builder builder) {
            return builder.mId;
        }

        static EQTechnologyKpiPart getTechnologyEnd(Builder builder) {
            return builder.mTechnologyEnd;
        }

        // Setters
        static void setActivity(Builder builder, EQActivityKpiPart activity) {
            // The static setters mirror the public ones but return nothing and cannot be chained;
            // only code in this package can call them.
            builder.mActivity = activity;
        }

        static void setDeviceInformationKpiPart(Builder builder, DeviceInformationKpiPart deviceInformationKpiPart) {
            builder.mDeviceInformationKpiPart = deviceInformationKpiPart;
        }

        static void setWifiInfoEnd(Builder builder, EQWiFiKpiPart wifiInfoEnd) {
            builder.mWifiInfoEnd = wifiInfoEnd;
        }

        static void setWifiInfoStart(Builder builder, EQWiFiKpiPart wifiInfoStart) {
            builder.mWifiInfoStart = wifiInfoStart;
        }

        static void setTechnologyStart(Builder builder, EQTechnologyKpiPart technologyStartKpiPart) {
            builder.mTechnologyStart = technologyStartKpiPart;
        }

        static void setKpiVersion(Builder builder, String kpiVersion) {
            builder.mKpiVersion = kpiVersion;
        }

        static void setService(Builder builder, ProtocolType service) {
            builder.mService = service;
        }

        static void setServiceName(Builder builder, String serviceName) {
            builder.mServiceName = serviceName;
        }

        static void setTimezoneId(Builder builder, String timezoneId) {
            builder.mTimezoneId = timezoneId;
        }

        static void setConnectionId(Builder builder, Integer connectionId) {
            builder.mConnectionId = connectionId;
        }

        static void setIteration(Builder builder, Integer iteration) {
            builder.mIteration = iteration;
        }

        static void setCampaignId(Builder builder, Integer campaignId) {
            builder.mCampaignId = campaignId;
        }

        static void setMode(Builder builder, EQServiceMode mode) {
            builder.mMode = mode;
        }

        static void setRadioInfoStart(Builder builder, EQRadioKpiPart radioInfoStart) {
            builder.mRadioInfoStart = radioInfoStart;
        }

        static void setRadioInfoEnd(Builder builder, EQRadioKpiPart radioInfoEnd) {
            builder.mRadioInfoEnd = radioInfoEnd;
        }

        static void setSessionId(Builder builder, Long sessionId) {
            builder.mSessionId = sessionId;
        }

        static void setScenarioId(Builder builder, Long scenarioId) {
            builder.mScenarioId = scenarioId;
        }

        static void setBatteryInfoStart(Builder builder, EQBatteryKpiPart batteryInfoStart) {
            builder.mBatteryInfoStart = batteryInfoStart;
        }

        static void setBatteryInfoEnd(Builder builder, EQBatteryKpiPart batteryInfoEnd) {
            builder.mBatteryInfoEnd = batteryInfoEnd;
        }

        static void setSimInfos(Builder builder, EQSimKpiPart simInfos) {
            builder.mSimInfos = simInfos;
        }

        static void setGpsInfos(Builder builder, EQGpsKpiPart gpsInfos) {
            builder.mGpsInfos = gpsInfos;
        }

        static void setCustomKpiPart(Builder builder, EQCustomKpiPart customKpiPart) {
            builder.mCustomKpiPart = customKpiPart;
        }

        static void setGroupId(Builder builder, int groupId) {
            builder.mGroupId = groupId;
        }

        static void setEventId(Builder builder, EQKpiEvents eventId) {
            builder.mEventId = eventId;
        }

        /**
         * Accepts a raw Collection, so elements of any type can go into the EQRawDataBase-typed
         * field without a compile-time check.
         */
        static void setRawData(Builder builder, Collection rawData) {
            builder.mRawData = rawData;
        }

        static void setSent(Builder builder, boolean sent) {
            builder.mSent = sent;
        }

        static void setNetworkGeneration(Builder builder, EQNetworkGeneration networkGeneration) {
            builder.mNetworkGeneration = networkGeneration;
        }

        /**
         * Unlike setId(Integer), this takes a primitive and always overwrites the id, including with 0.
         */
        static void setId(Builder builder, int id) {
            // Called with 0 after newBuilder(kpi), this makes the next build() produce a KPI with
            // the default id 0 instead of the source's id.
            builder.mId = id;
        }

        static void setTechnologyEnd(Builder builder, EQTechnologyKpiPart technologyEndKpiPart) {
            // Stores the reference as given, so passing null clears the end technology the next
            // build() hands to setTechnologyEnd.
            builder.mTechnologyEnd = technologyEndKpiPart;
        }
    }


}
