package com.v3d.equalcore.internal.kpi.base;

import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import telemetry.SpeechEvent;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.internal.kpi.DeviceInformationKpiPart;
import com.v3d.equalcore.internal.kpi.EQKpiBaseFull;
import com.v3d.equalcore.internal.kpi.EQRawDataBase;
import com.v3d.equalcore.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.equalcore.internal.kpi.part.EQActivityKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQCustomKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQFtpKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQIpAddressKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQNetworkKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.equalcore.internal.kpi.rawdata.EQFtpRawData;
import com.v3d.equalcore.internal.kpi.rawdata.EQThroughputRawData;

import util.log.Log2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;

import app.kpi3.ThroughputUtils;

import app.provider2.ProtocolType;

/**
 * Both part columns are foreign keys with auto-create on insert and auto-refresh on load. Their on
 * delete cascade clause means deleting a referenced part row also deletes this KPI row.
 */
@DatabaseTable(tableName = "ftp_kpi")
public class EQFtpKpi extends EQKpiBaseFull implements SpeechEvent
{
	/**
	 * Serial version uid for the current class
	 */
	private static final long serialVersionUID = 1L;

	/** ID of this FTP KPI */
	@DatabaseField(columnName = "ftp_id", generatedId=true)
	private int mId;

	/** FTP KPI part */
	@DatabaseField(columnName = "ftp_kpipart" , canBeNull = false, foreign = true, foreignAutoCreate = true, foreignAutoRefresh=true , columnDefinition="integer references ftp_kpipart (ftp_part_id) on delete cascade")
	public EQFtpKpiPart mFtpKpiPart = new EQFtpKpiPart();
	
	/** Ip address KPI part */
	@DatabaseField(columnName = "ftp_ip_address_kpipart" , canBeNull = false, foreign = true, foreignAutoCreate = true, foreignAutoRefresh=true , columnDefinition="integer references ipaddress_kpipart (ipaddress_part_id) on delete cascade")
	public EQIpAddressKpiPart mIpAddressKpiPart = new EQIpAddressKpiPart();
	
	/* **************************************************** */
	/* Create new builder                                   */
	/* **************************************************** */
	/**
	 * Create a new class builder
	 * @return new class builder
	 */
	public static Builder newBuilder()
	{
		return new Builder();
	}

	/**
	 * Create a new class builder filled with the values of an existing KPI
	 * @param pKpi KPI to copy
	 * @return new class builder
	 */
	public static Builder newBuilder(EQFtpKpi pKpi)
	{
		// The builder receives the same part objects and raw data collection as pKpi, not copies.
		// A KPI built from it shares them, so changes through either one show in both.
		Builder builder = new Builder();
		Builder.assignActivity(builder, pKpi.mActivity);
		Builder.assignRadioInfoStart(builder, pKpi.mRadioInfoStart);
		Builder.assignRadioInfoEnd(builder, pKpi.mRadioInfoEnd);
		Builder.assignWifiInfoStart(builder, pKpi.mWifiInfoStart);
		Builder.assignWifiInfoEnd(builder, pKpi.mWifiInfoEnd);
		Builder.assignTechnologyStart(builder, pKpi.mTechnologyStart);
		Builder.assignTechnologyEnd(builder, pKpi.mTechnologyEnd);
		Builder.assignSessionId(builder, pKpi.mSessionId);
		Builder.assignScenarioId(builder, pKpi.mScenarioId);
		Builder.assignBatteryInfoStart(builder, pKpi.mBatteryInfoStart);
		Builder.assignBatteryInfoEnd(builder, pKpi.mBatteryInfoEnd);
		Builder.assignSimInfos(builder, pKpi.mSimInfos);
		Builder.assignGpsInfos(builder, pKpi.mGpsInfos);
		Builder.assignCustomKpiPart(builder, pKpi.mCustomKpiPart);
		Builder.assignKpiVersion(builder, pKpi.mKpiVersion);
		Builder.assignService(builder, pKpi.mService);
		Builder.assignServiceName(builder, pKpi.mServiceName);
		Builder.assignTimezoneId(builder, pKpi.mTimezoneId);
		Builder.assignMode(builder, pKpi.mMode);
		Builder.assignConnectionId(builder, pKpi.mConnectionId);
		Builder.assignIteration(builder, pKpi.mIteration);
		Builder.assignCampaignId(builder, pKpi.mCampaignId);
		Builder.assignGroupId(builder, pKpi.mGroupId);
		Builder.assignEventId(builder, pKpi.mEventId);
		Builder.assignRawData(builder, pKpi.mRawData);
		Builder.assignSent(builder, pKpi.mSent);
		Builder.assignDeviceInformationKpiPart(builder, pKpi.mDeviceInformationKpiPart);
		// The database ID is copied too, so the built KPI carries the same generated ID as pKpi.
		Builder.assignId(builder, pKpi.mId);
		Builder.assignNetworkInfos(builder, pKpi.mNetworkInfos);
		Builder.assignFtpKpiPart(builder, pKpi.mFtpKpiPart);
		Builder.assignIpAddressKpiPart(builder, pKpi.mIpAddressKpiPart);
		return builder;
	}

