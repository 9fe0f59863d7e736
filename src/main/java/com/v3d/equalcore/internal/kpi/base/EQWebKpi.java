package com.v3d.equalcore.internal.kpi.base;

import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import telemetry.StateEvent;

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
import com.v3d.equalcore.internal.kpi.part.EQIpAddressKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQNetworkKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWebKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;

import app.provider2.ProtocolType;

/**
 * Web mode KPI class, child of EQKpiBaseFull
 */
@DatabaseTable(tableName = "web_kpi")
public class EQWebKpi extends EQKpiBaseFull implements StateEvent
{
    /**
     * Class serial ID ;)
     */
    private static final long serialVersionUID = 1L;

    /**
     * Building a WEB Kpi
     */
    public static final class Builder
    {
        // Attributes KpiBase
        private EQRadioKpiPart		mRadioInfoStart;
        private EQRadioKpiPart		mRadioInfoEnd;

        private EQWiFiKpiPart		mWifiInfoStart;
        private EQWiFiKpiPart		mWifiInfoEnd;

        private EQTechnologyKpiPart mTechnologyStart;
        private EQTechnologyKpiPart mTechnologyEnd;

        /**
         * Boxed types, so the session and scenario ids stay null when not set.
         */
        private Long			mSessionId;

        private Long			mScenarioId;
        private EQBatteryKpiPart	mBatteryInfoStart;
        private EQBatteryKpiPart	mBatteryInfoEnd;
        private EQSimKpiPart		mSimInfos;
        private EQGpsKpiPart		mGpsInfos;
        private EQCustomKpiPart		mCustomKpiPart;
        private String 		mKpiVersion;
        private ProtocolType	mService;
        private String 		mServiceName;
        private String			mTimezoneId;
        private EQServiceMode 		mMode;
        private EQIpAddressKpiPart	mIpAddressKpiPart;
        private Integer			mConnectionId;
        private Integer 		mIteration;
        private Integer			mCampaignId;
        private EQKpiEvents		mEventId;
        /**
         * A primitive, so an unset group id builds as 0, not null; the same holds for mSent
         * (false) and mId (0).
         */
        private int				mGroupId;
        private Collection<EQRawDataBase> mRawData;
        private boolean 		mSent;
        private DeviceInformationKpiPart mDeviceInformationKpiPart;
        private EQNetworkKpiPart    mNetworkInfos;
        private EQActivityKpiPart   mActivity;
        // Att common
        private int 			mId;

        // Att Specific
        private EQWebKpiPart		mWebKpiPart;

        // Method Specific
        public Builder setWebKpiPart(EQWebKpiPart webKpiPart)
        {mWebKpiPart = webKpiPart; return this;}

        /**
         * This returns the builder like the other setters, so calls can be chained.
         */
        public Builder setIpAddressKpiPart(EQIpAddressKpiPart ipAddressKpiPart)
        {mIpAddressKpiPart = ipAddressKpiPart; return this;}

