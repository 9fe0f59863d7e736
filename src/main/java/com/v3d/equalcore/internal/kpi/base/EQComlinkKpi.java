/*
 * Stores and exposes one comlink message as a KPI record, persisted by ORMLite in the comlink_kpi
 * table. The message data lives in a single EQComlinkKpiPart, and every Message2 getter reads from
 * that part. Instances come from a service mode, from any Message2 (its fields are copied into a
 * new part), from a copy constructor used by clone, or from the nested Builder, whose collected
 * values the private constructor applies. The read status is stored as an int and getStatus maps
 * only 0 to 3 back to MessageStatus constants. Parcel writing and CREATOR both go through
 * SimpleMessage, so a parceled instance is read back as a SimpleMessage.
 */
package com.v3d.equalcore.internal.kpi.base;

import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import app.message.Message2;
import app.message.MessageStatus;
import app.message.SimpleMessage;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.internal.kpi.DeviceInformationKpiPart;
import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.EQRawDataBase;
import com.v3d.equalcore.internal.kpi.part.EQActivityKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQComlinkKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQCustomKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;

import java.util.Collection;
import java.util.Date;

import app.provider2.ProtocolType;

@DatabaseTable(tableName = "comlink_kpi")
public class EQComlinkKpi extends EQKpiBase implements Message2,Parcelable,Cloneable
{
	private static final long serialVersionUID = 1L;

	//Primary key
	@DatabaseField(generatedId = true, columnName="comlink_id")
	private int mId;

	//Comlink KPI part
	@DatabaseField(foreign = true, columnName="comlink_kpipart", foreignAutoCreate = true, foreignAutoRefresh = true, canBeNull=false, columnDefinition="integer references comlink_kpipart (comlink_part_id) on delete cascade")
	private EQComlinkKpiPart mComlinkKpiPart;

    /**
     * Reuses SimpleMessage's creator because writeToParcel writes a SimpleMessage; reading a
     * parcel therefore gives a SimpleMessage, not an EQComlinkKpi.
     */
    public static final Parcelable.Creator<SimpleMessage> CREATOR = SimpleMessage.CREATOR;


	/**
	 * Tags the base KPI with ProtocolType.COMLINK and starts with an empty part, so the Message2
	 * getters have a part to read from.
	 */
	public EQComlinkKpi(EQServiceMode pMode)
	{
		super(ProtocolType.COMLINK,pMode);
		mComlinkKpiPart = new EQComlinkKpiPart();
	}

	/**
	 * Copies each Message2 field into a new part: start date becomes the reception date and end
	 * date the expiration date. Only the no-argument superclass constructor runs here, so no
	 * protocol type or mode is passed to the base.
	 */
	public EQComlinkKpi(Message2 pMessage)
	{
		mComlinkKpiPart = new EQComlinkKpiPart();

		mComlinkKpiPart.setMessageID(pMessage.getId());
		mComlinkKpiPart.setTitle(pMessage.getTitle());
		mComlinkKpiPart.setContent(pMessage.getContent());
		mComlinkKpiPart.setReceptionDate(pMessage.getStartDate());
		mComlinkKpiPart.setExpirationDate(pMessage.getEndDate());
		// A null status is stored as -1, which getStatus falls through to its default and returns
		// as null again.
		if(pMessage.getStatus() == null)
        {
			mComlinkKpiPart.setReadStatus(-1);
		}
        else
        {
			// Stores the enum's ordinal, so getStatus can give the same constant back only if the
			// ordinal is in 0 to 3.
			mComlinkKpiPart.setReadStatus(pMessage.getStatus().ordinal());
		}
	}

	/**
	 * Keeps the source's database id and gives the copy a new part built from the source part, so
	 * calling setComlinkKpiPart on either object leaves the other's part in place.
	 */
	public EQComlinkKpi(EQComlinkKpi pComlinkKpi)
	{
		super(pComlinkKpi);
		this.mId = pComlinkKpi.mId;
		this.mComlinkKpiPart = new EQComlinkKpiPart(pComlinkKpi.mComlinkKpiPart);
	}

	/**
	 * No-argument constructor, e.g. for Ormlite.
	 * @deprecated Do NOT use. 
	 */
	@Deprecated
    public EQComlinkKpi()
    {
    }

	/**
	 * Static method to create a new Builder
	 * @return Builder
	 */
	public static Builder newBuilder()
	{
		return new Builder();
	}

