/*
 * Represents one video-streaming measurement as an ORMLite row in the video_kpi table. It combines
 * the fields inherited from EQKpiBaseFull with a video part and an IP-address part, each stored in
 * its own table. Nearly every reader delegates to the video part, and a few of them turn a missing
 * number into 0. Instances come from the mode constructor, from the no-argument constructor used
 * by the persistence layer, or from the nested Builder, whose build() hands itself to a private
 * constructor that copies every builder field onto the new object. newBuilder(EQVideoKpi) fills a
 * builder from an existing instance through the builder's static assign methods, so an altered
 * copy can be built.
 */
package com.v3d.equalcore.internal.kpi.base;

import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import telemetry.SignalEvent;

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
import com.v3d.equalcore.internal.kpi.part.EQVideoKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;

import java.util.Collection;

import app.provider2.ProtocolType;

/**
 * Both part columns are foreign keys with auto-create and auto-refresh, so ORMLite inserts a part
 * when this row is created and reloads it when the row is read. Their column definitions cascade a
 * delete in a part table to the row here that references it, and both columns are declared not
 * null. Both part fields start as new empty parts, so a freshly constructed object can be read
 * without null checks until a setter or the builder replaces them.
 */
@DatabaseTable(tableName = "video_kpi")
public class EQVideoKpi extends EQKpiBaseFull implements SignalEvent {

	private static final long serialVersionUID = 1L;
	
	
	
	/**
	 * Video kpi part
	 */
    @DatabaseField(columnName = "video_kpipart", foreign = true, foreignAutoCreate= true, foreignAutoRefresh = true, columnDefinition="integer references video_kpipart (video_part_id) on delete cascade", canBeNull = false)
    private EQVideoKpiPart mVideoKpiPart = new EQVideoKpiPart();
    
    
    /**
     * IP addressing kpi part
     */
    @DatabaseField(columnName = "video_ip_address_kpipart", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnDefinition="integer references ipaddress_kpipart (ipaddress_part_id) on delete cascade", canBeNull = false)
	private EQIpAddressKpiPart mIpAddressKpiPart = new EQIpAddressKpiPart();
    
    

	/**
	 * Primary key
	 */
	@DatabaseField(columnName = "video_id", generatedId = true)
	private int mId;
	
	
	/**
	 * Getter
	 */
	@Override
	public int getId(){
		// The database fills this on insert because the column is a generated id. It stays 0 on a
		// new object, and the builder copies its own mId into it, which is 0 unless setId was
		// called.
		return mId;
	}
	

	
	public int getBufferingCount(){
		// Reads straight from the video part at call time and caches nothing here, so replacing
		// the part through setVideoKpiPart changes every value returned below.
		return getVideoKpiPart().getBufferingCount();
	}

	
	@Override
	public long getDuration() {
		// Overrides the base duration with the video part's session time rather than the video's
		// own length, which getVideoDuration returns instead.
		return getSessionTime();
	}

	@Override
	public String getFormattedKpi() {
		// Joins the two parts' formatted strings with a semicolon, video part first; for example,
		// parts formatting as "a" and "b" give "a;b".
		return getVideoKpiPart().formatKpi() + ";" + getIpAddressKpiPart().formatKpi();
	}
	
	
	public long getInitBufferingTime() {
		return getVideoKpiPart().getInitBufferingTime();
	}

	/**
	 * Getter
	 */
	public EQIpAddressKpiPart getIpAddressKpiPart(){
		// Returns the held part object itself, not a copy, so changes made through it change this
		// KPI.
		return mIpAddressKpiPart;
	}
	public Integer getQualityChanged() {
		// Passes the part's boxed value through unchanged, with none of the null-to-zero handling
		// the throughput getters use, so unboxing the result needs a null check.
		return getVideoKpiPart().getProtoQualityChangeNumber();
	}
	
	
	/**
	 * The six round-trip-time getters cover the buffering and reproduction phases, each with
	 * average, max and min, and like the quality-change count they return the part's Long values
	 * as they are, null included.
	 */
	public Long getRTTAvgBuffering(){
		return getVideoKpiPart().getProtoRttAverageBuffering();
	}
	
