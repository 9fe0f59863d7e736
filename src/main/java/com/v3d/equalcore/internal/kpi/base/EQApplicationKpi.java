/*
 * Models one application usage measurement as a database row and lets callers build it field by
 * field. ORMLite maps the class to the application_kpi table, and the per-application figures live
 * in a separate EQApplicationKpiPart row joined through a foreign key. The getters here hold no
 * data of their own: they pass each call to that part, which is created on demand if it is
 * missing. Instances come from the public constructor, the deprecated no-argument constructor, or
 * a Builder that gathers every base and application field and then copies them into a new instance
 * in one private constructor.
 */
package com.v3d.equalcore.internal.kpi.base;

import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import kpi.KpiInterfaceBase;
import app.provider2.ProtocolType;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.internal.kpi.DeviceInformationKpiPart;
import com.v3d.equalcore.internal.kpi.EQKpiBaseFull;
import com.v3d.equalcore.internal.kpi.EQRawDataBase;
import com.v3d.equalcore.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.equalcore.internal.kpi.part.EQActivityKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQApplicationKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQCustomKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQNetworkKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;

import java.util.Collection;

/**
 * Each instance is one row of application_kpi, and the remaining columns come from fields declared
 * in EQKpiBaseFull.
 */
@DatabaseTable(tableName = "application_kpi")
public class EQApplicationKpi extends EQKpiBaseFull implements KpiInterfaceBase
{
	/**
	 * Unique serial ID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The database assigns this key on insert (generatedId), so a new object holds 0 until ORMLite
	 * has created its row.
	 */
	@DatabaseField(columnName = "LIBRARY_PACKAGE_NAME", generatedId = true)
	private int mId;
	/**
	 * ORMLite inserts the part row with this one (foreignAutoCreate) and loads it again on every
	 * query (foreignAutoRefresh). The column definition deletes this row when its referenced
	 * application_kpipart row is deleted, and canBeNull=false means a row cannot be stored without
	 * a part.
	 */
	@DatabaseField(foreign=true, columnName="application_kpipart", 
			columnDefinition="integer references application_kpipart (application_part_id) on delete cascade", 
			foreignAutoCreate=true, 
			foreignAutoRefresh = true,
			canBeNull=false)
	private EQApplicationKpiPart mApplicationKpiPart = new EQApplicationKpiPart();
	
	/**
	 * Returns the generated key, or the value copied in by Builder.setId when the instance was
	 * built.
	 */
	@Override
	public int getId() {
		return mId;
	}


	
	
	/**
	 * Goes through getApplicationKpiPart rather than the field, so formatting a KPI whose part was
	 * set to null yields an empty part's format instead of a NullPointerException.
	 */
	@Override
	public String getFormattedKpi()
	{
		return getApplicationKpiPart().formatKpi();
	}
	
	/**
	 * Application KPIs report no duration of their own, so this is a constant 0 whatever the part
	 * holds.
	 */
	@Override
	public long getDuration() {return 0;}
	
	/**
	 * Get the {@link EQApplicationKpiPart}
	 * @return the {@link EQApplicationKpiPart}
	 */
	public EQApplicationKpiPart getApplicationKpiPart() {
		// Lazily create the part when it is missing
		if (mApplicationKpiPart == null) {
			// The field can become null through setApplicationKpiPart or a Builder that was never
			// given a part. Every getter in this class relies on this step to get a usable object,
			// and the new part is kept so later calls see the same instance.
			mApplicationKpiPart = new EQApplicationKpiPart();
		}
		return mApplicationKpiPart;
	}
	
	
	/**
	 * Get time spent in background.
	 * @return time spent in background.
	 */
	public long getBgTime()
	{
		// Returns the part's run time. The value goes through intValue(), so it is narrowed to int
		// before it is widened to the long return type.
		return getApplicationKpiPart().getRunTime().intValue();
	}
	
	public long getDownloadTime()
	{
		// The part's download activity time, narrowed through intValue() before it is returned as
		// a long.
		return getApplicationKpiPart().getActivityTimeDo().intValue();
	}
	