	/**
	* Get activity time of part A
	*  
	* @return Activity time of part A
	*/
	public long getActivityTimeA()
	{
		// Part A's activity time is the FTP part's transfer time.
		return mFtpKpiPart.getTransfertTime();
	}
	
	/**
	* Get activity time of part B
	*  
	* @return Activity time of part B
	*/
	public long getActivityTimeB()
	{
		return mFtpKpiPart.getTransferTimeB();
	}
	
	/**
	 * Get average latency of the FTP KPI
	 * @return Average latency of the FTP KPI
	 */
	public long getAvgLatency()
	{
		return mFtpKpiPart.getMeanLatency();
	}
	
	/**
	 * Get average throughput of part A
	 * @return Average throughput of part A
	 */
	public double getAvgThroughput()
	{
		// Only part A's mean throughput is reported here; part B's mean is stored by
		// populateThroughput but not returned by this class.
		return mFtpKpiPart.getMeanThroughputA();
	}

	/**
	* Get the communication direction.
	* @return The communication direction
	*/
	public int getDirection()
	{
		return mFtpKpiPart.getDirection();
	}

    @Override
    public long getDuration()
    {
        // Duration is the session time of the FTP part, the same value getSessionTime returns.
        return getFtpKpiPart().getSessionTime();
    }

	/**
	 * Get the formatted KPI
	 * @return The formatted KPI
	 */
    @Override
	public String getFormattedKpi()
	{
		// FTP part first, then the IP address part, joined by a single ';'. Both parts must be
		// non-null.
		return getFtpKpiPart().formatKpi()+";"+getIpAddressKpiPart().formatKpi();
	}

	/**
	 * Get FTP KPI part
	 * @return FTP KPI part
	 */
	public EQFtpKpiPart getFtpKpiPart()
	{
		return mFtpKpiPart;
	}
    
    /* **************************************************** */
    /* Getters                                              */
    /* **************************************************** */
    /**
     * Get ID of this FTP KPI
     * @return ID of this FTP KPI
     */
    @Override
    public int getId()
    {
        return mId;
    }
	
	/**
	 * Get Ip Address KPI part
	 * @return Ip Address KPI part
	 */
	public EQIpAddressKpiPart getIpAddressKpiPart()
	{
		return mIpAddressKpiPart;
	}
	
	/**
	 * Get maximum latency of the FTP KPI
	 * @return Maximum latency of the FTP KPI
	 */
	public long getMaxLatency()
	{
		return mFtpKpiPart.getMaxLatency();
	}
	
	/**
	 * Get maxi throughput
	 * @return Maxi throughput
	 */
	public double getMaxThroughput()
	{
		return mFtpKpiPart.getMaxThroughput();
	}
	
	/**
	 * Get minimum latency of the FTP KPI
	 * @return Minimum latency of the FTP KPI
	 */
	public long getMinLatency()
	{
		return mFtpKpiPart.getMinLatency();
	}
	
	/**
	 * Get mini throughput
	 * @return Mini throughput
	 */
	public double getMinThroughput()
	{
		return mFtpKpiPart.getMinThroughput();
	}
	
	/**
	 * Get session time
	 * @return Session time
	 */
	public long getSessionTime()
	{
		return mFtpKpiPart.getSessionTime();
	}
	
	/**
	 * Get size of file of the FTP KPI
	 * @return Size of file of the FTP KPI
	 */

	public long getSize()
	{
		return mFtpKpiPart.getSize();
	}
	
	/**
	* Get the FTP transaction termination code
	*  
	* @return FTP transaction termination code
	*/
	public int getTerminationCode()
	{
		// The termination code is the FTP part's end ID.
		return mFtpKpiPart.getEndId();
	}
	
	/**
	* Get the remote URL of the FTP KPI
	* @return Remote URL of the FTP KPI
	*/
	public URL getUrl()
	{
		// Null is returned when the server string is not a valid URL.
		URL url = null;
		try
		{
			url = new URL(mFtpKpiPart.getServer());
		}
		catch (MalformedURLException e)
		{
			//returns null if invalid URL
		}

		return url;
	}

	/**
	* Get volume aggregated of the FTP KPI
	* @return Volume aggregated of the FTP KPI
	*/
	public long getVolume()
	{
		return mFtpKpiPart.getVolume();
	}
	
