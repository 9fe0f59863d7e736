/*
 * Describes one data-application KPI record that ORMLite persists in its own table, with the
 * data-app measurements held in a separately stored part linked by a foreign key. Instances come
 * from one of three routes: the no-argument constructor that ORMLite uses when loading rows, the
 * service-mode constructor for a new measurement, or the nested Builder. The Builder collects the
 * base-class fields and the data-app part, and the private constructor copies them onto a new
 * record. newBuilder(copy) seeds a Builder from an existing record, so one record can be rebuilt
 * with a few fields changed.
 */
package com.v3d.equalcore.internal.kpi.base;

import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.internal.kpi.DeviceInformationKpiPart;
import com.v3d.equalcore.internal.kpi.EQKpiBaseFull;
import com.v3d.equalcore.internal.kpi.EQRawDataBase;
import com.v3d.equalcore.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.equalcore.internal.kpi.part.EQActivityKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQCustomKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQDataAppKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQNetworkKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;

import java.util.Collection;

import app.provider2.ProtocolType;

/**
 * Each saved instance becomes one row of data_app_kpi, with the base-class columns inherited from
 * EQKpiBaseFull.
 */
@DatabaseTable(tableName = "data_app_kpi")
public class EQDataAppKpi extends EQKpiBaseFull {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The column holds only the id of the data_app_kpipart row, and the reference may not be null.
	 * The cascade clause deletes this row when that part row is deleted. foreignAutoCreate lets
	 * ORMLite insert the part first when it has no id yet, and foreignAutoRefresh reloads the
	 * whole part whenever a record is read.
	 */
	@DatabaseField(columnDefinition = "integer references data_app_kpipart (data_app_part_id) on delete cascade",foreign = true, foreignAutoRefresh = true, columnName="data_app_kpipart", canBeNull = false, foreignAutoCreate = true)
	public EQDataAppKpiPart mDataAppKpiPart = new EQDataAppKpiPart();	
	/**
	 * The id is assigned by the database on insert, so it stays 0 on any record that has not been
	 * saved or loaded.
	 */
	@DatabaseField(columnName = "data_app_id", generatedId = true)
	private int mId;
	
	public EQDataAppKpiPart getDataAppKpiPart() {
		return mDataAppKpiPart;
	}
	
	@Override
	public long getDuration() {
		// The running time is cut down to an int with intValue and then widened to the long that
		// this method returns. Any fraction, or any part of the value beyond the int range, is
		// lost.
		return getDataAppKpiPart().getRunningTime().intValue();
	}

	@Override
	public String getFormattedKpi() {
		return getDataAppKpiPart().formatKpi();
	}
	
	@Override
	public int getId() {
		return mId;
	}
	
	/**
	 * ORMLite builds entities through a no-argument constructor and then fills the fields from the
	 * row. Deprecated marks this constructor as not meant for other callers.
	 */
	@Deprecated
	public EQDataAppKpi() {
		super();
	}
	
	/**
	 * Fixes the protocol as DATA_APP and the aggregation priority as BEARER_AND_WIFI, so the
	 * caller supplies only the service mode.
	 */
	public EQDataAppKpi(EQServiceMode type){
		super(ProtocolType.DATA_APP, type, EQPriorirtyAggregate.BEARER_AND_WIFI);
	}
	
	/**
	 * This constructor does not call super(...), so the base class's no-argument constructor runs.
	 * The protocol therefore comes from builder.mService, which is null unless the caller set it.
	 * Some values go through the base setters and others are written straight into inherited
	 * fields.
	 */
	private EQDataAppKpi(EQDataAppKpi.Builder builder) {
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
		// This assignment replaces the default part made by the field initializer, even when the
		// builder's part was never set and is null.
		mDataAppKpiPart = builder.mDataAppKpiPart;
	}
	
	public static EQDataAppKpi.Builder newBuilder() {
		return new Builder();
	}
	
