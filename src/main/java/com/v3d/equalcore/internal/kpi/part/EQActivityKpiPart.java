package com.v3d.equalcore.internal.kpi.part;

/**
 * User activity (still, walking, in vehicle...) attached to a KPI.
 */
public class EQActivityKpiPart extends KpiPart {

}
