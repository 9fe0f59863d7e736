package com.v3d.equalcore.internal.kpi.part;

/**
 * SIM and subscriber information attached to a KPI.
 */
public class EQSimKpiPart extends KpiPart {

}
