/*
 * Holds one TBM measurement as an ORMLite row in the tbm_kpi table, combining the shared KPI
 * fields it inherits with an owned EQTbmKpiPart whose string values are keyed by event keys.
 * Readers such as getAggBearerRadio, getNetstat and getDataState parse numbers out of that part's
 * values and fall back to UNKNOWN codes when a value is missing or not numeric. Instances come
 * from the no-argument constructor used by ORMLite, the protocol-type constructor, the copy
 * constructor behind clone, or the nested Builder. The Builder collects every base field plus the
 * part, and its build call feeds them into a private constructor. That constructor assigns them
 * one by one in a single pass.
 */
package com.v3d.equalcore.internal.kpi.base;

import com.v3d.android.library.radio.radio.model.NetworkStatus;
import com.v3d.equalcore.external.EQServiceMode;
import kpi.KpiInterfaceBase;
import com.v3d.equalcore.external.manager.result.enums.EQDataStatus;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import telemetry.ChannelEvent;
import telemetry.DataSessionEvent;
import telemetry.EventRecord;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.internal.kpi.DeviceInformationKpiPart;
import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.EQRawDataBase;
import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;
import com.v3d.equalcore.internal.kpi.part.EQActivityKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQCustomKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQTbmKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;

import java.util.Collection;

import app.kpi3.BaseModel2;
import app.kpi3.EnumMappers;

import app.provider2.ProtocolType;

/**
 * TBM KPI model, storing common / transverse KPI and dedicated others
 */
@DatabaseTable(tableName = "tbm_kpi")
public class EQTbmKpi extends EQKpiBase implements ChannelEvent, EventRecord, DataSessionEvent, KpiInterfaceBase, Cloneable {

    /**
     * Pins the serialization version so that serialized instances keep a fixed stream identifier
     * even when the class changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Id
     */
    @DatabaseField(generatedId = true, columnName="tbm_id")
    private int mId;

    /**
     * All KPI Part
     */
    @DatabaseField(columnName = "tbm_kpipart", canBeNull = false, foreign = true, foreignAutoCreate = true,
            foreignAutoRefresh = true, columnDefinition = "integer references tbm_kpipart (tbm_part_id) on delete cascade")
    private final EQTbmKpiPart mKpiPart;



    /**
     * Returns the tbm_id key, which ORMLite generates on insert; a kpi made by the builder keeps
     * whatever setId gave it, or 0 when setId was never called.
     */
    @Override
    public int getId() { return mId; }

    @Override
    public long getDuration() {
        // Reads the TBM part's duration through intValue, so the result is the int value of that
        // boxed number widened back to long.
        return getTbmKpiPart().getDuration().intValue();
    }

    /**
     * Maps the latest bearer value stored in the TBM part to a network generation, using
     * EQNetworkType.UNKNOWN's key as the fallback when nothing usable is stored.
     */
    @Override
    public EQNetworkGeneration getAggBearerRadio() {
        // Stays null when the chosen key has no entry, which the emptiness check below treats like
        // an empty string.
        String tbmAggRadioBearer = null;
        //Default value
        int aggRadioBearer = EQNetworkType.UNKNOWN.getKey();
        // Only the TBM_BEARER service reads the radio-bearer event key; every other service reads
        // the aggregate-bearer key, so the same part can answer differently depending on the
        // service.
        if (getService() == ProtocolType.TBM_BEARER){
            tbmAggRadioBearer = mKpiPart.getValues().get(EQKpiEvents.RADIO_BEARER_CHANGED.getKey());
        } else {
            tbmAggRadioBearer = mKpiPart.getValues().get(EQKpiEvents.AGGREGATE_BEARER_CHANGED.getKey());
        }
        // Only strings made purely of digits are parsed. For example, "13" becomes 13, while "-1",
        // " 13" or "" keep the UNKNOWN key. A digit string too large for an int still reaches
        // parseInt and throws NumberFormatException, which this method does not catch.
        if (!TextUtils.isEmpty(tbmAggRadioBearer) && TextUtils.isDigitsOnly(tbmAggRadioBearer)) {
            aggRadioBearer = Integer.parseInt(tbmAggRadioBearer);
        }
        // Both the parsed key and the fallback key go through the same mapper, so the UNKNOWN case
        // yields whatever generation the mapper assigns to that key.
        return EnumMappers.NetworkTypeMapper.generationForKey(aggRadioBearer);
    }

