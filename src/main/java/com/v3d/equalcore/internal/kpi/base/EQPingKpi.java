/*
 * Models one ping measurement as a row of the ping_kpi table, which ORMLite maps through the
 * annotations. The row is linked to two part objects that are created and reloaded with it: a ping
 * part, which supplies the latency, termination code, URL and formatted text, and an IP address
 * part. A kpi comes from the mode constructor, which marks the service as PING, or from the nested
 * Builder. newBuilder(source) loads a Builder with every inherited field of an existing kpi plus
 * its id and both parts, so a caller can change a few values and build a new instance.
 */
package com.v3d.equalcore.internal.kpi.base;

import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import telemetry.DataEvent;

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
import com.v3d.equalcore.internal.kpi.part.EQPingKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;

import app.provider2.ProtocolType;

/**
 * EQKpi object for detailed kpi on ping
 *
 */
@DatabaseTable(tableName = "ping_kpi")
public class EQPingKpi extends EQKpiBaseFull implements DataEvent
{
	//-------------------------------------
	//SERIAL VERSION UID
	//-------------------------------------

	private static final long serialVersionUID = 1L;

	//-------------------------------------
	//EQKPIFULL : OBJECTS
	//-------------------------------------

	/**
	 * Main ping object
	 */
	@DatabaseField(canBeNull=false,columnDefinition="integer references ping_kpipart (ping_part_id) on delete cascade",columnName="ping_kpipart", foreign=true, foreignAutoCreate=true, foreignAutoRefresh=true)
	public EQPingKpiPart mPingKpiPart = new EQPingKpiPart();

	/**
	 * Ip address object
	 */
	@DatabaseField(canBeNull=false,columnName="ping_ip_address_kpipart", foreign=true, foreignAutoCreate=true, foreignAutoRefresh=true)
	private EQIpAddressKpiPart mIpAddressKpiPart = new EQIpAddressKpiPart();

	/**
	 * Unique ID DB
	 */
	@DatabaseField(columnName="ping_id",generatedId = true)
	private int mId;

	//-------------------------------------
	//--
	//-------------------------------------

	public static Builder newBuilder()
	{
		// All fields of the returned builder are null, 0 or false until set. Call setPingKpiPart
		// before build, because the private constructor replaces the default ping part with
		// whatever the builder holds, null included.
		return new Builder();
	}

	//-------------------------------------
	//GETTERS / SETTERS
	//-------------------------------------

	@Override
	public long getDuration() {
		// Always reports 0 for ping. The measured time is read through getLatency instead.
		return 0;
	}

	@Override
	public String getFormattedKpi() {
		// The text is produced entirely by the ping part, so this kpi adds nothing of its own to
		// it.
		return getPingKpiPart().formatKpi();
	}

	@Override
	public int getId() {
		// ORMLite fills this generated ping_id when the row is created. Until then it keeps the
		// int default of 0, unless a Builder has set it.
		return mId;
	}

	/**
	 * Ip address object
	 */
	public EQIpAddressKpiPart getIpAddressKpiPart() {
		return mIpAddressKpiPart;
	}

	/**
	 * @return latency of this ping
	 */
	public long getLatency() {
		// Reads the ping time stored on the ping part. Its unit is whatever that part records.
		return getPingKpiPart().getPingTime();
	}

	public EQPingKpiPart getPingKpiPart()
	{
		return mPingKpiPart;
	}

	/**
	 * Termination code
	 */
	public int getTerminationCode()
	{
		// The ping part's end id serves as the termination code. No mapping is applied here.
		return mPingKpiPart.getEndId();
	}

	/**
	 * URL of this ping kpi, or null if it is malformed
	 */
	public URL getUrl() 
	{
		// Callers must handle null, which this returns whenever the stored text is not a parseable
		// URL.
		URL ret = null;

		try
		{
			// The stored string is parsed on every call, and the result is not cached.
			ret = new URL (mPingKpiPart.getUrl());
		} 
		catch (MalformedURLException e)
		{
			// The parse failure is swallowed. For example, a stored value with no protocol prefix
			// makes the URL constructor throw, and the caller simply gets null.
			ret = null;
		}
		return ret;
	}

	public EQPingKpi setIpAddressKpiPart(
			EQIpAddressKpiPart pIpAddressKpiPart) {
		// Returns this so calls can be chained. The private Builder constructor also sets the IP
		// part through this method.
		this.mIpAddressKpiPart = pIpAddressKpiPart;
		return this;
	}

	//-------------------------------------
	//CONSTRUCTOR
	//-------------------------------------

	/**
	 * No-arg ctor needed by ORM Lite
	 */
	@Deprecated
	public EQPingKpi()
	{
		// ORMLite uses this constructor when it loads rows. Only the field initializers run here,
		// so both parts start as new empty objects until the ORM fills them.
		super();
	}

