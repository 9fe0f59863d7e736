package com.v3d.equalcore.internal.kpi.base;

import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import telemetry.SessionSummary;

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
import com.v3d.equalcore.internal.kpi.part.EQHttpKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQIpAddressKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQNetworkKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;

import app.provider2.ProtocolType;

/**
 * Represent the HTTP KPI.
 */
@DatabaseTable(tableName = "http_kpi")
public class EQHttpKpi extends EQKpiBaseFull implements SessionSummary {

    /**
     * Version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The EQ HTTP KPI Part.
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true, foreignAutoCreate = true,
            columnName = "http_kpipart", columnDefinition = "integer references http_kpipart (http_part_id) on delete cascade")
    private EQHttpKpiPart mHttpKpiPart = new EQHttpKpiPart();

    /**
     * The EQ IP ADDRESS KPI Part.
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true, foreignAutoCreate = true,
            columnName = "http_ip_address_kpipart")
    private EQIpAddressKpiPart mIpAddressKpiPart = new EQIpAddressKpiPart();

    /**
     * This KPI database identifier.
     */
    @DatabaseField(generatedId = true, columnName = "http_id")
    private int mId;

    /**
     * Create a Builder KPI object.
     *
     * @return an instance of the EQHttpKpi Builder
     */
    public static Builder newBuilder() {
        // All builder fields start as null, 0 or false. An unset HTTP or IP address part leaves
        // the built KPI with a null part.
        return new Builder();
    }

    /**
     * @return the transfer time of the HTTP part, or 0 when it is not set
     */
    @Override
    public long getActivityTimeA() {

        EQHttpKpiPart part = getHttpKpiPart();
        // An unset transfer time maps to 0, so callers cannot tell an unset time from a
        // zero-length one. Unboxing the Long without this check would throw NullPointerException.
        if(part.getTransferTime() != null) {
            return part.getTransferTime();
        } else {
            return 0;
        }
    }

    /**
     * @return the second transfer time of the HTTP part, or 0 when it is not set
     */
    public long getActivityTimeB() {

        EQHttpKpiPart part = getHttpKpiPart();
        // This follows the same rule as getActivityTimeA: a null second transfer time is reported
        // as 0.
        if(part.getTransferTimeB() != null) {
            return part.getTransferTimeB();
        } else {
            return 0;
        }
    }

    /**
     * @return the HTTP latency average time
     */
    public long getAvgLatency() {
        return getHttpKpiPart().getAvgLatency();
    }

    /**
     * @return the HTTP average throughput
     */
    public double getAvgThroughput() {
        // getAvgThA() is dereferenced without a null check, so the part must have it set before
        // this is called. The value goes through floatValue() and is then widened to double, so it
        // carries only float precision.
        return getHttpKpiPart().getAvgThA().floatValue();
    }

    /**
     * @return the transfer direction
     */
    public int getDirection() {
        return getHttpKpiPart().getDirection();
    }

    /**
     * @return the session time duration
     */
    @Override
    public long getDuration() {
        // Duration and session time read the same value from the HTTP part, so the two
        // SessionSummary views always agree.
        return getSessionTime();
    }

    /**
     * @return the formatted KPI.
     */
    @Override
    public String getFormattedKpi() {
        // The output is the HTTP part's text, one semicolon, then the IP address part's text, for
        // example "a;b". A consumer that splits on ';' must allow for semicolons inside either
        // part's own text.
        return this.getHttpKpiPart().formatKpi() + ";" + this.getIpAddressKpiPart().formatKpi();
    }

    /**
     * @return the HTTP KPI part
     */
    public EQHttpKpiPart getHttpKpiPart() {
        // The field itself is returned, so changes made through it alter this KPI and what gets
        // persisted for it.
        return mHttpKpiPart;
    }

    /**
     * @return this KPI database identifier.
     */
    @Override
    public int getId() {
        return mId;
    }

    /**
     * @return the IP address KPI part
     */
    public EQIpAddressKpiPart getIpAddressKpiPart() {
        // The field itself is returned, so changes made through it alter this KPI.
        return mIpAddressKpiPart;
    }

    /**
     * @return the HTTP latency maximal time
     */
    public long getMaxLatency() {
        return getHttpKpiPart().getMaxLatency();
    }

    /**
     * @return the HTTP maximal throughput
     */
    public double getMaxThroughput() {
        // Like the average, getMaxTh() must be non-null, and the result carries float precision.
        return getHttpKpiPart().getMaxTh().floatValue();
    }

    /**
     * @return the HTTP latency minimal time
     */
    public long getMinLatency() {
        return getHttpKpiPart().getMinLatency();
    }

