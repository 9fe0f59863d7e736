package com.v3d.equalcore.internal.kpi.base;

import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import java.util.Date;

public class EQTicketKpi {

    private Date mDate;
    private Unk__EQTicketKpi__MemoryKpiPart mMemoryKpiPart;
    private EQGpsKpiPart mGpsInfos;
    private TicketKpiPart mTicketKpiPart;
    private RadioInfoStart mRadioInfoStart;
    private RadioInfoEnd mRadioInfoEnd;
    private WifiInfoStart mWifiInfoStart;
    private WifiInfoEnd mWifiInfoEnd;
    private TechnologyStart mTechnologyStart;
    private TechnologyEnd mTechnologyEnd;

    public EQTicketKpi() {
    }

    public Date getDate() {
        return mDate;
    }

    public Unk__EQTicketKpi__MemoryKpiPart getMemoryKpiPart() {
        return mMemoryKpiPart;
    }

    public EQGpsKpiPart getGpsInfos() {
        return mGpsInfos;
    }

    public TicketKpiPart getTicketKpiPart() {
        return mTicketKpiPart;
    }

    public RadioInfoStart getRadioInfoStart() {
        return mRadioInfoStart;
    }

    public RadioInfoEnd getRadioInfoEnd() {
        return mRadioInfoEnd;
    }

    public WifiInfoStart getWifiInfoStart() {
        return mWifiInfoStart;
    }

    public WifiInfoEnd getWifiInfoEnd() {
        return mWifiInfoEnd;
    }

    public TechnologyStart getTechnologyStart() {
        return mTechnologyStart;
    }

    public TechnologyEnd getTechnologyEnd() {
        return mTechnologyEnd;
    }

    public static class Unk__EQTicketKpi__MemoryKpiPart implements java.io.Serializable {
    }

}