	public Long getRTTAvgReproduction(){
		return getVideoKpiPart().getProtoRttAverageReproduction();
	}
	
	public Long getRTTMaxBuffering(){
		return getVideoKpiPart().getProtoRttMaxBuffering();
	}
	
	public Long getRTTMaxReproduction(){
		return getVideoKpiPart().getProtoRttMaxReproduction();
	}
	
	public Long getRTTMinBuffering(){
		return getVideoKpiPart().getProtoRttMinBuffering();
	}
	
	public Long getRTTMinReproduction(){
		return getVideoKpiPart().getProtoRttMinReproduction();
	}
	
	
	public long getRebufferingTime(){
		return getVideoKpiPart().getRebufferingTime();
	}

	public long getReproductionTime() {
		return getVideoKpiPart().getReproductionTime();
	}

	public long getServiceAccessTime() {
		return getVideoKpiPart().getServiceAccessTime();
	}

	
	/**
	 * getDuration returns this value, so changing where session time comes from also changes the
	 * base duration.
	 */
	public long getSessionTime(){
		return getVideoKpiPart().getSessionTime();
	}
		
	public int getTerminationCode() {
		// Exposes the part's end id under the name termination code.
		return getVideoKpiPart().getEndId();
	}
	
	public double getThroughputBuffering() {
		Double value = getVideoKpiPart().getThroughputBuffering(); 
		// A null Double here would throw on unboxing, so null becomes 0; for example, null gives
		// 0.0 and 2.5 gives 2.5. A missing value therefore cannot be told from a measured zero,
		// and the same rule holds in all six throughput getters.
		return (value != null) ? value : 0;
	}

	public double getThroughputMaxBuffering() {
		Double value = getVideoKpiPart().getThroughputMaxBuffering(); 
		return (value != null) ? value : 0;
	}

	public double getThroughputMaxReproduction() {
		Double value = getVideoKpiPart().getThroughputMaxReproduction();
				
		return (value != null) ? value : 0;
	}

	public double getThroughputMinBuffering() {
		Double value = getVideoKpiPart().getThroughputMinBuffering();
				
		return (value != null) ? value : 0;
	}

	public double getThroughputMinReproduction() {
		Double value = getVideoKpiPart().getThroughputMinReproduction();
				
		return (value != null) ? value : 0;
	}


	public double getThroughputReproduction() {
		Double value =  getVideoKpiPart().getThroughputReproduction();
				
		return (value != null) ? value : 0;
	}

	
	/**
	 * Return the video duration
	 */
	public long getVideoDuration() {
		// Unboxes the part's duration with longValue() and has no null fallback, unlike
		// getVideoQuality, so the part's duration must be set before this is called.
		return getVideoKpiPart().getDuration().longValue();
	}
	

	/**
	 * Return the video identifier
	 */
	public String getVideoId() {
		return getVideoKpiPart().getVideoId();
	}
	

	/**
	 * Getter
	 */
	public EQVideoKpiPart getVideoKpiPart(){
		// Returns the held part itself; every video getter above goes through this method.
		return mVideoKpiPart;
	}

	public String getVideoProtocol() {
		return getVideoKpiPart().getProtocol();
	}
	
	public String getVideoProvider() {
		// The provider is the video part's service value, which is separate from the protocol type
		// passed to the base class by the mode constructor.
		return getVideoKpiPart().getService();
	}

	public int getVideoQuality() {
		// Reads getProtoQualityEnd twice, once to test for null and once to unbox it, so null maps
		// to 0 and, for example, a stored end quality of 720 gives 720.
		return getVideoKpiPart().getProtoQualityEnd() != null?getVideoKpiPart().getProtoQualityEnd().intValue():0;
	}
	
