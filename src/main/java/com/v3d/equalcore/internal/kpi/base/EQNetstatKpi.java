/*
 * Holds one netstat measurement as an OrmLite row in table netstat_kpi. Its own columns are a
 * generated integer id and a required foreign key to an EQNetstatKpiPart row, which is created and
 * refreshed along with this row and removed by cascade when that part row is deleted; every other
 * field is inherited from EQKpiBaseFull. Session end, duration and formatted text are all read
 * from that part. Instances come from the no-argument constructor used by OrmLite, from the
 * mode-and-part constructor, or from Builder, and newBuilder(kpi) copies an existing KPI into a
 * Builder so some fields can be changed before build().
 */
package com.v3d.equalcore.internal.kpi.base;

import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import telemetry.NetworkEvent;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.internal.kpi.DeviceInformationKpiPart;
import com.v3d.equalcore.internal.kpi.EQKpiBaseFull;
import com.v3d.equalcore.internal.kpi.EQRawDataBase;
import com.v3d.equalcore.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.equalcore.internal.kpi.part.EQActivityKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQCustomKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQNetstatKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQNetworkKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;

import java.util.Collection;

import app.provider2.ProtocolType;

/**
 * This class represents a Netstat KPI.
 */
@DatabaseTable(tableName = "netstat_kpi")
public class EQNetstatKpi extends EQKpiBaseFull implements NetworkEvent {


    /**
     * Serial version UID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Identifier for DAO
     */
    @DatabaseField(columnName = "netstat_id", generatedId = true)
    private int mId;

    /**
     * Netstat Kpi part
     */
    @DatabaseField(columnName = "netstat_kpipart", canBeNull = false, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnDefinition = "integer references netstat_kpipart (netstat_part_id) on delete cascade")
    private EQNetstatKpiPart mNetstatKpiPart = new EQNetstatKpiPart();

