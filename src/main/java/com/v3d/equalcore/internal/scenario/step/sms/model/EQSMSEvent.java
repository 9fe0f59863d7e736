/*
 * Serializable record of one SMS event: id, timestamp, provider, status and direction. The fields
 * are set only by the full constructor and read back through getters and toString. The no-argument
 * constructor leaves status, provider and direction null and the numbers zero.
 */
package com.v3d.equalcore.internal.scenario.step.sms.model;

import com.v3d.equalcore.internal.kpi.enums.EQDirection;
import com.v3d.equalcore.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;

import java.io.Serializable;

public class EQSMSEvent implements Serializable {
    private State mStatus;
    private Provider mProvider;
    private EQDirection mDirection;
    private long mTimestamp;
    private int mId;

    /**
     * Creates an event with every field at its default: null enums, zero id and timestamp.
     */
    public EQSMSEvent() {
        EQGpsKpiPart mGpsInfos = new EQGpsKpiPart();
    }

    public State getStatus()
    {
        return mStatus;    }

    public Provider getProvider()
    {
        return mProvider;    }

    public long getTimestamp()
    {
        return mTimestamp;    }

    private int mAndroidId;    public int getId() {    return mId;    }

    /**
     * Builds a one-line description of all fields, printing enums by their constant names and null
     * ones as "null".
     */
    public String toString()
    {
        return "Id="+mId+", Timestamp = "+mTimestamp+", provider = " + mProvider + ", status = "+mStatus+", direction = "+mDirection+", smsId = "+mAndroidId;
    }

    /**
     * Stores timestamp, id, provider and status from the arguments, while direction is always set
     * to UNKNOWN whatever is passed.
     */
    public EQSMSEvent(long timestamp, int id, Provider provider,final  State status,
                                   final EQBatteryKpiPart batteryKpiPart, final EQRadioKpiPart radioKpiPart,
                                   final EQWiFiKpiPart wiFiKpiPart, final EQSimKpiPart simKpiPart, final EQGpsKpiPart gpsKpiPart) {
        new EQGpsKpiPart();
        mProvider = provider;
        mId = id;
        mDirection = EQDirection.UNKNOWN;
        mTimestamp = timestamp;
        mStatus = status;
    }

    public enum State {
        UNKNOWN, TRANSFERING, TRANSFERED, FAILED, WAITING, DRAFT, ACKNOWLEDGE
    }

    public enum Provider {
        UNKNOWN, BROADCAST, DATABASE, LOG
    }




}
