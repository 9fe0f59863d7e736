/*
 * Abstract base for one measurement record that bundles start and end snapshots of battery, radio,
 * Wi-Fi and technology with SIM, GPS, activity, gateway, custom and device information parts, plus
 * common session fields. ORMLite stores it as one row holding foreign keys to each part. formatKpi
 * renders it as one semicolon-separated line: globalInfoToString first, then the parts in a fixed
 * order, then the subclass text from getFormattedKpi. Most part setters ignore null, so those
 * fields keep the empty instances they start with, which is what isSanityChecked tests. The
 * service passed at construction chooses the service name and version and how technology is read
 * in getAggregatedTechnology and formatKpi.
 */
package com.v3d.equalcore.internal.kpi;

import mode.ModeInfo;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import kpiapi.CustomInterface;
import app.kpi.KpiRecordHandler;
import kpi.KpiInterfaceBase;

import app.kpi.parts.BatteryPart;
import app.kpi.parts.GpsPart;
import app.kpi.parts.KpiExtraMarker;
import app.kpi.parts.ServingNetworkPart;
import app.kpi.parts.SimPart;

import technology.ProtoTechnologyBearer;

import android.os.Bundle;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;
import com.v3d.equalcore.internal.kpi.part.EQActivityKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQCustomKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPartExtended;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.equalcore.internal.kpi.part.GatewayKpiPart;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import app.kpi3.DatabaseRegistry;
import app.kpi3.EnumMappers;
import app.kpi3.FieldEncoder;

import app.provider2.ProtocolType;

import wifi.scan.KpiPartDescriptor;


/**
 * This class defines the method which are implemented by the KPI.
 */
public abstract class EQKpiBase implements KpiRecordHandler, EQKpiInterface {

    /**
     * Fixed so that a record put into a Bundle through Java serialization by generateBundle still
     * reads back after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Format the KPI in internal format
     */
    protected abstract String getFormattedKpi();

    /**
     * Get the database id of the kpi.
     *
     * @return The id of the kpi
     */
    @Override
    public abstract int getId();

