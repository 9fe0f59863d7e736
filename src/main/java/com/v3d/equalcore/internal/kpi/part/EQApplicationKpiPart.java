package com.v3d.equalcore.internal.kpi.part;

/**
 * Application data volume.
 */
public class EQApplicationKpiPart extends KpiPart {

}