	public long getVolume() {
		return getVideoKpiPart().getVolume();
	}
	
		
	/**
	 * Setter
	 * @param ipAddressKpiPart
	 */
	public void setIpAddressKpiPart(EQIpAddressKpiPart ipAddressKpiPart){
		// Stores the reference without copying; callers must pass a non-null part because the
		// column is declared not null.
		mIpAddressKpiPart = ipAddressKpiPart;
	}

	/**
	 * Setter
	 * @param eqVideoKpiPart
	 */
	public void setVideoKpiPart(EQVideoKpiPart eqVideoKpiPart){
		// Stores the reference without copying; callers must pass a non-null part because every
		// video getter dereferences it and the column is declared not null.
		mVideoKpiPart = eqVideoKpiPart;
	}



	/**
	 * Constructor
	 */
	public EQVideoKpi(EQServiceMode mode){
		// Tags the KPI as VIDEO_STREAMING with the BEARER_AND_WIFI aggregate priority and the
		// given mode; the two parts come from the field initializers.
		super(ProtocolType.VIDEO_STREAMING, mode, EQPriorirtyAggregate.BEARER_AND_WIFI);
	}

	/**
	 * A no-argument constructor lets ORMLite create an instance before filling its fields from a
	 * row; this one sets no service type or mode itself.
	 */
	@Deprecated
	public EQVideoKpi() {}
	
	/**
	 * Constructor used by the builder
	 * @param builder
	 */
	private EQVideoKpi(Builder builder) {
		// Runs the implicit no-argument super constructor and then copies each builder value as
		// is, nulls included, so any builder field left unset overwrites the defaults. Fields with
		// no setter called here are assigned directly.
		mId = Builder.getId(builder);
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
		setSent(Builder.isSent(builder));
		setDeviceInformationKpiPart(Builder.getDeviceInformationKpiPart(builder));
		setNetworkInfos(Builder.getNetworkInfos(builder));
		// These two replace the parts created by the field initializers. A builder that never set
		// them passes null here, so code that calls build() should set both parts.
		setVideoKpiPart(Builder.getVideoKpiPart(builder));
		setIpAddressKpiPart(Builder.getIpAddressKpiPart(builder));
	}
	
	/**
	 * Builder pattern accessor
	 */
	public static Builder newBuilder() {
		// Starts from an empty builder: object fields null, int fields 0 and the sent flag false.
		return new Builder();
	}
	
	
	
	/**
	 * Builder for the KPI
	 */
	public static final class Builder {
		/**
		 * These fields mirror the KPI values that the private EQVideoKpi constructor copies, and
		 * each keeps its Java default until a setter or assign method writes it.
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
		private int mId;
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
		private EQVideoKpiPart mVideoKpiPart;
		private EQIpAddressKpiPart mIpAddressKpiPart;

		/**
		 * Each public fluent setter stores one value and returns this so calls can be chained, for
		 * example newBuilder().setMode(m).setVideoKpiPart(p).build().
		 */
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

