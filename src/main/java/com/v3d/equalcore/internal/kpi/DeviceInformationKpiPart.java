package com.v3d.equalcore.internal.kpi;

/**
 * Device model, OS and identifiers attached to a KPI.
 */
public class DeviceInformationKpiPart extends com.v3d.equalcore.internal.kpi.part.KpiPart {

}