	/* **************************************************** */
	/* Other method                                         */
	/* **************************************************** */
	/** 
	 * Populate latency KPI
	 */
	public void populateLatency()
	{
		long avg = 0;

		/* Default min and max for latency are 0 */
		Long min = 0L;
		Long max = 0L;
		long val = 0L;

		/* Get raw datas */
		ArrayList<EQRawDataBase> rawData = getRawData();

		/* Init mini and maxi */
		mFtpKpiPart.setMinLatency(null);
		mFtpKpiPart.setMaxLatency(null);
		// A null or empty raw data list leaves min and max latency null and does not touch the
		// mean latency already stored in the part.
		if (rawData != null)
		{
			if(rawData.size() != 0)
			{
				/* Get the maxi and mini RTT value */
				for (EQRawDataBase rawDataTemp: rawData)
				{
					// Every raw data item must be an EQFtpRawData, otherwise this cast throws
					// ClassCastException.
					val = ((EQFtpRawData)rawDataTemp).getRTT();
					avg += val;
					// Zero samples never become the minimum or maximum once a positive value is
					// held, but they still count in the sum and the divisor of the average. If
					// every sample is zero, min and max end at 0.
					if (min == 0 ||  ((val > 0) && min > val))
					{
						min = val;
						mFtpKpiPart.setMinLatency(min);
					}

					/* If max is 0 OR val>0 and max<val => MAX */
					if (max == 0 || ((val > 0) && (max < val)))
					{
						max = val;
						mFtpKpiPart.setMaxLatency(max);
					}
				}

				/* Average */
				avg = avg/getRawData().size();
				mFtpKpiPart.setMeanLatency(avg);
				// With three samples or fewer, only the mean survives and min and max latency are
				// reset to null. So min and max need at least four samples, while throughput min
				// and max need only three.
				if (getRawData().size()<=3)
				{
					mFtpKpiPart.setMinLatency(null);
					mFtpKpiPart.setMaxLatency(null);
				}
			}
		}
		
		// These logs show the final values, null when the values were reset above.
		Log2.d("V3D-EQ-FTP-SSM", "Min Latency Value : " + mFtpKpiPart.getMinLatency());
		Log2.d("V3D-EQ-FTP-SSM", "Max Latency Value : " + mFtpKpiPart.getMaxLatency());
	}

	/**
	  * Populate Throughput
	  */
	public void populateThroughput()
	{
		/* Set the average throughput */
		mFtpKpiPart.setMeanThroughputA((float) ThroughputUtils.computeThroughput(mFtpKpiPart.getVolume(), mFtpKpiPart.getTransfertTime()));
				
		// Means A and B both divide the whole volume, and only the transfer time differs (A uses
		// getTransfertTime, B uses getTransferTimeB).
		mFtpKpiPart.setMeanThroughputB((float) ThroughputUtils.computeThroughput(mFtpKpiPart.getVolume(), mFtpKpiPart.getTransferTimeB()));
		double max = 0;
		double min = 0;

		/* Init max volume and transfer time of throughput */
		mFtpKpiPart.setVolumeMax(null);
		mFtpKpiPart.setTransferTimeMax(null);
		mFtpKpiPart.setVolumeMin(null);
		mFtpKpiPart.setTransferTimeMin(null);

		ArrayList<EQRawDataBase> rawData = getRawData();

		// Per-sample throughput needs at least three samples. With fewer, the loop is skipped, min
		// and max throughput are stored as 0, and the sample volume and time fields stay null.
		if ((rawData != null) && (getRawData().size() >= 3))
		{
			for (EQRawDataBase rawDataBase: rawData)
			{
				double val = 0;
				// The item is cast to EQFtpRawData, so the list must hold only FTP raw data even
				// though it is used through the EQThroughputRawData type.
				EQThroughputRawData rawDataKpi = (EQFtpRawData)rawDataBase;
				val = ThroughputUtils.computeThroughput(rawDataKpi.getBytesTransfered(), rawDataKpi.getActivityTime());

				/* Maxi */
				if ((max == 0) || (val > 0 && max < val))
				{
					max = val;
					mFtpKpiPart.setVolumeMax(rawDataKpi.getBytesTransfered());
					mFtpKpiPart.setTransferTimeMax(rawDataKpi.getActivityTime());
				}

				/* Mini */
				if ((min == 0) || (val > 0 && min > val))
				{
					min = val;
					mFtpKpiPart.setVolumeMin(rawDataKpi.getBytesTransfered());
					mFtpKpiPart.setTransferTimeMin(rawDataKpi.getActivityTime());
				}
			}

		}
		
		// When the fastest sample is slower than the whole-transfer throughput, only its volume
		// and transfer time are cleared. The max throughput value is still stored below.
		if (ThroughputUtils.computeThroughput(mFtpKpiPart.getVolumeMax(), mFtpKpiPart.getTransferTimeMax()) < 
				ThroughputUtils.computeThroughput(mFtpKpiPart.getVolume(), mFtpKpiPart.getTransfertTime()) ){
			mFtpKpiPart.setVolumeMax(null);
			mFtpKpiPart.setTransferTimeMax(null);
		}

		// Symmetric to the check above. When the slowest sample is faster than the whole-transfer
		// throughput, its volume and time are cleared, but min throughput is still stored.
		if (ThroughputUtils.computeThroughput(mFtpKpiPart.getVolumeMin(), mFtpKpiPart.getTransferTimeMin()) > 
				ThroughputUtils.computeThroughput(mFtpKpiPart.getVolume(), mFtpKpiPart.getTransfertTime())){
			mFtpKpiPart.setVolumeMin(null);
			mFtpKpiPart.setTransferTimeMin(null);
		}

		
		/* Set the mini throughput */
		mFtpKpiPart.setMinThroughput((float)min);
		/* Set the maxi throughput */
		mFtpKpiPart.setMaxThroughput((float)max);

		Log2.d("V3D-EQ-FTP-SSM", "Min ThroughPut Value : " + mFtpKpiPart.getMinThroughput());
		Log2.d("V3D-EQ-FTP-SSM", "Max ThroughPut Value : " + mFtpKpiPart.getMaxThroughput());
		
	}
	