        /**
         * Set radio info at the beginning of the transfer
         * @param radioStart Radio state at the beginning of the transfer
         * @return EQWebKpi.Builder
         */
        public Builder setRadioInfoStart(EQRadioKpiPart radioStart){mRadioInfoStart = radioStart; return this;}
        /**
         * Set radio info at the end of the transfer
         * @param radioEnd Radio state at the end of the transfer
         * @return EQWebKpi.Builder
         */
        public Builder setRadioInfoEnd(EQRadioKpiPart radioEnd){mRadioInfoEnd = radioEnd; return this;}
        /**
         * Set wifi info at the beginning of the transfer
         * @param wifiStart Wifi state at the beginning of the transfer
         * @return EQWebKpi.Builder
         */
        public Builder setWifiInfoStart(EQWiFiKpiPart wifiStart){mWifiInfoStart = wifiStart; return this;}
        /**
         * Set wifi info at the end of the transfer
         * @param wifiEnd Wifi state at the end of the transfer
         * @return EQWebKpi.Builder
         */
        public Builder setWifiInfoEnd(EQWiFiKpiPart wifiEnd){mWifiInfoEnd = wifiEnd; return this;}
        /**
         * Set technology info at the beginning
         * @param technologyStart Technology at the beginning
         * @return EQWebKpi.Builder
         */
        public Builder setTechnologyStart(EQTechnologyKpiPart technologyStart){mTechnologyStart = technologyStart; return this;}
        /**
         * Set technology info at the end
         * @param technologyEnd Technology at the end
         * @return EQWebKpi.Builder
         */
        public Builder setTechnologyEnd(EQTechnologyKpiPart technologyEnd){mTechnologyEnd = technologyEnd; return this;}
        /**
         * Set the session ID of this Kpi
         * @param id Session ID
         * @return EQWebKpi.Builder
         */
        public Builder setSessionId(Long id){mSessionId = id; return this;}
        /**
         * Set the scenario ID of this Kpi
         * @param id Scenario ID
         * @return EQWebKpi.Builder
         */
        public Builder setScenarioId(Long id){mScenarioId = id; return this;}
        /**
         * Set battery info at the beginning
         * @param batteryStart Battery state at the beginning
         * @return EQWebKpi.Builder
         */
        public Builder setBatteryInfoStart(EQBatteryKpiPart batteryStart){mBatteryInfoStart = batteryStart; return this;}
        /**
         * Set battery info at the end
         * @param batteryEnd Battery state at the end
         * @return EQWebKpi.Builder
         */
        public Builder setBatteryInfoEnd(EQBatteryKpiPart batteryEnd){mBatteryInfoEnd = batteryEnd; return this;}
        /**
         * Set SIM infos
         * @param simInfos SIM infos
         * @return EQWebKpi.Builder
         */
        public Builder setSimInfos(EQSimKpiPart simInfos){mSimInfos = simInfos; return this;}
        /**
         * Set GPS infos
         * @param gpsInfos GPS infos
         * @return EQWebKpi.Builder
         */
        public Builder setGpsInfos(EQGpsKpiPart gpsInfos){mGpsInfos = gpsInfos; return this;}
        /**
         * Set custom infos
         * @param customInfos Custom infos
         * @return EQWebKpi.Builder
         */
        public Builder setCustomKpiPart(EQCustomKpiPart customInfos){mCustomKpiPart = customInfos; return this;}
        /**
         * Set device information infos
         * @param deviceInformationKpiPart device information infos
         * @return EQWebKpi.Builder
         */
        public Builder setDeviceInformationKpiPart(DeviceInformationKpiPart deviceInformationKpiPart){mDeviceInformationKpiPart = deviceInformationKpiPart; return this;}

        /**
         * Set network infos
         * @param networkInfos Network infos
         * @return EQWebKpi.Builder
         */
        public Builder setNetworkInfos(EQNetworkKpiPart networkInfos){mNetworkInfos = networkInfos; return this;}

        /**
         * Set current KPI version
         * @param kpiVersion Kpi version
         * @return EQWebKpi.Builder
         */
        public Builder setKpiVersion(String kpiVersion){mKpiVersion = kpiVersion; return this;}
        /**
         * Set service
         * @param service service
         * @return EQWebKpi.Builder
         */
        public Builder setService(ProtocolType service){mService = service; return this;}
        /**
         * Set service name
         * @param serviceName Service name
         * @return EQWebKpi.Builder
         */
        public Builder setServiceName(String serviceName){mServiceName = serviceName; return this;}
        /**
         * Set the timezome ID
         * @param timezoneId Timezone ID
         * @return EQWebKpi.Builder
         */
        public Builder setTimezoneId(String timezoneId)
        { mTimezoneId = timezoneId; return this; }
        /**
         * Set mode
         * @param mode mode
         * @return EQWebKpi.Builder
         */
        public Builder setMode(EQServiceMode mode){mMode = mode; return this;}
        /**
         * Set connection ID
         * @param connectionId Connection ID
         * @return EQWebKpi.Builder
         */
        public Builder setConnectionId(Integer connectionId){mConnectionId = connectionId; return this;}
        /**
         * Set iteration
         * @param iteration Iteration
         * @return EQWebKpi.Builder
         */
        public Builder setIteration(Integer iteration){mIteration = iteration; return this;}
        /**
         * Set campaign ID
         * @param id Campaign ID
         * @return EQWebKpi.Builder
         */
        public Builder setCampaignId(Integer id){mCampaignId = id; return this;}
        /**
         * Set KPI Group ID
         * @param groupId KPI Group ID
         * @return EQWebKpi.Builder
         */
        public Builder setGroupId(int groupId){mGroupId = groupId; return this;}
        /**
         * Set event ID
         * @param eventId The id get from the event
         * @return this builder object
         */
        public Builder setEventId(EQKpiEvents eventId){mEventId = eventId; return this;}
        /**
         * Set Raw Data of this KPI
         * @param rawData Raw Data of this KPI
         * @return EQWebKpi.Builder
         */
        public Builder setRawData(Collection<EQRawDataBase> rawData) { mRawData = rawData; return this; }
        /**
         * Set the sent flag
         * @param sent Sent flag
         * @return EQWebKpi.Builder
         */
        public Builder setSent(boolean sent){mSent = sent; return this;}
        /**
         * Set activity info
         * @param activity activity info
         * @return EQWebKpi.Builder
         */
        public Builder setActivity(EQActivityKpiPart activity){mActivity = activity; return this;}
        /**
         * Set the generated id
         * @param id Generated id
         * @return EQWebKpi.Builder
         */
        public Builder setId(int id){mId = id; return this;}
        /**
         * Build an instance using the builder set values
         * @return Instance of EQWebKpi
         */
        public EQWebKpi build(){return new EQWebKpi(this);}
    }

