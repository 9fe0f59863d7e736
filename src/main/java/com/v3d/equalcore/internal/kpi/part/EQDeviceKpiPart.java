package com.v3d.equalcore.internal.kpi.part;

/**
 * Device information of a boot KPI.
 */
public class EQDeviceKpiPart extends KpiPart {

}