    /**
     * Default constructor needed by OrmLite
     */
    @Deprecated
    public EQNetstatKpi() {
        // After super() returns, the field initializer gives mNetstatKpiPart a fresh empty part,
        // so an instance made here never starts with a null part; OrmLite then overwrites the
        // fields with the stored values.
        super();
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public int getId(){
        // Returns the row key; on a new object it stays 0 unless a value was passed through
        // Builder.setId.
        return mId;
    }

    /**
     * Creates a Netstat KPI with the given mode and Netstat KPI part
     *
     * @param mode management mode
     * @param netstatKpiPart Netstat KPI part
     */
    public EQNetstatKpi(EQServiceMode mode, EQNetstatKpiPart netstatKpiPart){
        // Fixes the service to NETSTAT and the aggregate priority to BEARER, so only the mode
        // differs between instances made here.
        super(ProtocolType.NETSTAT, mode, EQPriorirtyAggregate.BEARER);
        // Replaces the default part from the field initializer with the caller's object; the
        // column is declared NOT NULL, and the three methods below dereference it.
        mNetstatKpiPart = netstatKpiPart;
    }

    /**
     *  Get Netstat KPI part
     *
     * @return Netstat KPI part reference
     */
    public EQNetstatKpiPart getNetstatKpiPart(){
        // Returns the stored reference rather than a copy, so changes made through it change this
        // KPI and what gets saved.
        return mNetstatKpiPart;
    }


    public long getSessionEnd() {
        // Reads the stop time from the part rather than from the base class; a null part would
        // throw a NullPointerException here.
        return getNetstatKpiPart().getSessionStop();
    }

    @Override
    public long getDuration() {
        // Duration is whatever the part reports as session time; it is not worked out from start
        // and end values in this class.
        return getNetstatKpiPart().getSessionTime();
    }

    @Override
    public String getFormattedKpi() {
        // Formatting is left entirely to the part, so this KPI's own base fields are not included
        // here.
        return getNetstatKpiPart().formatKpi();
    }

    /**
     * Use this constructor in order to build the Kpi
     *
     * @param builder builder
     */
    private EQNetstatKpi(Builder builder) {
        // Base Kpi
        setActivity(builder.mActivity);
        setRadioInfoStart(builder.mRadioInfoStart);
        setRadioInfoEnd(builder.mRadioInfoEnd);
        setTechnologyStart(builder.mTechnologyStart);
        setTechnologyEnd(builder.mTechnologyEnd);
        setSessionId(builder.mSessionId);
        setScenarioId(builder.mScenarioId);
        setBatteryInfoStart(builder.mBatteryInfoStart);
        setBatteryInfoEnd(builder.mBatteryInfoEnd);
        setGpsInfos(builder.mGpsInfos);
        // Tag
        setCustomKpiPart(builder.mCustomKpiPart);

        // The base class's no-argument constructor has already run, so each assignment here
        // overwrites a default. Some fields are written directly and others through setters, as
        // the base class exposes them.
        mKpiVersion = builder.mKpiVersion;
        // Network Event KPI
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
        // Carries over the source's id when the Builder came from newBuilder(kpi), so the built
        // object keeps that row's key; a plain newBuilder() leaves it at 0.
        mId = builder.mId;
        // Overwrites the default part from the field initializer even when the Builder got no
        // part, which makes mNetstatKpiPart null and makes the delegating getters throw.
        mNetstatKpiPart = builder.mNetstatKpiPart;
        setSimInfos(builder.mSimInfos);
        setWifiInfoStart(builder.mWifiInfoStart);
        setWifiInfoEnd(builder.mWifiInfoEnd);
        setNetworkInfos(builder.mNetworkInfos);

    }

    public static Builder newBuilder(final EQNetstatKpi kpi) {
        // Copies field references, not deep copies, so the parts and the raw-data collection are
        // shared between the source and anything built from this Builder. It sets every field the
        // private constructor reads, so build() with no further changes gives an equal copy that
        // has the same id.
        return new Builder()
                .setActivity(kpi.mActivity)
                .setRadioInfoStart(kpi.mRadioInfoStart)
                .setRadioInfoEnd(kpi.mRadioInfoEnd)
                .setTechnologyStart(kpi.mTechnologyStart)
                .setTechnologyEnd(kpi.mTechnologyEnd)
                .setSessionId(kpi.mSessionId)
                .setScenarioId(kpi.mScenarioId)
                .setBatteryInfoStart(kpi.mBatteryInfoStart)
                .setBatteryInfoEnd(kpi.mBatteryInfoEnd)
                .setSimInfos(kpi.mSimInfos)
                .setGpsInfos(kpi.mGpsInfos)
                .setCustomKpiPart(kpi.mCustomKpiPart)
                .setKpiVersion(kpi.mKpiVersion)
                .setService(kpi.mService)
                .setServiceName(kpi.mServiceName)
                .setTimezoneId(kpi.mTimezoneId)
                .setMode(kpi.mMode)
                .setConnectionId(kpi.mConnectionId)
                .setIteration(kpi.mIteration)
                .setCampaignId(kpi.mCampaignId)
                .setGroupId(kpi.mGroupId)
                .setEventId(kpi.mEventId)
                .setRawData(kpi.mRawData)
                .setSent(kpi.mSent)
                .setDeviceInformationKpiPart(kpi.mDeviceInformationKpiPart)
                .setId(kpi.mId)
                .setNetstatKpiPart(kpi.mNetstatKpiPart)
                .setWifiInfoEnd(kpi.mWifiInfoEnd)
                .setWifiInfoStart(kpi.mWifiInfoStart)
                .setNetworkInfos(kpi.mNetworkInfos);
    }

    public static Builder newBuilder() {
        // Object fields start as null, mGroupId and mId as 0 and mSent as false, and build()
        // passes all of them through unchanged.
        return new Builder();
    }

    /**
     * Builder Pattern implementation.
     */
    public static final class Builder {

        // Base KPI part
        private EQRadioKpiPart mRadioInfoStart;

        private EQRadioKpiPart mRadioInfoEnd;

        private EQTechnologyKpiPart mTechnologyStart;

        private EQTechnologyKpiPart mTechnologyEnd;

        /**
         * A boxed Long, so null means the value was never set; the same holds for the other Long
         * and Integer fields below.
         */
        private Long mSessionId;

        private Long mScenarioId;

        private EQBatteryKpiPart mBatteryInfoStart;

        private EQBatteryKpiPart mBatteryInfoEnd;

        private EQSimKpiPart mSimInfos;

        private EQWiFiKpiPart mWifiInfoStart;

        private EQWiFiKpiPart mWifiInfoEnd;

        private EQNetworkKpiPart mNetworkInfos;

        private EQGpsKpiPart mGpsInfos;

        private EQActivityKpiPart mActivity;

        private String mKpiVersion;

        // Tag
        private EQCustomKpiPart mCustomKpiPart;

        // Network Event KPI
        private ProtocolType mService;

        private String mServiceName;

        private String mTimezoneId;

        private EQServiceMode mMode;

        private Integer mConnectionId;

        private Integer mIteration;

        private Integer mCampaignId;

        /**
         * A primitive int, unlike the boxed ids around it, so an unset group id reaches the KPI as
         * 0 rather than null.
         */
        private int mGroupId;

        private EQKpiEvents mEventId;

        /**
         * The collection reference itself is stored, so later changes to it by the caller show up
         * in any KPI built from this Builder.
         */
        private Collection<EQRawDataBase> mRawData;

        /**
         * Defaults to false, so a KPI built without setSent starts out as not sent.
         */
        private boolean mSent;

        private DeviceInformationKpiPart mDeviceInformationKpiPart;

        /**
         * Identifier for DAO
         */
        private int mId;


        /**
         * Netstat Kpi
         */
        private EQNetstatKpiPart mNetstatKpiPart;


        /**
         * Each setter stores its argument as given, with no checks, and returns this so calls can
         * be chained; the last call for a field wins.
         */
        public Builder setRadioInfoStart(final EQRadioKpiPart radioInfoStart) {
            mRadioInfoStart = radioInfoStart;
            return this;
        }

        public Builder setRadioInfoEnd(final EQRadioKpiPart radioInfoEnd) {
            mRadioInfoEnd = radioInfoEnd;
            return this;
        }

        public Builder setTechnologyStart(final EQTechnologyKpiPart technologyStart) {
            mTechnologyStart = technologyStart;
            return this;
        }

        public Builder setTechnologyEnd(final EQTechnologyKpiPart technologyEnd) {
            mTechnologyEnd = technologyEnd;
            return this;
        }

        /**
         * Null is allowed and is passed on as is to setSessionId on the built KPI.
         */
        public Builder setSessionId(final Long sessionId) {
            mSessionId = sessionId;
            return this;
        }

        public Builder setScenarioId(final Long scenarioId) {
            mScenarioId = scenarioId;
            return this;
        }

        public Builder setBatteryInfoStart(final EQBatteryKpiPart batteryInfoStart) {
            mBatteryInfoStart = batteryInfoStart;
            return this;
        }

        public Builder setBatteryInfoEnd(final EQBatteryKpiPart batteryInfoEnd) {
            mBatteryInfoEnd = batteryInfoEnd;
            return this;
        }

        public Builder setSimInfos(final EQSimKpiPart simInfos) {
            mSimInfos = simInfos;
            return this;
        }

        public Builder setWifiInfoStart(final EQWiFiKpiPart wifiInfoStart) {
            mWifiInfoStart = wifiInfoStart;
            return this;
        }

        public Builder setWifiInfoEnd(final EQWiFiKpiPart wifiInfoEnd) {
            mWifiInfoEnd = wifiInfoEnd;
            return this;
        }

        public Builder setNetworkInfos(final EQNetworkKpiPart networkInfos) {
            mNetworkInfos = networkInfos;
            return this;
        }

        public Builder setGpsInfos(final EQGpsKpiPart gpsInfos) {
            mGpsInfos = gpsInfos;
            return this;
        }

        public Builder setActivity(final EQActivityKpiPart activity) {
            mActivity = activity;
            return this;
        }

        public Builder setCustomKpiPart(final EQCustomKpiPart customKpiPart) {
            mCustomKpiPart = customKpiPart;
            return this;
        }

        public Builder setKpiVersion(final String kpiVersion) {
            mKpiVersion = kpiVersion;
            return this;
        }

        public Builder setService(final ProtocolType service) {
            mService = service;
            return this;
        }

        public Builder setServiceName(final String serviceName) {
            mServiceName = serviceName;
            return this;
        }

        public Builder setTimezoneId(final String timezoneId) {
            mTimezoneId = timezoneId;
            return this;
        }

        public Builder setMode(final EQServiceMode mode) {
            mMode = mode;
            return this;
        }

        public Builder setConnectionId(final Integer connectionId) {
            mConnectionId = connectionId;
            return this;
        }

        public Builder setIteration(final Integer iteration) {
            mIteration = iteration;
            return this;
        }

        public Builder setCampaignId(final Integer campaignId) {
            mCampaignId = campaignId;
            return this;
        }

        /**
         * Takes a primitive, so passing a null Integer here throws a NullPointerException on
         * unboxing before the method runs.
         */
        public Builder setGroupId(final int groupId) {
            mGroupId = groupId;
            return this;
        }

        public Builder setEventId(final EQKpiEvents eventId) {
            mEventId = eventId;
            return this;
        }

        public Builder setRawData(final Collection<EQRawDataBase> rawData) {
            mRawData = rawData;
            return this;
        }

        public Builder setSent(final boolean sent) {
            mSent = sent;
            return this;
        }

        public Builder setDeviceInformationKpiPart(final DeviceInformationKpiPart deviceInformationKpiPart) {
            mDeviceInformationKpiPart = deviceInformationKpiPart;
            return this;
        }

        /**
         * Sets the value that becomes mId, the generatedId column; 0 is what an unsaved instance
         * holds.
         */
        public Builder setId(final int id) {
            mId = id;
            return this;
        }

        /**
         * A null here is accepted and later replaces the non-null default part in the built KPI.
         */
        public Builder setNetstatKpiPart(final EQNetstatKpiPart netstatKpiPart) {
            mNetstatKpiPart = netstatKpiPart;
            return this;
        }

        /**
         * Each call makes a new EQNetstatKpi from the Builder's current values, so one Builder can
         * produce several instances that share the same part objects.
         */
        public EQNetstatKpi build() {
            return new EQNetstatKpi(this);
        }
    }
}
