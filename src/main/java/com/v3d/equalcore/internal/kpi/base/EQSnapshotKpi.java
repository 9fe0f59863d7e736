package com.v3d.equalcore.internal.kpi.base;

import com.v3d.equalcore.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;

import java.io.Serializable;

/**
 * The device state at one moment (radio, SIM, Wi-Fi, battery and bearer technology), which the
 * providers fill and the time-based KPIs read.
 */
public class EQSnapshotKpi implements Serializable {

    private static final long serialVersionUID = 1L;

    private long mTimeStamp = System.currentTimeMillis();
    private final EQRadioKpiPart mRadioInfo = new EQRadioKpiPart();
    private final EQSimKpiPart mSimInfo = new EQSimKpiPart();
    private final EQWiFiKpiPart mWiFiInfo = new EQWiFiKpiPart();
    private final EQBatteryKpiPart mBatteryInfo = new EQBatteryKpiPart();
    private final EQTechnologyKpiPart mTechnologyInfo = new EQTechnologyKpiPart();

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    public EQRadioKpiPart getRadioInfo() {
        return mRadioInfo;
    }

    public EQSimKpiPart getSimInfo() {
        return mSimInfo;
    }

    public EQWiFiKpiPart getWiFiInfo() {
        return mWiFiInfo;
    }

    public EQBatteryKpiPart getBatteryInfo() {
        return mBatteryInfo;
    }

    public EQTechnologyKpiPart getTechnologyInfo() {
        return mTechnologyInfo;
    }
}
