/*
 * Defines the stored connection KPI: a row of the connection_kpi table that points to one
 * connection part row through a non-null foreign key. An instance is made in one of three ways:
 * the no-arg constructor used when rows are loaded, the mode constructor that tags the record as a
 * CONNECTION protocol with bearer and WiFi aggregation, or the Builder. The Builder's build()
 * passes its collected values to a private constructor, which copies them onto the inherited
 * state. newBuilder(kpi) reads an existing KPI back into a Builder so that a changed copy can be
 * built. The volume, timing, termination, APN and formatting getters all read from the connection
 * part.
 */
package com.v3d.equalcore.internal.kpi.base;

import com.v3d.equalcore.external.EQServiceMode;
import kpi.KpiInterfaceBase;

import app.provider2.ProtocolType;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.internal.kpi.DeviceInformationKpiPart;
import com.v3d.equalcore.internal.kpi.EQKpiBaseFull;
import com.v3d.equalcore.internal.kpi.EQRawDataBase;
import com.v3d.equalcore.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.equalcore.internal.kpi.part.EQActivityKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQConnectionKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQCustomKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQNetworkKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;

import java.util.Collection;

/**
 * Object de transport pour la session de donnee
 */
@DatabaseTable(tableName = "connection_kpi")
public class EQConnectionKpi extends EQKpiBaseFull implements KpiInterfaceBase{

	/** Serial version UUID */
	private static final long serialVersionUID = 1L;
	
    /** Id */
    @DatabaseField(columnName = "connection_id", generatedId = true)
    private int mId;

    /****** Gestion de la suppression en cascade sur les foreign key ****/

