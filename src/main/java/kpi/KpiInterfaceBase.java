package kpi;

import com.v3d.equalcore.external.EQServiceMode;


import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import app.kpi.parts.BatteryPart;
import app.kpi.parts.GpsPart;
import app.kpi.parts.ServingNetworkPart;
import app.kpi.parts.SimPart;
import app.provider2.ProtocolType;

import app.kpi3.DateFilter;
import java.io.Serializable;
import java.util.Date;

/**
 * The read-only view of a KPI that the result cubes and the alerting rules work on.
 */
public interface KpiInterfaceBase extends Serializable, DateFilter {

    ProtocolType getService();

    EQServiceMode getMode();

    Date getDate();

    long getDuration();

    GpsPart getLocation();

    ServingNetworkPart getRadioEnd();

    BatteryPart getBatteryEnd();

    SimPart getSim();

    EQNetworkGeneration getAggregatedTechnologyEnd();
}