    /**
     * @return the HTTP minimal throughput
     */
    public double getMinThroughput() {
        // Like the average, getMinTh() must be non-null, and the result carries float precision.
        return getHttpKpiPart().getMinTh().floatValue();
    }

    /**
     * @return the number of active HTTP sockets
     */
    public int getNbSocketsActive() {
        // This counts sockets reported active, which is distinct from the configured count in
        // getNbSocketsConfig.
        return getHttpKpiPart().getNbActiveSockets();
    }

    /**
     * @return the number of configured HTTP sockets
     */
    public int getNbSocketsConfig() {
        return getHttpKpiPart().getNbSockets();
    }

    /**
     * @return the session duration
     */
    @Override
    public long getSessionTime() {
        return getHttpKpiPart().getSessionTime();
    }

    /**
     * @return the HTTP transfer size
     */
    public long getSize() {
        // getAbstractSize() must be non-null here. longValue() drops any fractional part, so
        // 1536.9 would come back as 1536.
        return getHttpKpiPart().getAbstractSize().longValue();
    }

    /**
     * @return the termination code
     */
    @Override
    public int getTerminationCode() {
        // The termination code is the HTTP part's end id.
        return getHttpKpiPart().getEndId();
    }

    /**
     * @return the HTTP transfer type
     */
    public int getType() {
        // The transfer type comes straight from the HTTP part without mapping.
        return getHttpKpiPart().getType();
    }

    /**
     * @return the HTTP URL, or null when it is malformed
     */
    public URL getUrl() {
        try {
            // new URL throws MalformedURLException when the string is null, has no protocol or
            // names an unknown one, and all of those cases return null. Each call builds a new URL
            // object.
            return new URL(getHttpKpiPart().getUrl());
        } catch (MalformedURLException ignored) {
            // Ignore
        }
        return null;
    }

    /**
     * @return the HTTP transfer volume
     */
    public long getVolume() {
        return getHttpKpiPart().getVolume();
    }

    /**
     * Set the HTTP KPI part.
     *
     * @param httpKpiPart the HTTP KPI part
     */
    public void setHttpKpiPart(final EQHttpKpiPart httpKpiPart) {
        // The argument is stored without a null check, and the getters in this class dereference
        // it on every call.
        this.mHttpKpiPart = httpKpiPart;
    }

    /**
     * Constructor.
     *
     * @param mode the management mode
     */
    public EQHttpKpi(EQServiceMode mode) {
        // This fixes the protocol to HTTP and the aggregation priority to BEARER_AND_WIFI. The
        // HTTP and IP address parts start as fresh objects from the field initializers.
        super(ProtocolType.HTTP, mode, EQPriorirtyAggregate.BEARER_AND_WIFI);
    }

    /**
     * Retrieve a KPI Builder based on a previous KPI.
     * 
     * @param httpKpi the previous KPI
     * @return the KPI builder object
     */
    public static Builder newBuilder(final EQHttpKpi httpKpi) {
        // Only references are copied, so the new KPI shares the HTTP part, the IP address part,
        // the raw data collection and every other part with httpKpi, and a change made through one
        // is seen through the other. mId is carried over too, so the result keeps the same
        // database identifier.
        return new Builder()
                .setActivity(httpKpi.mActivity).setRadioInfoStart(httpKpi.mRadioInfoStart)
                .setRadioInfoEnd(httpKpi.mRadioInfoEnd).setWifiInfoStart(httpKpi.mWifiInfoStart)
                .setWifiInfoEnd(httpKpi.mWifiInfoEnd).setTechnologyStart(httpKpi.mTechnologyStart)
                .setTechnologyEnd(httpKpi.mTechnologyEnd).setSessionId(httpKpi.mSessionId)
                .setScenarioId(httpKpi.mScenarioId).setBatteryInfoStart(httpKpi.mBatteryInfoStart)
                .setBatteryInfoEnd(httpKpi.mBatteryInfoEnd).setSimInfos(httpKpi.mSimInfos)
                .setGpsInfos(httpKpi.mGpsInfos).setCustomKpiPart(httpKpi.mCustomKpiPart)
                .setKpiVersion(httpKpi.mKpiVersion).setService(httpKpi.mService)
                .setServiceName(httpKpi.mServiceName).setTimezoneId(httpKpi.mTimezoneId)
                .setMode(httpKpi.mMode).setConnectionId(httpKpi.mConnectionId)
                .setIteration(httpKpi.mIteration).setCampaignId(httpKpi.mCampaignId)
                .setGroupId(httpKpi.mGroupId).setEventId(httpKpi.mEventId)
                .setRawData(httpKpi.mRawData)
                .setSent(httpKpi.mSent).setDeviceInformationKpiPart(httpKpi.mDeviceInformationKpiPart)
                .setId(httpKpi.mId).setNetworkInfos(httpKpi.mNetworkInfos)
                .setHttpKpiPart(httpKpi.mHttpKpiPart).setIpAddressKpiPart(httpKpi.mIpAddressKpiPart);
    }

