/*
 * Captures one SMS as a serializable record holding its source, id, text, direction, timestamp,
 * number and state, plus battery, radio, Wi-Fi and SIM KPI parts filled from the registry at
 * construction time. The radio and SIM parts are taken for the slot whose SIM subscription matches
 * the message's subscription id. The number is anonymized when the filter requires it.
 */
package com.v3d.equalcore.internal.provider.impl.sms;

import android.content.Context;

import com.v3d.android.library.core.anonymous.AnonymousFilter;
import com.v3d.android.library.core.anonymous.KpiAnonymousFilter;
import com.v3d.equalcore.internal.kpi.enums.EQDirection;
import com.v3d.equalcore.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.equalcore.internal.provider.KpiProviderRegistry;
import com.v3d.equalcore.internal.provider.impl.sim.SimIdentifier;
import com.v3d.equalcore.internal.provider.impl.sim.SimManager;
import com.v3d.equalcore.internal.utils.AnonymousUtils;

import java.io.Serializable;
import java.util.List;

class EQSmsEvent implements Serializable
{
	public enum Provider 
	{
		UNKNOWN,
		BROADCAST,
		DATABASE,
		LOG
	}

	public enum State 
	{
		UNKNOWN, 
		TRANSFERING, 
		TRANSFERED, 
		FAILED,
		WAITING,
		DRAFT,
		ACKNOWLEDGE
	}

	private final Provider mProvider;
	private final int mId;
	private final String mBody;
	private final EQDirection mDirection;
	private final long mTimestamp;
	private final String mNumber;
	private final State mStatus;
	private final EQBatteryKpiPart mBattery = new EQBatteryKpiPart();
	private final EQRadioKpiPart mRadio = new EQRadioKpiPart();
	private final EQWiFiKpiPart mWiFi = new EQWiFiKpiPart();
	private final EQSimKpiPart mSim = new EQSimKpiPart();
	/**
	 * Not set by the constructor; stays 0 until setAndroidId is called.
	 */
	private int mAndroidId;

	EQSmsEvent(Provider provider, final int id, final long timestamp, final String number, final String body, final State status, 
			final EQDirection direction, final String imsi, final int subId,final Context context, KpiProviderRegistry internalKpiRegistry, KpiAnonymousFilter anonymousFilter) {

		// A new SimManager is built on each construction to map the subscription id to a slot.
		SimManager simProvider = new SimManager(context, anonymousFilter);
		List<SimIdentifier> simIds = simProvider.getSimIdentifiers();
		// Initialize the slot index with the main sim index
		int subIndex = 0;

		// The last identifier whose subscription id equals subId wins; for example, subId 3 held
		// by the SIM in slot 1 gives subIndex 1, and no match leaves slot 0.
		for(SimIdentifier simId: simIds){
			if(simId.getSubscriptionId() == subId){
				subIndex = simId.getSlotIndex();
			}
		}

		mProvider = provider;
		mId = id;
		mBody = body;
		mDirection = direction;
		mTimestamp = timestamp;
		// When phone numbers must be anonymous only the anonymized form is stored, so getNumber
		// and toString never expose the raw number.
		if (anonymousFilter.shouldBeAnonymous(AnonymousFilter.PHONE_NUMBER)) {
		    mNumber = AnonymousUtils.anonymizePhoneNumber(number);
        } else {
		    mNumber = number;
        }

		mStatus = status;

        // The parts reflect device state at the moment this object is built; battery and Wi-Fi are
        // collected without a slot, radio and SIM for subIndex.
        internalKpiRegistry.collectKpiPart(mBattery);
        internalKpiRegistry.collectKpiPart(subIndex, mRadio);
        internalKpiRegistry.collectKpiPart(mWiFi);
        internalKpiRegistry.collectKpiPart(subIndex, mSim);
	}
	
	int getAndroidId() {
		return mAndroidId;
	}
	
	public EQBatteryKpiPart getBattery() {
		return mBattery;
	}

	public String getBody() {
		return mBody;
	}

	public EQDirection getDirection() {
		return mDirection;
	}

	public int getId() {
		return mId;
	}

	public String getNumber() {
		return mNumber;
	}

	public Provider getProvider() {
		return mProvider;
	}

	public EQRadioKpiPart getRadio() {
		return mRadio;
	}

	public EQSimKpiPart getSim() {
		return mSim;
	}

	public State getStatus() {
		return mStatus;
	}

	public long getTimestamp() {
		return mTimestamp;
	}

	public EQWiFiKpiPart getWiFi() {
		return mWiFi;
	}
	
	void setAndroidId(final int androidId) {
		mAndroidId = androidId;
	}
	
	@Override
	public String toString() {
		// The body is left out of this string, and mAndroidId is printed under the label smsId.
		return "Id=" + mId + ", Timestamp = " + mTimestamp + ", provider = " + mProvider + ", status = " + mStatus
				+ ", direction = " + mDirection + ", smsId = " + mAndroidId
				+ ", number = "	+ mNumber; 
	}
}
