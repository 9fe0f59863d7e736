package com.v3d.equalcore.internal.kpi.base;

import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import telemetry.CallRecord;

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
import com.v3d.equalcore.internal.kpi.part.EQNetworkKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQVoiceKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;

import java.util.Collection;

import app.provider2.ProtocolType;

/**
 * Main bean from all call informations.<br>
 * 
 */
@DatabaseTable(tableName = "voice_kpi")
public class EQVoiceKpi extends EQKpiBaseFull implements CallRecord {

    /**
     * This is kept fixed so serialized instances stay readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Kpi part.<br>
     */
    @DatabaseField(columnName = "voice_kpipart", columnDefinition = "integer references voice_kpipart (voice_part_id) on delete cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true,
            canBeNull = false)
    private EQVoiceKpiPart mVoiceKpiPart = new EQVoiceKpiPart();

    /**
     * Internal primary key.<br>
     */
    @DatabaseField(columnName = "voice_id", generatedId = true)
    private int mId;

    /** The m extra gps collected. */
    private boolean mExtraGpsCollected = false;

    /** The m extra radio collected. */
    private boolean mExtraRadioCollected = false;

    /**
     * New builder.<br>
     *
     * @return the builder
     */
    public static Builder newBuilder() {
        // A fresh builder starts with every reference null, every int 0 and every flag false.
        // Nothing is defaulted to voice values.
        return new Builder();
    }

    /**
     * Sets the voice kpi part.<br>
     *
     * @param _voiceKpiPart the new voice kpi part
     */
    private void setVoiceKpiPart(EQVoiceKpiPart _voiceKpiPart) {
        // The voice part is mapped as a foreign row with foreignAutoCreate, so the object set here
        // is the one saved with this kpi. Its column is declared canBeNull = false, and every call
        // getter dereferences it without a null check.
        mVoiceKpiPart = _voiceKpiPart;
    }

    @Override
    public int getCallDirection() {
        return getVoiceKpiPart().getDirection();
    }

    /**
     * Gets the call type.<br>
     *
     * @return the call type
     */
    public int getCallType() {
        return getVoiceKpiPart().getCallType();
    }

    public String getDetail() {
        // This is the termination code as text from the voice part. The numeric end id is what
        // getTerminationCode returns.
        return getVoiceKpiPart().getTerminaisonCode();
    }

    @Override
    public long getDuration() {
        // The duration is the session time, so it depends on the direction check in
        // getSessionTime.
        return getSessionTime();
    }

    @Override
    public String getFormattedKpi() {
        return getVoiceKpiPart().formatKpi();
    }

    @Override
    public int getId() {
        // The id is generatedId. It is the builder's value (0 unless setId was called) or the
        // default 0 until ORMLite assigns a key on create.
        return mId;
    }

    @Override
    public String getRemotePnum() {
        return getVoiceKpiPart().getPhoneNumber();
    }

    /**
     * The session time follows the call direction: only direction 2 reads the outgoing timer.
     * Every other value, including any unknown direction, falls back to the incoming timer.
     */
    public long getSessionTime() {
        // direction 2: outgoing call
        if (getVoiceKpiPart().getDirection() == 2) {
            return getVoiceKpiPart().getOutSessionTime();
        } else {
            return getVoiceKpiPart().getInSessionTime();
        }
    }

    public long getSetupTime() {
        // This always reads the outgoing setup timer, whatever the direction. An incoming call
        // reports whatever the part holds for outgoing setup.
        return getVoiceKpiPart().getOutSetupTime();
    }

    @Override
    public long getSpeechTime() {
        // Speech time is the aggregated connected time, kept apart from the session time that
        // getDuration returns.
        return getVoiceKpiPart().getConnectedTimeAgg();
    }

    @Override
    public int getTerminationCode() {
        // The numeric termination code comes from the part's end id, not from the text that
        // getDetail returns.
        return getVoiceKpiPart().getEndId();
    }

    /**
     * Gets the voice kpi part.<br>
     *
     * @return the voice kpi part
     */
    public EQVoiceKpiPart getVoiceKpiPart() {
        return mVoiceKpiPart;
    }

    /**
     * Checks if is extra gps collected.<br>
     *
     * @return true, if is extra gps collected
     */
    public boolean isExtraGpsCollected() {
        // The extra flags carry no DatabaseField annotation, so they are not stored in voice_kpi.
        // A kpi read back from the table holds the field default, false.
        return mExtraGpsCollected;
    }