    /**
     * No-argument constructor. Please use Builder instead.
     */
    @Deprecated
    public EQHttpKpi() {
    }

    /**
     * Constructor.
     * 
     * @param builder builder of EQHttpKpi
     */
    private EQHttpKpi(final Builder builder) {
        // Builder values are applied one by one. Fields never set on the builder arrive as null, 0
        // or false and replace the defaults this object had.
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
        // Unlike the public constructor, this path does not fix the protocol to HTTP. The service
        // is whatever the builder holds, and it is null when setService was never called.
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
        // When the builder never set an id this is 0, the int default, which ORMLite's generated
        // id treats as not yet assigned.
        mId = builder.mId;
        // This overwrites the part made by the field initializer, so a builder that never called
        // setHttpKpiPart yields a null part. The column is declared not null, and every HTTP
        // getter in this class would then throw NullPointerException.
        setHttpKpiPart(builder.mHttpKpiPart);
        // Same rule for the IP address part: if it is unset on the builder it is null here, and
        // getFormattedKpi dereferences it.
        mIpAddressKpiPart = builder.mIpAddressKpiPart;
    }

    /**
     * A custom builder for EQHttpKpi.
     */
    public static final class Builder {

        /**
         * The network activity of the Kpi.
         */
        private EQActivityKpiPart mActivity;

        /**
         * The radio info of the Kpi on start.
         */
        private EQRadioKpiPart mRadioInfoStart;

        /**
         * The radio info of the Kpi on end.
         */
        private EQRadioKpiPart mRadioInfoEnd;

        /**
         * The wifi info of the Kpi on start.
         */
        private EQWiFiKpiPart mWifiInfoStart;

        /**
         * The wifi info of the Kpi on end.
         */
        private EQWiFiKpiPart mWifiInfoEnd;

        /**
         * The technology on start event of the Kpi.
         */
        private EQTechnologyKpiPart mTechnologyStart;

        /**
         * The technology on end event of the Kpi.
         */
        private EQTechnologyKpiPart mTechnologyEnd;

        /**
         * The session this KPI is associated with.
         */
        private Long mSessionId;

        /**
         * Used to know which scenario this KPI is associated with.
         */
        private Long mScenarioId;

        /**
         * The battery info on start event of the Kpi.
         */
        private EQBatteryKpiPart mBatteryInfoStart;

        /**
         * The battery info on end event of the Kpi.
         */
        private EQBatteryKpiPart mBatteryInfoEnd;

        /**
         * The sim info of the Kpi.
         */
        private EQSimKpiPart mSimInfos;

        /**
         * The GPS info of the Kpi.
         */
        private EQGpsKpiPart mGpsInfos;

        /**
         * The custom KPI part.
         */
        private EQCustomKpiPart mCustomKpiPart;

        /**
         * The KPI version.
         */
        private String mKpiVersion;

        /**
         * The kind of kpi.
         */
        private ProtocolType mService;

        /**
         * The optional service name.
         */
        private String mServiceName;

        /**
         * The current timezone of the Kpi object.
         */
        private String mTimezoneId;

        /**
         * The management mode of the Kpi object.
         */
        private EQServiceMode mMode;

        /**
         * Connection ID.
         */
        private Integer mConnectionId;

        /**
         * Iteration of the scenario.
         */
        private Integer mIteration;

        /**
         * Campaign ID.
         */
        private Integer mCampaignId;

        /**
         * Group ID.
         */
        private int mGroupId;

        /**
         * Event at the source of the creation of EQKpi object.
         */
        private EQKpiEvents mEventId;

        /**
         * Raw data linked with this KPI.
         */
        private Collection<EQRawDataBase> mRawData;

        /**
         * The sent flag of this KPI.
         */
        private boolean mSent;

        /**
         * The device information part linked with this KPI.
         */
        private DeviceInformationKpiPart mDeviceInformationKpiPart;

        /**
         * The network information part linked with this KPI.
         */
        private EQNetworkKpiPart mNetworkInfos;

        /**
         * The KPI ID.
         */
        private int mId;

        /**
         * The EQ Http Kpi part for this KPI Http
         */
        private EQHttpKpiPart mHttpKpiPart;