	public long getUploadTime()
	{
		// The part's upload activity time, converted the same way as the download time.
		return getApplicationKpiPart().getActivityTimeUp().intValue();
	}
	
	
	
	/**
	 * Get the application foreground time.
	 * @return the application foreground time.
	 */
	public long getFgTime()
	{
		// Like the other time getters, this reads the part's value through intValue().
		return getApplicationKpiPart().getFgTime().intValue();
	}
	
	
	/**
	 * Get if the application is in foreground.
	 * @return TRUE if in foreground.
	 */
	public boolean isForeground()
	{
		return getApplicationKpiPart().isForeground();
	}
	
	/**
	 * Get the application name.
	 * @return the name.
	 */
	public String getAppName()
	{
		return getApplicationKpiPart().getAppName();
	}
	
	/**
	 * Get the application package name.
	 * @return the name.
	 */
	public String getAppPackage()
	{
		return getApplicationKpiPart().getAppPackage();
	}
	
	/**
	 * Get the volume download.
	 * @return the download volume.
	 */
	public long getVolumeDo()
	{
		// Unlike the time getters, the volumes are returned as the part gives them, with no
		// intValue() step.
		return getApplicationKpiPart().getVolDo();
	}
	
	/**
	 * Get the volume upload.
	 * @return the upload volume.
	 */
	public long getVolumeUp()
	{
		return getApplicationKpiPart().getVolUp();
	}
	
	/**
	 * Get the application version.
	 * @return the application version.
	 */
	
	public String getAppVersion()
	{
		return getApplicationKpiPart().getAppVersion();
	}
	
	/**
	 * Accepts null without complaint. The next read through getApplicationKpiPart then puts a
	 * fresh empty part in its place.
	 */
	public void setApplicationKpiPart(EQApplicationKpiPart applicationKpiPart) {
		this.mApplicationKpiPart = applicationKpiPart;
	}
	
	/**
	 * Always sets ProtocolType.APPLICATION, the given management mode and BEARER_AND_WIFI
	 * aggregation on the base.
	 */
	public EQApplicationKpi(EQServiceMode managementMode)
	{
		// The service type and aggregation are fixed by this class, so only the service mode
		// depends on the caller.
		super(ProtocolType.APPLICATION, managementMode, EQPriorirtyAggregate.BEARER_AND_WIFI);
	}
	
	public static Builder newBuilder()
	{
		return new Builder();
	}
	
	/**
	 * Copies every base and application field of src into a new Builder. The part objects and the
	 * raw-data collection are passed as references, so the built KPI shares them with src rather
	 * than holding copies.
	 */
	public static Builder newBuilder(EQApplicationKpi src)
	{
		return new Builder()
        .setActivity(src.mActivity)
        .setRadioInfoStart(src.mRadioInfoStart)
        .setRadioInfoEnd(src.mRadioInfoEnd)
        .setWifiInfoStart(src.mWifiInfoStart)
        .setWifiInfoEnd(src.mWifiInfoEnd)
        .setTechnologyStart(src.mTechnologyStart)
        .setTechnologyEnd(src.mTechnologyEnd)
        .setSessionId(src.mSessionId)
        .setScenarioId(src.mScenarioId)
        .setBatteryInfoStart(src.mBatteryInfoStart)
        .setBatteryInfoEnd(src.mBatteryInfoEnd)
        .setSimInfos(src.mSimInfos)
        .setGpsInfos(src.mGpsInfos)
        .setCustomKpiPart(src.mCustomKpiPart)
        .setKpiVersion(src.mKpiVersion)
        .setService(src.mService)
        .setServiceName(src.mServiceName)
        .setTimezoneId(src.mTimezoneId)
        .setMode(src.mMode)
        .setConnectionId(src.mConnectionId)
        .setIteration(src.mIteration)
        .setCampaignId(src.mCampaignId)
        .setGroupId(src.mGroupId)
        .setEventId(src.mEventId)
        .setRawData(src.mRawData)
        .setSent(src.mSent)
        .setDeviceInformationKpiPart(src.mDeviceInformationKpiPart)
        .setNetworkInfos(src.mNetworkInfos)
        .setId(src.mId)
        .setApplicationKpiPart(src.mApplicationKpiPart);
	}
	/**
	 * @deprecated
	 * Please use {@link Builder}
	 */
	@Deprecated
	public EQApplicationKpi() {
		
	}
	