    /**
     * Checks if is extra radio collected.<br>
     *
     * @return true, if is extra radio collected
     */
    public boolean isExtraRadioCollected() {
        return mExtraRadioCollected;
    }

    /**
     * Sets the extra gps collected.<br>
     *
     * @param _extraGpsCollected the new extra gps collected
     */
    public void setExtraGpsCollected(boolean _extraGpsCollected) {
        this.mExtraGpsCollected = _extraGpsCollected;
    }

    /**
     * Sets the extra radio collected.<br>
     *
     * @param extraRadioCollected the new extra radio collected
     */
    public void setExtraRadioCollected(boolean extraRadioCollected) {
        this.mExtraRadioCollected = extraRadioCollected;
    }

    /**
     * Instantiates a new EQ voice kpi.<br>
     *
     * @param _managementMode the _management mode
     */
    public EQVoiceKpi(EQServiceMode _managementMode) {
        // Only this constructor fixes the service to VOICE and the aggregate priority to BEARER.
        // The builder path passes neither.
        super(ProtocolType.VOICE, _managementMode, EQPriorirtyAggregate.BEARER);
    }

    /**
     * Builder initialized from an existing kpi.
     *
     * @param initVoiceKpi the kpi to copy
     * @return the builder
     */
    public static Builder newBuilder(EQVoiceKpi initVoiceKpi) {

        // The builder holds references to the source kpi's parts and collections. Nothing here
        // clones them, so the new kpi shares the same objects.
        Builder builder = new Builder();

        builder.setActivity(initVoiceKpi.mActivity);
        builder.setRadioInfoStart(initVoiceKpi.mRadioInfoStart);
        builder.setRadioInfoEnd(initVoiceKpi.mRadioInfoEnd);
        builder.setWifiInfoStart(initVoiceKpi.mWifiInfoStart);
        builder.setWifiInfoEnd(initVoiceKpi.mWifiInfoEnd);
        builder.setTechnologyStart(initVoiceKpi.mTechnologyStart);
        builder.setTechnologyEnd(initVoiceKpi.mTechnologyEnd);
        builder.setSessionId(initVoiceKpi.mSessionId);
        builder.setScenarioId(initVoiceKpi.mScenarioId);
        builder.setBatteryInfoStart(initVoiceKpi.mBatteryInfoStart);
        builder.setBatteryInfoEnd(initVoiceKpi.mBatteryInfoEnd);
        builder.setSimInfos(initVoiceKpi.mSimInfos);
        builder.setGpsInfos(initVoiceKpi.mGpsInfos);
        builder.setCustomKpiPart(initVoiceKpi.mCustomKpiPart);
        builder.setKpiVersion(initVoiceKpi.mKpiVersion);
        builder.setService(initVoiceKpi.mService);
        builder.setServiceName(initVoiceKpi.mServiceName);
        builder.setTimezoneId(initVoiceKpi.mTimezoneId);
        builder.setMode(initVoiceKpi.mMode);
        builder.setConnectionId(initVoiceKpi.mConnectionId);
        builder.setIteration(initVoiceKpi.mIteration);
        builder.setCampaignId(initVoiceKpi.mCampaignId);
        builder.setGroupId(initVoiceKpi.mGroupId);
        builder.setEventId(initVoiceKpi.mEventId);
        builder.setRawData(initVoiceKpi.mRawData);
        // The sent state is carried over, so a copy built from a kpi already marked sent starts
        // out marked sent too.
        builder.setSent(initVoiceKpi.mSent);
        builder.setDeviceInformationKpiPart(initVoiceKpi.mDeviceInformationKpiPart);
        builder.setNetworkInfos(initVoiceKpi.mNetworkInfos);
        // The same voice part instance is handed over, so a change made through either kpi shows
        // in both.
        builder.setVoiceKpiPart(initVoiceKpi.getVoiceKpiPart());
        builder.setExtraGpsCollected(initVoiceKpi.isExtraGpsCollected());
        builder.setExtraRadioCollected(initVoiceKpi.isExtraRadioCollected());
        // The id is not copied. Unless setId is called, the built kpi has id 0 and is treated as a
        // new row rather than the source row.
        return builder;
    }

    /**
     * Instantiates a new EQ voice kpi.<br>
     */
    @Deprecated
    public EQVoiceKpi() {
    }