	/**
	 * Creates new instance of EQPingKpi
	 */
	public EQPingKpi(EQServiceMode pMode)
	{
		// Fixes the service type to PING and the priority aggregate to BEARER_AND_WIFI. Only the
		// mode varies between callers.
		super(ProtocolType.PING,pMode,EQPriorirtyAggregate.BEARER_AND_WIFI);
	}

	//-------------------------------------
	//CONSTRUCTOR
	//-------------------------------------

	/**
	 * Creates a builder filled with the values of the given kpi
	 * @param source kpi to copy
	 */
	public static Builder newBuilder(EQPingKpi source) {

		// Each field below is assigned by reference, not cloned, so the builder points at the same
		// part objects and collections as the source.
		Builder builder = new Builder();

		// Inherited base fields are read directly rather than through getters. Any field added to
		// the base class must be added here, to the Builder and to the private constructor, or
		// copies will silently drop it.
		builder.mActivity = source.mActivity;
		builder.mRadioInfoStart = source.mRadioInfoStart;
		builder.mRadioInfoEnd = source.mRadioInfoEnd;
		builder.mWifiInfoStart = source.mWifiInfoStart;
		builder.mWifiInfoEnd = source.mWifiInfoEnd;
		builder.mTechnologyStart = source.mTechnologyStart;
		builder.mTechnologyEnd = source.mTechnologyEnd;
		builder.mSessionId = source.mSessionId;
		builder.mScenarioId = source.mScenarioId;
		builder.mBatteryInfoStart = source.mBatteryInfoStart;
		builder.mBatteryInfoEnd = source.mBatteryInfoEnd;
		builder.mSimInfos = source.mSimInfos;
		builder.mGpsInfos = source.mGpsInfos;
		builder.mCustomKpiPart = source.mCustomKpiPart;
		builder.mKpiVersion = source.mKpiVersion;
		builder.mService = source.mService;
		builder.mServiceName = source.mServiceName;
		builder.mTimezoneId = source.mTimezoneId;
		builder.mMode = source.mMode;
		builder.mConnectionId = source.mConnectionId;
		builder.mIteration = source.mIteration;
		builder.mCampaignId = source.mCampaignId; 
		builder.mGroupId = source.mGroupId;
		builder.mEventId = source.mEventId;
		// The same raw data collection object is handed over. Changing it through either kpi is
		// visible through the other.
		builder.mRawData = source.mRawData; 
		builder.mSent = source.mSent;
		builder.mDeviceInformationKpiPart = source.mDeviceInformationKpiPart;
		// Copying the id gives the built kpi the same ping_id as the source.
		builder.mId = source.mId;
		builder.mNetworkInfos = source.mNetworkInfos;
		// The two ping-specific parts are copied last, alongside the id.
		builder.mPingKpiPart = source.mPingKpiPart;
		builder.mIpAddressKpiPart = source.mIpAddressKpiPart;

		return builder;
	}

	/**
	 * The implicit no-arg super constructor runs first. Values are then applied through base
	 * setters, except kpi version, service name, timezone, connection id and raw data, which are
	 * assigned straight to fields.
	 */
	private EQPingKpi(Builder builder)
	{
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

		// The id is restored so a kpi rebuilt from newBuilder(source) keeps the source's ping_id.
		mId = builder.mId;
		// Direct assignment overwrites the part created by the field initializer. If the builder's
		// ping part was never set, this leaves null in a column declared non-null.
		mPingKpiPart = builder.mPingKpiPart;
		setIpAddressKpiPart(builder.mIpAddressKpiPart);
	}

	//-------------------------------------
	//BUILDER
	//-------------------------------------

	public static final class Builder {
		/**
		 * Each builder field mirrors one kpi field. Object types stay null and primitives keep
		 * their defaults until a setter or newBuilder(source) fills them.
		 */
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
		 * Unlike the boxed ids above, group id, sent and id are primitives. Unset, they become 0,
		 * false and 0 rather than null.
		 */
		private int mGroupId;
		private EQKpiEvents mEventId;
		private Collection<EQRawDataBase> mRawData; 
		private boolean mSent;
		private DeviceInformationKpiPart mDeviceInformationKpiPart;
		private int mId;
		private EQNetworkKpiPart mNetworkInfos;
		private EQPingKpiPart mPingKpiPart;
		private EQIpAddressKpiPart mIpAddressKpiPart;

		public Builder setActivity(
				EQActivityKpiPart pActivity) {
			this.mActivity = pActivity;
			return this;
		}

		public Builder setRadioInfoStart(
				EQRadioKpiPart pRadioInfoStart) {
			this.mRadioInfoStart = pRadioInfoStart;
			return this;
		}

