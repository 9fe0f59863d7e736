/*
 * Defines a coverage KPI record that OrmLite stores in the coverage_kpi table with a generated id,
 * on top of the state shared through EQKpiBase. Instances come from the mode constructor, from the
 * copy constructor behind clone, or from the nested Builder, whose build call hands its collected
 * values to a private constructor that writes them onto the new object. newBuilder with an
 * existing KPI fills a Builder from that KPI's fields, so a caller can change a few values and
 * build a variant. Duration and formatted output carry no data for this kind.
 */
package com.v3d.equalcore.internal.kpi.base;

import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import telemetry.SessionEvent;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.internal.kpi.DeviceInformationKpiPart;
import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.EQRawDataBase;
import com.v3d.equalcore.internal.kpi.part.EQActivityKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQCustomKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;

import java.util.Collection;

import app.provider2.ProtocolType;

/**
 * Contains the informations needed to make a COVERAGE test.
 * 
 */
@DatabaseTable(tableName = "coverage_kpi")
public class EQCoverageKpi extends EQKpiBase implements SessionEvent
{
	/**
	 * Serial version id.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Kpi id.
	 */
	@DatabaseField(columnName = "coverage_id", generatedId = true)
	private int mId = 0;

	/**
	 * Get the database id.
	 */
	@Override
	public int getId()
	{
		// Returns 0 until OrmLite fills the generated coverage_id column; objects made by build
		// carry whatever id their Builder held.
		return mId;
	}

	/**
	 * Constructor.
	 * 
	 * @param managementMode : management mode of the kpi
	 */
	public EQCoverageKpi(final EQServiceMode managementMode)
	{
		// Fixes the protocol type to COVERAGE, so only the management mode varies between
		// instances made here.
		super(ProtocolType.COVERAGE, managementMode);
	}

	/**
	 * No-argument constructor for OrmLite.
	 */
	@Deprecated
	public EQCoverageKpi()
	{
		// Leaves every field at its default, since OrmLite needs a bare instance to fill from a
		// row read from the table.
		super();
	}

	/**
	 * Copy constructor based on another Coverage instance.
	 * @param toCopy : instance to copy
	 */
	public EQCoverageKpi(EQCoverageKpi toCopy)
	{
		// Only the base-class copy runs here, so mId in the new object keeps its initial value of
		// 0 rather than the source's id.
		super(toCopy);
	}


	@Override
	public Object clone()
	{
		// Produces a distinct object through the copy constructor instead of Object.clone, so its
		// id starts at 0 as noted there.
		return new EQCoverageKpi(this);
	}

	@Override
	public long getDuration()
	{
		// A coverage record has no measured span, so the duration is reported as 0 in every case.
		return 0;
	}

	@Override
	public String getFormattedKpi()
	{
		// No formatted form exists for this kind; callers receive null and have to cope with it.
		return null;
	}

	public static Builder newBuilder()
	{
		// Gives an empty Builder: object fields start null, mGroupId and mId at 0, and mSent
		// false, and build passes those defaults through unchanged.
		return new Builder();
	}

	/**
	 * EQCoverageKpi Builder
	 * 
	 */
	public static final class Builder
	{
		/**
		 * Each field mirrors one value of the KPI and keeps its Java default until its setter
		 * runs; nothing here checks that any value was set before build.
		 */
		private EQActivityKpiPart mActivity;

		private EQRadioKpiPart mRadioInfoStart;

		private EQRadioKpiPart mRadioInfoEnd;

		private EQWiFiKpiPart mWifiInfoStart;

		private EQWiFiKpiPart mWifiInfoEnd;

		private EQTechnologyKpiPart mTechnologyStart;

		private EQTechnologyKpiPart mTechnologyEnd;

		/**
		 * Boxed values such as this one can stay null, while mGroupId and mId below are primitives
		 * with no unset state other than 0.
		 */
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

		private int mGroupId;

		private EQKpiEvents mEventId;

		/**
		 * Held by reference, so the collection passed in becomes the one the built KPI holds and
		 * later changes to it show through.
		 */
		private Collection<EQRawDataBase> mRawData;

		private boolean mSent;

		private DeviceInformationKpiPart mDeviceInformationKpiPart;

		private int mId;

		/**
		 * Every setter overwrites the stored value, accepts null for object types, and returns
		 * this so calls can be chained before build.
		 */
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

		public Builder setDeviceInformationKpiPart(DeviceInformationKpiPart mDeviceInformationKpiPart) {
			this.mDeviceInformationKpiPart = mDeviceInformationKpiPart;
			return this;
		}

		public Builder setId(int mId) {
			this.mId = mId;
			return this;
		}

		public EQCoverageKpi build()
		{
			// Each call creates a new KPI, so one Builder can produce several objects that share
			// the same part references.
			return new EQCoverageKpi(this);
		}
	}

	/**
	 * Copies every field by reference, not deeply, so the new Builder and the source KPI share
	 * their part objects and raw data collection, and a change made to a part through one is seen
	 * by the other. The id is copied as well, so building from this Builder keeps the source's
	 * database id, unlike clone.
	 */
	public static Builder newBuilder(EQCoverageKpi coverageKpi)
	{
		Builder builder = new Builder();
		builder.mActivity = coverageKpi.mActivity;
		builder.mRadioInfoStart = coverageKpi.mRadioInfoStart;
		builder.mRadioInfoEnd = coverageKpi.mRadioInfoEnd;
		builder.mWifiInfoStart = coverageKpi.mWifiInfoStart;
		builder.mWifiInfoEnd = coverageKpi.mWifiInfoEnd;
		builder.mTechnologyStart = coverageKpi.mTechnologyStart;
		builder.mTechnologyEnd = coverageKpi.mTechnologyEnd;
		builder.mSessionId = coverageKpi.mSessionId;
		builder.mScenarioId = coverageKpi.mScenarioId;
		builder.mBatteryInfoStart = coverageKpi.mBatteryInfoStart;
		builder.mBatteryInfoEnd = coverageKpi.mBatteryInfoEnd;
		builder.mSimInfos = coverageKpi.mSimInfos;
		builder.mGpsInfos = coverageKpi.mGpsInfos;
		builder.mCustomKpiPart = coverageKpi.mCustomKpiPart;
		builder.mKpiVersion = coverageKpi.mKpiVersion;
		builder.mService = coverageKpi.mService;
		builder.mServiceName = coverageKpi.mServiceName;
		builder.mTimezoneId = coverageKpi.mTimezoneId;
		builder.mMode = coverageKpi.mMode;
		builder.mConnectionId = coverageKpi.mConnectionId;
		builder.mIteration = coverageKpi.mIteration;
		builder.mCampaignId = coverageKpi.mCampaignId;
		builder.mGroupId = coverageKpi.mGroupId;
		builder.mEventId = coverageKpi.mEventId;
		builder.mRawData = coverageKpi.mRawData;
		builder.mSent = coverageKpi.mSent;
		builder.mDeviceInformationKpiPart = coverageKpi.mDeviceInformationKpiPart;
		builder.mId = coverageKpi.mId;
		return builder;
	}

	/**
	 * The implicit super() runs the no-argument base constructor first, then each Builder value is
	 * applied, some through setters and mKpiVersion, mServiceName, mTimezoneId, mConnectionId and
	 * mRawData by direct assignment. The service type is taken from the Builder's mService rather
	 * than fixed to COVERAGE as in the mode constructor.
	 */
	private EQCoverageKpi(Builder builder) {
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
		// Written last and directly, so the built object takes the Builder's id, which is 0 for a
		// Builder that never had setId called.
		mId = builder.mId;
	}
}