    /**
     * Instantiates a new EQ voice bean kpi.<br>
     *
     * @param builder the builder
     */
    private EQVoiceKpi(Builder builder) {

        // This constructor passes no service or aggregate priority to the parent. The service
        // comes only from builder.mService, which stays null unless setService was called.
        this.setActivity(builder.mActivity);
        this.setRadioInfoStart(builder.mRadioInfoStart);
        this.setRadioInfoEnd(builder.mRadioInfoEnd);
        this.setWifiInfoStart(builder.mWifiInfoStart);
        this.setWifiInfoEnd(builder.mWifiInfoEnd);
        this.setTechnologyStart(builder.mTechnologyStart);
        this.setTechnologyEnd(builder.mTechnologyEnd);
        this.setSessionId(builder.mSessionId);
        this.setScenarioId(builder.mScenarioId);
        this.setBatteryInfoStart(builder.mBatteryInfoStart);
        this.setBatteryInfoEnd(builder.mBatteryInfoEnd);
        this.setSimInfos(builder.mSimInfos);
        this.setGpsInfos(builder.mGpsInfos);
        this.setCustomKpiPart(builder.mCustomKpiPart);
        // These fields are assigned directly rather than through a setter, so any null in the
        // builder is stored as is.
        this.mKpiVersion = builder.mKpiVersion;
        this.setService(builder.mService);
        this.mServiceName = builder.mServiceName;
        this.mTimezoneId = builder.mTimezoneId;
        this.setMode(builder.mMode);
        this.mConnectionId = builder.mConnectionId;
        this.setIteration(builder.mIteration);
        this.setCampaignId(builder.mCampaignId);
        this.setGroupId(builder.mGroupId);
        this.setEventId(builder.mEventId);
        this.mRawData = builder.mRawData;
        this.setSent(builder.mSent);
        this.setDeviceInformationKpiPart(builder.mDeviceInformationKpiPart);
        this.setNetworkInfos(builder.mNetworkInfos);
        this.mId = builder.mId;
        // A builder whose voice part was never set passes null here. That replaces the default
        // empty part created at field initialisation, so callers must set a voice part before
        // build().
        this.setVoiceKpiPart(builder.mVoiceKpiPart);
        this.setExtraGpsCollected(builder.mExtraGpsCollected);
        // The order of these assignments carries no dependency. Each copies one builder field, and
        // nothing here reads a value set earlier.
        this.setExtraRadioCollected(builder.mExtraRadioCollected);

    }

    /**
     * Internal builder.<br>
     */
    public final static class Builder {

        /** The m radio info start. */
        private EQRadioKpiPart mRadioInfoStart;

        /** The m radio info end. */
        private EQRadioKpiPart mRadioInfoEnd;

        /** The m wifi info start. */
        private EQWiFiKpiPart mWifiInfoStart;

        /** The m wifi info end. */
        private EQWiFiKpiPart mWifiInfoEnd;

        /** The m technology start. */
        private EQTechnologyKpiPart mTechnologyStart;

        /** The m technology end. */
        private EQTechnologyKpiPart mTechnologyEnd;

        /** The m session id. */
        private Long mSessionId;

        /** The m scenario id. */
        private Long mScenarioId;

        /** The m battery info start. */
        private EQBatteryKpiPart mBatteryInfoStart;

        /** The m battery info end. */
        private EQBatteryKpiPart mBatteryInfoEnd;

        /** The m activity. */
        private EQActivityKpiPart mActivity;

        /** The m sim infos. */
        private EQSimKpiPart mSimInfos;

        /** The m gps infos. */
        private EQGpsKpiPart mGpsInfos;

        /** The m voice kpi part. */
        private EQVoiceKpiPart mVoiceKpiPart;

        /** The m network infos. */
        private EQNetworkKpiPart mNetworkInfos;

        /** The m id. */
        private int mId;

        /** The m custom kpi part. */
        private EQCustomKpiPart mCustomKpiPart;

        /** The m kpi version. */
        private String mKpiVersion;

        /** The m service. */
        private ProtocolType mService;

        /** The m service name. */
        private String mServiceName;

        /** The m timezone id. */
        private String mTimezoneId;

        /** The m mode. */
        private EQServiceMode mMode;

        /** The m connection id. */
        private Integer mConnectionId;

        /** The m iteration. */
        private Integer mIteration;

        /** The m campaign id. */
        private Integer mCampaignId;

        /** The m group id. */
        private int mGroupId;

        /** The m event id. */
        private EQKpiEvents mEventId;

        /** The m raw data. */
        private Collection<EQRawDataBase> mRawData;

        /** The m sent. */
        private boolean mSent;

        /** The m device information kpi part. */
        private DeviceInformationKpiPart mDeviceInformationKpiPart;

        /** The m extra gps collected. */
        private boolean mExtraGpsCollected = false;