    /**
     * Reads the end-of-test battery part, not the start one, and renders its power mode as text
     * through String.valueOf.
     */
    public String getBatteryPower() {
        return String.valueOf(getBatteryInfoEnd().getBatteryPowerMode());
    }

    /**
     * Also reads the end-of-test battery part, turning its status into text the same way as
     * getBatteryPower.
     */
    public String getBatteryStatus() {
        return String.valueOf(getBatteryInfoEnd().getBatteryStatus());
    }

    /**
     * Returns the network status code stored under the netstat event key of the TBM part.
     */
    @Override
    public int getNetstat() {
        try {
            // A missing entry reaches parseInt as null and, like a non-numeric string such as
            // "abc", throws NumberFormatException, so both cases take the fallback.
            return  Integer.parseInt(mKpiPart.getValues().get(EQKpiEvents.RADIO_NETSTAT_CHANGED.getKey()));
        } catch (NumberFormatException e) {
            // The fallback is an enum ordinal, so its numeric value depends on the declaration
            // order of NetworkStatus.
            return NetworkStatus.UNKNOWN.ordinal();
        }
    }

    @Override
    public int getDataState() {
        try {
            // Follows the same parse-or-fallback rule as getNetstat, but reads the aggregate
            // data-state key instead.
            return  Integer.parseInt(mKpiPart.getValues().get(EQKpiEvents.AGGREGATE_DATA_STATE_CHANGED.getKey()));
        } catch (NumberFormatException e) {
            // Here too the fallback is an ordinal, taken from EQDataStatus's declaration order.
            return EQDataStatus.UNKNOWN.ordinal();
        }
    }

    @Override
    public int getEventId() {
        // Returns -1 when no trigger event is set; otherwise it returns that event's key.
        return getEventTriggerId() != null ? getEventTriggerId().getKey() : -1;
    }

    @Override
    public String getFormattedKpi() {
        // Formatting is left entirely to the TBM part, so the text reflects only what that part
        // stores.
        return getTbmKpiPart().formatKpi();
    }


    public String getCodeMessage() {

        // The message comes straight from the TBM part's termination code message.
        return mKpiPart.getTerminaisonCodeMsg();
    }

    @Deprecated
    public String getBearerLabel() {
        return null;
    }

    @Override
    public int getSimSlotId() {
        // Reads the slot number from the inherited SIM part and returns -1 when that number is
        // null, avoiding an unboxing NullPointerException.
        return mSimInfos.getSlotNumber() != null ? mSimInfos.getSlotNumber() : -1;
    }

    /**
     * @return the tbm kpi part
     */
    public EQTbmKpiPart getTbmKpiPart() { return mKpiPart; }

    @Override
    public String toString() {
        // The text shows only the TBM part, not the inherited fields.
        return "EQTbmKpi{" +
                "mKpiPart=" + mKpiPart +
                '}';
    }

    /**
     * Default constructor that initialize Kpi Part
     * allow ORMLite to construct this object
     */
    @Deprecated
    public EQTbmKpi() {
        // ORMLite needs a no-argument constructor to build rows it reads back from the database.
        super();
        // The final part field is given an empty part here, so an instance made this way never
        // starts with a null part.
        mKpiPart = new EQTbmKpiPart();
    }

    /**
     * Constructor with Base Model, always throws
     */
    public EQTbmKpi(BaseModel2 model) {
        throw null;
    }