	/**
	 * Static method to obtain a new Builder initiated through the previous EQComlinkKpi
	 * @param pKpi {@link EQComlinkKpi}
	 * @return {@link Builder}
	 */
	public static Builder newBuilder(EQComlinkKpi pKpi)
	{
		// Copies the base fields, the id and the part reference into a Builder. Unlike clone, the
		// built KPI holds the same part object as pKpi.
		return new Builder()
				.setActivity(pKpi.mActivity)
				.setRadioInfoStart(pKpi.mRadioInfoStart)
				.setRadioInfoEnd(pKpi.mRadioInfoEnd)
				.setWifiInfoStart(pKpi.mWifiInfoStart)
				.setWifiInfoEnd(pKpi.mWifiInfoEnd)
				.setTechnologyStart(pKpi.mTechnologyStart)
				.setTechnologyEnd(pKpi.mTechnologyEnd)
				.setSessionId(pKpi.mSessionId)
				.setScenarioId(pKpi.mScenarioId)
				.setBatteryInfoStart(pKpi.mBatteryInfoStart)
				.setBatteryInfoEnd(pKpi.mBatteryInfoEnd)
				.setSimInfos(pKpi.mSimInfos)
				.setGpsInfos(pKpi.mGpsInfos)
				.setCustomKpiPart(pKpi.mCustomKpiPart)
				.setKpiVersion(pKpi.mKpiVersion)
				.setService(pKpi.mService)
				.setServiceName(pKpi.mServiceName)
				.setTimezoneId(pKpi.mTimezoneId)
				.setMode(pKpi.mMode)
				.setConnectionId(pKpi.mConnectionId)
				.setIteration(pKpi.mIteration)
				.setCampaignId(pKpi.mCampaignId)
				.setGroupId(pKpi.mGroupId)
				.setEventId(pKpi.mEventId)
				.setRawData(pKpi.mRawData)
				.setSent(pKpi.mSent)
				.setDeviceInformationKpiPart(pKpi.mDeviceInformationKpiPart)
				.setId(pKpi.mId)
				.setComlinkKpiPart(pKpi.mComlinkKpiPart);
	}

	@Override
	public long getDuration() {
		// No duration is measured for a comlink message, so this is always 0.
		return 0;
	}

	public void setComlinkKpiPart(EQComlinkKpiPart pComlinkKpi)
	{
		mComlinkKpiPart = pComlinkKpi;
	}

	public EQComlinkKpiPart getComlinkKpiPart()
	{
		return mComlinkKpiPart;
	}

	@Override
	public String formatKpi() {
		// The formatted line is the semicolon-separated text built by toString.
		return this.toString();
	}

	@Override
	public String getFormattedKpi()
	{
		// No preformatted text is kept; callers get null.
		return null;
	}

	@Override
	public EQComlinkKpi clone()
	{
		return new EQComlinkKpi(this);
	}

	@Override
	public String toString()
	{
		// Writes session id, KPI version, service name, timezone and the part's own text,
		// separated by semicolons. The session id is divided by 1000 with integer division, so
		// 1234567 is written as 1234. A null session id is written as "null".
		StringBuilder sb = new StringBuilder();
		sb.append(getSessionId() != null ? getSessionId()/1000 : null);
		sb.append(";");
		sb.append(getKpiVersion());
		sb.append(";");
		sb.append(getServiceName());
		sb.append(";");
		sb.append(getTimezone());
		sb.append(";");
		sb.append(getComlinkKpiPart());

		return sb.toString();
	}

	@Override
	public int getMessageId()
	{
		// The message id comes from the part and differs from getId, which returns the database
		// row id.
		return mComlinkKpiPart.getMessageID();
	}

	@Override
	public String getTitle() {
		return mComlinkKpiPart.getTitle();
	}

	@Override
	public String getContent() {
		return mComlinkKpiPart.getContent();
	}

	@Override
	public Date getStartDate() {
		return mComlinkKpiPart.getReceptionDate();
	}

	@Override
	public Date getEndDate() {
		return mComlinkKpiPart.getExpirationDate();
	}

	@Override
	public MessageStatus getStatus() {
		// Each value maps to a fixed constant. For example, 2 gives MESSAGE_READ_STATUS.
		switch (mComlinkKpiPart.getReadStatus()) {
			case 0:
				return MessageStatus.MESSAGE_NEW_STATUS;
			case 1:
				return MessageStatus.MESSAGE_NOT_READ_STATUS;
			case 2:
				return MessageStatus.MESSAGE_READ_STATUS;
			case 3:
				return MessageStatus.MESSAGE_DELETED_STATUS;
			// Any other value, including the -1 stored for a message with no status, gives null.
			default:
				return null;
		}
	}