		public Builder setRadioInfoEnd(
				EQRadioKpiPart pRadioInfoEnd) {
			this.mRadioInfoEnd = pRadioInfoEnd;
			return this;
		}

		public Builder setWifiInfoStart(
				EQWiFiKpiPart pWifiInfoStart) {
			this.mWifiInfoStart = pWifiInfoStart;
			return this;
		}

		public Builder setWifiInfoEnd(
				EQWiFiKpiPart pWifiInfoEnd) {
			this.mWifiInfoEnd = pWifiInfoEnd;
			return this;
		}

		public Builder setTechnologyStart(
				EQTechnologyKpiPart pTechnologyStart) {
			this.mTechnologyStart = pTechnologyStart;
			return this;
		}

		public Builder setTechnologyEnd(
				EQTechnologyKpiPart pTechnologyEnd) {
			this.mTechnologyEnd = pTechnologyEnd;
			return this;
		}

		public Builder setSessionId(
				Long pSessionId) {
			this.mSessionId = pSessionId;
			return this;
		}

		public Builder setScenarioId(
				Long pScenarioId) {
			this.mScenarioId = pScenarioId;
			return this;
		}

		public Builder setBatteryInfoStart(
				EQBatteryKpiPart pBatteryInfoStart) {
			this.mBatteryInfoStart = pBatteryInfoStart;
			return this;
		}

		public Builder setBatteryInfoEnd(
				EQBatteryKpiPart pBatteryInfoEnd) {
			this.mBatteryInfoEnd = pBatteryInfoEnd;
			return this;
		}

		public Builder setSimInfos(
				EQSimKpiPart pSimInfos) {
			this.mSimInfos = pSimInfos;
			return this;
		}

		public Builder setGpsInfos(
				EQGpsKpiPart pGpsInfos) {
			this.mGpsInfos = pGpsInfos;
			return this;
		}

		public Builder setCustomKpiPart(
				EQCustomKpiPart pEQCustomKpiPart) {
			this.mCustomKpiPart = pEQCustomKpiPart;
			return this;
		}

		public Builder setKpiVersion(
				String pKpiVersion) {
			this.mKpiVersion = pKpiVersion;
			return this;
		}

		public Builder setService(
				ProtocolType pService) {
			this.mService = pService;
			return this;
		}

		public Builder setServiceName(
				String pServiceName) {
			this.mServiceName = pServiceName;
			return this;
		}

		public Builder setTimezoneId(
				String pTimezoneId) {
			this.mTimezoneId = pTimezoneId;
			return this;
		}

		public Builder setMode(
				EQServiceMode pMode) {
			this.mMode = pMode;
			return this;
		}

		public Builder setConnectionId(
				Integer pConnectionId) {
			this.mConnectionId = pConnectionId;
			return this;
		}

		public Builder setIteration(
				Integer pIteration) {
			this.mIteration = pIteration;
			return this;
		}

		public Builder setCampaignId(
				Integer pCampaignId) {
			this.mCampaignId = pCampaignId;
			return this;
		}

		public Builder setGroupId(
				int pGroupId) {
			this.mGroupId = pGroupId;
			return this;
		}

		public Builder setEventId(
				EQKpiEvents pEventId) {
			this.mEventId = pEventId;
			return this;
		}

		/**
		 * The collection is stored as given, without a defensive copy.
		 */
		public Builder setRawData(
				Collection<EQRawDataBase> pRawData) {
			this.mRawData = pRawData;
			return this;
		}

		public Builder setSent(
				boolean pSent) {
			this.mSent = pSent;
			return this;
		}

		public Builder setDeviceInformationKpiPart(
				DeviceInformationKpiPart pDeviceInformationKpiPart) {
			this.mDeviceInformationKpiPart = pDeviceInformationKpiPart;
			return this;
		}

		/**
		 * Setting an id makes the built kpi carry that ping_id, as newBuilder(source) does.
		 */
		public Builder setId(
				int pId) {
			this.mId = pId;
			return this;
		}

		public Builder setNetworkInfos(
				EQNetworkKpiPart pNetworkInfos) {
			this.mNetworkInfos = pNetworkInfos;
			return this;
		}

		public Builder setPingKpiPart(
				EQPingKpiPart pPingKpiPart) {
			this.mPingKpiPart = pPingKpiPart;
			return this;
		}

		public Builder setIpAddressKpiPart(
				EQIpAddressKpiPart pIpAddressKpiPart) {
			this.mIpAddressKpiPart = pIpAddressKpiPart;
			return this;
		}

		public EQPingKpi build() {
			// The builder is not reset, so repeated calls give separate kpi instances that all
			// refer to the same part objects held by this builder.
			return new EQPingKpi(this);
		}
	}
}