	/* **************************************************** */
	/* Constructors                                         */
	/* **************************************************** */
	/**
	 * Constructor
	 */
	public EQFtpKpi(EQServiceMode pMode)
	{
		// Every KPI made through this constructor is tagged FTP with BEARER_AND_WIFI aggregation,
		// whatever the mode.
		super(ProtocolType.FTP,  pMode, EQPriorirtyAggregate.BEARER_AND_WIFI);
	}

	/**
	 * Builder constructor
	 * @param pBuilder Builder used to construct this {@link EQFtpKpi}
	 */
	private EQFtpKpi(EQFtpKpi.Builder pBuilder)
	{
        /* Common fields */
        setActivity(Builder.getActivity(pBuilder));
        setRadioInfoStart(Builder.getRadioInfoStart(pBuilder));
        setRadioInfoEnd(Builder.getRadioInfoEnd(pBuilder));
        setWifiInfoStart(Builder.getWifiInfoStart(pBuilder));
        setWifiInfoEnd(Builder.getWifiInfoEnd(pBuilder));
        setTechnologyStart(Builder.getTechnologyStart(pBuilder));
        setTechnologyEnd(Builder.getTechnologyEnd(pBuilder));
        setSessionId(Builder.getSessionId(pBuilder));
        setScenarioId(Builder.getScenarioId(pBuilder));
        setBatteryInfoStart(Builder.getBatteryInfoStart(pBuilder));
        setBatteryInfoEnd(Builder.getBatteryInfoEnd(pBuilder));
        setSimInfos(Builder.getSimInfos(pBuilder));
        setGpsInfos(Builder.getGpsInfos(pBuilder));
        setCustomKpiPart(Builder.getCustomKpiPart(pBuilder));
        mKpiVersion = Builder.getKpiVersion(pBuilder);
        // Unlike the public constructor, this path does not fix the protocol to FTP; the service
        // is whatever the builder holds.
        setService(Builder.getService(pBuilder));
        mServiceName = Builder.getServiceName(pBuilder);
        mTimezoneId = Builder.getTimezoneId(pBuilder);
        setMode(Builder.getMode(pBuilder));
        mConnectionId = Builder.getConnectionId(pBuilder);
        setIteration(Builder.getIteration(pBuilder));
        setCampaignId(Builder.getCampaignId(pBuilder));
        setGroupId(Builder.getGroupId(pBuilder));
        setEventId(Builder.getEventId(pBuilder));
        // The builder's collection is stored as is, so later changes to that collection show in
        // this KPI.
        mRawData = Builder.getRawData(pBuilder);
        setSent(Builder.isSent(pBuilder));
        setDeviceInformationKpiPart(Builder.getDeviceInformationKpiPart(pBuilder));
		setNetworkInfos(Builder.getNetworkInfos(pBuilder));
        
		mId = Builder.getId(pBuilder);
		// The built KPI takes whatever part the builder holds, replacing the default new
		// instances. A builder that never set a part yields null here, even though the ftp_kpipart
		// and ipaddress_kpipart columns are declared not null.
		mFtpKpiPart = Builder.getFtpKpiPart(pBuilder);
		mIpAddressKpiPart = Builder.getIpAddressKpiPart(pBuilder);
	}
    
    /** 
     * Empty constructor (For ORM(Object Relation Mapping))
     */
    @Deprecated
    public EQFtpKpi() 
    {
        // Used by the ORM. The two parts keep their default new instances until the ORM loads
        // them.
        super();
    }
	/* **************************************************** */
	/* Builder                                              */
	/* **************************************************** */
	/**
	 * Builder used to easily build a FTP KPI
	 */
	public static final class Builder
	{
	    /** Activity of this KPI */
	    private EQActivityKpiPart mActivity;

	    /** Radio informations */
	    private EQRadioKpiPart mRadioInfoStart;
	    private EQRadioKpiPart mRadioInfoEnd;
	    
	    /** Wifi informations */
	    private EQWiFiKpiPart mWifiInfoStart;
	    private EQWiFiKpiPart mWifiInfoEnd;
	    
	    /** Technology */
	    private EQTechnologyKpiPart mTechnologyStart;
	    private EQTechnologyKpiPart mTechnologyEnd;
	    
	    /** Session ID */
	    private Long mSessionId;
	    
	    /** Scenario ID */
	    private Long mScenarioId;
	    
	    /** Battery level */
	    private EQBatteryKpiPart mBatteryInfoStart;
	    private EQBatteryKpiPart mBatteryInfoEnd;
	    
