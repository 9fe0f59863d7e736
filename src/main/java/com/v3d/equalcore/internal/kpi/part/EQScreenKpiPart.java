package com.v3d.equalcore.internal.kpi.part;

/**
 * Screen state.
 */
public class EQScreenKpiPart extends KpiPart {

}
