package com.v3d.equalcore.internal.kpi.part;

/**
 * Data connection state.
 */
public class EQConnectionKpiPart extends KpiPart {

}