	/**
	 * Use {@link #newBuilder()}
	 */
	private EQApplicationKpi(Builder _builder)
	{
		// This constructor does not call the base constructor that takes a protocol type, so the
		// service, mode and other base values come only from what the Builder holds. Fields the
		// Builder never received are passed on as null, 0 or false.
		setActivity(_builder.mActivity);
		setRadioInfoStart(_builder.mRadioInfoStart);
		setRadioInfoEnd(_builder.mRadioInfoEnd);
		setWifiInfoStart(_builder.mWifiInfoStart);
		setWifiInfoEnd(_builder.mWifiInfoEnd);
		setTechnologyStart(_builder.mTechnologyStart);
		setTechnologyEnd(_builder.mTechnologyEnd);
		setSessionId(_builder.mSessionId);
		setScenarioId(_builder.mScenarioId);
		setBatteryInfoStart(_builder.mBatteryInfoStart);
		setBatteryInfoEnd(_builder.mBatteryInfoEnd);
		setSimInfos(_builder.mSimInfos);
		setGpsInfos(_builder.mGpsInfos);
		setCustomKpiPart(_builder.mCustomKpiPart);
		// The version, service name, timezone, connection id, raw data and id are written straight
		// to the fields instead of through setters, so any logic in base-class setters is skipped
		// for them.
		mKpiVersion = _builder.mKpiVersion;
		setService(_builder.mService);
		mServiceName = _builder.mServiceName;
		mTimezoneId = _builder.mTimezoneId;
		setMode(_builder.mMode);
		mConnectionId = _builder.mConnectionId;
		setIteration(_builder.mIteration);
		setCampaignId(_builder.mCampaignId);
		setGroupId(_builder.mGroupId);
		setEventId(_builder.mEventId);
		mRawData = _builder.mRawData;
		setSent(_builder.mSent);
		setDeviceInformationKpiPart(_builder.mDeviceInformationKpiPart);
		setNetworkInfos(_builder.mNetworkInfos);
		// Copying the id lets a built instance keep the database key of a source KPI, for example
		// one passed to newBuilder(src).
		mId = _builder.mId;
		// Runs last, so a null part from the Builder replaces the default part created by the
		// field initializer.
		setApplicationKpiPart(_builder.mApplicationKpiPart);
	}
	/**
	 * A mutable, single-use accumulator. Each setter stores one value and returns this so calls
	 * can be chained, and build() reads the current values without checking them.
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
		 * The primitive fields default to 0 or false when their setter is never called, while the
		 * object fields stay null.
		 */
		private int mGroupId;
		private EQKpiEvents mEventId;
		private Collection<EQRawDataBase> mRawData;
		private boolean mSent;
		private DeviceInformationKpiPart mDeviceInformationKpiPart;

		private EQNetworkKpiPart mNetworkInfos;

		private int mId;
		private EQApplicationKpiPart mApplicationKpiPart;
		
		/**
		 * Private, so a Builder can only be obtained through newBuilder() or newBuilder(src).
		 */
		private Builder()
		{
			// Nothing right now
		}

		public Builder setActivity(EQActivityKpiPart mActivity) {
			this.mActivity = mActivity;
			return this;
		}

		public Builder setRadioInfoStart(EQRadioKpiPart mRadioInfoStart) {
			this.mRadioInfoStart = mRadioInfoStart;
			return this;
		}

		public Builder setRadioInfoEnd(EQRadioKpiPart mRadioInfoEnd) {
			this.mRadioInfoEnd = mRadioInfoEnd;
			return this;
		}

		public Builder setWifiInfoStart(EQWiFiKpiPart mWifiInfoStart) {
			this.mWifiInfoStart = mWifiInfoStart;
			return this;
		}

