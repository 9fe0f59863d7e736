package com.v3d.equalcore.internal.kpi.part;

/**
 * Application usage statistics.
 */
public class EQApplicationStatisticsKpiPart extends KpiPart {

}