        /**
         * The EQ IP Address Kpi part for this KPI Http
         */
        private EQIpAddressKpiPart mIpAddressKpiPart;

        /**
         * Setter of the KPI activity.
         *
         * @param activity The network activity KPI part
         * @return the builder object
         */
        public Builder setActivity(final EQActivityKpiPart activity) {
            mActivity = activity;
            return this;
        }

        /**
         * Setter of the KPI radio information on Event Start.
         *
         * @param radioInfoStart the radio information on Event Start
         * @return the current Builder
         */
        public Builder setRadioInfoStart(final EQRadioKpiPart radioInfoStart) {
            mRadioInfoStart = radioInfoStart;
            return this;
        }

        /**
         * Setter of the KPI radio information on Event End.
         *
         * @param radioInfoEnd the radio information on Event End
         * @return the current Builder
         */
        public Builder setRadioInfoEnd(final EQRadioKpiPart radioInfoEnd) {
            mRadioInfoEnd = radioInfoEnd;
            return this;
        }

        /**
         * Setter of the wifi information of the KPI on Event Start.
         *
         * @param wifiInfoStart the wifi information on Event Start
         * @return the current Builder
         */
        public Builder setWifiInfoStart(final EQWiFiKpiPart wifiInfoStart) {
            mWifiInfoStart = wifiInfoStart;
            return this;
        }

        /**
         * Setter of the wifi information of the KPI on Event End.
         *
         * @param wifiInfoEnd the wifi information on Event End
         * @return the current Builder
         */
        public Builder setWifiInfoEnd(final EQWiFiKpiPart wifiInfoEnd) {
            mWifiInfoEnd = wifiInfoEnd;
            return this;
        }

        /**
         * Setter of the technology of the KPI on Event Start.
         *
         * @param technologyStart the technology on Event Start
         * @return the current Builder
         */
        public Builder setTechnologyStart(final EQTechnologyKpiPart technologyStart) {
            mTechnologyStart = technologyStart;
            return this;
        }

        /**
         * Setter of the technology of the KPI on Event End.
         *
         * @param technologyEnd the technology on Event End
         * @return the current Builder
         */
        public Builder setTechnologyEnd(final EQTechnologyKpiPart technologyEnd) {
            mTechnologyEnd = technologyEnd;
            return this;
        }

        /**
         * Setter of the Session Id of the scenario, which this Kpi is linked with.
         *
         * @param sessionId the session ID of the scenario
         * @return the current Builder
         */
        public Builder setSessionId(final Long sessionId) {
            mSessionId = sessionId;
            return this;
        }

        /**
         * Setter of the ScenarioId (the scenario Id), which this KPI is linked with.
         *
         * @param scenarioId the scenario Id
         * @return the current Builder
         */
        public Builder setScenarioId(final Long scenarioId) {
            mScenarioId = scenarioId;
            return this;
        }

        /**
         * Setter of the battery info of the KPI on Event Start.
         *
         * @param batteryInfoStart the battery info on Event Start
         * @return the current Builder
         */
        public Builder setBatteryInfoStart(final EQBatteryKpiPart batteryInfoStart) {
            mBatteryInfoStart = batteryInfoStart;
            return this;
        }

        /**
         * Setter of the battery info of the KPI on Event End.
         *
         * @param batteryInfoEnd the battery info on Event End
         * @return the current Builder
         */
        public Builder setBatteryInfoEnd(final EQBatteryKpiPart batteryInfoEnd) {
            mBatteryInfoEnd = batteryInfoEnd;
            return this;
        }

        /**
         * Setter of the sim infos of the KPI.
         *
         * @param simInfos the sim info
         * @return the current Builder
         */
        public Builder setSimInfos(final EQSimKpiPart simInfos) {
            mSimInfos = simInfos;
            return this;
        }

        /**
         * Setter of the GPS info of the KPI.
         *
         * @param gpsInfos the GPS info
         * @return the current Builder
         */
        public Builder setGpsInfos(final EQGpsKpiPart gpsInfos) {
            mGpsInfos = gpsInfos;
            return this;
        }

        /**
         * Setter of the KPI Custom part.
         *
         * @param customKpiPart the custom KPI part
         * @return the current Builder
         */
        public Builder setCustomKpiPart(final EQCustomKpiPart customKpiPart) {
            mCustomKpiPart = customKpiPart;
            return this;
        }

        /**
         * Setter of the KPI version.
         *
         * @param kpiVersion the KPI version
         * @return the current Builder
         */
        public Builder setKpiVersion(final String kpiVersion) {
            mKpiVersion = kpiVersion;
            return this;
        }

