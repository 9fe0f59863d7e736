/*
 * Models a boot-event KPI that is stored through ORMLite in the boot_kpi table. On top of the
 * shared fields of EQKpiBaseFull it holds an agreement event, a device part and an optional best
 * customer bearer. Instances come either from the event constructor, which fixes the BOOT
 * protocol, SSM mode and bearer-and-Wi-Fi aggregation, or from the nested Builder, whose build()
 * hands itself to a private constructor that copies every collected value onto the KPI.
 * newBuilder(base) runs the opposite path, loading a builder from an existing KPI so a caller can
 * change some values and build a new instance. getFormattedKpi turns the event and the device part
 * into one semicolon-separated line.
 */
package com.v3d.equalcore.internal.kpi.base;

import com.v3d.equalcore.external.EQServiceMode;
import app.kpi3.AgreementEvent;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.internal.kpi.DeviceInformationKpiPart;
import com.v3d.equalcore.internal.kpi.EQKpiBaseFull;
import com.v3d.equalcore.internal.kpi.EQRawDataBase;
import com.v3d.equalcore.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.equalcore.internal.kpi.part.EQActivityKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQCustomKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQDeviceKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQNetworkKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;

import java.util.Collection;

import app.provider2.ProtocolType;

import util.log.Log2;

/**
 * This class define the Boot type of Default and Custom KPI.
 * It's an extends of {@link EQKpiBaseFull}
 * <br/>
 * Use {@link Builder} to get a KPI instance.
 */
@DatabaseTable(tableName = "boot_kpi")
public class EQBootKpi extends EQKpiBaseFull
{
	/**
	 * Default serial version UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * String describing the current KPI version
	 */
	@SuppressWarnings("unused")
	private final static String KPI_VERSION="10.0.9";



	/**
	 * KPI Identifier
	 */
	@DatabaseField(columnName = "boot_id", generatedId=true)
	private int mId;

	/**
	 * Device part of the KPI
	 */
	@DatabaseField(columnName = "device_kpipart",canBeNull = false ,foreign = true, foreignAutoRefresh = true , foreignAutoCreate=true ,columnDefinition = "integer references device_kpipart (device_part_id) on delete cascade" )
	private EQDeviceKpiPart mDeviceKpiPart = new EQDeviceKpiPart();


	/**
	 * Flag defining the kind of event that triggers this KPI 
	 */
	@DatabaseField(columnName = "boot_flag", dataType=DataType.ENUM_STRING)
	private AgreementEvent mEvent = AgreementEvent.UNKNOWN;

	/**
	 * Kept only in memory: unlike the annotated fields it has no DatabaseField mapping, so ORMLite
	 * neither stores nor reloads it, and null means no bearer was given.
	 */
	private Integer mBestCustomerBearer = null;


	private static final String SERVICE_NAME = "I";

	/**
	 * Get the Id of KPI
	 * @return Id
	 */
	@Override
	public int getId() {
		// ORMLite fills this on insert because the column is a generatedId, so it stays 0 until
		// the row is created unless a Builder supplied a value.
		return mId;
	}

	/**
	 * Instantiate a {@link Builder}.
	 * @return new Builder
	 */
	public static Builder newBuilder() {
		// The returned builder starts with every field null, zero or false, and build() copies
		// those defaults onto the KPI as they are.
		return new Builder();
	}

	/**
	 * Get the Best Customer Bearer
	 * @return Best Customer Bearer
	 */
	public Integer getBestCustomerBearer() {
		return mBestCustomerBearer;
	}

	/**
	 * @return the {@link EQDeviceKpiPart}
	 */
	public EQDeviceKpiPart getDeviceKpiPart() {
		// May be null on a KPI made by the Builder when setDeviceKpiPart was never called, because
		// the private constructor replaces the default instance with the builder's value.
		return mDeviceKpiPart;
	}

	/**
	 * @return the {@link AgreementEvent}
	 */
	public AgreementEvent	getEvent()
	{
		return mEvent;
	}

	/**
	 * Formats the boot event followed by the device part, separated by ";".
	 */
	@Override
	public String getFormattedKpi()
	{
		// Both mEvent and the device part are dereferenced, so neither may be null here; a device
		// part that formats to D yields the event code, then ";", then D.
		StringBuilder sb = 	new StringBuilder() ;
		sb.append(mEvent.getCode())
		.append(";")
		.append(getDeviceKpiPart().formatKpi());
		return sb.toString();
	}

	/**
	 * Use {@link Builder}.
	 */
	@Deprecated //Use Builder
	public EQBootKpi()
	{

	}

	/**
	 * Reports a duration of zero; no start or end time is kept for a boot record in this class.
	 */
	@Override
	public long getDuration() {
		return 0;
	}