    /**
     * Get a builder instance
     * @return EQWebKpi.Builder instance
     */
    public static Builder newBuilder()
    {
        // Every field starts unset: references are null and primitives are 0 or false.
        return new Builder();
    }

    /**
     * Get builder instance with content (for duplication)
     *
     * @param webKpi KPI to copy
     * @return EQWebKpi.Builder
     */
    public static Builder newBuilder(EQWebKpi webKpi)
    {
        // The copy is shallow: every part, the raw data collection and the other references are
        // shared with the source, so changing a part through either KPI shows in both. The id is
        // never copied, so the builder's id stays 0 and ORMLite generates a new web_id when the
        // copy is created.
        Builder builder = EQWebKpi.newBuilder();

        builder.setActivity(webKpi.mActivity);
        builder.setRadioInfoStart(webKpi.mRadioInfoStart);
        builder.setRadioInfoEnd(webKpi.mRadioInfoEnd);
        builder.setWifiInfoStart(webKpi.mWifiInfoStart);
        builder.setWifiInfoEnd(webKpi.mWifiInfoEnd);
        builder.setTechnologyStart(webKpi.mTechnologyStart);
        builder.setTechnologyEnd(webKpi.mTechnologyEnd);
        builder.setSessionId(webKpi.mSessionId);
        builder.setScenarioId(webKpi.mScenarioId);
        builder.setBatteryInfoStart(webKpi.mBatteryInfoStart);
        builder.setBatteryInfoEnd(webKpi.mBatteryInfoEnd);
        builder.setSimInfos(webKpi.mSimInfos);
        builder.setGpsInfos(webKpi.mGpsInfos);
        builder.setCustomKpiPart(webKpi.mCustomKpiPart);
        builder.setKpiVersion(webKpi.mKpiVersion);
        builder.setService(webKpi.mService);
        builder.setServiceName(webKpi.mServiceName);
        builder.setTimezoneId(webKpi.mTimezoneId);
        builder.setMode(webKpi.mMode);
        builder.setConnectionId(webKpi.mConnectionId);
        builder.setIteration(webKpi.mIteration);
        builder.setCampaignId(webKpi.mCampaignId);
        builder.setGroupId(webKpi.mGroupId);
        builder.setEventId(webKpi.mEventId);
        builder.setRawData(webKpi.mRawData);
        builder.setSent(webKpi.mSent);
        builder.setDeviceInformationKpiPart(webKpi.mDeviceInformationKpiPart);
        builder.setNetworkInfos(webKpi.mNetworkInfos);

        // The web-specific parts are copied after the common fields. The order does not matter,
        // because each setter only assigns a field.
        builder.setWebKpiPart(webKpi.mWebKpiPart);
        builder.setIpAddressKpiPart(webKpi.mIpAddressKpiPart);

        return builder;
    }

    /**
     * Datas
     */
    @DatabaseField(columnName = "web_id", generatedId = true)
    private int					mId;

    /**
     * foreignAutoCreate makes ORMLite insert the web part row when this KPI is created, and the
     * cascade means deleting that web_kpipart row also deletes this web_kpi row. The column cannot
     * be null, so a KPI must always hold a web part before it is stored.
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnName = "web_kpipart", columnDefinition = "integer references web_kpipart (web_part_id) on delete cascade")
    private EQWebKpiPart		mWebKpiPart = new EQWebKpiPart();

    /**
     * Same rules as the web part: the IP address part row is created with this KPI, deleting it
     * removes this row, and the column cannot be null.
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnName = "web_ip_address_kpipart", columnDefinition = "integer references ipaddress_kpipart (ipaddress_part_id) on delete cascade")
    private EQIpAddressKpiPart	mIpAddressKpiPart = new EQIpAddressKpiPart();

    /**
     * Constructor with a mode
     * @param mode Mode
     */
    public EQWebKpi(EQServiceMode mode)
    {
        // Sets the protocol to WEB and uses the bearer-and-WiFi aggregate priority; the mode is
        // the only value the caller chooses.
        super(ProtocolType.WEB, mode, EQPriorirtyAggregate.BEARER_AND_WIFI);
    }

