package com.v3d.equalcore.internal.kpi.part;

/**
 * Results of a ping test.
 */
public class EQPingKpiPart extends KpiPart {

}
