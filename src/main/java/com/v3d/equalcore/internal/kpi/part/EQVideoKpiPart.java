package com.v3d.equalcore.internal.kpi.part;

/**
 * Results of a video streaming test.
 */
public class EQVideoKpiPart extends KpiPart {

}