        /** The m extra radio collected. */
        private boolean mExtraRadioCollected = false;

        /**
         * Sets the technology start.<br>
         *
         * @param technologyPart the technology part
         * @return the builder
         */
        public Builder setTechnologyStart(EQTechnologyKpiPart technologyPart) {
            mTechnologyStart = technologyPart;
            return this;
        }

        /**
         * Sets the technology end.<br>
         *
         * @param technologyPart the technology part
         * @return the builder
         */
        public Builder setTechnologyEnd(EQTechnologyKpiPart technologyPart) {
            mTechnologyEnd = technologyPart;
            return this;
        }

        /**
         * Sets the session id.<br>
         *
         * @param sessionId the session id
         * @return the builder
         */
        public Builder setSessionId(Long sessionId) {
            this.mSessionId = sessionId;
            return this;
        }

        /**
         * Sets the scenario id.<br>
         *
         * @param scenarioId the scenario id
         * @return the builder
         */
        public Builder setScenarioId(Long scenarioId) {
            this.mScenarioId = scenarioId;
            return this;
        }

        /**
         * Sets the radio cell part.<br>
         *
         * @param radioCellPart the radio cell part
         * @return the builder
         */
        public Builder setRadioInfoStart(EQRadioKpiPart radioCellPart) {
            this.mRadioInfoStart = radioCellPart;
            return this;
        }

        /**
         * Sets the radio info end.<br>
         *
         * @param radioInfoEnd the radio info end
         * @return the builder
         */
        public Builder setRadioInfoEnd(EQRadioKpiPart radioInfoEnd) {
            this.mRadioInfoEnd = radioInfoEnd;
            return this;
        }

        /**
         * Sets the wifi cell part.<br>
         *
         * @param wifiCellPart the wifi cell part
         * @return the builder
         */
        public Builder setWifiInfoStart(EQWiFiKpiPart wifiCellPart) {
            this.mWifiInfoStart = wifiCellPart;
            return this;
        }

        /**
         * Sets the wifi info end.<br>
         *
         * @param wifiInfoEnd the wifi info end
         * @return the builder
         */
        public Builder setWifiInfoEnd(EQWiFiKpiPart wifiInfoEnd) {
            this.mWifiInfoEnd = wifiInfoEnd;
            return this;
        }

        /**
         * Sets the battery cell part.<br>
         *
         * @param batteryCellPart the battery cell part
         * @return the builder
         */
        public Builder setBatteryInfoStart(EQBatteryKpiPart batteryCellPart) {
            this.mBatteryInfoStart = batteryCellPart;
            return this;
        }

        /**
         * Sets the battery info end.<br>
         *
         * @param batteryInfoEnd the battery info end
         * @return the builder
         */
        public Builder setBatteryInfoEnd(EQBatteryKpiPart batteryInfoEnd) {
            this.mBatteryInfoEnd = batteryInfoEnd;
            return this;
        }

        /**
         * Sets the activity.<br>
         *
         * @param activity the activity
         * @return the builder
         */
        public Builder setActivity(EQActivityKpiPart activity) {
            this.mActivity = activity;
            return this;
        }

        /**
         * Sets the sim infos.<br>
         *
         * @param simKpiPart the sim kpi part
         * @return the builder
         */
        public Builder setSimInfos(EQSimKpiPart simKpiPart) {
            this.mSimInfos = simKpiPart;
            return this;
        }

        /**
         * Sets the gps infos.<br>
         *
         * @param gpsKpiPart the gps kpi part
         * @return the builder
         */
        public Builder setGpsInfos(EQGpsKpiPart gpsKpiPart) {
            this.mGpsInfos = gpsKpiPart;
            return this;
        }

        /**
         * Sets the network infos.<br>
         *
         * @param networkInfos the network infos
         * @return the builder
         */
        public Builder setNetworkInfos(EQNetworkKpiPart networkInfos) {
            this.mNetworkInfos = networkInfos;
            return this;
        }

        /**
         * Sets the custom kpi part.<br>
         *
         * @param customKpiPart the custom kpi part
         * @return the builder
         */
        public Builder setCustomKpiPart(EQCustomKpiPart customKpiPart) {
            this.mCustomKpiPart = customKpiPart;
            return this;
        }

        /**
         * Sets the kpi version.<br>
         *
         * @param kpiVersion the kpi version
         * @return the builder
         */
        public Builder setKpiVersion(String kpiVersion) {
            this.mKpiVersion = kpiVersion;
            return this;
        }