    /**
     * Each part field below is an ORMLite foreign reference. Saving this record first creates the
     * part row when the part has no id yet (foreignAutoCreate), and loading the record also loads
     * the part (foreignAutoRefresh). The column definition makes the database delete this record's
     * row when the part row it points to is deleted.
     */
    @DatabaseField(canBeNull = false, columnDefinition = "integer references activity_kpipart (activity_part_id) on delete cascade", columnName = "kpibase_activity", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    protected EQActivityKpiPart mActivity = new EQActivityKpiPart();

    /**
     * Radio snapshot at start, read by getAggregatedTechnologyBegin for coverage and netstat and
     * written twice by formatKpi for those services: once as the technology key and once in full.
     */
    @DatabaseField(canBeNull = false, columnDefinition = "integer references radio_kpipart (radio_part_id) on delete cascade", columnName = "kpibase_radio_start", foreign = true, foreignAutoCreate = true,
            foreignAutoRefresh = true)
    protected EQRadioKpiPart mRadioInfoStart = new EQRadioKpiPart();

    /**
     * Radio snapshot at end; formatKpi also takes the extended radio part from this one.
     */
    @DatabaseField(canBeNull = false, columnDefinition = "integer references radio_kpipart (radio_part_id) on delete cascade", columnName = "kpibase_radio_end", foreign = true, foreignAutoCreate = true,
            foreignAutoRefresh = true)
    protected EQRadioKpiPart mRadioInfoEnd = new EQRadioKpiPart();

    /**
     * Wi-Fi snapshot at start, written by formatKpi just after the extended radio field.
     */
    @DatabaseField(canBeNull = false, columnDefinition = "integer references wifi_kpipart (wifi_part_id) on delete cascade", columnName = "kpibase_wifi_start", foreign = true, foreignAutoCreate = true,
            foreignAutoRefresh = true)
    protected EQWiFiKpiPart mWifiInfoStart = new EQWiFiKpiPart();

    @DatabaseField(canBeNull = false, columnDefinition = "integer references wifi_kpipart (wifi_part_id) on delete cascade", columnName = "kpibase_wifi_end", foreign = true, foreignAutoCreate = true,
            foreignAutoRefresh = true)
    protected EQWiFiKpiPart mWifiInfoEnd = new EQWiFiKpiPart();

    /**
     * Technology snapshot at start, the generation source in getAggregatedTechnology for every
     * service except coverage and netstat.
     */
    @DatabaseField(canBeNull = false, columnDefinition = "integer references technology_kpipart (technology_part_id) on delete cascade", columnName = "kpibase_techno_start", foreign = true, foreignAutoCreate = true,
            foreignAutoRefresh = true)
    protected EQTechnologyKpiPart mTechnologyStart = new EQTechnologyKpiPart();

    @DatabaseField(canBeNull = false, columnDefinition = "integer references technology_kpipart (technology_part_id) on delete cascade", columnName = "kpibase_techno_end", foreign = true, foreignAutoCreate = true, foreignAutoRefresh =
            true)
    protected EQTechnologyKpiPart mTechnologyEnd = new EQTechnologyKpiPart();

    /// COMMON KPI VALUES ///
    @DatabaseField(columnName = "kpibase_session_id")
    protected Long mSessionId = null;
    /**
     * Starts equal to the session id. globalInfoToString writes it, in seconds, in the field after
     * the mode code, and getScenarioId returns -1 when it is null.
     */
    @DatabaseField(columnName = "kpibase_scenario_id")
    protected Long mScenarioId = null;

    /**
     * Battery snapshot at start, the first field after the global block in formatKpi.
     */
    @DatabaseField(canBeNull = false, columnDefinition = "integer references battery_kpipart (battery_part_id) on delete cascade", columnName = "kpibase_battery_start", foreign = true, foreignAutoCreate = true,
            foreignAutoRefresh = true)
    protected EQBatteryKpiPart mBatteryInfoStart = new EQBatteryKpiPart();

    @DatabaseField(canBeNull = false, columnDefinition = "integer references battery_kpipart (battery_part_id) on delete cascade", columnName = "kpibase_battery_end", foreign = true, foreignAutoCreate = true,
            foreignAutoRefresh = true)
    protected EQBatteryKpiPart mBatteryInfoEnd = new EQBatteryKpiPart();

    /**
     * SIM part, written right after the end battery with no separator before the technology pair.
     */
    @DatabaseField(canBeNull = false, columnDefinition = "integer references sim_kpipart (sim_part_id) on delete cascade", columnName = "kpibase_sim", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    protected EQSimKpiPart mSimInfos = new EQSimKpiPart();

    @DatabaseField(canBeNull = false, columnDefinition = "integer references gps_kpipart (gps_part_id) on delete cascade", columnName = "kpibase_gps", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    protected EQGpsKpiPart mGpsInfos = new EQGpsKpiPart();

    /**
     * Private, unlike the other parts. Its setter also stores null as given, which then makes
     * isSanityChecked return false.
     */
    @DatabaseField(canBeNull = false, columnDefinition = "integer references gateway_kpipart (gateway_part_id) on delete cascade", columnName = "kpibase_gateway", foreign = true, foreignAutoCreate = true,
            foreignAutoRefresh = true)
    private GatewayKpiPart mGatewayKpiPart = new GatewayKpiPart();

    /**
     * Custom part, also exposed through getCustom as a CustomInterface.
     */
    @DatabaseField(canBeNull = false, columnDefinition = "integer references custom_kpipart (custom_kpipart_id) on delete cascade", columnName = "kpibase_custom_field", foreign = true, foreignAutoCreate = true,
            foreignAutoRefresh = true)
    protected EQCustomKpiPart mCustomKpiPart = new EQCustomKpiPart();

    /**
     * Filled from ModeInfo for the service by the service constructor; it is null after the
     * no-argument constructor.
     */
    @DatabaseField(columnName = "kpibase_kpi_version")
    protected String mKpiVersion = null;

    /**
     * Stored by ORMLite as the enum constant's name, so renaming a constant leaves older rows
     * unreadable as that value.
     */
    @SuppressWarnings({"unused", "MismatchedReadAndWriteOfArray"})
    @DatabaseField(columnName = "kpibase_service", dataType = DataType.ENUM_STRING)
    protected ProtocolType mService = null;

    @DatabaseField(columnName = "kpibase_service_name")
    protected String mServiceName = null;

    /**
     * The default zone id of the running JVM when the record is created; the copy constructor
     * keeps the source's value rather than reading it again.
     */
    @DatabaseField(columnName = "kpibase_timezone_id")
    protected String mTimezoneId = TimeZone.getDefault().getID();

    /**
     * Nullable; formatKpi passes it to FieldEncoder as is, so null reaches the encoder.
     */
    @DatabaseField(columnName = "kpibase_connection_id")
    protected Integer mConnectionId = null;

    @DatabaseField(columnName = "kpibase_iteration")
    protected Integer mIteration = null;

    @DatabaseField(columnName = "kpibase_campaign_id")
    protected Integer mCampaignId = null;

    /**
     * Primitive, so it defaults to 0. It is stored but not written by formatKpi.
     */
    @DatabaseField(columnName = "kpibase_group_id")
    protected int mGroupId = 0;

    /**
     * Stored by ORMLite as the enum ordinal, so reordering the constants changes what existing
     * rows mean. formatKpi writes its code, or -1 when it is null.
     */
    @SuppressWarnings("unused")
    @DatabaseField(columnName = "kpibase_event_id", dataType = DataType.ENUM_INTEGER)
    protected EQKpiEvents mEventId = null;

    /// END OF COMMON KPI VALUES ///

    /**
     * Raw data, not stored in database
     */
    protected Collection<EQRawDataBase> mRawData = new ArrayList<EQRawDataBase>();

    /**
     * Whether the kpi has been sent
     */
    @DatabaseField(columnName = "kpibase_sent")
    protected boolean mSent = false;


    /**
     * Stored and copied like the other parts, but neither written by formatKpi nor checked by
     * isSanityChecked.
     */
    @DatabaseField(canBeNull = false, columnDefinition = "integer references DeviceInformation (device_information_id) on delete cascade", columnName = "kpibase_device_information", foreign = true, foreignAutoCreate = true, foreignAutoRefresh =
            true)
    protected DeviceInformationKpiPart mDeviceInformationKpiPart = new DeviceInformationKpiPart();

    /**
     * Service mode used
     */
    @DatabaseField(columnName = "kpibase_service_mode", dataType = DataType.ENUM_INTEGER)
    protected EQServiceMode mMode;
    /**
     * Maps a KPI class to the id last refreshed by update. Java serialization skips transient
     * fields and runs no field initializers when reading an object back, so after deserialization
     * this is null; update checks for that before each use.
     */
    private transient HashMap<Class<? extends EQKpiInterface>, Integer> initalizedData = new HashMap<Class<? extends EQKpiInterface>, Integer>();
    /**
     * Stored and shown by toString only; formatKpi does not write it.
     */
    @DatabaseField(columnName = "kpibase_advertising_id")
    protected String mAdvertisingId;

    /**
     * Constructor with mode as parameter
     *
     * @param service the Service associated with the KPI we want to initialize
     * @param mode    the mode of the service
     */
    public EQKpiBase(ProtocolType service, EQServiceMode mode) {
        // The service must be set first, because the two ModeInfo lookups below are keyed by it.
        this.mService = service;
        this.mServiceName = ModeInfo.forService(mService).getServiceName();
        this.mMode = mode;
        this.mKpiVersion = ModeInfo.forService(mService).getVersion();
        // Init session id
        mSessionId = System.currentTimeMillis();

        // The scenario id starts equal to the session id, e.g. both 1700000000123, so the two time
        // fields in globalInfoToString match until setScenarioId or setSessionId changes one of
        // them.
        mScenarioId = mSessionId;
    }

    /**
     * Picks the network generation from the radio part or the technology part according to
     * mService. It returns null when the chosen source has no technology.
     */
    private EQNetworkGeneration getAggregatedTechnology(EQRadioKpiPart radio, EQTechnologyKpiPart tech) {

        // we get the value, either from technologyKpiPart or radioKpiPart
        switch (mService) {
            // Coverage and netstat take the generation from the radio snapshot's technology.
            case COVERAGE:
            case NETSTAT: {
                EQNetworkType eqNetworkType = radio.getTechnology();
                // A missing technology yields null rather than a mapped generation.
                if (eqNetworkType == null) {
                    return null;
                }
                return EnumMappers.RatMapper.eqNetworkTypeToGeneration(eqNetworkType);

            }
            // Application statistics take the normalized protocol bearer from the technology part
            // and map it with the network type mapper instead.
            case APPLICATIONS_STATISTICS: {
                ProtoTechnologyBearer protoTechnoPart = tech.getProtoTechnologyBearerNorm();
                if (protoTechnoPart == null) {
                    return null;
                }
                return EnumMappers.NetworkTypeMapper.networkTypeToGeneration(protoTechnoPart);
            }
            default: {
                // for the other services, the technologyKPIpart gives the generation
                EQNetworkType eqNetworkType = tech.getTechnologyBearer();
                if (eqNetworkType == null) {
                    return null;
                }
                return EnumMappers.RatMapper.eqNetworkTypeToGeneration(eqNetworkType);
            }
        }
    }


    /**
     * Appends to the current collection. After addRawDataList or the copy constructor, that
     * collection is shared with the caller or with the copied record, so the line is seen there
     * too.
     */
    public void addRawData(EQRawDataBase rawLine) {
        mRawData.add(rawLine);
    }

    /**
     * Replaces the collection with the caller's list object itself, so later changes on either
     * side are seen by both; addRawData(ArrayList) appends instead.
     */
    public void addRawDataList(ArrayList<EQRawDataBase> rawList) {
        this.mRawData = rawList;
    }

    @Override
    public String formatKpi() {
        StringBuilder toRet = new StringBuilder();
        // globalInfoToString already ends with a separator, so the start battery follows with none
        // added here.
        toRet.append(globalInfoToString());

        // Batteries
        toRet.append(getBatteryInfoStart());
        toRet.append(";");
        toRet.append(getBatteryInfoEnd());
        toRet.append(";");

        // Sim
        toRet.append(getSimInfos());

        // technologies
        if (mService == ProtocolType.VOICE) {
            // Voice writes the code of each radio snapshot's normalized technology. Every branch
            // writes exactly two separator-prefixed fields, so the column count stays the same
            // across services.
            toRet.append(";");
            toRet.append((getRadioInfoStart() != null) ? EnumMappers.NetworkTypeMapper.networkTypeToCode(getRadioInfoStart().getTechnology().getNorm()) : null);
            toRet.append(";");
            toRet.append((getRadioInfoEnd() != null) ? EnumMappers.NetworkTypeMapper.networkTypeToCode(getRadioInfoEnd().getTechnology().getNorm()) : null);
        } else if (mService == ProtocolType.COVERAGE || mService == ProtocolType.NETSTAT) {
            // Coverage and netstat write the raw technology key of each radio snapshot.
            toRet.append(";");
            toRet.append((getRadioInfoStart() != null) ? getRadioInfoStart().getTechnology().getKey() : null);
            toRet.append(";");
            toRet.append((getRadioInfoEnd() != null) ? getRadioInfoEnd().getTechnology().getKey() : null);
        } else if (mService == ProtocolType.APPLICATIONS_STATISTICS) {
            // Application statistics write the code of each technology part's normalized bearer,
            // not the radio technology.
            toRet.append(";");
            toRet.append(EnumMappers.NetworkTypeMapper.networkTypeToCode(getTechnologyStart().getTechnologyBearer().getNorm()));
            toRet.append(";");
            toRet.append(EnumMappers.NetworkTypeMapper.networkTypeToCode(getTechnologyEnd().getTechnologyBearer().getNorm()));
        } else {
            // All other services write each technology part's own string form.
            toRet.append(";");
            toRet.append(getTechnologyStart());
            toRet.append(";");
            toRet.append(getTechnologyEnd());
        }


        // Radios
        toRet.append(";");
        toRet.append(getRadioInfoStart());
        toRet.append(";");
        toRet.append(getRadioInfoEnd());
        toRet.append(";");
        // The extended radio part comes from the end snapshot. When that snapshot is null, a new
        // empty extended part is written so the field is still present.
        toRet.append((getRadioInfoEnd() != null) ? getRadioInfoEnd().getRadioKpiPartExtended() : new EQRadioKpiPartExtended());

        // WiFi
        toRet.append(";");
        toRet.append(getWifiInfoStart());
        toRet.append(";");
        toRet.append(getWifiInfoEnd());

        // GPS
        toRet.append(";");
        toRet.append(getGpsInfos());

        // Activity
        toRet.append(";");
        toRet.append(getActivity());

        // Custom KPI part
        toRet.append(";");
        toRet.append(getCustomKpiPart());

        // Gateway KPI part
        toRet.append(";");
        toRet.append(getGatewayKpiPart());

        // Subclass fields are appended only when getFormattedKpi returns non-null. A null leaves
        // the line ending at the gateway field with no trailing separator.
        String format = getFormattedKpi();
        if (format != null) {
            toRet.append(";");
            toRet.append(format);
        }

        return toRet.toString();
    }


    @Override
    public Bundle generateBundle() {
        Bundle aBundle = new Bundle();
        // The whole record travels as one Serializable under the key "DATA", and the receiver has
        // to read that same key.
        aBundle.putSerializable("DATA", this);
        return aBundle;

    }

    public EQActivityKpiPart getActivity() {
        return mActivity;
    }

    public String getAdvertisingId() {
        return mAdvertisingId;
    }

    /**
     * Generation from the start snapshots; the End variant below uses the end ones with the same
     * rules.
     */
    public EQNetworkGeneration getAggregatedTechnologyBegin() {
        return getAggregatedTechnology(getRadioInfoStart(), getTechnologyStart());
    }

    @Override
    public EQNetworkGeneration getAggregatedTechnologyEnd() {
        return getAggregatedTechnology(getRadioInfoEnd(), getTechnologyEnd());
    }

    public BatteryPart getBatteryBegin() {
        return getBatteryInfoStart();
    }

    @Override
    public BatteryPart getBatteryEnd() {
        return getBatteryInfoEnd();
    }

    public EQBatteryKpiPart getBatteryInfoEnd() {
        return mBatteryInfoEnd;
    }

    public EQBatteryKpiPart getBatteryInfoStart() {
        return mBatteryInfoStart;
    }

    public Integer getCampaignId() {
        return mCampaignId;
    }

    public Integer getConnectionId() {
        return mConnectionId;
    }

    public CustomInterface getCustom() {
        return getCustomKpiPart();
    }

    public EQCustomKpiPart getCustomKpiPart() {
        return mCustomKpiPart;
    }


    @Override
    public Date getDate() {
        // Uses the session id, which is epoch milliseconds from the service constructor. When it
        // is null, the current time at the call is used, so repeated calls then return different
        // dates.
        long mTime = getSessionId() != null ? getSessionId() : System.currentTimeMillis();
        return new Date(mTime);
    }


    public DeviceInformationKpiPart getDeviceInformationKpiPart() {
        return mDeviceInformationKpiPart;
    }

    public EQKpiEvents getEventTriggerId() {
        return mEventId;
    }

    public KpiExtraMarker getGateway() {
        return getGatewayKpiPart();
    }

    public GatewayKpiPart getGatewayKpiPart() {
        return mGatewayKpiPart;
    }

    public EQGpsKpiPart getGpsInfos() {
        return mGpsInfos;
    }

    public int getGroupId() {
        return mGroupId;
    }

    public Integer getIteration() {
        return mIteration;
    }

    public Integer getIterationIndex() {
        return getIteration();
    }

    public String getKpiVersion() {
        return mKpiVersion;
    }

    /**
     * Placeholder text for subclasses that do not give their own label.
     */
    public String getLabel() {
        return "Unknown kpi type";
    }

    @Override
    public GpsPart getLocation() {
        return getGpsInfos();
    }

    @Override
    public EQServiceMode getMode() {
        return mMode;
    }

    public ServingNetworkPart getRadioBegin() {
        return getRadioInfoStart();
    }

    @Override
    public ServingNetworkPart getRadioEnd() {
        return getRadioInfoEnd();
    }

    public EQRadioKpiPart getRadioInfoEnd() {
        return mRadioInfoEnd;
    }

    public EQRadioKpiPart getRadioInfoStart() {
        return mRadioInfoStart;
    }

    public ArrayList<EQRawDataBase> getRawData() {
        // The cast holds while mRawData is an ArrayList: the field starts as one, and
        // addRawDataList accepts only that type.
        return (ArrayList<EQRawDataBase>) mRawData;
    }

    public long getScenarioId() {
        // Returns -1 instead of null when no scenario id is set.
        return mScenarioId != null ? mScenarioId : -1;
    }

    @Override
    public ProtocolType getService() {
        return mService;
    }

    public String getServiceName() {
        return mServiceName;
    }

    public Long getSessionId() {
        // Both branches return the field, so this can be null, e.g. after the no-argument
        // constructor.
        return mSessionId != null ? mSessionId : null;
    }

    @Override
    public SimPart getSim() {
        return getSimInfos();
    }

    public EQSimKpiPart getSimInfos() {
        return mSimInfos;
    }

    public EQTechnologyKpiPart getTechnologyEnd() {
        return mTechnologyEnd;
    }

    public EQTechnologyKpiPart getTechnologyStart() {
        return mTechnologyStart;
    }

    public String getTimezone() {
        return mTimezoneId;
    }

    /**
     * Get the duration of the KPI
     *
     * @brief Get the KPI duration
     */
    @Override
    public abstract long getDuration();

    public KpiPartDescriptor getWiFiBegin() {
        return getWifiInfoStart();
    }

    public KpiPartDescriptor getWiFiEnd() {
        return getWifiInfoEnd();
    }

    public EQWiFiKpiPart getWifiInfoEnd() {
        return mWifiInfoEnd;
    }

    public EQWiFiKpiPart getWifiInfoStart() {
        return mWifiInfoStart;
    }

    /**
     * Writes eleven fields, each followed by a separator: session in seconds, version, service
     * name, timezone, mode code, scenario in seconds, event code, connection id, iteration,
     * campaign id, and the session again in milliseconds. For example, session 1700000000123 gives
     * 1700000000 first and 1700000000123 last.
     */
    protected String globalInfoToString() {
        // Integer division drops the milliseconds. A null id writes the two-character text \N
        // instead.
        String formatedTimestamp = (mSessionId != null ? FieldEncoder.toFieldString(mSessionId / 1000L) : "\\N");
        String formatedEndTime = (mScenarioId != null ? FieldEncoder.toFieldString(mScenarioId / 1000L) : "\\N");
        StringBuilder toRet = new StringBuilder();
        toRet.append(formatedTimestamp);
        toRet.append(";");

        toRet.append(FieldEncoder.toFieldString(mKpiVersion));
        toRet.append(";");

        toRet.append(FieldEncoder.toFieldString(mServiceName));
        toRet.append(";");
        toRet.append(FieldEncoder.toFieldString(mTimezoneId));
        toRet.append(";");

        // The mode is written as the code from ModeInfo for mMode, not through FieldEncoder.
        toRet.append(ModeInfo.forMode(mMode).getCode());
        toRet.append(";");
        toRet.append(formatedEndTime);
        toRet.append(";");

        // A missing event is written as -1 rather than passing null to the encoder.
        toRet.append(mEventId != null ? FieldEncoder.toFieldString(mEventId.getCode()) : FieldEncoder.toFieldString(-1));
        toRet.append(";");
        toRet.append(FieldEncoder.toFieldString(mConnectionId));
        toRet.append(";");
        toRet.append(FieldEncoder.toFieldString(mIteration));
        toRet.append(";");


        toRet.append(FieldEncoder.toFieldString(mCampaignId));
        toRet.append(";");
        toRet.append(FieldEncoder.toFieldString(mSessionId));
        toRet.append(";");

        return toRet.toString();

    }

    /**
     * Check if the instance is sanity checked
     *
     * @return true if and only if all the kpi parts are set
     */
    public boolean isSanityChecked() {
        // Checks only the parts listed; device information is left out. Since most setters reject
        // null, in practice only setGatewayKpiPart(null) or a null from the database can make this
        // false.
        return mBatteryInfoStart != null &&
                mBatteryInfoEnd != null &&
                mSimInfos != null &&
                mRadioInfoStart != null &&
                mRadioInfoEnd != null &&
                mWifiInfoStart != null &&
                mWifiInfoEnd != null &&
                mGpsInfos != null &&
                mTechnologyStart != null &&
                mTechnologyEnd != null &&
                mActivity != null &&
                mGatewayKpiPart != null &&
                mCustomKpiPart != null;
    }


    public boolean isSent() {
        return mSent;
    }

    public void setActivity(EQActivityKpiPart activityKpiPart) {
        // Null is ignored, so the field keeps the previous part; most part setters below follow
        // this rule.
        if (activityKpiPart != null) {
            this.mActivity = activityKpiPart;
        }

    }

    public void setAdvertisingId(String advertisingId) {
        this.mAdvertisingId = advertisingId;
    }

    public void setBatteryInfoEnd(EQBatteryKpiPart batteryInfoEnd) {
        if (batteryInfoEnd != null) {
            this.mBatteryInfoEnd = batteryInfoEnd;
        }
    }

    public void setBatteryInfoStart(EQBatteryKpiPart batteryInfoStart) {
        if (batteryInfoStart != null) {
            this.mBatteryInfoStart = batteryInfoStart;
        }
    }

    public void setCampaignId(Integer campaignID) {
        this.mCampaignId = campaignID;
    }

    public void setCustomKpiPart(EQCustomKpiPart customKpiPart) {
        if (customKpiPart != null) {
            this.mCustomKpiPart = customKpiPart;
        }

    }

    public void setDeviceInformationKpiPart(DeviceInformationKpiPart deviceInformationKpiPart) {
        if (deviceInformationKpiPart != null) {
            this.mDeviceInformationKpiPart = deviceInformationKpiPart;
        }
    }

    public void setEventId(EQKpiEvents eventId) {
        this.mEventId = eventId;
    }

    public void setGatewayKpiPart(GatewayKpiPart part) {
        // Accepts null, unlike the other part setters, and isSanityChecked then fails.
        this.mGatewayKpiPart = part;
    }

    public void setGpsInfos(EQGpsKpiPart gpsInfos) {
        if (gpsInfos != null) {
            this.mGpsInfos = gpsInfos;
        }
    }

    public void setGroupId(int groupId) {
        this.mGroupId = groupId;
    }

    public void setIteration(Integer iteration) {
        this.mIteration = iteration;
    }

    public void setMode(EQServiceMode mode) {
        this.mMode = mode;
    }

    public void setRadioInfoEnd(EQRadioKpiPart radioInfoEnd) {
        if (radioInfoEnd != null) {
            this.mRadioInfoEnd = radioInfoEnd;
        }
    }

    public void setRadioInfoStart(EQRadioKpiPart radioInfoStart) {
        if (radioInfoStart != null) {
            this.mRadioInfoStart = radioInfoStart;
        }
    }

    public void setScenarioId(Long scenarioId) {
        // Changes only the end time field of globalInfoToString; the session id is not touched.
        this.mScenarioId = scenarioId;
    }

    public void setSent(boolean mSent) {
        this.mSent = mSent;
    }

    public void setService(ProtocolType type) {
        this.mService = type;
    }


    public void setSessionId(Long SessionId) {
        // Affects getDate and the first and last global fields; the scenario id keeps its earlier
        // value.
        this.mSessionId = SessionId;
    }

    public void setSimInfos(EQSimKpiPart simInfos) {
        if (simInfos != null) {
            this.mSimInfos = simInfos;
        }
    }

    public void setTechnologyEnd(EQTechnologyKpiPart technoEnd) {
        if (technoEnd != null) {
            this.mTechnologyEnd = technoEnd;
        }
    }

    public void setTechnologyStart(EQTechnologyKpiPart technoStart) {
        if (technoStart != null) {
            this.mTechnologyStart = technoStart;
        }
    }

    public void setWifiInfoEnd(EQWiFiKpiPart wifiEnd) {
        if (wifiEnd != null) {
            this.mWifiInfoEnd = wifiEnd;
        }
    }

    public void setWifiInfoStart(EQWiFiKpiPart wifiStart) {
        if (wifiStart != null) {
            this.mWifiInfoStart = wifiStart;
        }
    }

    @Override
    public String toString() {
        // Prints every field, including raw data and the refresh cache, so output grows with the
        // raw data.
        return "EQKpiBase{" +
                "mActivity=" + mActivity +
                ", mRadioInfoStart=" + mRadioInfoStart +
                ", mRadioInfoEnd=" + mRadioInfoEnd +
                ", mWifiInfoStart=" + mWifiInfoStart +
                ", mWifiInfoEnd=" + mWifiInfoEnd +
                ", mTechnologyStart=" + mTechnologyStart +
                ", mTechnologyEnd=" + mTechnologyEnd +
                ", mSessionId=" + mSessionId +
                ", mScenarioId=" + mScenarioId +
                ", mBatteryInfoStart=" + mBatteryInfoStart +
                ", mBatteryInfoEnd=" + mBatteryInfoEnd +
                ", mSimInfos=" + mSimInfos +
                ", mGpsInfos=" + mGpsInfos +
                ", mGatewayKpiPart=" + mGatewayKpiPart +
                ", mCustomKpiPart=" + mCustomKpiPart +
                ", mKpiVersion='" + mKpiVersion + '\'' +
                ", mService=" + mService +
                ", mServiceName='" + mServiceName + '\'' +
                ", mTimezoneId='" + mTimezoneId + '\'' +
                ", mMode=" + mMode +
                ", mConnectionId=" + mConnectionId +
                ", mIteration=" + mIteration +
                ", mCampaignId=" + mCampaignId +
                ", mGroupId=" + mGroupId +
                ", mEventId=" + mEventId +
                ", mAdvertisingId=" + mAdvertisingId +
                ", mRawData=" + mRawData +
                ", mSent=" + mSent +
                ", mDeviceInformationKpiPart=" + mDeviceInformationKpiPart +
                ", initalizedData=" + initalizedData +
                '}';
    }

    /**
     * Refreshes the given KPI from the database, once per class and id
     *
     * @param value The KPI to refresh
     * @return the same KPI
     */
    protected EQKpiInterface update(EQKpiInterface value) {
        // An id of zero or less marks a KPI that has not been stored yet, so it is returned
        // unchanged without a database query.
        if (value.getId() <= 0) {
            return value;
        }

        // Keyed by runtime class so that two KPI types sharing an id are tracked separately. Each
        // class holds one id, so refreshing id 5 and then id 6 of the same class replaces 5, and a
        // later call for 5 queries again.
        Class clazz = value.getClass();
        if (initalizedData != null) {
            // The stored Integer is unboxed and compared with the int id, so equal values match
            // and skip the refresh.
            if (initalizedData.containsKey(clazz) && initalizedData.get(clazz) != null && initalizedData.get(clazz) == value.getId()) {
                return value;
            }
        }

        try {
            // Reloads the given object's fields in place from the primary store, using the DAO for
            // its runtime class.
            DatabaseRegistry.getInstance().getPrefs().getPrimaryStore().getDao(clazz).refresh(value);
            if (initalizedData != null) {
                // Recorded only after refresh returns without throwing, so a failed refresh is
                // tried again on the next call.
                initalizedData.put(clazz, value.getId());
            }
        } catch (Exception e) {
            // do nothing
        }

        return value;
    }

    public void addRawData(ArrayList<EQRawDataBase> streamKpiList) {
        // Appends every element of the given list to the current collection, unlike
        // addRawDataList, which swaps the collection.
        this.mRawData.addAll(streamKpiList);
    }

    /**
     * No-argument construction used by ORMLite when building records from rows. Service, name,
     * version, mode and the ids stay null, while the parts keep their empty defaults.
     */
    public EQKpiBase() {
    }

    /**
     * Copy constructor
     *
     * @param toCopy The {@link EQKpiBase} to copy. A deep copy is done, except for the attachments ({@link EQRawDataBase}), which are only pointers
     */
    public EQKpiBase(EQKpiBase toCopy) {
        // Each part is rebuilt through its own copy constructor, so changing the copy's parts
        // leaves the source's parts as they were.
        this.mActivity = new EQActivityKpiPart(toCopy.mActivity);
        this.mBatteryInfoStart = new EQBatteryKpiPart(toCopy.mBatteryInfoStart);
        this.mBatteryInfoEnd = new EQBatteryKpiPart(toCopy.mBatteryInfoEnd);
        this.mSimInfos = new EQSimKpiPart(toCopy.mSimInfos);
        this.mRadioInfoStart = new EQRadioKpiPart(toCopy.mRadioInfoStart);
        this.mRadioInfoEnd = new EQRadioKpiPart(toCopy.mRadioInfoEnd);
        this.mWifiInfoStart = new EQWiFiKpiPart(toCopy.mWifiInfoStart);
        this.mWifiInfoEnd = new EQWiFiKpiPart(toCopy.mWifiInfoEnd);
        this.mGpsInfos = new EQGpsKpiPart(toCopy.mGpsInfos);
        this.mTechnologyStart = new EQTechnologyKpiPart(toCopy.mTechnologyStart);
        this.mTechnologyEnd = new EQTechnologyKpiPart(toCopy.mTechnologyEnd);
        this.mGatewayKpiPart = new GatewayKpiPart(toCopy.mGatewayKpiPart);
        this.mCustomKpiPart = new EQCustomKpiPart(toCopy.mCustomKpiPart);
        // Scalar fields are assigned directly; Long, Integer, String and enum values cannot be
        // changed in place, so sharing them is enough.
        this.mSessionId = toCopy.mSessionId;
        this.mKpiVersion = toCopy.mKpiVersion;
        this.mService = toCopy.mService;
        this.mServiceName = toCopy.mServiceName;
        this.mTimezoneId = toCopy.mTimezoneId;
        this.mMode = toCopy.mMode;
        this.mScenarioId = toCopy.mScenarioId;
        this.mConnectionId = toCopy.mConnectionId;
        this.mIteration = toCopy.mIteration;
        this.mCampaignId = toCopy.mCampaignId;
        this.mEventId = toCopy.mEventId;
        this.mAdvertisingId = toCopy.mAdvertisingId;
        this.mGroupId = toCopy.mGroupId;
        this.mRawData = toCopy.mRawData;
        this.mSent = toCopy.mSent;
        // Device information is copied too, though formatKpi does not write it.
        this.mDeviceInformationKpiPart = new DeviceInformationKpiPart(toCopy.mDeviceInformationKpiPart);
        // A fresh, empty cache, so the copy refreshes linked KPIs on its own rather than trusting
        // the source's record of what was loaded.
        this.initalizedData = new HashMap<>();
    }
}
