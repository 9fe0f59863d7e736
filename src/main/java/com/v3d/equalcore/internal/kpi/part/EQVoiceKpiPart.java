package com.v3d.equalcore.internal.kpi.part;

/**
 * Results of a voice call.
 */
public class EQVoiceKpiPart extends KpiPart {

}
