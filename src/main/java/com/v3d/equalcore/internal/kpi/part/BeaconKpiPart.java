/*
 * Holds one beacon record as a flat set of nullable values, stored by ORMLite as one table row and
 * carried between Android components as a Parcel. Values come in through the long constructor,
 * which turns its three ChannelWidth arguments into bandwidth integers, or through setters, which
 * store whatever integer they are given. Reading back is done with plain getters, except
 * getHtChannelWidth, which works out a width from the HT secondary channel offset. writeToParcel
 * and the Parcel constructor share one fixed field order, and CREATOR rebuilds instances from it.
 * The database id is produced on insert; of the constructors here, only the Parcel one sets it.
 */
package com.v3d.equalcore.internal.kpi.part;

import app.wifi2.ChannelWidth;
import app.kpi.parts.KpiPartMarker;
import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Maps the class to the table named by TABLE_NAME, one column per annotated field. Every value
 * field is a boxed type or String, so null can stand for an attribute that was absent or not
 * measured; only the id is a primitive int. Besides the data members, the class overrides getId,
 * formatKpi and the two parcel methods, and supplies the CREATOR that Android's Parcelable
 * mechanism looks up by that exact field name.
 */
@DatabaseTable(tableName = BeaconKpiPart.TABLE_NAME)
public class BeaconKpiPart extends KpiPart implements KpiPartMarker
{
	/**
	 * Read by the class annotation, so changing it points ORMLite at a different table and leaves
	 * rows in the old one unreachable.
	 */
	public static final String TABLE_NAME = "beacon_kpipart";
	/**
	 * ORMLite assigns this on insert because of generatedId; until then it keeps the int default
	 * 0, and no setter exists for it.
	 */
	@DatabaseField(columnName = "beacon_part_id", generatedId = true)
	private int mIdentifier;
	/**
	 * Column names, not Java field names, are what existing databases hold; renaming a columnName
	 * detaches the field from data already written.
	 */
	@DatabaseField(columnName = "beacon_timestamp")
	private Long mTimestamp;
	@DatabaseField(columnName = "beacon_ssid")
	private String mSsid;
	@DatabaseField(columnName = "beacon_station_count")
	private Integer mStationCount;
	@DatabaseField(columnName = "beacon_channel_utilization")
	private Double mChannelUtilization;
	@DatabaseField(columnName = "beacon_minimum_basic_rate")
	private Integer mMinimumBasicRate;
	@DatabaseField(columnName = "beacon_minimum_supported_rate")
	private Integer mMinimumSupportedRate;
	/**
	 * The column name and the field name differ here and on the next field, so raw SQL queries
	 * must use the column names shown.
	 */
	@DatabaseField(columnName = "beacon_802_11k")
	private Boolean mRmSupported;
	@DatabaseField(columnName = "beacon_802_11v")
	private Boolean mBssTransition;
	/**
	 * Holds an integer bandwidth, not a ChannelWidth; the long constructor converts the enum with
	 * getBandwidth(), but the setter stores the integer unchanged.
	 */
	@DatabaseField(columnName = "beacon_ht_maximum_supported_channel_width")
	private Integer mHtMaximumSupportedChannelWidth;
	@DatabaseField(columnName = "beacon_ht_mcs")
	private Integer mHtMcs;
	@DatabaseField(columnName = "beacon_ht_primary_channel")
	private Integer mHtPrimaryChannel;
	/**
	 * This is the only input to getHtChannelWidth: null gives a null width, zero gives the 20 MHz
	 * constant's bandwidth, and any other value gives the 40 MHz constant's.
	 */
	@DatabaseField(columnName = "beacon_ht_secondary_channel_offset")
	private Integer mHtSecondaryChannelOffset;
	@DatabaseField(columnName = "beacon_ht_short_gi_20_mhz")
	private Boolean mHtShortGi20MHz;
	@DatabaseField(columnName = "beacon_ht_short_gi_40_mhz")
	private Boolean mHtShortGi40MHz;
	/**
	 * Like the HT maximum width, this holds the result of getBandwidth() when filled by the long
	 * constructor, or a raw integer when filled by the setter.
	 */
	@DatabaseField(columnName = "beacon_vht_maximum_supported_channel_width")
	private Integer mVhtMaximumSupportedChannelWidth;
	@DatabaseField(columnName = "beacon_vht_rx_mcs")
	private Integer mVhtRxMcs;
	@DatabaseField(columnName = "beacon_vht_tx_mcs")
	private Integer mVhtTxMcs;
	@DatabaseField(columnName = "beacon_vht_su_beamformer_capable")
	private Boolean mVhtSuBeamformerCapable;
	@DatabaseField(columnName = "beacon_vht_mu_beamformer_capable")
	private Boolean mVhtMuBeamformerCapable;
	/**
	 * Stored as a bandwidth integer; the constructor converts its ChannelWidth argument and keeps
	 * null as null.
	 */
	@DatabaseField(columnName = "beacon_vht_channel_width")
	private Integer mVhtChannelWidth;
	@DatabaseField(columnName = "beacon_vht_channel_center_segment_0")
	private Integer mVhtChannelCenterSegment0;
	@DatabaseField(columnName = "beacon_vht_channel_center_segment_1")
	private Integer mVhtChannelCenterSegment1;
	@DatabaseField(columnName = "beacon_vht_short_gi_80_mhz")
	private Boolean mVhtShortGi80MHz;
	@DatabaseField(columnName = "beacon_vht_short_gi_160_mhz")
	private Boolean mVhtShortGi160MHz;
	@DatabaseField(columnName = "beacon_he_supported_40_mhz_in_2_4_ghz")
	private Boolean mHeSupported40MHzIn2_4GHz;
	@DatabaseField(columnName = "beacon_he_supported_40_80_mhz_in_5_ghz")
	private Boolean mHeSupported40_80MHzIn5GHz;
	@DatabaseField(columnName = "beacon_he_supported_160_mhz_in_5_ghz")
	private Boolean mHeSupported160MHzIn5GHz;
	@DatabaseField(columnName = "beacon_he_supported_160_80_80_mhz_in_5_ghz")
	private Boolean mHeSupported160_80_80MHzIn5GHz;
	@DatabaseField(columnName = "beacon_he_rx_mcs_80")
	private Integer mHeRxMcs80;
	@DatabaseField(columnName = "beacon_he_tx_mcs_80")
	private Integer mHeTxMcs80;
	@DatabaseField(columnName = "beacon_he_rx_mcs_160")
	private Integer mHeRxMcs160;
	@DatabaseField(columnName = "beacon_he_tx_mcs_160")
	private Integer mHeTxMcs160;
	@DatabaseField(columnName = "beacon_he_su_beamformer_capable")
	private Boolean mHeSuBeamformerCapable;
	@DatabaseField(columnName = "beacon_he_mu_beamformer_capable")
	private Boolean mHeMuBeamformerCapable;
	@DatabaseField(columnName = "beacon_maximum_spatial_streams_rx")
	private Integer mMaximumSpatialStreamsRx;
	@DatabaseField(columnName = "beacon_maximum_spatial_streams_tx")
	private Integer mMaximumSpatialStreamsTx;
	@DatabaseField(columnName = "beacon_lower_channel_used")
	private Integer mLowerChannelUsed;
	@DatabaseField(columnName = "beacon_upper_channel_used")
	private Integer mUpperChannelUsed;
	@DatabaseField(columnName = "beacon_wps_version")
	private String mWpsVersion;
	@DatabaseField(columnName = "beacon_device_name")
	private String mDeviceName;
	@DatabaseField(columnName = "beacon_model_name")
	private String mModelName;
	@DatabaseField(columnName = "beacon_model_number")
	private String mModelNumber;
	@DatabaseField(columnName = "beacon_manufacturer")
	private String mManufacturer;
	@DatabaseField(columnName = "beacon_information_elements_available")
	private Integer mInformationElementsAvailable;
	@DatabaseField(columnName = "beacon_capabilities")
	private String mCapabilities;
	@DatabaseField(columnName = "beacon_is_passpoint_network")
	private Boolean mIsPasspointNetwork;
	@DatabaseField(columnName = "beacon_is_802_11mc_responder")
	private Boolean mIs80211mcResponder;
	@DatabaseField(columnName = "beacon_frequency")
	private Integer mFrequency;
	@DatabaseField(columnName = "beacon_frequency_band")
	private Integer mFrequencyBand;
	@DatabaseField(columnName = "beacon_minimum_frequency")
	private Integer mMinimumFrequency;
	@DatabaseField(columnName = "beacon_maximum_frequency")
	private Integer mMaximumFrequency;
	@DatabaseField(columnName = "beacon_vht_center_frequency_0")
	private Integer mVhtCenterFrequency0;
	@DatabaseField(columnName = "beacon_vht_center_frequency_1")
	private Integer mVhtCenterFrequency1;
	/**
	 * These five columns are named after the standard alone while the fields add "Speed"; the
	 * mapping relies only on the columnName attribute.
	 */
	@DatabaseField(columnName = "beacon_ieee_802_11b")
	private Integer m80211bSpeed;
	@DatabaseField(columnName = "beacon_ieee_802_11g")
	private Integer m80211gSpeed;
	@DatabaseField(columnName = "beacon_ieee_802_11n")
	private Integer m80211nSpeed;
	@DatabaseField(columnName = "beacon_ieee_802_11ac")
	private Integer m80211acSpeed;
	@DatabaseField(columnName = "beacon_ieee_802_11ax")
	private Integer m80211axSpeed;
	/**
	 * ORMLite needs a no-argument constructor to create objects when it reads rows back, and then
	 * fills the fields from the columns.
	 */
	@SuppressWarnings("WeakerAccess")
	public BeaconKpiPart()
	{
		// Passes null for all 58 value parameters, so every value field starts null; the three
		// ChannelWidth arguments take the null branch of their conditionals, and the id stays 0.
		this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
				null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
				null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
				null, null, null, null, null, null, null, null, null, null, null, null, null);
	}
	
	public Integer get80211acSpeed()
	{
		return m80211acSpeed;
	}
	
	public Integer get80211axSpeed()
	{
		return m80211axSpeed;
	}
	
	public Integer get80211bSpeed()
	{
		return m80211bSpeed;
	}
	
	public Integer get80211gSpeed()
	{
		return m80211gSpeed;
	}
	
	public Integer get80211nSpeed()
	{
		return m80211nSpeed;
	}
	
	public Boolean getBssTransition()
	{
		return mBssTransition;
	}
	
	public String getCapabilities()
	{
		return mCapabilities;
	}
	
	public Double getChannelUtilization()
	{
		return mChannelUtilization;
	}
	
	public String getDeviceName()
	{
		return mDeviceName;
	}
	
	public Integer getFrequency()
	{
		return mFrequency;
	}
	
	public Integer getFrequencyBand()
	{
		return mFrequencyBand;
	}
	
	public Boolean getHeMuBeamformerCapable()
	{
		return mHeMuBeamformerCapable;
	}
	
	public Integer getHeRxMcs160()
	{
		return mHeRxMcs160;
	}
	
	public Integer getHeRxMcs80()
	{
		return mHeRxMcs80;
	}
	
	public Boolean getHeSuBeamformerCapable()
	{
		return mHeSuBeamformerCapable;
	}
	
	public Boolean getHeSupported160MHzIn5GHz()
	{
		return mHeSupported160MHzIn5GHz;
	}
	
	public Boolean getHeSupported160_80_80MHzIn5GHz()
	{
		return mHeSupported160_80_80MHzIn5GHz;
	}
	
	public Boolean getHeSupported40MHzIn2_4GHz()
	{
		return mHeSupported40MHzIn2_4GHz;
	}
	
	public Boolean getHeSupported40_80MHzIn5GHz()
	{
		return mHeSupported40_80MHzIn5GHz;
	}
	
	public Integer getHeTxMcs160()
	{
		return mHeTxMcs160;
	}
	
	public Integer getHeTxMcs80()
	{
		return mHeTxMcs80;
	}
	
	/**
	 * Unlike most getters, this one has no backing field and works its result out on each call,
	 * ignoring mHtMaximumSupportedChannelWidth. Example: an offset of 1 or 3 returns the 40 MHz
	 * constant's bandwidth, an offset of 0 returns the 20 MHz constant's, and a null offset
	 * returns null.
	 */
	public Integer getHtChannelWidth()
	{
		if (mHtSecondaryChannelOffset != null)
		{
			// Any nonzero value counts, including negatives, so the sign of the offset does not
			// matter to the result.
			if (mHtSecondaryChannelOffset != 0)
			{
				return ChannelWidth.CHANNEL_WIDTH_40_MHZ.getBandwidth();
			}
			else
			{
				return ChannelWidth.CHANNEL_WIDTH_20_MHZ.getBandwidth();
			}
		}
		// Reached only when no offset was recorded, so callers must allow a null width.
		return null;
	}
	
	public Integer getHtMaximumSupportedChannelWidth()
	{
		return mHtMaximumSupportedChannelWidth;
	}
	
	public Integer getHtMcs()
	{
		return mHtMcs;
	}
	
	public Integer getHtPrimaryChannel()
	{
		return mHtPrimaryChannel;
	}
	
	public Integer getHtSecondaryChannelOffset()
	{
		return mHtSecondaryChannelOffset;
	}
	
	public Boolean getHtShortGi20MHz()
	{
		return mHtShortGi20MHz;
	}
	
	public Boolean getHtShortGi40MHz()
	{
		return mHtShortGi40MHz;
	}
	
	/**
	 * Returns the ORMLite-generated key, or 0 for an instance that has never been inserted, unless
	 * the instance was rebuilt from a Parcel that carried an id.
	 */
	@Override
	public int getId()
	{
		return mIdentifier;
	}
	
	public Integer getInformationElementsAvailable()
	{
		return mInformationElementsAvailable;
	}
	
	public Boolean getIs80211mcResponder()
	{
		return mIs80211mcResponder;
	}
	
	public Integer getLowerChannelUsed()
	{
		return mLowerChannelUsed;
	}
	
	public String getManufacturer()
	{
		return mManufacturer;
	}
	
	public Integer getMaximumFrequency()
	{
		return mMaximumFrequency;
	}
	
	public Integer getMaximumSpatialStreamsRx()
	{
		return mMaximumSpatialStreamsRx;
	}
	
	public Integer getMaximumSpatialStreamsTx()
	{
		return mMaximumSpatialStreamsTx;
	}
	
	public Integer getMinimumBasicRate()
	{
		return mMinimumBasicRate;
	}
	
	public Integer getMinimumFrequency()
	{
		return mMinimumFrequency;
	}
	
	public Integer getMinimumSupportedRate()
	{
		return mMinimumSupportedRate;
	}
	
	public String getModelName()
	{
		return mModelName;
	}
	
	public String getModelNumber()
	{
		return mModelNumber;
	}
	
	public Boolean getPasspointNetwork()
	{
		return mIsPasspointNetwork;
	}
	
	public Boolean getRmSupported()
	{
		return mRmSupported;
	}
	
	public String getSsid()
	{
		return mSsid;
	}
	
	public Integer getStationCount()
	{
		return mStationCount;
	}
	
	public Long getTimestamp()
	{
		return mTimestamp;
	}
	
	public Integer getUpperChannelUsed()
	{
		return mUpperChannelUsed;
	}
	
	public Integer getVhtCenterFrequency0()
	{
		return mVhtCenterFrequency0;
	}
	
	public Integer getVhtCenterFrequency1()
	{
		return mVhtCenterFrequency1;
	}
	
	public Integer getVhtChannelCenterSegment0()
	{
		return mVhtChannelCenterSegment0;
	}
	
	public Integer getVhtChannelCenterSegment1()
	{
		return mVhtChannelCenterSegment1;
	}
	
	public Integer getVhtChannelWidth()
	{
		return mVhtChannelWidth;
	}
	
	public Integer getVhtMaximumSupportedChannelWidth()
	{
		return mVhtMaximumSupportedChannelWidth;
	}
	
	public Boolean getVhtMuBeamformerCapable()
	{
		return mVhtMuBeamformerCapable;
	}
	
	public Integer getVhtRxMcs()
	{
		return mVhtRxMcs;
	}
	
	public Boolean getVhtShortGi160MHz()
	{
		return mVhtShortGi160MHz;
	}
	
	public Boolean getVhtShortGi80MHz()
	{
		return mVhtShortGi80MHz;
	}
	
	public Boolean getVhtSuBeamformerCapable()
	{
		return mVhtSuBeamformerCapable;
	}
	
	public Integer getVhtTxMcs()
	{
		return mVhtTxMcs;
	}
	
	public String getWpsVersion()
	{
		return mWpsVersion;
	}
	
	/**
	 * Setters store their argument as given, with no range or null check, and never touch the id.
	 */
	public void set80211acSpeed(Integer m80211acSpeed)
	{
		this.m80211acSpeed = m80211acSpeed;
	}
	
	public void set80211axSpeed(Integer m80211axSpeed)
	{
		this.m80211axSpeed = m80211axSpeed;
	}
	
	public void set80211bSpeed(Integer m80211bSpeed)
	{
		this.m80211bSpeed = m80211bSpeed;
	}
	
	public void set80211gSpeed(Integer m80211gSpeed)
	{
		this.m80211gSpeed = m80211gSpeed;
	}
	
	public void set80211nSpeed(Integer m80211nSpeed)
	{
		this.m80211nSpeed = m80211nSpeed;
	}
	
	public void setBssTransition(Boolean mBssTransition)
	{
		this.mBssTransition = mBssTransition;
	}
	
	public void setCapabilities(String mCapabilities)
	{
		this.mCapabilities = mCapabilities;
	}
	
	public void setChannelUtilization(Double mChannelUtilization)
	{
		this.mChannelUtilization = mChannelUtilization;
	}
	
	public void setDeviceName(String mDeviceName)
	{
		this.mDeviceName = mDeviceName;
	}
	
	public void setFrequency(Integer mFrequency)
	{
		this.mFrequency = mFrequency;
	}
	
	public void setFrequencyBand(Integer mFrequencyBand)
	{
		this.mFrequencyBand = mFrequencyBand;
	}
	
	public void setHeMuBeamformerCapable(Boolean mHeMuBeamformerCapable)
	{
		this.mHeMuBeamformerCapable = mHeMuBeamformerCapable;
	}
	
	public void setHeRxMcs160(Integer mHeRxMcs160)
	{
		this.mHeRxMcs160 = mHeRxMcs160;
	}
	
	public void setHeRxMcs80(Integer mHeRxMcs80)
	{
		this.mHeRxMcs80 = mHeRxMcs80;
	}
	
	public void setHeSuBeamformerCapable(Boolean mHeSuBeamformerCapable)
	{
		this.mHeSuBeamformerCapable = mHeSuBeamformerCapable;
	}
	
	public void setHeSupported160MHzIn5GHz(Boolean mHeSupported160MHzIn5GHz)
	{
		this.mHeSupported160MHzIn5GHz = mHeSupported160MHzIn5GHz;
	}
	
	public void setHeSupported160_80_80MHzIn5GHz(Boolean mHeSupported160_80_80MHzIn5GHz)
	{
		this.mHeSupported160_80_80MHzIn5GHz = mHeSupported160_80_80MHzIn5GHz;
	}
	
	public void setHeSupported40MHzIn2_4GHz(Boolean mHeSupported40MHzIn2_4GHz)
	{
		this.mHeSupported40MHzIn2_4GHz = mHeSupported40MHzIn2_4GHz;
	}
	
	public void setHeSupported40_80MHzIn5GHz(Boolean mHeSupported40_80MHzIn5GHz)
	{
		this.mHeSupported40_80MHzIn5GHz = mHeSupported40_80MHzIn5GHz;
	}
	
	public void setHeTxMcs160(Integer mHeTxMcs160)
	{
		this.mHeTxMcs160 = mHeTxMcs160;
	}
	
	public void setHeTxMcs80(Integer mHeTxMcs80)
	{
		this.mHeTxMcs80 = mHeTxMcs80;
	}
	
	/**
	 * Expects the bandwidth integer itself; to match what the long constructor would store, pass
	 * the value of getBandwidth() on the chosen ChannelWidth.
	 */
	public void setHtMaximumSupportedChannelWidth(Integer mHtMaximumSupportedChannelWidth)
	{
		this.mHtMaximumSupportedChannelWidth = mHtMaximumSupportedChannelWidth;
	}
	
	public void setHtMcs(Integer mHtMcs)
	{
		this.mHtMcs = mHtMcs;
	}
	
	public void setHtPrimaryChannel(Integer mHtPrimaryChannel)
	{
		this.mHtPrimaryChannel = mHtPrimaryChannel;
	}
	
	/**
	 * Changes what getHtChannelWidth returns on its next call, since that method reads this field
	 * each time.
	 */
	public void setHtSecondaryChannelOffset(Integer mHtSecondaryChannelOffset)
	{
		this.mHtSecondaryChannelOffset = mHtSecondaryChannelOffset;
	}
	
	public void setHtShortGi20MHz(Boolean mHtShortGi20MHz)
	{
		this.mHtShortGi20MHz = mHtShortGi20MHz;
	}
	
	public void setHtShortGi40MHz(Boolean mHtShortGi40MHz)
	{
		this.mHtShortGi40MHz = mHtShortGi40MHz;
	}
	
	public void setInformationElementsAvailable(Integer mInformationElementsAvailable)
	{
		this.mInformationElementsAvailable = mInformationElementsAvailable;
	}
	
	public void setIs80211mcResponder(Boolean mIs80211mcResponder)
	{
		this.mIs80211mcResponder = mIs80211mcResponder;
	}
	
	public void setLowerChannelUsed(Integer mLowerChannelUsed)
	{
		this.mLowerChannelUsed = mLowerChannelUsed;
	}
	
	public void setManufacturer(String mManufacturer)
	{
		this.mManufacturer = mManufacturer;
	}
	
	public void setMaximumFrequency(Integer mMaximumFrequency)
	{
		this.mMaximumFrequency = mMaximumFrequency;
	}
	
	public void setMaximumSpatialStreamsRx(Integer mMaximumSpatialStreamsRx)
	{
		this.mMaximumSpatialStreamsRx = mMaximumSpatialStreamsRx;
	}
	
	public void setMaximumSpatialStreamsTx(Integer mMaximumSpatialStreamsTx)
	{
		this.mMaximumSpatialStreamsTx = mMaximumSpatialStreamsTx;
	}
	
	public void setMinimumBasicRate(Integer mMinimumBasicRate)
	{
		this.mMinimumBasicRate = mMinimumBasicRate;
	}
	
	public void setMinimumFrequency(Integer mMinimumFrequency)
	{
		this.mMinimumFrequency = mMinimumFrequency;
	}
	
	public void setMinimumSupportedRate(Integer mMinimumSupportedRate)
	{
		this.mMinimumSupportedRate = mMinimumSupportedRate;
	}
	
	public void setModelName(String mModelName)
	{
		this.mModelName = mModelName;
	}
	
	public void setModelNumber(String mModelNumber)
	{
		this.mModelNumber = mModelNumber;
	}
	
	public void setPasspointNetwork(Boolean mIsPasspointNetwork)
	{
		this.mIsPasspointNetwork = mIsPasspointNetwork;
	}
	
	public void setRmSupported(Boolean mRmSupported)
	{
		this.mRmSupported = mRmSupported;
	}
	
	public void setSsid(String mSsid)
	{
		this.mSsid = mSsid;
	}
	
	public void setStationCount(Integer mStationCount)
	{
		this.mStationCount = mStationCount;
	}
	
	public void setTimestamp(Long mTimestamp)
	{
		this.mTimestamp = mTimestamp;
	}
	
	public void setUpperChannelUsed(Integer mUpperChannelUsed)
	{
		this.mUpperChannelUsed = mUpperChannelUsed;
	}
	
	public void setVhtCenterFrequency0(Integer mVhtCenterFrequency0)
	{
		this.mVhtCenterFrequency0 = mVhtCenterFrequency0;
	}
	
	public void setVhtCenterFrequency1(Integer mVhtCenterFrequency1)
	{
		this.mVhtCenterFrequency1 = mVhtCenterFrequency1;
	}
	
	public void setVhtChannelCenterSegment0(Integer mVhtChannelCenterSegment0)
	{
		this.mVhtChannelCenterSegment0 = mVhtChannelCenterSegment0;
	}
	
	public void setVhtChannelCenterSegment1(Integer mVhtChannelCenterSegment1)
	{
		this.mVhtChannelCenterSegment1 = mVhtChannelCenterSegment1;
	}
	
	/**
	 * Like the two maximum-width setters, this takes an already converted integer, not a
	 * ChannelWidth.
	 */
	public void setVhtChannelWidth(Integer mVhtChannelWidth)
	{
		this.mVhtChannelWidth = mVhtChannelWidth;
	}
	
	public void setVhtMaximumSupportedChannelWidth(Integer mVhtMaximumSupportedChannelWidth)
	{
		this.mVhtMaximumSupportedChannelWidth = mVhtMaximumSupportedChannelWidth;
	}
	
	public void setVhtMuBeamformerCapable(Boolean mVhtMuBeamformerCapable)
	{
		this.mVhtMuBeamformerCapable = mVhtMuBeamformerCapable;
	}
	
	public void setVhtRxMcs(Integer mVhtRxMcs)
	{
		this.mVhtRxMcs = mVhtRxMcs;
	}
	
	public void setVhtShortGi160MHz(Boolean mVhtShortGi160MHz)
	{
		this.mVhtShortGi160MHz = mVhtShortGi160MHz;
	}
	
	public void setVhtShortGi80MHz(Boolean mVhtShortGi80MHz)
	{
		this.mVhtShortGi80MHz = mVhtShortGi80MHz;
	}
	
	public void setVhtSuBeamformerCapable(Boolean mVhtSuBeamformerCapable)
	{
		this.mVhtSuBeamformerCapable = mVhtSuBeamformerCapable;
	}
	
	public void setVhtTxMcs(Integer mVhtTxMcs)
	{
		this.mVhtTxMcs = mVhtTxMcs;
	}
	
	public void setWpsVersion(String mWpsVersion)
	{
		this.mWpsVersion = mWpsVersion;
	}
	
	/**
	 * Callers receive null from this part and must handle it before using the text.
	 */
	@Override
	public String formatKpi()
	{
		return null;
	}
	
	/**
	 * Zero tells Android the parcel holds no file descriptors, which fits since only numbers,
	 * booleans and strings are written.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	/**
	 * Writes every field in one fixed order that the Parcel constructor reads back position by
	 * position; to add a field, append it at the same point in both methods, or every later read
	 * gets shifted.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		// The id is written first as a plain int, so a copy rebuilt from the parcel keeps the
		// database key of the original.
		out.writeInt(mIdentifier);
		// writeValue writes a type tag before the value and handles null, which lets boxed fields
		// travel without a separate presence flag.
		out.writeValue(mTimestamp);
		// Strings use writeString, which also carries null; the reader must use readString at the
		// same position.
		out.writeString(mSsid);
		out.writeValue(mStationCount);
		out.writeValue(mChannelUtilization);
		out.writeValue(mMinimumBasicRate);
		out.writeValue(mMinimumSupportedRate);
		out.writeValue(mRmSupported);
		out.writeValue(mBssTransition);
		out.writeValue(mHtMaximumSupportedChannelWidth);
		out.writeValue(mHtMcs);
		out.writeValue(mHtPrimaryChannel);
		out.writeValue(mHtSecondaryChannelOffset);
		out.writeValue(mHtShortGi20MHz);
		out.writeValue(mHtShortGi40MHz);
		out.writeValue(mVhtMaximumSupportedChannelWidth);
		out.writeValue(mVhtRxMcs);
		out.writeValue(mVhtTxMcs);
		out.writeValue(mVhtSuBeamformerCapable);
		out.writeValue(mVhtMuBeamformerCapable);
		out.writeValue(mVhtChannelWidth);
		out.writeValue(mVhtChannelCenterSegment0);
		out.writeValue(mVhtChannelCenterSegment1);
		out.writeValue(mVhtShortGi80MHz);
		out.writeValue(mVhtShortGi160MHz);
		out.writeValue(mHeSupported40MHzIn2_4GHz);
		out.writeValue(mHeSupported40_80MHzIn5GHz);
		out.writeValue(mHeSupported160MHzIn5GHz);
		out.writeValue(mHeSupported160_80_80MHzIn5GHz);
		out.writeValue(mHeRxMcs80);
		out.writeValue(mHeTxMcs80);
		out.writeValue(mHeRxMcs160);
		out.writeValue(mHeTxMcs160);
		out.writeValue(mHeSuBeamformerCapable);
		out.writeValue(mHeMuBeamformerCapable);
		out.writeValue(mMaximumSpatialStreamsRx);
		out.writeValue(mMaximumSpatialStreamsTx);
		out.writeValue(mLowerChannelUsed);
		out.writeValue(mUpperChannelUsed);
		// These five string fields sit between the Integer upper-channel field and the Integer
		// information-elements field, and the reader keeps the same grouping.
		out.writeString(mWpsVersion);
		out.writeString(mDeviceName);
		out.writeString(mModelName);
		out.writeString(mModelNumber);
		out.writeString(mManufacturer);
		out.writeValue(mInformationElementsAvailable);
		out.writeString(mCapabilities);
		out.writeValue(mIsPasspointNetwork);
		out.writeValue(mIs80211mcResponder);
		out.writeValue(mFrequency);
		out.writeValue(mFrequencyBand);
		out.writeValue(mMinimumFrequency);
		out.writeValue(mMaximumFrequency);
		out.writeValue(mVhtCenterFrequency0);
		out.writeValue(mVhtCenterFrequency1);
		out.writeValue(m80211bSpeed);
		out.writeValue(m80211gSpeed);
		out.writeValue(m80211nSpeed);
		out.writeValue(m80211acSpeed);
		// This is the last write; the Parcel constructor's final read must match it, or a later
		// field appended on only one side breaks the round trip.
		out.writeValue(m80211axSpeed);
	}
	
	/**
	 * Every parameter may be null. Apart from the three ChannelWidth arguments, which become
	 * integers, each one is stored unchanged in the field of the matching name. The id is not a
	 * parameter, so it stays 0 until ORMLite inserts the object.
	 */
	@SuppressWarnings("WeakerAccess")
	public BeaconKpiPart(Long pTimestamp, String pSsid, Integer pStationCount, Double pChannelUtilization, Integer pMinimumBasicRate, Integer pMinimumSupportedRate, Boolean pRmSupported,
			Boolean pBssTransition, ChannelWidth pHtMaximumChannelWidth, Integer pHtMcs, Integer pHtPrimaryChannel, Integer pHtSecondaryChannelOffset, Boolean pHtShortGi20MHz, Boolean pHtShortGi40MHz,
			ChannelWidth pVhtMaximumChannelWidth, Integer pVhtRxMcs, Integer pVhtTxMcs, Boolean pVhtSuBeamformerCapable, Boolean pVhtMuBeamformerCapable, ChannelWidth pVhtChannelWidth,
			Integer pVhtChannelCenterSegment0, Integer pVhtChannelCenterSegment1, Boolean pVhtShortGi80MHz, Boolean pVhtShortGi160MHz, Boolean pHeSupported40MHzIn2_4GHz, Boolean pHeSupported40_80MHzIn5GHz,
			Boolean pHeSupported160MHzIn5GHz, Boolean pHeSupported160_80_80MHzIn5GHz, Integer pHeRxMcs80, Integer pHeTxMcs80, Integer pHeRxMcs160, Integer pHeTxMcs160, Boolean pHeSuBeamformerCapable,
			Boolean pHeMuBeamformerCapable, Integer pMaximumSpatialStreamsRx, Integer pMaximumSpatialStreamsTx, Integer pLowerChannelUsed, Integer pUpperChannelUsed, String pWpsVersion, String pDeviceName,
			String pModelName, String pModelNumber, String pManufacturer, Integer pInformationElementsAvailable, String pCapabilities, Boolean pIsPasspointNetwork, Boolean pIs80211mcResponder,
			Integer pFrequency, Integer pFrequencyBand, Integer pMinimumFrequency, Integer pMaximumFrequency, Integer pVhtCenterFrequency0, Integer pVhtCenterFrequency1, Integer p80211bSpeed,
			Integer p80211gSpeed, Integer p80211nSpeed, Integer p80211acSpeed, Integer p80211axSpeed)
	{
		mTimestamp = pTimestamp;
		mSsid = pSsid;
		mStationCount = pStationCount;
		mChannelUtilization = pChannelUtilization;
		mMinimumBasicRate = pMinimumBasicRate;
		mMinimumSupportedRate = pMinimumSupportedRate;
		mRmSupported = pRmSupported;
		mBssTransition = pBssTransition;
		// Worked example: passing ChannelWidth.CHANNEL_WIDTH_40_MHZ stores that constant's
		// getBandwidth() value, and passing null stores null instead of calling a method on null.
		mHtMaximumSupportedChannelWidth = pHtMaximumChannelWidth != null ? Integer.valueOf(pHtMaximumChannelWidth.getBandwidth()) : null;
		mHtMcs = pHtMcs;
		mHtPrimaryChannel = pHtPrimaryChannel;
		mHtSecondaryChannelOffset = pHtSecondaryChannelOffset;
		mHtShortGi20MHz = pHtShortGi20MHz;
		mHtShortGi40MHz = pHtShortGi40MHz;
		// The same null-guarded conversion as for the HT maximum width, applied to the VHT
		// maximum.
		mVhtMaximumSupportedChannelWidth = pVhtMaximumChannelWidth != null ? Integer.valueOf(pVhtMaximumChannelWidth.getBandwidth()) : null;
		mVhtRxMcs = pVhtRxMcs;
		mVhtTxMcs = pVhtTxMcs;
		mVhtSuBeamformerCapable = pVhtSuBeamformerCapable;
		mVhtMuBeamformerCapable = pVhtMuBeamformerCapable;
		// The third and last enum-to-integer conversion; the other parameters here need none.
		mVhtChannelWidth = pVhtChannelWidth != null ? Integer.valueOf(pVhtChannelWidth.getBandwidth()) : null;
		mVhtChannelCenterSegment0 = pVhtChannelCenterSegment0;
		mVhtChannelCenterSegment1 = pVhtChannelCenterSegment1;
		mVhtShortGi80MHz = pVhtShortGi80MHz;
		mVhtShortGi160MHz = pVhtShortGi160MHz;
		mHeSupported40MHzIn2_4GHz = pHeSupported40MHzIn2_4GHz;
		mHeSupported40_80MHzIn5GHz = pHeSupported40_80MHzIn5GHz;
		mHeSupported160MHzIn5GHz = pHeSupported160MHzIn5GHz;
		mHeSupported160_80_80MHzIn5GHz = pHeSupported160_80_80MHzIn5GHz;
		mHeRxMcs80 = pHeRxMcs80;
		mHeTxMcs80 = pHeTxMcs80;
		mHeRxMcs160 = pHeRxMcs160;
		mHeTxMcs160 = pHeTxMcs160;
		mHeSuBeamformerCapable = pHeSuBeamformerCapable;
		mHeMuBeamformerCapable = pHeMuBeamformerCapable;
		mMaximumSpatialStreamsRx = pMaximumSpatialStreamsRx;
		mMaximumSpatialStreamsTx = pMaximumSpatialStreamsTx;
		mLowerChannelUsed = pLowerChannelUsed;
		mUpperChannelUsed = pUpperChannelUsed;
		mWpsVersion = pWpsVersion;
		mDeviceName = pDeviceName;
		mModelName = pModelName;
		mModelNumber = pModelNumber;
		mManufacturer = pManufacturer;
		mInformationElementsAvailable = pInformationElementsAvailable;
		mCapabilities = pCapabilities;
		mIsPasspointNetwork = pIsPasspointNetwork;
		mIs80211mcResponder = pIs80211mcResponder;
		mFrequency = pFrequency;
		mFrequencyBand = pFrequencyBand;
		mMinimumFrequency = pMinimumFrequency;
		mMaximumFrequency = pMaximumFrequency;
		mVhtCenterFrequency0 = pVhtCenterFrequency0;
		mVhtCenterFrequency1 = pVhtCenterFrequency1;
		m80211bSpeed = p80211bSpeed;
		m80211gSpeed = p80211gSpeed;
		m80211nSpeed = p80211nSpeed;
		m80211acSpeed = p80211acSpeed;
		m80211axSpeed = p80211axSpeed;
	}
	
	/**
	 * Rebuilds an instance from the sequence written by writeToParcel, reading the id first so the
	 * copy keeps the stored key. It is protected and is reached through CREATOR.
	 */
	protected BeaconKpiPart(Parcel in)
	{
		mIdentifier = in.readInt();
		// readValue returns whatever type the tag names, and the cast then checks it. If two
		// Integer reads trade places, their values are silently swapped; if an Integer read and a
		// Boolean read trade places, the cast throws ClassCastException.
		mTimestamp = (Long) in.readValue(Long.class.getClassLoader());
		// String fields must be read with readString, matching the writeString calls on the
		// writing side.
		mSsid = in.readString();
		mStationCount = (Integer) in.readValue(Integer.class.getClassLoader());
		mChannelUtilization = (Double) in.readValue(Double.class.getClassLoader());
		mMinimumBasicRate = (Integer) in.readValue(Integer.class.getClassLoader());
		mMinimumSupportedRate = (Integer) in.readValue(Integer.class.getClassLoader());
		mRmSupported = (Boolean) in.readValue(Boolean.class.getClassLoader());
		mBssTransition = (Boolean) in.readValue(Boolean.class.getClassLoader());
		mHtMaximumSupportedChannelWidth = (Integer) in.readValue(Integer.class.getClassLoader());
		mHtMcs = (Integer) in.readValue(Integer.class.getClassLoader());
		mHtPrimaryChannel = (Integer) in.readValue(Integer.class.getClassLoader());
		mHtSecondaryChannelOffset = (Integer) in.readValue(Integer.class.getClassLoader());
		mHtShortGi20MHz = (Boolean) in.readValue(Boolean.class.getClassLoader());
		mHtShortGi40MHz = (Boolean) in.readValue(Boolean.class.getClassLoader());
		mVhtMaximumSupportedChannelWidth = (Integer) in.readValue(Integer.class.getClassLoader());
		mVhtRxMcs = (Integer) in.readValue(Integer.class.getClassLoader());
		mVhtTxMcs = (Integer) in.readValue(Integer.class.getClassLoader());
		mVhtSuBeamformerCapable = (Boolean) in.readValue(Boolean.class.getClassLoader());
		mVhtMuBeamformerCapable = (Boolean) in.readValue(Boolean.class.getClassLoader());
		mVhtChannelWidth = (Integer) in.readValue(Integer.class.getClassLoader());
		mVhtChannelCenterSegment0 = (Integer) in.readValue(Integer.class.getClassLoader());
		mVhtChannelCenterSegment1 = (Integer) in.readValue(Integer.class.getClassLoader());
		mVhtShortGi80MHz = (Boolean) in.readValue(Boolean.class.getClassLoader());
		mVhtShortGi160MHz = (Boolean) in.readValue(Boolean.class.getClassLoader());
		mHeSupported40MHzIn2_4GHz = (Boolean) in.readValue(Boolean.class.getClassLoader());
		mHeSupported40_80MHzIn5GHz = (Boolean) in.readValue(Boolean.class.getClassLoader());
		mHeSupported160MHzIn5GHz = (Boolean) in.readValue(Boolean.class.getClassLoader());
		mHeSupported160_80_80MHzIn5GHz = (Boolean) in.readValue(Boolean.class.getClassLoader());
		mHeRxMcs80 = (Integer) in.readValue(Integer.class.getClassLoader());
		mHeTxMcs80 = (Integer) in.readValue(Integer.class.getClassLoader());
		mHeRxMcs160 = (Integer) in.readValue(Integer.class.getClassLoader());
		mHeTxMcs160 = (Integer) in.readValue(Integer.class.getClassLoader());
		mHeSuBeamformerCapable = (Boolean) in.readValue(Boolean.class.getClassLoader());
		mHeMuBeamformerCapable = (Boolean) in.readValue(Boolean.class.getClassLoader());
		mMaximumSpatialStreamsRx = (Integer) in.readValue(Integer.class.getClassLoader());
		mMaximumSpatialStreamsTx = (Integer) in.readValue(Integer.class.getClassLoader());
		mLowerChannelUsed = (Integer) in.readValue(Integer.class.getClassLoader());
		mUpperChannelUsed = (Integer) in.readValue(Integer.class.getClassLoader());
		// These five reads must stay in the same order as the five writeString calls, since
		// nothing in the parcel names the fields.
		mWpsVersion = in.readString();
		mDeviceName = in.readString();
		mModelName = in.readString();
		mModelNumber = in.readString();
		mManufacturer = in.readString();
		mInformationElementsAvailable = (Integer) in.readValue(Integer.class.getClassLoader());
		mCapabilities = in.readString();
		mIsPasspointNetwork = (Boolean) in.readValue(Boolean.class.getClassLoader());
		mIs80211mcResponder = (Boolean) in.readValue(Boolean.class.getClassLoader());
		mFrequency = (Integer) in.readValue(Integer.class.getClassLoader());
		mFrequencyBand = (Integer) in.readValue(Integer.class.getClassLoader());
		mMinimumFrequency = (Integer) in.readValue(Integer.class.getClassLoader());
		mMaximumFrequency = (Integer) in.readValue(Integer.class.getClassLoader());
		mVhtCenterFrequency0 = (Integer) in.readValue(Integer.class.getClassLoader());
		mVhtCenterFrequency1 = (Integer) in.readValue(Integer.class.getClassLoader());
		m80211bSpeed = (Integer) in.readValue(Integer.class.getClassLoader());
		m80211gSpeed = (Integer) in.readValue(Integer.class.getClassLoader());
		m80211nSpeed = (Integer) in.readValue(Integer.class.getClassLoader());
		m80211acSpeed = (Integer) in.readValue(Integer.class.getClassLoader());
		// The final read; it pairs with the last writeValue, and any field added later must come
		// after it on both sides.
		m80211axSpeed = (Integer) in.readValue(Integer.class.getClassLoader());
	}
	
	/**
	 * Android finds this through the exact public static name CREATOR when it unparcels a
	 * BeaconKpiPart, for example from an Intent extra or a Bundle.
	 */
	public static final Parcelable.Creator<BeaconKpiPart> CREATOR = new Parcelable.Creator<BeaconKpiPart>()
	{
		@Override
		public BeaconKpiPart createFromParcel(Parcel in)
		{
			// Delegates to the protected Parcel constructor, so the field order lives in that
			// constructor and in writeToParcel only.
			return new BeaconKpiPart(in);
		}
		
		@Override
		public BeaconKpiPart[] newArray(int size)
		{
			// Returns an array of the requested length with every slot null; Android fills the
			// slots itself when it unparcels typed arrays.
			return new BeaconKpiPart[size];
		}
	};
}
