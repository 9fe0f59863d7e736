/*
 * Extends the base KPI with a network part stored as a foreign database column, and turns the KPI
 * into one semicolon-separated record. formatKpi writes, in a fixed order, the global info,
 * battery, SIM, technology, start and end radio parts each followed by its extended radio part,
 * Wi-Fi, network, GPS, activity and custom parts. A subclass can add trailing fields through
 * getFormattedKpi.
 */
package com.v3d.equalcore.internal.kpi;

import com.v3d.equalcore.external.EQServiceMode;
import com.j256.ormlite.field.DatabaseField;
import com.v3d.equalcore.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.equalcore.internal.kpi.part.EQNetworkKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPartExtended;

import app.kpi3.EnumMappers;

import app.provider2.ProtocolType;

/**
 * EQKpiBaseFull - Kpi information, with network and GPS parts.
 * 
 */
public abstract class EQKpiBaseFull extends EQKpiBase implements EQKpiInterface {

    private static final long serialVersionUID = 1L;

    /**
     * Network kpi part.
     */
    @DatabaseField(canBeNull = false, columnName = "kpibase_network_infos", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    protected EQNetworkKpiPart mNetworkInfos;

    /**
     * Empty constructor.
     */
    public EQKpiBaseFull() {
        // Leaves mNetworkInfos null; the column is declared non-null, so a network part must be
        // set or loaded before the row is saved.
        super();
    }

    /**
     * Creates the kpi with a new network part.
     * 
     * @param pProtocolType
     *        service type of the kpi
     * @param pManagementMode
     *        management mode of the kpi
     * @param pPriority
     *        priority given to the network part
     */
    public EQKpiBaseFull(ProtocolType pProtocolType, EQServiceMode pManagementMode, EQPriorirtyAggregate pPriority) {
        super(pProtocolType, pManagementMode);
        // The network part is created and owned here, tagged with the given priority, and is saved
        // with the KPI through foreignAutoCreate.
        mNetworkInfos = new EQNetworkKpiPart(pPriority);
    }

    @Override
    public String formatKpi() {
        StringBuilder lBuilder = new StringBuilder();

        // Field order is the record layout, so inserting or reordering an append shifts every
        // later column.
        lBuilder.append(globalInfoToString());

        // Add battery information
        lBuilder.append(getBatteryInfoStart());
        lBuilder.append(";");
        lBuilder.append(getBatteryInfoEnd());

        // Add SIM information
        lBuilder.append(";");
        lBuilder.append(getSimInfos());

        // Add technology information
        if (getService() == ProtocolType.VOICE) {
            lBuilder.append(";");
            lBuilder.append((getRadioInfoStart() != null) ? EnumMappers.NetworkTypeMapper.networkTypeToCode(getRadioInfoStart().getTechnology().getNorm()) : null);
            lBuilder.append(";");
            lBuilder.append((getRadioInfoEnd() != null) ? EnumMappers.NetworkTypeMapper.networkTypeToCode(getRadioInfoEnd().getTechnology().getNorm()) : null);
        } else if (getService() == ProtocolType.COVERAGE || getService() == ProtocolType.NETSTAT) {
            lBuilder.append(";");
            lBuilder.append((getRadioInfoStart() != null) ? getRadioInfoStart().getTechnology().getKey() : null);
            lBuilder.append(";");
            lBuilder.append((getRadioInfoEnd() != null) ? getRadioInfoEnd().getTechnology().getKey() : null);
        } else {
            lBuilder.append(";");
            lBuilder.append(getTechnologyStart());
            lBuilder.append(";");
            lBuilder.append(getTechnologyEnd());
        }

        lBuilder.append(";");
        lBuilder.append(getRadioInfoStart());
        // new_radio_kpipart
        lBuilder.append(";");
        // A missing start radio part still gets an empty extended part, so the record keeps the
        // same number of columns.
        lBuilder.append((getRadioInfoStart() != null) ? getRadioInfoStart().getRadioKpiPartExtended() : new EQRadioKpiPartExtended());

        lBuilder.append(";");
        lBuilder.append(getRadioInfoEnd());
        // new_radio_kpipart
        lBuilder.append(";");
        // Mirrors the start case for the end radio part.
        lBuilder.append((getRadioInfoEnd() != null) ? getRadioInfoEnd().getRadioKpiPartExtended() : new EQRadioKpiPartExtended());

        lBuilder.append(";");
        lBuilder.append(getWifiInfoStart());
        lBuilder.append(";");
        lBuilder.append(getWifiInfoEnd());
        lBuilder.append(";");
        lBuilder.append(getNetworkInfos());
        lBuilder.append(";");
        lBuilder.append(getGpsInfos());
        lBuilder.append(";");
        lBuilder.append(getActivity());
        lBuilder.append(";");
        lBuilder.append(getCustomKpiPart());

        String lFormattedKpi = getFormattedKpi();

        // Extra fields are appended only when a subclass supplies them, so records without them
        // end after the custom part.
        if (lFormattedKpi != null) {
            lBuilder.append(";").append(lFormattedKpi);
        }

        return lBuilder.toString();
    }

    /**
     * Getter of NetworkInfos.
     * 
     * @return Returns the networkInfos.
     */
    public EQNetworkKpiPart getNetworkInfos() {
        return mNetworkInfos;
    }

    /**
     * Setter of networkInfos.
     * 
     * @param networkInfos
     *        The networkInfos to set
     */
    public void setNetworkInfos(EQNetworkKpiPart networkInfos) {
        // Null is ignored, so the current network part is kept rather than cleared.
        if (networkInfos != null) {
            mNetworkInfos = networkInfos;
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("EQKpiBaseFull{");
        sb.append("mNetworkInfos=").append(mNetworkInfos);
        sb.append("} ").append(super.toString());
        return sb.toString();
    }

}