	/**
	 * {@link EQBootKpi} Builder. you can use {@link EQBootKpi#newBuilder()} to get new instance.
	 */
	public static final class Builder {
				
		/**
		 * Staging values for every field the private EQBootKpi constructor reads; each setter only
		 * stores its argument and returns this so calls can be chained.
		 */
		private DeviceInformationKpiPart mDeviceInformationKpiPart;
		private EQActivityKpiPart mActivity;
		private EQRadioKpiPart		mRadioInfoStart;
		private EQRadioKpiPart		mRadioInfoEnd;
		private EQWiFiKpiPart	mWifiInfoStart;
		private EQWiFiKpiPart	mWifiInfoEnd;
		private EQTechnologyKpiPart  mTechnologyStart;
		private EQTechnologyKpiPart mTechnologyEnd;
		private EQBatteryKpiPart	mBatteryInfoStart;
		private EQBatteryKpiPart	mBatteryInfoEnd;
		private EQSimKpiPart		mSimInfos;
		private EQGpsKpiPart		mGpsInfos;
		private EQCustomKpiPart		mCustomKpiPart;
		private EQNetworkKpiPart		mNetworkInfos;
		private Long 				mSessionId;
		private Long 				mScenarioId;
		private String 				mServiceName;
		private String 				mTimezoneId;
		private String				mKpiVersion;
		private Collection<EQRawDataBase>		mRawData;
		private Integer 				mIteration;
		private Integer					mCampaignId;
		private Integer					mConnectionId;
		/**
		 * Primitive, so an unset group id reaches the KPI as 0 rather than null.
		 */
		private int					mGroupId;
		
		private EQKpiEvents			mEventId;
		private boolean 			mSent;

		private Integer mBestCustomerBearer;
		private ProtocolType mService;
		private EQServiceMode mMode;
		/**
		 * Stays 0 unless setId receives a non-null value, and that 0 is what the private
		 * constructor copies into the KPI's generated id field.
		 */
		private int mId;
		private EQDeviceKpiPart mDeviceKpiPart;
		private AgreementEvent mEvent;
		
		/**
		 * Instantiate an empty Builder
		 */
		public Builder() {
		}

		/**
		 * Each call creates a new KPI from the current values, so one builder can produce several
		 * instances that share the same part objects.
		 */
		public EQBootKpi build() {
			return new EQBootKpi( this);
		}

		public Builder setActivity(EQActivityKpiPart activity) {
			this.mActivity= activity;
			return this;
		}

		public Builder setBatteryInfoEnd(EQBatteryKpiPart batteryInfoEnd) {
			this.mBatteryInfoEnd = batteryInfoEnd;
			return this;
		}

		public Builder setBatteryInfoStart(EQBatteryKpiPart batteryInfoStart) {
			this.mBatteryInfoStart = batteryInfoStart;
			return this;
		}

		public Builder setBestCustomerBearer(Integer bestCustomerBearer) {
			mBestCustomerBearer = bestCustomerBearer;
			return this;
		}

		public Builder setCampaignId(Integer campaignId) {
			this.mCampaignId = campaignId;
			return this;
		}

		public Builder setConnectionId(Integer connectionId) {
			mConnectionId = connectionId;
			return this;
		}

		public Builder setCustomKpiPart(EQCustomKpiPart customKpiPart) {
			this.mCustomKpiPart= customKpiPart;
			return this;
		}

		public Builder setDeviceInformationKpiPart(DeviceInformationKpiPart deviceInformationKpiPart) {
			this.mDeviceInformationKpiPart = deviceInformationKpiPart;
			return this;
		}

		public Builder setDeviceKpiPart(EQDeviceKpiPart deviceKpiPart) {
			this.mDeviceKpiPart = deviceKpiPart;
			return this;
		}

		public Builder setEvent(AgreementEvent event) {
			this.mEvent = event;
			return this;
		}

		public Builder setEventId(EQKpiEvents eventId) {
			this.mEventId= eventId;
			return this;
		}

		public Builder setGpsInfos(EQGpsKpiPart gpsInfos) {
			this.mGpsInfos= gpsInfos;
			return this;
		}

		public Builder setGroupId(int groupId) {
			mGroupId = groupId;
			return this;
		}

		public Builder setId(Integer id) {
			// A null id leaves the previous value in place instead of being unboxed into the int
			// field, which would throw.
			if(id != null)
				mId = id;
			return this;
		}

		public Builder setIteration(Integer iteration) {
			this.mIteration= iteration;
			return this;
		}

		public Builder setKpiVersion(String kpiVersion) {
			mKpiVersion = kpiVersion;
			return this;
		}

		public Builder setMode(EQServiceMode mode) {
			this.mMode= mode;
			return this;
		}

		public Builder setNetworkInfos(EQNetworkKpiPart networkInfos) {
			this.mNetworkInfos= networkInfos;
			return this;
		}