	    /** SIM information */
	    private EQSimKpiPart mSimInfos;
	    
	    /** GPS Information */
	    private EQGpsKpiPart mGpsInfos;
	    
	    /** Device information */
	    private DeviceInformationKpiPart mDeviceInformationKpiPart;
	    
	    /** Timezone ID */
	    private String mTimezoneId;
	    
	    /** Event ID */
	    private EQKpiEvents mEventId;
	    
	    /** Mode */
	    private EQServiceMode mMode;
	    
	    /** Raw data */
	    private Collection<EQRawDataBase> mRawData;
	    
	    /** Iteration step */
	    private Integer mIteration;
	    
	    /** Connection ID */
	    private Integer mConnectionId;
	    
	    /** Campaign ID */
	    private Integer mCampaignId;
	    
	    /** Group ID */
	    private int mGroupId;
	    
	    /** Sent KPI flag */
	    private boolean mSent;
	    
	    /** Kpi version */
	    private String mKpiVersion;
	    
	    /** Protocol type */
	    private ProtocolType mService;
	    
	    /** Service name */
	    private String mServiceName;
	    
	    /** Custom KPI part */
	    private EQCustomKpiPart mCustomKpiPart;
	    
	    /** Network information part */
	    private EQNetworkKpiPart mNetworkInfos;
	    
	    /** ID of this FTP KPI */
	    private int mId;
	    
	    /** FTP KPI part */
		private EQFtpKpiPart mFtpKpiPart;
		
		/** Ip address KPI part */
		private EQIpAddressKpiPart mIpAddressKpiPart;

	    /**
	     * Set the device information KPI part
	     * @param pDeviceInformationKpiPart the part to set
	     * @return this builder
	     */
	    public Builder setDeviceInformationKpiPart(DeviceInformationKpiPart pDeviceInformationKpiPart)
	    {
	        mDeviceInformationKpiPart = pDeviceInformationKpiPart;
	        return this;
	    }
	    
	    /**
	     * Set the activity of this KPI
	     * @param pActivity Activity to set
	     * @return This builder object
	     */
	    public Builder setActivity(EQActivityKpiPart pActivity)
	    {
	        mActivity = pActivity;
	        return this;
	    }
	    
	    /**
	     * Set the radio information of start of the KPI
	     * @param pRadioInfos Radio KPI part
	     * @return This builder
	     */
	    public Builder setRadioInfoStart(EQRadioKpiPart pRadioInfos)
	    {
	    	mRadioInfoStart = pRadioInfos;
	    	return this;
	    }
	    
	    /**
	     * Set the radio information of end of the KPI
	     * @param pRadioInfos Radio KPI part
	     * @return This builder
	     */
	    public Builder setRadioInfoEnd(EQRadioKpiPart pRadioInfos)
	    {
	    	mRadioInfoEnd = pRadioInfos;
	    	return this;
	    }
	    
	    /**
	     * Set the wifi information of start of the KPI
	     * @param pWifiInfos WiFi KPI part
	     * @return This builder
	     */
	    public Builder setWifiInfoStart(EQWiFiKpiPart pWifiInfos)
	    {
	    	mWifiInfoStart = pWifiInfos;
	    	return this;
	    }
	    
	    /**
	     * Set the wifi information of end of the KPI
	     * @param pWifiInfos WiFi KPI part
	     * @return This builder
	     */
	    public Builder setWifiInfoEnd(EQWiFiKpiPart pWifiInfos)
	    {
	    	mWifiInfoEnd = pWifiInfos;
	    	return this;
	    }
	    
	    /**
	     * Set the technology information of start of the KPI
	     * @param pTechnologies Technology KPI part
	     * @return This builder
	     */
	    public Builder setTechnologyStart(EQTechnologyKpiPart pTechnologies)
	    {
	    	mTechnologyStart = pTechnologies;
	    	return this;
	    }
	    
	    /**
	     * Set the technology information of end of the KPI
	     * @param pTechnologies Technology KPI part
	     * @return This builder
	     */
	    public Builder setTechnologyEnd(EQTechnologyKpiPart pTechnologies)
	    {
	    	mTechnologyEnd = pTechnologies;
	    	return this;
	    }
	    
	    /**
	     * Set the ID of the session
	     * @param pSessionId ID of the session
	     * @return This builder
	     */
	    public Builder setSessionId(Long pSessionId)
	    {
	    	mSessionId = pSessionId;
	    	return this;
	    }
	    
	    /**
	     * Set the ID of the scenario
	     * @param pScenarioId ID of the scenario
	     * @return This builder
	     */
	    public Builder setScenarioId(Long pScenarioId)
	    {
	    	mScenarioId = pScenarioId;
	    	return this;
	    }
	    
	    /**
	     * Set the battery information of start of the KPI
	     * @param pBatteryInfos Battery KPI part
	     * @return This builder
	     */
	    public Builder setBatteryInfoStart(EQBatteryKpiPart pBatteryInfos)
	    {
	    	mBatteryInfoStart = pBatteryInfos;
	    	return this;
	    }
	    