	/**
	 * Copies only references, not the objects they point to. The new builder and the source record
	 * therefore share the same part objects and raw-data collection, so a change made through one
	 * shows up through the other.
	 */
	public static EQDataAppKpi.Builder newBuilder(EQDataAppKpi copy) {
		Builder builder = new Builder();
		builder.mActivity = copy.mActivity;
		builder.mRadioInfoStart = copy.mRadioInfoStart;
		builder.mRadioInfoEnd = copy.mRadioInfoEnd;
		builder.mWifiInfoStart = copy.mWifiInfoStart;
		builder.mWifiInfoEnd = copy.mWifiInfoEnd;
		builder.mTechnologyStart = copy.mTechnologyStart;
		builder.mTechnologyEnd = copy.mTechnologyEnd;
		builder.mSessionId = copy.mSessionId;
		builder.mScenarioId = copy.mScenarioId;
		builder.mBatteryInfoStart = copy.mBatteryInfoStart;
		builder.mBatteryInfoEnd = copy.mBatteryInfoEnd;
		builder.mSimInfos = copy.mSimInfos;
		builder.mGpsInfos = copy.mGpsInfos;
		builder.mCustomKpiPart = copy.mCustomKpiPart;
		builder.mKpiVersion = copy.mKpiVersion;
		builder.mService = copy.mService;
		builder.mServiceName = copy.mServiceName;
		builder.mTimezoneId = copy.mTimezoneId;
		builder.mMode = copy.mMode;
		builder.mConnectionId = copy.mConnectionId;
		builder.mIteration = copy.mIteration;
		builder.mCampaignId = copy.mCampaignId;
		builder.mGroupId = copy.mGroupId;
		builder.mEventId = copy.mEventId;
		builder.mRawData = copy.mRawData;
		builder.mSent = copy.mSent;
		builder.mDeviceInformationKpiPart = copy.mDeviceInformationKpiPart;
		// The id is carried over as well, so a record built from this builder has the same id as
		// the source unless setId changes it.
		builder.mId = copy.mId;
		builder.mDataAppKpiPart = copy.mDataAppKpiPart;
		builder.mNetworkInfos = copy.mNetworkInfos;
		return builder;
	}
	
	
	/**
	 * Each setter stores a value and returns the same builder so that calls can be chained. Fields
	 * that are never set keep Java defaults: null for objects, 0 for mGroupId and mId, and false
	 * for mSent.
	 */
	public static final class Builder {
		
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
		private int mGroupId;
		private EQKpiEvents mEventId;
		private Collection<EQRawDataBase> mRawData;
		private boolean mSent;
		private DeviceInformationKpiPart mDeviceInformationKpiPart;
		private EQNetworkKpiPart mNetworkInfos;
		private int mId;
		private EQDataAppKpiPart mDataAppKpiPart;
		

		
		public Builder setActivity(EQActivityKpiPart val) {
			mActivity = val;
			return this;
		}

		
		public Builder setRadioInfoStart(EQRadioKpiPart val) {
			mRadioInfoStart = val;
			return this;
		}

		
		public Builder setRadioInfoEnd(EQRadioKpiPart val) {
			mRadioInfoEnd = val;
			return this;
		}

		
		public Builder setWifiInfoStart(EQWiFiKpiPart val) {
			mWifiInfoStart = val;
			return this;
		}

		
		public Builder setWifiInfoEnd(EQWiFiKpiPart val) {
			mWifiInfoEnd = val;
			return this;
		}

		
		public Builder setTechnologyStart(EQTechnologyKpiPart val) {
			mTechnologyStart = val;
			return this;
		}

		
		public Builder setTechnologyEnd(EQTechnologyKpiPart val) {
			mTechnologyEnd = val;
			return this;
		}

		
		public Builder setSessionId(Long val) {
			mSessionId = val;
			return this;
		}

		
		public Builder setScenarioId(Long val) {
			mScenarioId = val;
			return this;
		}

		
		public Builder setBatteryInfoStart(EQBatteryKpiPart val) {
			mBatteryInfoStart = val;
			return this;
		}

		
		public Builder setBatteryInfoEnd(EQBatteryKpiPart val) {
			mBatteryInfoEnd = val;
			return this;
		}

		
		public Builder setSimInfos(EQSimKpiPart val) {
			mSimInfos = val;
			return this;
		}

		
		public Builder setGpsInfos(EQGpsKpiPart val) {
			mGpsInfos = val;
			return this;
		}

		
		public Builder setCustomKpiPart(EQCustomKpiPart val) {
			mCustomKpiPart = val;
			return this;
		}

		
		public Builder setKpiVersion(String val) {
			mKpiVersion = val;
			return this;
		}

		
		public Builder setService(ProtocolType val) {
			mService = val;
			return this;
		}

		
		public Builder setServiceName(String val) {
			mServiceName = val;
			return this;
		}

		
		public Builder setTimezoneId(String val) {
			mTimezoneId = val;
			return this;
		}

		
		public Builder setMode(EQServiceMode val) {
			mMode = val;
			return this;
		}

		
		public Builder setConnectionId(Integer val) {
			mConnectionId = val;
			return this;
		}

		
		public Builder setIteration(Integer val) {
			mIteration = val;
			return this;
		}

		
		public Builder setCampaignId(Integer val) {
			mCampaignId = val;
			return this;
		}

		
		public Builder setGroupId(int val) {
			mGroupId = val;
			return this;
		}

		
		public Builder setEventId(EQKpiEvents val) {
			mEventId = val;
			return this;
		}

		
		/**
		 * The collection is stored as given, without being copied, so the built record points at
		 * the caller's collection.
		 */
		public Builder setRawData(Collection<EQRawDataBase> val) {
			mRawData = val;
			return this;
		}

		
		public Builder setSent(boolean val) {
			mSent = val;
			return this;
		}

		
		public Builder setDeviceInformationKpiPart(DeviceInformationKpiPart val) {
			mDeviceInformationKpiPart = val;
			return this;
		}

		
		public Builder setNetworkInfos(EQNetworkKpiPart val) {
			mNetworkInfos = val;
			return this;
		}

		
		/**
		 * The id is normally left at 0 for a new record, so that the generated id is assigned on
		 * insert. An explicit value is useful when rebuilding a record that is already stored.
		 */
		public Builder setId(int val) {
			mId = val;
			return this;
		}

		
		public Builder setDataAppKpiPart(EQDataAppKpiPart val) {
			mDataAppKpiPart = val;
			return this;
		}

		
		/**
		 * No field is checked here, so a build with missing parts simply yields a record with null
		 * references. A builder can be reused; each call creates a new record from its current
		 * values.
		 */
		public EQDataAppKpi build() {
			return new EQDataAppKpi(this);
		}
	}
	
}