		public Builder setRadioInfoEnd(EQRadioKpiPart radioInfoEnd) {
			this.mRadioInfoEnd = radioInfoEnd;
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
			this.mScenarioId = scenarioId;
			return this;
		}

		public Builder setSent(boolean sent) {
			this.mSent= sent;
			return this;
		}

		public Builder setService(ProtocolType service) {
			mService= service;
			return this;
		}

		public Builder setServiceName(String serviceName) {
			this.mServiceName = serviceName;
			return this;
		}

		public Builder setSessionId(Long sessionId) {
			mSessionId = sessionId;
			return this;
		}

		public Builder setSimInfos(EQSimKpiPart simInfos) {
			this.mSimInfos= simInfos;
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
			this.mTimezoneId = timezoneId;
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
	}

	public EQBootKpi(AgreementEvent event) 
	{
		// These three arguments fix the protocol, service mode and aggregation priority for every
		// KPI created through this constructor.
		super(ProtocolType.BOOT, EQServiceMode.SSM, EQPriorirtyAggregate.BEARER_AND_WIFI);
		// Field initializers run after super returns, so mEvent already holds UNKNOWN here; a null
		// event is only logged and that default is kept.
		if (event == null)
		{
			Log2.error("V3D-EQ-BOOT", "Parameter can't be null (BootFlag)");
		}
		else
		{
			this.mEvent = event;
		}
	}

	/**
	 * Runs the implicit no-argument super constructor, so protocol and mode come only from the
	 * builder's service and mode values, which stay null if never set. Inherited values go through
	 * the parent's setters, while mKpiVersion, mServiceName, mTimezoneId, mConnectionId and
	 * mRawData are assigned directly.
	 */
	private EQBootKpi(EQBootKpi.Builder builder) {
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
		mRawData = builder.mRawData;
		setSent(builder.mSent);
		setDeviceInformationKpiPart(builder.mDeviceInformationKpiPart);
		setNetworkInfos(builder.mNetworkInfos);
		mId = builder.mId;
		// Overwrites the default EQDeviceKpiPart created by the field initializer, even when the
		// builder holds null.
		mDeviceKpiPart = builder.mDeviceKpiPart;
		mEvent = builder.mEvent;
		setBestCustomerBearer(builder.mBestCustomerBearer);
	}

	/**
	 * Copies each field of base into a fresh builder by reference, so the builder shares part
	 * objects and the raw data collection with base rather than duplicating them.
	 */
	public static Builder newBuilder(EQBootKpi base)
	{
			Builder builder = new Builder();
			builder.setActivity(base.mActivity);
			builder.setRadioInfoStart(base.mRadioInfoStart);
			builder.setRadioInfoEnd(base.mRadioInfoEnd);
			builder.setWifiInfoStart(base.mWifiInfoStart);
			builder.setWifiInfoEnd(base.mWifiInfoEnd);
			builder.setTechnologyStart(base.mTechnologyStart);
			builder.setTechnologyEnd(base.mTechnologyEnd);
			builder.setSessionId(base.mSessionId);
			builder.setScenarioId(base.mScenarioId);
			builder.setBatteryInfoStart(base.mBatteryInfoStart);
			builder.setBatteryInfoEnd(base.mBatteryInfoEnd);
			builder.setSimInfos(base.mSimInfos);
			builder.setGpsInfos(base.mGpsInfos);
			builder.setCustomKpiPart(base.mCustomKpiPart);
			builder.setKpiVersion(base.mKpiVersion);
			builder.setService(base.mService);
			builder.setServiceName(base.mServiceName);
			builder.setTimezoneId(base.mTimezoneId);
			builder.setMode(base.mMode);
			builder.setConnectionId(base.mConnectionId);
			builder.setIteration(base.mIteration);
			builder.setCampaignId(base.mCampaignId);
			builder.setGroupId(base.mGroupId);
			builder.setEventId(base.mEventId);
			builder.setRawData(base.mRawData);
			builder.setSent(base.mSent);
			builder.setDeviceInformationKpiPart(base.mDeviceInformationKpiPart);
			builder.setNetworkInfos(base.mNetworkInfos);
			// base.mId is a primitive int and is never null, so even a 0 id is copied.
			builder.setId(base.mId);
			builder.setDeviceKpiPart(base.mDeviceKpiPart);
			builder.setEvent(base.mEvent);
			// Copied last, like in the private constructor, so a built KPI keeps the same bearer
			// as base.
			builder.setBestCustomerBearer(base.mBestCustomerBearer);
		return builder;
	}
	/**
	 * Sets the best customer bearer.
	 */
	public void setBestCustomerBearer(Integer bearer) 
	{
		// The value is not persisted, so a KPI reloaded through ORMLite comes back with null here
		// until this is called again.
		mBestCustomerBearer = bearer;
	}
}