		public Builder setWifiInfoEnd(EQWiFiKpiPart mWifiInfoEnd) {
			this.mWifiInfoEnd = mWifiInfoEnd;
			return this;
		}

		public Builder setTechnologyStart(EQTechnologyKpiPart mTechnologyStart) {
			this.mTechnologyStart = mTechnologyStart;
			return this;
		}

		public Builder setTechnologyEnd(EQTechnologyKpiPart mTechnologyEnd) {
			this.mTechnologyEnd = mTechnologyEnd;
			return this;
		}

		public Builder setSessionId(Long mSessionId) {
			this.mSessionId = mSessionId;
			return this;
		}

		public Builder setScenarioId(Long mScenarioId) {
			this.mScenarioId = mScenarioId;
			return this;
		}

		public Builder setBatteryInfoStart(EQBatteryKpiPart mBatteryInfoStart) {
			this.mBatteryInfoStart = mBatteryInfoStart;
			return this;
		}

		public Builder setBatteryInfoEnd(EQBatteryKpiPart mBatteryInfoEnd) {
			this.mBatteryInfoEnd = mBatteryInfoEnd;
			return this;
		}

		public Builder setSimInfos(EQSimKpiPart mSimInfos) {
			this.mSimInfos = mSimInfos;
			return this;
		}

		public Builder setGpsInfos(EQGpsKpiPart mGpsInfos) {
			this.mGpsInfos = mGpsInfos;
			return this;
		}

		public Builder setCustomKpiPart(EQCustomKpiPart mCustomKpiPart) {
			this.mCustomKpiPart = mCustomKpiPart;
			return this;
		}

		public Builder setKpiVersion(String mKpiVersion) {
			this.mKpiVersion = mKpiVersion;
			return this;
		}

		public Builder setService(ProtocolType mService) {
			this.mService = mService;
			return this;
		}

		public Builder setServiceName(String mServiceName) {
			this.mServiceName = mServiceName;
			return this;
		}

		public Builder setTimezoneId(String mTimezoneId) {
			this.mTimezoneId = mTimezoneId;
			return this;
		}

		public Builder setMode(EQServiceMode mMode) {
			this.mMode = mMode;
			return this;
		}

		public Builder setConnectionId(Integer mConnectionId) {
			this.mConnectionId = mConnectionId;
			return this;
		}

		public Builder setIteration(Integer mIteration) {
			this.mIteration = mIteration;
			return this;
		}

		public Builder setCampaignId(Integer mCampaignId) {
			this.mCampaignId = mCampaignId;
			return this;
		}

		public Builder setGroupId(int mGroupId) {
			this.mGroupId = mGroupId;
			return this;
		}

		public Builder setEventId(EQKpiEvents mEventId) {
			this.mEventId = mEventId;
			return this;
		}

		public Builder setRawData(Collection<EQRawDataBase> mRawData) {
			this.mRawData = mRawData;
			return this;
		}

		public Builder setSent(boolean mSent) {
			this.mSent = mSent;
			return this;
		}

		public Builder setDeviceInformationKpiPart(
				DeviceInformationKpiPart mDeviceInformationKpiPart) {
			this.mDeviceInformationKpiPart = mDeviceInformationKpiPart;
			return this;
		}

		public Builder setNetworkInfos(EQNetworkKpiPart mNetworkInfos) {
			this.mNetworkInfos = mNetworkInfos;
			return this;
		}

		public Builder setId(int mId) {
			this.mId = mId;
			return this;
		}

		public Builder setApplicationKpiPart(
				EQApplicationKpiPart mApplicationKpiPart) {
			this.mApplicationKpiPart = mApplicationKpiPart;
			return this;
		}

		/**
		 * Each call creates a new EQApplicationKpi from the Builder's current state. Calling it
		 * twice gives two KPIs that share the same part objects and raw-data collection.
		 */
		public EQApplicationKpi build()
		{
			return new EQApplicationKpi(this);
		}


	}
}