	    /**
	     * Set the battery information of end of the KPI
	     * @param pBatteryInfos Battery KPI part
	     * @return This builder
	     */
	    public Builder setBatteryInfoEnd(EQBatteryKpiPart pBatteryInfos)
	    {
	    	mBatteryInfoEnd = pBatteryInfos;
	    	return this;
	    }
	    
	    /**
	     * Set the SIM information of the KPI
	     * @param pSimInfos SIM KPI part
	     * @return This builder
	     */
	    public Builder setSimInfos(EQSimKpiPart pSimInfos)
	    {
	    	mSimInfos = pSimInfos;
	    	return this;
	    }
	    
	    /**
	     * Set the GPS information of the KPI
	     * @param pGpsInfos GPS KPI part
	     * @return This builder
	     */
	    public Builder setGpsInfos(EQGpsKpiPart pGpsInfos)
	    {
	    	mGpsInfos = pGpsInfos;
	    	return this;
	    }
	    
	    /**
	     * Set the timezone ID of the KPI
	     * @param pTimezoneId timezone ID of the KPI
	     * @return This builder
	     */
	    public Builder setTimezoneId(String pTimezoneId)
	    {
	    	mTimezoneId = pTimezoneId;
	    	return this;
	    }
	    
	    /**
	     * Set the event ID of the KPI
	     * @param pEventId Event ID to set
	     * @return This builder
	     */
	    public Builder setEventId(EQKpiEvents pEventId)
	    {
	    	mEventId = pEventId;
	    	return this;
	    }
	    
	    /**
	     * Set the mode of the KPI
	     * @param pMode Mode to set
	     * @return This builder
	     */
	    public Builder setMode(EQServiceMode pMode)
	    {
	    	mMode = pMode;
	    	return this;
	    }
	    
	    /**
	     * Set the raw data (Throughput or latency) of this KPI
	     * @param pRawData raw data of this KPI
	     * @return This builder
	     */
	    public Builder setRawData(Collection<EQRawDataBase> pRawData)
	    {
	    	mRawData = pRawData;
	        return this;
	    }
	    
	    /**
	     * Set the iteration
	     * @param pIteration iteration
	     * @return This builder
	     */
	    public Builder setIteration(Integer pIteration)
	    {
	    	mIteration = pIteration;
	        return this;
	    }
	    
	    /**
	     * Set the id of the connection
	     * @param pConnectionId id of this connection
	     * @return This builder
	     */
	    public Builder setConnectionId(Integer pConnectionId)
	    {
	    	mConnectionId = pConnectionId;
	    	return this;
	    }
	    
	    /**
	     * Set the campaign ID
	     * @param pCampaignId campaign ID
	     * @return This builder
	     */
	    public Builder setCampaignId(Integer pCampaignId)
	    {
	    	mCampaignId = pCampaignId;
	    	return this;
	    }
	    
	    /**
	     * Set the group ID
	     * @param pGroupId group ID to set
	     * @return This builder
	     */
	    public Builder setGroupId(int pGroupId)
	    {
	    	mGroupId = pGroupId;
	    	return this;
	    }
	    
	    /**
	     * Set the send state of this KPI
	     * @param pSent send state to set
	     * @return This builder
	     */
	    public Builder setSent(boolean pSent)
	    {
	    	mSent = pSent;
	    	return this;
	    }
	    
	    /**
	     * Set the kpi version
	     * @param pKpiVersion kpi version
	     * @return This builder
	     */
	    public Builder setKpiVersion(String pKpiVersion)
	    {
	    	mKpiVersion = pKpiVersion;
	    	return this;
	    }
	    
	    /**
	     * Set the protocol type
	     * @param pService protocol type
	     * @return This builder
	     */
	    public Builder setService(ProtocolType pService)
	    {
	    	mService = pService;
	    	return this;
	    }
	    
	    /**
	     * Set the service name
	     * @param pServiceName service name
	     * @return This builder
	     */
	    public Builder setServiceName(String pServiceName)
	    {
	    	mServiceName = pServiceName;
	    	return this;
	    }
	    
	    /**
	     * Set the custom KPI part
	     * @param pCustomKpiPart custom KPI part
	     * @return This builder
	     */
	    public Builder setCustomKpiPart(EQCustomKpiPart pCustomKpiPart)
	    {
	    	mCustomKpiPart = pCustomKpiPart;
	    	return this;
	    }
	    
	    /**
	     * Set the KPI network information part
	     * @param pNetworkInfos the KPI network information part
	     * @return This builder
	     */
	    public Builder setNetworkInfos(EQNetworkKpiPart pNetworkInfos)
	    {
	    	mNetworkInfos = pNetworkInfos;
	    	return this;
	    }
	    
	    /**
	     * Set the ID of this FTP KPI
	     * @param pId the ID of this FTP KPI
	     * @return this builder
	     */
	    public Builder setId(int pId)
	    {
	    	mId = pId;
	    	return this;
	    }
	    