        /**
         * Setter of the kind of service we are using.
         *
         * @param service service defined in {@link ProtocolType}
         * @return the current Builder
         */
        public Builder setService(final ProtocolType service) {
            mService = service;
            return this;
        }

        /**
         * Setter of the optional service name.
         *
         * @param serviceName the service name
         * @return the current Builder
         */
        public Builder setServiceName(final String serviceName) {
            mServiceName = serviceName;
            return this;
        }

        /**
         * Setter of the current TimezoneId.
         *
         * @param timezoneId the current TimezoneId
         * @return the current Builder
         */
        public Builder setTimezoneId(final String timezoneId) {
            mTimezoneId = timezoneId;
            return this;
        }

        /**
         * Setter of the current management mode.
         *
         * @param mode the current mode
         * @return the current Builder
         */
        public Builder setMode(final EQServiceMode mode) {
            mMode = mode;
            return this;
        }

        /**
         * Setter of the Connection id.
         *
         * @param connectionId Connection Id.
         * @return the current Builder
         */
        public Builder setConnectionId(final Integer connectionId) {
            mConnectionId = connectionId;
            return this;
        }

        /**
         * Setter of the iteration associated with the scenario which linked with this KPI.
         *
         * @param iteration the iteration of the scenario
         * @return the current Builder
         */
        public Builder setIteration(final Integer iteration) {
            mIteration = iteration;
            return this;
        }

        /**
         * Setter of the campaign id.
         *
         * @param campaignId campaign id
         * @return the current Builder
         */
        public Builder setCampaignId(final Integer campaignId) {
            mCampaignId = campaignId;
            return this;
        }

        /**
         * Setter of the group id.
         *
         * @param groupId group id
         * @return the current Builder
         */
        public Builder setGroupId(final int groupId) {
            // Group id is a primitive, so it is 0 rather than null when unset, unlike campaign id
            // and iteration.
            mGroupId = groupId;
            return this;
        }

        /**
         * Setter of the event at the source of this KPI.
         *
         * @param eventId Event id
         * @return the current Builder
         */
        public Builder setEventId(final EQKpiEvents eventId) {
            mEventId = eventId;
            return this;
        }

        /**
         * Setter of the list of raw data object linked with KPI.
         *
         * @param rawData the list of EqRawData
         * @return the current Builder
         */
        public Builder setRawData(final Collection<EQRawDataBase> rawData) {
            mRawData = rawData;
            return this;
        }

        /**
         * Setter of the sent flag of KPI.
         *
         * @param sent the sent flag
         * @return the current Builder
         */
        public Builder setSent(final boolean sent) {
            // The sent flag is false unless set here, and copying from a previous KPI carries its
            // flag over.
            mSent = sent;
            return this;
        }

        /**
         * @param deviceInfo device information KPI part
         * @return the current Builder
         */
        public Builder setDeviceInformationKpiPart(final DeviceInformationKpiPart deviceInfo) {
            mDeviceInformationKpiPart = deviceInfo;
            return this;
        }

        /**
         * Set the network information part linked with this KPI.
         *
         * @param networkInfo the network information part
         * @return the current builder
         */
        public Builder setNetworkInfos(final EQNetworkKpiPart networkInfo) {
            mNetworkInfos = networkInfo;
            return this;
        }

        /**
         * Setter of the KPI ID.
         *
         * @param id ID of this KPI
         * @return the current Builder
         */
        public Builder setId(final int id) {
            mId = id;
            return this;
        }

        /**
         * Set the HTTP KPI part for this KPI HTTP
         *
         * @param httpKpiPart the EQ HTTP Kpi Part
         * @return the current builder
         */
        public Builder setHttpKpiPart(final EQHttpKpiPart httpKpiPart) {
            mHttpKpiPart = httpKpiPart;
            return this;
        }

        /**
         * Set the HTTP IP ADDRESS KPI part for this KPI HTTP
         *
         * @param ipAddressKpiPart the EQ IP ADDRESS Kpi Part
         * @return the current builder
         */
        public Builder setIpAddressKpiPart(final EQIpAddressKpiPart ipAddressKpiPart) {
            mIpAddressKpiPart = ipAddressKpiPart;
            return this;
        }

        /**
         * Builds a new EQHttpKpi.
         *
         * @return a new {@link EQHttpKpi} object with the settable values set
         */
        public EQHttpKpi build() {
            // Each call builds a new KPI, but all KPIs built from one builder share the same part
            // and collection references.
            return new EQHttpKpi(this);
        }
    }

}