    /**
     * Constructor with protocol type
     *
     * @param type KPI Service
     */
    public EQTbmKpi(ProtocolType type) {
        // The service mode is always SLM for kpis made with this constructor, whatever protocol
        // type is passed.
        super(type, EQServiceMode.SLM);
        mKpiPart = new EQTbmKpiPart();
    }

    /**
     * Cloning constructor
     */
    public EQTbmKpi(EQTbmKpi another) {
        // Inherited fields are copied by the base copy constructor before the TBM part is copied.
        super(another);
        // The copy gets a new part instance built from the source's part instead of sharing the
        // same reference, so replacing values through one part object does not go through the
        // other.
        mKpiPart = new EQTbmKpiPart(another.mKpiPart);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public EQTbmKpi clone() {
        // Clones through the copy constructor instead of Object.clone, so the final part field is
        // initialised normally.
        return new EQTbmKpi(this);
    }

    /**
     * @param kpiPart the tbm kpi part
     * @return a new builder based on this kpi part
     */
    public static Builder newBuilder(EQTbmKpiPart kpiPart) {
        // The builder keeps the given part by reference, so a kpi built from it shares that same
        // part object with the caller.
        return new Builder(kpiPart);
    }

    /**
     * @return a new empty builder
     */
    public static Builder newBuilder() {
        // Starts a builder with no part; setTbmKpiPart must be called before build, or the
        // resulting kpi holds a null part.
        return new Builder();
    }

    /**
     * @param kpi an existing tbm kpi
     * @return a new builder based on an existing kpi
     */
    public static Builder newBuilder(EQTbmKpi kpi) {
        // Copies field references, not copies of the objects, so a kpi built from this builder
        // shares every part object, including the TBM part and raw data collection, with the
        // source kpi. Its id is copied too.
        return new Builder(kpi.mKpiPart)
                .setActivity(kpi.mActivity)
                .setRadioInfoStart(kpi.mRadioInfoStart)
                .setRadioInfoEnd(kpi.mRadioInfoEnd)
                .setWifiInfoStart(kpi.mWifiInfoStart)
                .setWifiInfoEnd(kpi.mWifiInfoEnd)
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
                .setTbmKpiPart(kpi.mKpiPart);
    }

    /**
     * Private constructor called from the builder
     */
    private EQTbmKpi(Builder builder) {
        // Builds the kpi from the builder values in a single pass. Any field the builder never
        // received arrives as null, or as 0 or false for the int and boolean fields.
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
        // Version, service name, timezone, connection id and raw data are assigned directly
        // instead of through setters, so any logic a base setter might run for these fields is not
        // used here.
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
        mRawData = Builder.getRawData(builder);
        setSent(Builder.getSent(builder));
        setDeviceInformationKpiPart(Builder.getDeviceInformationKpiPart(builder));
        // Copying the id lets a kpi rebuilt from a stored one keep its row identity. An id of 0 is
        // what a builder that never called setId supplies.
        mId=Builder.getId(builder);
        // Unlike the other constructors, no default part is created here, so the final field takes
        // exactly what the builder holds, null included.
        mKpiPart=Builder.getTbmKpiPart(builder);
    }

    /**
     * Builder use to create tbm kpis
     */
    public static final class Builder {
        /**
         * Holds the TBM part, by reference, that the built kpi will own.
         */
        private EQTbmKpiPart mKpiPart;
        /**
         * Stays 0 unless setId is called, and is copied as-is into the built kpi.
         */
        private int mId;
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
        /**
         * Defaults to 0 when setGroupId is never called, because it is a primitive.
         */
        private int mGroupId;
        private EQKpiEvents mEventId;
        private Collection<EQRawDataBase> mRawData;
        /**
         * Defaults to false when setSent is never called.
         */
        private boolean mSent;
        private DeviceInformationKpiPart mDeviceInformationKpiPart;

        /**
         * Creates a builder with every field unset; newBuilder() returns one of these.
         */
        public Builder() {}

        /**
         * Private so that a part-based builder is obtained only through newBuilder(EQTbmKpiPart)
         * or newBuilder(EQTbmKpi).
         */
        private Builder(EQTbmKpiPart kpiPart) {
            this.mKpiPart = kpiPart;
        }

        /**
         * Like every setter below, stores the reference without copying it and returns this so
         * calls can be chained.
         */
        public Builder setTbmKpiPart(EQTbmKpiPart kpiPart) {
            this.mKpiPart = kpiPart;
            return this;
        }

        /**
         * Lets a rebuilt kpi carry an existing database id.
         */
        public Builder setId(int id) {
            this.mId = id;
            return this;
        }

        public Builder setActivity(EQActivityKpiPart activity) {
            this.mActivity = activity;
            return this;
        }

        public Builder setRadioInfoStart(EQRadioKpiPart radioInfoStart) {
            this.mRadioInfoStart = radioInfoStart;
            return this;
        }

        public Builder setRadioInfoEnd(EQRadioKpiPart radioInfoEnd) {
            this.mRadioInfoEnd = radioInfoEnd;
            return this;
        }

        public Builder setWifiInfoStart(EQWiFiKpiPart wifiInfoStart) {
            this.mWifiInfoStart = wifiInfoStart;
            return this;
        }

        public Builder setWifiInfoEnd(EQWiFiKpiPart wifiInfoEnd) {
            this.mWifiInfoEnd = wifiInfoEnd;
            return this;
        }

        public Builder setTechnologyStart(EQTechnologyKpiPart technologyStart) {
            this.mTechnologyStart = technologyStart;
            return this;
        }

        public Builder setTechnologyEnd(EQTechnologyKpiPart technologyEnd) {
            this.mTechnologyEnd = technologyEnd;
            return this;
        }

        public Builder setSessionId(Long sessionId) {
            this.mSessionId = sessionId;
            return this;
        }

        public Builder setScenarioId(Long scenarioId) {
            this.mScenarioId = scenarioId;
            return this;
        }

        public Builder setBatteryInfoStart(EQBatteryKpiPart batteryInfoStart) {
            this.mBatteryInfoStart = batteryInfoStart;
            return this;
        }

        public Builder setBatteryInfoEnd(EQBatteryKpiPart batteryInfoEnd) {
            this.mBatteryInfoEnd = batteryInfoEnd;
            return this;
        }

        public Builder setSimInfos(EQSimKpiPart simInfos) {
            this.mSimInfos = simInfos;
            return this;
        }

        public Builder setGpsInfos(EQGpsKpiPart gpsInfos) {
            this.mGpsInfos = gpsInfos;
            return this;
        }

        public Builder setCustomKpiPart(EQCustomKpiPart customKpiPart) {
            this.mCustomKpiPart = customKpiPart;
            return this;
        }

        public Builder setKpiVersion(String kpiVersion) {
            this.mKpiVersion = kpiVersion;
            return this;
        }

        public Builder setService(ProtocolType service) {
            this.mService = service;
            return this;
        }

        public Builder setServiceName(String serviceName) {
            this.mServiceName = serviceName;
            return this;
        }

        public Builder setTimezoneId(String timezoneId) {
            this.mTimezoneId = timezoneId;
            return this;
        }

        public Builder setMode(EQServiceMode mode) {
            this.mMode = mode;
            return this;
        }

        public Builder setConnectionId(Integer connectionId) {
            this.mConnectionId = connectionId;
            return this;
        }

        public Builder setIteration(Integer iteration) {
            this.mIteration = iteration;
            return this;
        }

        public Builder setCampaignId(Integer campaignId) {
            this.mCampaignId = campaignId;
            return this;
        }

        public Builder setGroupId(int groupId) {
            this.mGroupId = groupId;
            return this;
        }

        public Builder setEventId(EQKpiEvents eventId) {
            this.mEventId = eventId;
            return this;
        }

        /**
         * The collection is kept by reference, so later changes to it through other holders are
         * visible through the built kpi.
         */
        public Builder setRawData(Collection<EQRawDataBase> rawData) {
            this.mRawData = rawData;
            return this;
        }

        public Builder setSent(boolean sent) {
            this.mSent = sent;
            return this;
        }

        public Builder setDeviceInformationKpiPart(DeviceInformationKpiPart deviceInformationKpiPart) {
            mDeviceInformationKpiPart = deviceInformationKpiPart;
            return this;
        }

        /**
         * Each call creates a new kpi, but kpis built from the same builder share the referenced
         * part objects.
         */
        public EQTbmKpi build() {
            return new EQTbmKpi(this);
        }

		//Getters used to build a kpi from the builder's values
        private static EQTbmKpiPart getTbmKpiPart(Builder builder) {
            return builder.mKpiPart;
        }

        private static int getId(Builder builder) {
            return builder.mId;
        }

        private static EQActivityKpiPart getActivity(Builder builder) {
            return builder.mActivity;
        }

        private static EQRadioKpiPart getRadioInfoStart(Builder builder) {
            return builder.mRadioInfoStart;
        }

        private static EQRadioKpiPart getRadioInfoEnd(Builder builder) {
            return builder.mRadioInfoEnd;
        }

        private static EQWiFiKpiPart getWifiInfoStart(Builder builder) {
            return builder.mWifiInfoStart;
        }

        private static EQWiFiKpiPart getWifiInfoEnd(Builder builder) {
            return builder.mWifiInfoEnd;
        }

        private static EQTechnologyKpiPart getTechnologyStart(Builder builder) {
            return builder.mTechnologyStart;
        }

        private static EQTechnologyKpiPart getTechnologyEnd(Builder builder) {
            return builder.mTechnologyEnd;
        }

        private static Long getSessionId(Builder builder) {
            return builder.mSessionId;
        }

        private static Long getScenarioId(Builder builder) {
            return builder.mScenarioId;
        }

        private static EQBatteryKpiPart getBatteryInfoStart(Builder builder) {
            return builder.mBatteryInfoStart;
        }

        private static EQBatteryKpiPart getBatteryInfoEnd(Builder builder) {
            return builder.mBatteryInfoEnd;
        }

        private static EQSimKpiPart getSimInfos(Builder builder) {
            return builder.mSimInfos;
        }

        private static EQGpsKpiPart getGpsInfos(Builder builder) {
            return builder.mGpsInfos;
        }

        private static EQCustomKpiPart getCustomKpiPart(Builder builder) {
            return builder.mCustomKpiPart;
        }

        private static String getKpiVersion(Builder builder) {
            return builder.mKpiVersion;
        }

        private static ProtocolType getService(Builder builder) {
            return builder.mService;
        }

        private static String getServiceName(Builder builder) {
            return builder.mServiceName;
        }

        private static String getTimezoneId(Builder builder) {
            return builder.mTimezoneId;
        }

        private static EQServiceMode getMode(Builder builder) {
            return builder.mMode;
        }

        private static Integer getConnectionId(Builder builder) {
            return builder.mConnectionId;
        }

        private static Integer getIteration(Builder builder) {
            return builder.mIteration;
        }

        private static Integer getCampaignId(Builder builder) {
            return builder.mCampaignId;
        }

        private static int getGroupId(Builder builder) {
            return builder.mGroupId;
        }

        private static EQKpiEvents getEventId(Builder builder) {
            return builder.mEventId;
        }

        private static Collection getRawData(Builder builder) {
            // Returns a raw Collection, so the compiler does not check the element type when the
            // private constructor assigns it to mRawData.
            return builder.mRawData;
        }

        private static boolean getSent(Builder builder) {
            return builder.mSent;
        }

        private static DeviceInformationKpiPart getDeviceInformationKpiPart(Builder builder) {
            return builder.mDeviceInformationKpiPart;
        }
    }

}