	    /**
		    * Update the FTP KPI part
		    * 
		     * @param pFtpKpiPart Current FTP KPI part information
		     * @return This builder
		    */
		 public Builder setFtpKpiPart(EQFtpKpiPart pFtpKpiPart)
		 {
		    	mFtpKpiPart = pFtpKpiPart;
		    	return this;
		 }

		 /**
		  * Update the IP address KPI part
		     * 
		  * @param pIpAddressKpiPart Current IP address KPI part
		     * @return This builder
		 */
		 public Builder setIpAddressKpiPart(EQIpAddressKpiPart pIpAddressKpiPart)
		 {
		    	mIpAddressKpiPart = pIpAddressKpiPart;
		 	return this;
		 }
	    
	    /**
	     * Build the FTP KPI from this builder.
	     * @return This FTP KPI instance
	     */
	    public EQFtpKpi build()
	    {
	    	// No check is made here: unset references stay null, the group and ID stay 0 and the
	    	// sent flag stays false.
	    	return new EQFtpKpi(this);
	    }

		/**
		 * These static accessors let newBuilder(EQFtpKpi) and the private constructor move every
		 * field without the fluent setters.
		 */
		static EQRadioKpiPart getRadioInfoEnd(Builder pBuilder) {
			return pBuilder.mRadioInfoEnd;
		}

		static void assignRadioInfoEnd(Builder pBuilder, EQRadioKpiPart pRadioInfoEnd) {
			pBuilder.mRadioInfoEnd = pRadioInfoEnd;
		}

		static EQRadioKpiPart getRadioInfoStart(Builder pBuilder) {
			return pBuilder.mRadioInfoStart;
		}

		static void assignRadioInfoStart(Builder pBuilder, EQRadioKpiPart pRadioInfoStart) {
			pBuilder.mRadioInfoStart = pRadioInfoStart;
		}

		static EQWiFiKpiPart getWifiInfoStart(Builder pBuilder) {
			return pBuilder.mWifiInfoStart;
		}

		static void assignWifiInfoStart(Builder pBuilder, EQWiFiKpiPart pWifiInfoStart) {
			pBuilder.mWifiInfoStart = pWifiInfoStart;
		}

		static EQIpAddressKpiPart getIpAddressKpiPart(Builder pBuilder) {
			return pBuilder.mIpAddressKpiPart;
		}

		static void assignIpAddressKpiPart(Builder pBuilder, EQIpAddressKpiPart pIpAddressKpiPart) {
			pBuilder.mIpAddressKpiPart = pIpAddressKpiPart;
		}

		static EQFtpKpiPart getFtpKpiPart(Builder pBuilder) {
			return pBuilder.mFtpKpiPart;
		}

		static void assignFtpKpiPart(Builder pBuilder, EQFtpKpiPart pFtpKpiPart) {
			pBuilder.mFtpKpiPart = pFtpKpiPart;
		}

		static boolean isSent(Builder pBuilder) {
			return pBuilder.mSent;
		}

		static void assignSent(Builder pBuilder, boolean pSent) {
			pBuilder.mSent = pSent;
		}

		static DeviceInformationKpiPart getDeviceInformationKpiPart(Builder pBuilder) {
			return pBuilder.mDeviceInformationKpiPart;
		}

		static void assignDeviceInformationKpiPart(Builder pBuilder, DeviceInformationKpiPart pDeviceInformationKpiPart) {
			pBuilder.mDeviceInformationKpiPart = pDeviceInformationKpiPart;
		}

		static Integer getCampaignId(Builder pBuilder) {
			return pBuilder.mCampaignId;
		}

		static void assignCampaignId(Builder pBuilder, Integer pCampaignId) {
			pBuilder.mCampaignId = pCampaignId;
		}

		static int getGroupId(Builder pBuilder) {
			return pBuilder.mGroupId;
		}

		static void assignGroupId(Builder pBuilder, int pGroupId) {
			pBuilder.mGroupId = pGroupId;
		}

		static EQGpsKpiPart getGpsInfos(Builder pBuilder) {
			return pBuilder.mGpsInfos;
		}

		static void assignGpsInfos(Builder pBuilder, EQGpsKpiPart pGpsInfos) {
			pBuilder.mGpsInfos = pGpsInfos;
		}

		static EQCustomKpiPart getCustomKpiPart(Builder pBuilder) {
			return pBuilder.mCustomKpiPart;
		}

		static void assignCustomKpiPart(Builder pBuilder, EQCustomKpiPart pCustomKpiPart) {
			pBuilder.mCustomKpiPart = pCustomKpiPart;
		}

		static EQBatteryKpiPart getBatteryInfoEnd(Builder pBuilder) {
			return pBuilder.mBatteryInfoEnd;
		}

		static void assignBatteryInfoEnd(Builder pBuilder, EQBatteryKpiPart pBatteryInfoEnd) {
			pBuilder.mBatteryInfoEnd = pBatteryInfoEnd;
		}