    /** Foreign key vers ConnectionKpiPart */
    @DatabaseField(canBeNull = false, columnName = "connection_kpipart", columnDefinition="integer references connection_kpipart (connection_part_id) on delete cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    public EQConnectionKpiPart mConnectionKpiPart = new EQConnectionKpiPart();

    // Builders

    public static Builder  newBuilder()
    {
        // Returns an empty Builder. A field left unset reaches the private constructor as null, 0
        // or false, and an unset connection part means the new KPI keeps its default part.
        return new Builder();
    }

    /**
     * Builder pré-rempli avec les valeurs d'un KPI existant
     * @param kpi KPI à copier
     * @return le builder
     */
    public static Builder newBuilder(EQConnectionKpi kpi)
    {
        // Copies every field by reference, so the built KPI shares the source KPI's part objects
        // and raw-data collection. Changing a part through one KPI changes it for the other.
        Builder builder = new Builder();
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
        // The id is copied as well, so unless setId is called afterwards, the built KPI carries
        // the same connection_id value as the source.
        builder.mId = kpi.mId;
        builder.mNetworkInfos = kpi.mNetworkInfos;
        // The built KPI points at the same connection part object as the source, not at a new
        // default one.
        builder.mConnectionKpiPart = kpi.mConnectionKpiPart;
        return builder;
    }

    /**
     * A mutable holder with one chaining setter per field. No setter checks its argument, so null
     * or out-of-range values are only handled later by the setters or fields they reach in the
     * private constructor.
     */
    public static final class Builder
    {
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
         * mGroupId, mSent and mId are primitives, so a builder that never sets them passes 0,
         * false and 0 rather than null.
         */
        private int mGroupId;
        private com.v3d.equalcore.internal.provider.EQKpiEvents mEventId;
        private Collection<EQRawDataBase> mRawData;
        private boolean mSent;
        private DeviceInformationKpiPart mDeviceInformationKpiPart;
        private EQNetworkKpiPart mNetworkInfos;
        private int mId;
        /**
         * Stays null unless setConnectionKpiPart is called. The private constructor reads null as
         * "keep the default part".
         */
        private EQConnectionKpiPart mConnectionKpiPart;

        /**
         * Every field starts at its Java default, so a bare new Builder().build() gives null
         * parts, 0 ids and sent set to false.
         */
        public  Builder()
        {
        }

        public Builder setActivity(EQActivityKpiPart activity)
        {
            mActivity = activity;
            return this;
        }

        public Builder setRadioInfoStart(EQRadioKpiPart radioInfoStart)
        {
            mRadioInfoStart = radioInfoStart;
            return this;
        }

        public Builder setRadioInfoEnd(EQRadioKpiPart radioInfoEnd)
        {
            mRadioInfoEnd = radioInfoEnd;
            return this;
        }

        public Builder setWifiInfoStart(EQWiFiKpiPart wifiInfoStart)
        {
            mWifiInfoStart = wifiInfoStart;
            return this;
        }

        public Builder setWifiInfoEnd(EQWiFiKpiPart wifiInfoEnd)
        {
            mWifiInfoEnd = wifiInfoEnd;
            return this;
        }

        public Builder setTechnologyStart(EQTechnologyKpiPart technologyStart)
        {
            mTechnologyStart = technologyStart;
            return this;
        }

        public Builder setTechnologyEnd(EQTechnologyKpiPart technologyEnd)
        {
            mTechnologyEnd = technologyEnd;
            return this;
        }

        public Builder setSessionId(Long sessionId)
        {
            mSessionId = sessionId;
            return this;
        }

        public Builder setScenarioId(Long scenarioId)
        {
            mScenarioId = scenarioId;
            return this;
        }

        public Builder setBatteryInfoStart(EQBatteryKpiPart batteryInfoStart)
        {
            mBatteryInfoStart = batteryInfoStart;
            return this;
        }

        public Builder setBatteryInfoEnd(EQBatteryKpiPart batteryInfoEnd)
        {
            mBatteryInfoEnd = batteryInfoEnd;
            return this;
        }

        public Builder setSimInfos(EQSimKpiPart simInfos)
        {
            mSimInfos = simInfos;
            return this;
        }

        public Builder setGpsInfos(EQGpsKpiPart gpsInfos)
        {
            mGpsInfos = gpsInfos;
            return this;
        }

        public Builder setCustomKpiPart(EQCustomKpiPart customKpiPart)
        {
            mCustomKpiPart = customKpiPart;
            return this;
        }

        public Builder setKpiVersion(String kpiVersion)
        {
            mKpiVersion = kpiVersion;
            return this;
        }

        public Builder setService(ProtocolType service)
        {
            mService = service;
            return this;
        }

        public Builder setServiceName(String serviceName)
        {
            mServiceName = serviceName;
            return this;
        }

        public Builder setTimezoneId(String timezoneId)
        {
            mTimezoneId = timezoneId;
            return this;
        }

        public Builder setMode(EQServiceMode mode)
        {
            mMode = mode;
            return this;
        }

        public Builder setConnectionId(Integer connectionId)
        {
            mConnectionId = connectionId;
            return this;
        }

        public Builder setIteration(Integer iteration)
        {
            mIteration = iteration;
            return this;
        }

        public Builder setCampaignId(Integer campaignId)
        {
            mCampaignId = campaignId;
            return this;
        }

        public Builder setGroupId(int groupId)
        {
            mGroupId = groupId;
            return this;
        }

        public Builder setEventId(com.v3d.equalcore.internal.provider.EQKpiEvents eventId)
        {
            mEventId = eventId;
            return this;
        }

        public Builder setRawData(Collection<EQRawDataBase> rawData)
        {
            mRawData = rawData;
            return this;
        }

        public Builder setSent(boolean sent)
        {
            mSent = sent;
            return this;
        }

        public Builder setDeviceInformationKpiPart(DeviceInformationKpiPart deviceInformationKpiPart)
        {
            mDeviceInformationKpiPart = deviceInformationKpiPart;
            return this;
        }

        public Builder setNetworkInfos(EQNetworkKpiPart networkInfos)
        {
            mNetworkInfos = networkInfos;
            return this;
        }

        public Builder setId(int id)
        {
            mId = id;
            return this;
        }

        public Builder setConnectionKpiPart(EQConnectionKpiPart connectionKpiPart)
        {
            mConnectionKpiPart = connectionKpiPart;
            return this;
        }

        public EQConnectionKpi build()
        {
            // Each call makes a new KPI from the builder's current values. Calling build twice
            // gives two KPIs that share the same part references.
            return new EQConnectionKpi(this);
        }

    }

    /**
     * Constructeur vide obligatoire pour le bon fonctionnement de la table
     */
	@Deprecated
    public EQConnectionKpi()
    {
        // Gives no protocol, mode or aggregate to the base class, unlike the mode constructor
        // below. Field values for a loaded row are set after this runs.
        super();
    }
 	
    /**
     * Constructeur.
     * @param modeManagement mode de management pour le KPI
     */
    public EQConnectionKpi(EQServiceMode modeManagement)
    {
        // Fixes the protocol to CONNECTION and the aggregation priority to BEARER_AND_WIFI. Only
        // the management mode comes from the caller.
        super(ProtocolType.CONNECTION, modeManagement, EQPriorirtyAggregate.BEARER_AND_WIFI);
    }

    /**
     * Constructeur avec le builder
     * @param builder Builder de la class
     */
    private EQConnectionKpi(Builder builder)
    {
        // Uses the base no-arg constructor rather than the protocol-taking one. The service and
        // mode given to this KPI therefore come only from the builder's setService and setMode
        // values, which are null if never set.
        super();
        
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
        // Version, service name, timezone, connection id, raw data and id are assigned straight to
        // the fields that newBuilder(kpi) reads. A round trip through newBuilder and build()
        // therefore carries them over unchanged.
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
        // The builder's collection itself is stored, not a copy, so later changes made through the
        // builder's reference show up in this KPI.
        mRawData = builder.mRawData;
        setSent(builder.mSent);
        setDeviceInformationKpiPart(builder.mDeviceInformationKpiPart);
        setNetworkInfos(builder.mNetworkInfos);
        // Keeping the id means a KPI rebuilt with newBuilder(kpi) still carries the source's
        // connection_id. A fresh builder gives 0.
        mId = builder.mId;
        // Replaces the default part created at field initialisation. If the builder never received
        // one, the default part is kept, since the non-null column and every part-based getter
        // depend on it.
        if (builder.mConnectionKpiPart != null) {
            mConnectionKpiPart = builder.mConnectionKpiPart;
        }
    }

    // Getters
    public long getVolumeDo(){
    	// Like every getter below, this goes through mConnectionKpiPart and throws if it is null.
    	return mConnectionKpiPart.getVolumeDownloaded();
    }
    public long getVolumeUp(){
    	// Returns the uploaded volume exactly as the part reports it, with no unit conversion.
    	return mConnectionKpiPart.getVolumeUploaded();
    }
    public long getContextTime(){
    	// The part's activation time is converted with intValue() and then widened to the long
    	// return type.
    	return mConnectionKpiPart.getPDPContextActivationTime().intValue();
    }
    
    /**
     *
     * @return la durée de la session
     */
    public long getSessionTime(){
        // Uses the same intValue() conversion as getContextTime, and gives the same value as
        // getDuration().
        return mConnectionKpiPart.getSessionTime().intValue();
    }

    public int getTerminationCode(){
    	// The part's end id is the termination code. The meaning of each code value is defined by
    	// the part, not here.
    	return mConnectionKpiPart.getEndId();
    }
    
    public String getApn(){
    	// Returns the part's APN as is, with no defaulting when the part holds none.
    	return mConnectionKpiPart.getApn();
    }
	
	/**
     * @return l'id
     */
    @Override
    public int getId()
    {
        // Returns the generated connection_id column. It is 0 on a fresh or builder-made KPI until
        // setId is called or ORMLite assigns an id on insert.
        return mId;
    }
    
    /**
     * Getter de l'objet mKpiPart
     * @return the ConnectionKpiPart
     */
    public EQConnectionKpiPart getConnectionKpiPart()
    {
        // Returns the live part object, not a copy, so changes made through the result change this
        // KPI.
        return mConnectionKpiPart;
    }

    @Override
    public String getFormattedKpi ()
    {
        // Formatting is left entirely to the connection part's formatKpi(); this method adds
        // nothing to its output.
        return getConnectionKpiPart().formatKpi();
    }
    
	/**
	 * Durée de la connexion (session de donnée)
	 */
	@Override
	public long getDuration()
	{
		// Reports the data-session time as the KPI duration, computed the same way as
		// getSessionTime(). For example, a part session time of 5000 gives 5000 here.
		return getConnectionKpiPart().getSessionTime().intValue();
	}
    
}