	@Override
	public int getId() {
		// Row id from the generated primary key. It is 0 until the row has been saved or copied
		// from a saved KPI.
		return mId;
	}

	@Override
	public int describeContents() {
		// No file descriptors or other special objects are written, so this is 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
        // Wraps this object in a SimpleMessage and lets it write the parcel, so only data that
        // SimpleMessage takes from the Message2 getters is sent.
        SimpleMessage m = new SimpleMessage(this);
        m.writeToParcel(dest,flags);
	}

	/**
	 * Internal Builder class
	 */
	public static final class Builder
	{
		/**
		 * Each field mirrors one value of the KPI. The private constructor reads them, and any
		 * left unset passes null, 0 or false.
		 */
		private Long mSessionId;
		private Long mScenarioId;
		private EQSimKpiPart mSimInfos;
		private EQGpsKpiPart mGpsInfos;
		private EQCustomKpiPart mCustomKpiPart;
		private EQActivityKpiPart mActivity;
		private EQRadioKpiPart mRadioInfoStart;
		private EQRadioKpiPart mRadioInfoEnd;
		private EQWiFiKpiPart mWifiInfoStart;
		private EQWiFiKpiPart mWifiInfoEnd;
		private EQTechnologyKpiPart mTechnologyStart;
		private EQTechnologyKpiPart mTechnologyEnd;
		private EQBatteryKpiPart mBatteryInfoStart;
		private EQBatteryKpiPart mBatteryInfoEnd;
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
		private int mId;
		private EQComlinkKpiPart mComlinkKpiPart;

		public Builder setComlinkKpiPart(EQComlinkKpiPart pComlinkKpiPart)
		{
			// Stores the reference as given, so build() shares this part object with the caller.
			mComlinkKpiPart = pComlinkKpiPart;
			return this;
		}

		public Builder setId(Integer pId)
		{
			// A null id is ignored, so the builder keeps its last value, which is 0 if none was
			// set.
			if (pId != null)
				mId = pId;

			return this;
		}

		public Builder setDeviceInformationKpiPart(DeviceInformationKpiPart pDeviceInformationKpiPart)
		{
			// Kept as given and passed to the KPI's setter in build().
			mDeviceInformationKpiPart = pDeviceInformationKpiPart;
			return this;
		}

		public Builder setSent(boolean pSent)
		{
			// Stored as a primitive, so an unset builder yields false.
			mSent = pSent;
			return this;
		}

		public Builder setRawData(Collection<EQRawDataBase> pRawData)
		{
			mRawData = pRawData;
			return this;
		}

		public Builder setEventId(EQKpiEvents pEventId)
		{
			mEventId = pEventId;
			return this;
		}

		/**
		 * Stored as a primitive int, so an unset builder yields 0.
		 */
		public Builder setGroupId(int pGroupId)
		{
			mGroupId = pGroupId;
			return this;
		}

		public Builder setCampaignId(Integer pCampaignId)
		{
			mCampaignId = pCampaignId;
			return this;
		}

		public Builder setIteration(Integer pIteration)
		{
			mIteration = pIteration;
			return this;
		}

		public Builder setConnectionId(Integer pConnectionId)
		{
			mConnectionId = pConnectionId;
			return this;
		}

		public Builder setMode(EQServiceMode pMode)
		{
			mMode = pMode;
			return this;
		}

		public Builder setTimezoneId(String pTimezoneId)
		{
			mTimezoneId = pTimezoneId;
			return this;
		}

		public Builder setServiceName(String pServiceName)
		{
			mServiceName = pServiceName;
			return this;
		}

		public Builder setService(ProtocolType pService) 
		{
			mService = pService;
			return this;
		}

		public Builder setKpiVersion(String pKpiVersion)
		{
			mKpiVersion = pKpiVersion;
			return this;
		}

		public Builder setBatteryInfoEnd(EQBatteryKpiPart pBatteryInfoEnd) 
		{
			mBatteryInfoEnd = pBatteryInfoEnd;
			return this;
		}

		public Builder setBatteryInfoStart(EQBatteryKpiPart pBatteryInfoStart)
		{
			mBatteryInfoStart = pBatteryInfoStart;
			return this;
		}