    /**
     * No-args constructor
     * @deprecated Use a builder instead
     */
    @Deprecated
    public EQWebKpi() { super(); }

    /**
     * Constructor from the builder
     * @param builder Builder
     */
    private EQWebKpi(Builder builder)
    {
        // The base constructor used here is the implicit no-args one, so the service and mode come
        // only from the builder; an unset setService leaves the service null instead of WEB.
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
        setService(builder.mService);
        mServiceName = builder.mServiceName;
        mTimezoneId = builder.mTimezoneId;
        setMode(builder.mMode);
        mConnectionId = builder.mConnectionId;
        setIteration(builder.mIteration);
        setCampaignId(builder.mCampaignId);
        setGroupId(builder.mGroupId);
        setEventId(builder.mEventId);
        // The collection is stored as given, not copied, so later changes to it by the caller are
        // visible in this KPI.
        mRawData = builder.mRawData;
        setSent(builder.mSent);
        setDeviceInformationKpiPart(builder.mDeviceInformationKpiPart);
        setNetworkInfos(builder.mNetworkInfos);
        // Stays 0 unless setId was called; with generatedId, ORMLite treats 0 as unset and assigns
        // the id on create.
        mId = builder.mId;

        setWebKpiPart(builder.mWebKpiPart);
        mIpAddressKpiPart = builder.mIpAddressKpiPart;
    }

    /**
     * Get the IP address KPI part of this KPI
     * @return IP address KPI part
     */
    public EQIpAddressKpiPart getIpAddressKpiPart(){return mIpAddressKpiPart;}
    /**
     * Get the web KPI part of this KPI
     * @return Web KPI part
     */
    public EQWebKpiPart getWebKpiPart(){return mWebKpiPart;}
    /**
     * Set the web KPI part of this KPI
     * @param partKpi Web KPI part
     */
    public void setWebKpiPart(EQWebKpiPart partKpi) { mWebKpiPart = partKpi; }

    @Override
    public String getFormattedKpi()
    {
        // The output is the web part text, then ";", then the IP address part text, in that order,
        // for example "A;B". Both parts must be non-null or this throws.
        return getWebKpiPart().formatKpi() + ";" + getIpAddressKpiPart().formatKpi();
    }

    @Override
    public long getDuration(){return getSessionTime();}

    @Override
    public int getId(){return mId;}

    /**
     * Get the downloaded volume
     * @return Downloaded volume
     */
    public long getVolumeDo()
    {
        return getWebKpiPart().getDownloadedSize();
    }

    /**
     * Get the URL
     * @return Url loaded or <code>null</code> if an exception occurs
     */
    public URL getUrl()
    {
        URL url = null;


        try {
            // A string without a scheme, such as a bare host name, is rejected by URL, so this
            // method then returns null instead of throwing. Callers must handle a null result.
            url = new URL(getWebKpiPart().getHttpUrl());
        } catch (MalformedURLException e) {
            // Nothing to do here
        }

        return url;
    }

    /**
     * Get the session time
     * @return Session time
     */
    public long getSessionTime()
    {
        return getWebKpiPart().getSessionTime();
    }


    /**
     * Get the uploaded volume
     * @return uploaded volume
     */
    public long getVolumeUp()
    {
        return getWebKpiPart().getUploadedSize();
    }

    /**
     * Get the termination code
     * @return the termination code
     */
    public int getTerminationCode()
    {
        // The termination code is the web part's end id.
        return getWebKpiPart().getEndId();
    }

    /**
     * Get the nb of ipAddressElement received
     * @return the nb of ipAddressElement received
     */
    public Integer getElementNumber()
    {
        // Returned as an Integer, so callers that unbox it should expect a possible null from the
        // web part.
        return getWebKpiPart().getProtoElementNumber();
    }

    /**
     * Get the nb of error elements
     * @return the nb of error elements
     */
    public Integer getElementNumberError()
    {
        return getWebKpiPart().getProtoElementNumberError();
    }

    /**
     * Get content size
     * @return the content size
     */
    public int getContentSize()
    {
        return getWebKpiPart().getContentSize();
    }
}