        /**
         * Sets the service.<br>
         *
         * @param service the service
         * @return the builder
         */
        public Builder setService(ProtocolType service) {
            this.mService = service;
            return this;
        }

        /**
         * Sets the service name.<br>
         *
         * @param serviceName the service name
         * @return the builder
         */
        public Builder setServiceName(String serviceName) {
            this.mServiceName = serviceName;
            return this;
        }

        /**
         * Sets the timezone id.<br>
         *
         * @param timezoneId the timezone id
         * @return the builder
         */
        public Builder setTimezoneId(String timezoneId) {
            this.mTimezoneId = timezoneId;
            return this;
        }

        /**
         * Sets the mode.<br>
         *
         * @param mode the mode
         * @return the builder
         */
        public Builder setMode(EQServiceMode mode) {
            this.mMode = mode;
            return this;
        }

        /**
         * Sets the connection id.<br>
         *
         * @param connectionId the connection id
         * @return the builder
         */
        public Builder setConnectionId(Integer connectionId) {
            this.mConnectionId = connectionId;
            return this;
        }

        /**
         * Sets the iteration.<br>
         *
         * @param iteration the iteration
         * @return the builder
         */
        public Builder setIteration(Integer iteration) {
            this.mIteration = iteration;
            return this;
        }

        /**
         * Sets the campaign id.<br>
         *
         * @param campaignId the campaign id
         * @return the builder
         */
        public Builder setCampaignId(Integer campaignId) {
            this.mCampaignId = campaignId;
            return this;
        }

        /**
         * Sets the group id.<br>
         *
         * @param groupId the group id
         * @return the builder
         */
        public Builder setGroupId(int groupId) {
            // The group id is a primitive int, so an unset group reads as 0. Connection, iteration
            // and campaign ids are Integer and can stay null.
            this.mGroupId = groupId;
            return this;
        }

        /**
         * Sets the event id.<br>
         *
         * @param eventId the event id
         * @return the builder
         */
        public Builder setEventId(EQKpiEvents eventId) {
            this.mEventId = eventId;
            return this;
        }

        /**
         * Sets the raw data.<br>
         *
         * @param rawData the raw data
         * @return the builder
         */
        public Builder setRawData(Collection<EQRawDataBase> rawData) {
            this.mRawData = rawData;
            return this;
        }

        /**
         * Sets the sent.<br>
         *
         * @param sent the sent
         * @return the builder
         */
        public Builder setSent(boolean sent) {
            this.mSent = sent;
            return this;
        }

        /**
         * Sets the device information kpi part.<br>
         *
         * @param _deviceInformationKpiPart the new device information kpi part
         * @return the builder
         */
        public Builder setDeviceInformationKpiPart(DeviceInformationKpiPart _deviceInformationKpiPart) {
            mDeviceInformationKpiPart = _deviceInformationKpiPart;
            return this;
        }

        /**
         * Sets the voice kpi part.<br>
         *
         * @param voiceKpiPart the voice kpi part
         * @return the builder
         */
        public Builder setVoiceKpiPart(EQVoiceKpiPart voiceKpiPart) {
            // The reference is stored as given. A null here ends up as the kpi's voice part, whose
            // column does not accept null.
            this.mVoiceKpiPart = voiceKpiPart;
            return this;
        }

        /**
         * Sets the extra gps collected.<br>
         *
         * @param extraGpsCollected the new extra gps collected
         * @return the builder
         */
        public Builder setExtraGpsCollected(boolean extraGpsCollected) {
            // This defaults to false when not called. newBuilder(EQVoiceKpi) copies the source's
            // value, which is false for a kpi loaded from the table.
            this.mExtraGpsCollected = extraGpsCollected;
            return this;
        }

        /**
         * Sets the extra radio collected.<br>
         *
         * @param extraRadioCollected the new extra radio collected
         * @return the builder
         */
        public Builder setExtraRadioCollected(boolean extraRadioCollected) {
            this.mExtraRadioCollected = extraRadioCollected;
            return this;
        }

        /**
         * Sets the id.<br>
         *
         * @param id the id
         * @return the builder
         */
        public Builder setId(int id) {
            // This is the only way to carry a key into the built kpi. Leaving it at 0 lets the
            // generated id be assigned on create.
            mId = id;
            return this;
        }

        /**
         * Builds the voice kpi.<br>
         *
         * @return the eQ voice bean kpi
         */
        public EQVoiceKpi build() {
            // The builder checks nothing. Fields never set reach the kpi as null, 0 or false,
            // including the voice part the call getters depend on.
            return new EQVoiceKpi(this);
        }

    }
}