		public Builder setTechnologyEnd(EQTechnologyKpiPart pTechnologyEnd) 
		{
			mTechnologyEnd = pTechnologyEnd;
			return this;
		}

		public Builder setTechnologyStart(EQTechnologyKpiPart pTechnologyStart) 
		{
			mTechnologyStart = pTechnologyStart;
			return this;
		}

		public Builder setWifiInfoEnd(EQWiFiKpiPart pWifiInfoEnd) 
		{
			mWifiInfoEnd = pWifiInfoEnd;
			return this;
		}

		public Builder setWifiInfoStart(EQWiFiKpiPart pWifiInfoStart) 
		{
			mWifiInfoStart = pWifiInfoStart;
			return this;
		}

		public Builder setRadioInfoEnd(EQRadioKpiPart pRadioInfoEnd) 
		{
			mRadioInfoEnd = pRadioInfoEnd;
			return this;
		}

		public Builder setRadioInfoStart(EQRadioKpiPart pRadioInfoStart)
		{
			mRadioInfoStart = pRadioInfoStart;
			return this;
		}

		public Builder setActivity(EQActivityKpiPart pActivity)
		{
			mActivity = pActivity;
			return this;
		}

		public Builder setCustomKpiPart(EQCustomKpiPart pCustomKpiPart)
        {
			mCustomKpiPart = pCustomKpiPart;
            return this;
        }

		public Builder setGpsInfos(EQGpsKpiPart pGpsInfos)
        {
			mGpsInfos = pGpsInfos;
            return this;
        }

		public Builder setSimInfos(EQSimKpiPart pSimInfos) 
		{
			mSimInfos = pSimInfos;
			return this;
		}

		public Builder setScenarioId(Long pScenarioId)
		{	
			mScenarioId = pScenarioId;
			return this;
		}

		public Builder setSessionId(Long pSessionId)
		{
			mSessionId = pSessionId;
			return this;
		}

		public EQComlinkKpi build()
		{
			// Each call creates a new KPI from the builder's current values. Mutable parts set on
			// the builder are shared by every KPI it builds.
			return new EQComlinkKpi(this);
		}
	}

	/**
	 * Most values go through the base class setters. Version, service name, timezone, connection
	 * id and raw data are assigned directly to the inherited fields.
	 */
	private EQComlinkKpi(Builder pBuilder)
	{
		setActivity(pBuilder.mActivity);
		setRadioInfoStart(pBuilder.mRadioInfoStart);
		setRadioInfoEnd(pBuilder.mRadioInfoEnd);
		setWifiInfoStart(pBuilder.mWifiInfoStart);
		setWifiInfoEnd(pBuilder.mWifiInfoEnd);
		setTechnologyStart(pBuilder.mTechnologyStart);
		setTechnologyEnd(pBuilder.mTechnologyEnd);
		// setSessionId is called even when the builder holds null, so a built KPI can have a null
		// session id, which toString writes as "null".
		setSessionId(pBuilder.mSessionId);
		setScenarioId(pBuilder.mScenarioId);
		setBatteryInfoStart(pBuilder.mBatteryInfoStart);
		setBatteryInfoEnd(pBuilder.mBatteryInfoEnd);
		setSimInfos(pBuilder.mSimInfos);
		setGpsInfos(pBuilder.mGpsInfos);
        setCustomKpiPart(pBuilder.mCustomKpiPart);
		this.mKpiVersion = pBuilder.mKpiVersion;
		setService(pBuilder.mService);
		this.mServiceName = pBuilder.mServiceName;
		this.mTimezoneId = pBuilder.mTimezoneId;
		setMode(pBuilder.mMode);
		this.mConnectionId = pBuilder.mConnectionId;
		setIteration(pBuilder.mIteration);
		setCampaignId(pBuilder.mCampaignId);
		setGroupId(pBuilder.mGroupId);
		setEventId(pBuilder.mEventId);
		this.mRawData = pBuilder.mRawData;
		setSent(pBuilder.mSent);
		setDeviceInformationKpiPart(pBuilder.mDeviceInformationKpiPart);
		// The id is assigned directly because the table's generated-id column has no setter here.
		// An id of 0 comes from a builder whose id was never set or was only given null.
		this.mId = pBuilder.mId;
		// If the builder got no part, the part is null and every Message2 getter that reads it
		// throws a NullPointerException.
		setComlinkKpiPart(pBuilder.mComlinkKpiPart);
	}

}