		static EQBatteryKpiPart getBatteryInfoStart(Builder pBuilder) {
			return pBuilder.mBatteryInfoStart;
		}

		static void assignBatteryInfoStart(Builder pBuilder, EQBatteryKpiPart pBatteryInfoStart) {
			pBuilder.mBatteryInfoStart = pBatteryInfoStart;
		}

		static EQTechnologyKpiPart getTechnologyStart(Builder pBuilder) {
			return pBuilder.mTechnologyStart;
		}

		static void assignTechnologyStart(Builder pBuilder, EQTechnologyKpiPart pTechnologyStart) {
			pBuilder.mTechnologyStart = pTechnologyStart;
		}

		static Integer getConnectionId(Builder pBuilder) {
			return pBuilder.mConnectionId;
		}

		static void assignConnectionId(Builder pBuilder, Integer pConnectionId) {
			pBuilder.mConnectionId = pConnectionId;
		}

		static EQTechnologyKpiPart getTechnologyEnd(Builder pBuilder) {
			return pBuilder.mTechnologyEnd;
		}

		static void assignTechnologyEnd(Builder pBuilder, EQTechnologyKpiPart pTechnologyEnd) {
			pBuilder.mTechnologyEnd = pTechnologyEnd;
		}

		static void assignScenarioId(Builder pBuilder, Long pScenarioId) {
			pBuilder.mScenarioId = pScenarioId;
		}

		static Long getSessionId(Builder pBuilder) {
			return pBuilder.mSessionId;
		}

		static void assignSessionId(Builder pBuilder, Long pSessionId) {
			pBuilder.mSessionId = pSessionId;
		}

		static EQActivityKpiPart getActivity(Builder pBuilder) {
			return pBuilder.mActivity;
		}

		static void assignActivity(Builder pBuilder, EQActivityKpiPart pActivity) {
			pBuilder.mActivity = pActivity;
		}

		static int getId(Builder pBuilder) {
			return pBuilder.mId;
		}

		static void assignId(Builder pBuilder, int pId) {
			pBuilder.mId = pId;
		}

		static EQKpiEvents getEventId(Builder pBuilder) {
			return pBuilder.mEventId;
		}

		static void assignEventId(Builder pBuilder, EQKpiEvents pEventId) {
			pBuilder.mEventId = pEventId;
		}

		static ProtocolType getService(Builder pBuilder) {
			return pBuilder.mService;
		}

		static void assignService(Builder pBuilder, ProtocolType pService) {
			pBuilder.mService = pService;
		}

		/**
		 * The raw Collection type drops the element check, so anything stored here reaches the
		 * KPI's raw data unchecked.
		 */
		static Collection getRawData(Builder pBuilder) {
			return pBuilder.mRawData;
		}

		static void assignRawData(Builder pBuilder, Collection pRawData) {
			pBuilder.mRawData = pRawData;
		}

		static EQWiFiKpiPart getWifiInfoEnd(Builder pBuilder) {
			return pBuilder.mWifiInfoEnd;
		}

		static void assignWifiInfoEnd(Builder pBuilder, EQWiFiKpiPart pWifiInfoEnd) {
			pBuilder.mWifiInfoEnd = pWifiInfoEnd;
		}

		static EQSimKpiPart getSimInfos(Builder pBuilder) {
			return pBuilder.mSimInfos;
		}

		static void assignSimInfos(Builder pBuilder, EQSimKpiPart pSimInfos) {
			pBuilder.mSimInfos = pSimInfos;
		}

		static String getServiceName(Builder pBuilder) {
			return pBuilder.mServiceName;
		}

		static void assignServiceName(Builder pBuilder, String pServiceName) {
			pBuilder.mServiceName = pServiceName;
		}

		static Long getScenarioId(Builder pBuilder) {
			return pBuilder.mScenarioId;
		}

		static String getTimezoneId(Builder pBuilder) {
			return pBuilder.mTimezoneId;
		}

		static void assignTimezoneId(Builder pBuilder, String pTimezoneId) {
			pBuilder.mTimezoneId = pTimezoneId;
		}

		static EQServiceMode getMode(Builder pBuilder) {
			return pBuilder.mMode;
		}

		static void assignMode(Builder pBuilder, EQServiceMode pMode) {
			pBuilder.mMode = pMode;
		}

		static Integer getIteration(Builder pBuilder) {
			return pBuilder.mIteration;
		}

		static void assignIteration(Builder pBuilder, Integer pIteration) {
			pBuilder.mIteration = pIteration;
		}

		static EQNetworkKpiPart getNetworkInfos(Builder pBuilder) {
			return pBuilder.mNetworkInfos;
		}

		static void assignNetworkInfos(Builder pBuilder, EQNetworkKpiPart pNetworkInfos) {
			pBuilder.mNetworkInfos = pNetworkInfos;
		}

		static String getKpiVersion(Builder pBuilder) {
			return pBuilder.mKpiVersion;
		}

		static void assignKpiVersion(Builder pBuilder, String pKpiVersion) {
			pBuilder.mKpiVersion = pKpiVersion;
		}
	}
}