		public Builder setMpiVersion(String mpiVersion) {
			// Despite its name, this fills the KPI version, which the constructor reads through
			// getKpiVersion.
			this.mKpiVersion = mpiVersion;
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

		public Builder setId(int id) {
			// This is the only way the builder receives an id; newBuilder(EQVideoKpi) has no
			// assign step for it.
			this.mId = id;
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

		public Builder setRawData(Collection<EQRawDataBase> rawData) {
			this.mRawData = rawData;
			return this;
		}

		public Builder setSent(boolean sent) {
			this.mSent = sent;
			return this;
		}

		public Builder setDeviceInformationKpiPart(DeviceInformationKpiPart deviceInformationKpiPart) {
			this.mDeviceInformationKpiPart = deviceInformationKpiPart;
			return this;
		}

		public Builder setNetworkInfos(EQNetworkKpiPart networkInfos) {
			this.mNetworkInfos = networkInfos;
			return this;
		}

		public Builder setVideoKpiPart(EQVideoKpiPart videoKpiPart) {
			this.mVideoKpiPart = videoKpiPart;
			return this;
		}

		public Builder setIpAddressKpiPart(EQIpAddressKpiPart ipAddressKpiPart) {
			this.mIpAddressKpiPart = ipAddressKpiPart;
			return this;
		}

		/**
		 * Getters
		 * @param builder
		 */
		static EQActivityKpiPart getActivity(Builder builder) {
			// These static accessors read a builder's fields for the private EQVideoKpi
			// constructor. They are package-private, so code outside the package writes a builder
			// only through the fluent setters and reads it only through build().
			return builder.mActivity;
		}

		static EQRadioKpiPart getRadioInfoStart(Builder builder) {
			return builder.mRadioInfoStart;
		}

		static EQRadioKpiPart getRadioInfoEnd(Builder builder) {
			return builder.mRadioInfoEnd;
		}

		static EQWiFiKpiPart getWifiInfoStart(Builder builder) {
			return builder.mWifiInfoStart;
		}

		static EQWiFiKpiPart getWifiInfoEnd(Builder builder) {
			return builder.mWifiInfoEnd;
		}

		static EQTechnologyKpiPart getTechnologyStart(Builder builder) {
			return builder.mTechnologyStart;
		}

		static EQTechnologyKpiPart getTechnologyEnd(Builder builder) {
			return builder.mTechnologyEnd;
		}

		static Long getSessionId(Builder builder) {
			return builder.mSessionId;
		}

		static Long getScenarioId(Builder builder) {
			return builder.mScenarioId;
		}

		static EQBatteryKpiPart getBatteryInfoStart(Builder builder) {
			return builder.mBatteryInfoStart;
		}

		static EQBatteryKpiPart getBatteryInfoEnd(Builder builder) {
			return builder.mBatteryInfoEnd;
		}

		static EQSimKpiPart getSimInfos(Builder builder) {
			return builder.mSimInfos;
		}

		static EQGpsKpiPart getGpsInfos(Builder builder) {
			return builder.mGpsInfos;
		}

		static EQCustomKpiPart getCustomKpiPart(Builder builder) {
			return builder.mCustomKpiPart;
		}

		static String getKpiVersion(Builder builder) {
			return builder.mKpiVersion;
		}

		static ProtocolType getService(Builder builder) {
			return builder.mService;
		}

		static String getServiceName(Builder builder) {
			return builder.mServiceName;
		}

		static int getId(Builder builder) {
			return builder.mId;
		}

		static String getTimezoneId(Builder builder) {
			return builder.mTimezoneId;
		}

		static EQServiceMode getMode(Builder builder) {
			return builder.mMode;
		}

		static Integer getConnectionId(Builder builder) {
			return builder.mConnectionId;
		}

		static Integer getIteration(Builder builder) {
			return builder.mIteration;
		}

		static Integer getCampaignId(Builder builder) {
			return builder.mCampaignId;
		}

		static int getGroupId(Builder builder) {
			return builder.mGroupId;
		}

		static EQKpiEvents getEventId(Builder builder) {
			return builder.mEventId;
		}

		static Collection getRawData(Builder builder) {
			return builder.mRawData;
		}

		static boolean isSent(Builder builder) {
			return builder.mSent;
		}

		static DeviceInformationKpiPart getDeviceInformationKpiPart(Builder builder) {
			return builder.mDeviceInformationKpiPart;
		}

		static EQNetworkKpiPart getNetworkInfos(Builder builder) {
			return builder.mNetworkInfos;
		}

		static EQVideoKpiPart getVideoKpiPart(Builder builder) {
			return builder.mVideoKpiPart;
		}

		static EQIpAddressKpiPart getIpAddressKpiPart(Builder builder) {
			return builder.mIpAddressKpiPart;
		}

		/**
		 * Setters used to copy an existing instance
		 * @param builder
		 */
		static void assignActivity(Builder builder, EQActivityKpiPart activity) {
			// The static assign methods write one builder field each and, unlike the fluent
			// setters, return nothing; newBuilder(EQVideoKpi) calls them to load a builder from an
			// existing instance.
			builder.mActivity = activity;
		}

		static void assignBatteryInfoEnd(Builder builder, EQBatteryKpiPart batteryInfoEnd) {
			builder.mBatteryInfoEnd = batteryInfoEnd;
		}

		static void assignBatteryInfoStart(Builder builder, EQBatteryKpiPart batteryInfoStart) {
			builder.mBatteryInfoStart = batteryInfoStart;
		}

		static void assignCampaignId(Builder builder, Integer campaignId) {
			builder.mCampaignId = campaignId;
		}

		static void assignConnectionId(Builder builder, Integer connectionId) {
			builder.mConnectionId = connectionId;
		}

		static void assignCustomKpiPart(Builder builder, EQCustomKpiPart customKpiPart) {
			builder.mCustomKpiPart = customKpiPart;
		}

		static void assignDeviceInformationKpiPart(Builder builder, DeviceInformationKpiPart deviceInformationKpiPart) {
			builder.mDeviceInformationKpiPart = deviceInformationKpiPart;
		}

		static void assignEventId(Builder builder, EQKpiEvents eventId) {
			builder.mEventId = eventId;
		}

		static void assignGpsInfos(Builder builder, EQGpsKpiPart gpsInfos) {
			builder.mGpsInfos = gpsInfos;
		}

		static void assignGroupId(Builder builder, int groupId) {
			builder.mGroupId = groupId;
		}

		static void assignIpAddressKpiPart(Builder builder, EQIpAddressKpiPart ipAddressKpiPart) {
			builder.mIpAddressKpiPart = ipAddressKpiPart;
		}

		static void assignIteration(Builder builder, Integer iteration) {
			builder.mIteration = iteration;
		}

		static void assignKpiVersion(Builder builder, String kpiVersion) {
			builder.mKpiVersion = kpiVersion;
		}

		static void assignMode(Builder builder, EQServiceMode mode) {
			builder.mMode = mode;
		}

		static void assignNetworkInfos(Builder builder, EQNetworkKpiPart networkInfos) {
			builder.mNetworkInfos = networkInfos;
		}

		static void assignRadioInfoEnd(Builder builder, EQRadioKpiPart radioInfoEnd) {
			builder.mRadioInfoEnd = radioInfoEnd;
		}

		static void assignRadioInfoStart(Builder builder, EQRadioKpiPart radioInfoStart) {
			builder.mRadioInfoStart = radioInfoStart;
		}

		static void assignRawData(Builder builder, Collection rawData) {
			builder.mRawData = rawData;
		}

		static void assignScenarioId(Builder builder, Long scenarioId) {
			builder.mScenarioId = scenarioId;
		}

		static void assignSent(Builder builder, boolean sent) {
			builder.mSent = sent;
		}

		static void assignService(Builder builder, ProtocolType service) {
			builder.mService = service;
		}

		static void assignServiceName(Builder builder, String serviceName) {
			builder.mServiceName = serviceName;
		}

		static void assignSessionId(Builder builder, Long sessionId) {
			builder.mSessionId = sessionId;
		}

		static void assignSimInfos(Builder builder, EQSimKpiPart simInfos) {
			builder.mSimInfos = simInfos;
		}

		static void assignTechnologyEnd(Builder builder, EQTechnologyKpiPart technologyEnd) {
			builder.mTechnologyEnd = technologyEnd;
		}

		static void assignTechnologyStart(Builder builder, EQTechnologyKpiPart technologyStart) {
			builder.mTechnologyStart = technologyStart;
		}

		static void assignTimezoneId(Builder builder, String timezoneId) {
			builder.mTimezoneId = timezoneId;
		}

		static void assignVideoKpiPart(Builder builder, EQVideoKpiPart videoKpiPart) {
			builder.mVideoKpiPart = videoKpiPart;
		}

		static void assignWifiInfoEnd(Builder builder, EQWiFiKpiPart wifiInfoEnd) {
			builder.mWifiInfoEnd = wifiInfoEnd;
		}

		static void assignWifiInfoStart(Builder builder, EQWiFiKpiPart wifiInfoStart) {
			builder.mWifiInfoStart = wifiInfoStart;
		}

		/**
		 * Build instance
		 */
		public EQVideoKpi build(){
			// Each call creates a new EQVideoKpi from the builder's current values, so one builder
			// can build several instances that share the same video and IP part objects.
			return new EQVideoKpi(this);
		}
	}


/**
 * Generate a Builder to copy this instance
 * @param eqVideoKpi
 */
public static Builder newBuilder(EQVideoKpi eqVideoKpi) {
	// Reads the source's fields directly, including inherited ones, and copies references only.
	// The id is not copied, so the built copy gets id 0 unless setId is called on the returned
	// builder.
	Builder localBuilder = new Builder();
		Builder.assignActivity(localBuilder, eqVideoKpi.mActivity);
		Builder.assignRadioInfoStart(localBuilder, eqVideoKpi.mRadioInfoStart);
		Builder.assignRadioInfoEnd(localBuilder, eqVideoKpi.mRadioInfoEnd);
		Builder.assignWifiInfoStart(localBuilder, eqVideoKpi.mWifiInfoStart);
		Builder.assignWifiInfoEnd(localBuilder, eqVideoKpi.mWifiInfoEnd);
		Builder.assignTechnologyStart(localBuilder, eqVideoKpi.mTechnologyStart);
		Builder.assignTechnologyEnd(localBuilder, eqVideoKpi.mTechnologyEnd);
		Builder.assignSessionId(localBuilder, eqVideoKpi.mSessionId);
		Builder.assignScenarioId(localBuilder, eqVideoKpi.mScenarioId);
		Builder.assignBatteryInfoStart(localBuilder, eqVideoKpi.mBatteryInfoStart);
		Builder.assignBatteryInfoEnd(localBuilder, eqVideoKpi.mBatteryInfoEnd);
		Builder.assignSimInfos(localBuilder, eqVideoKpi.mSimInfos);
		Builder.assignGpsInfos(localBuilder, eqVideoKpi.mGpsInfos);
		Builder.assignCustomKpiPart(localBuilder, eqVideoKpi.mCustomKpiPart);
		Builder.assignKpiVersion(localBuilder, eqVideoKpi.mKpiVersion);
		Builder.assignService(localBuilder, eqVideoKpi.mService);
		Builder.assignServiceName(localBuilder, eqVideoKpi.mServiceName);
		Builder.assignTimezoneId(localBuilder, eqVideoKpi.mTimezoneId);
		Builder.assignMode(localBuilder, eqVideoKpi.mMode);
		Builder.assignConnectionId(localBuilder, eqVideoKpi.mConnectionId);
		Builder.assignIteration(localBuilder, eqVideoKpi.mIteration);
		Builder.assignCampaignId(localBuilder, eqVideoKpi.mCampaignId);
		Builder.assignGroupId(localBuilder, eqVideoKpi.mGroupId);
		Builder.assignEventId(localBuilder, eqVideoKpi.mEventId);
		Builder.assignRawData(localBuilder, eqVideoKpi.mRawData);
		Builder.assignSent(localBuilder, eqVideoKpi.mSent);
		Builder.assignDeviceInformationKpiPart(localBuilder, eqVideoKpi.mDeviceInformationKpiPart);
		Builder.assignNetworkInfos(localBuilder, eqVideoKpi.mNetworkInfos);
		// The copy receives the same video and IP part objects as the source, so changing a part
		// through the copy also changes it in the source.
		Builder.assignVideoKpiPart(localBuilder, eqVideoKpi.mVideoKpiPart);
		Builder.assignIpAddressKpiPart(localBuilder, eqVideoKpi.mIpAddressKpiPart);
		return localBuilder;
	}
	

}
