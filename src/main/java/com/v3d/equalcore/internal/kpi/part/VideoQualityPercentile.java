package com.v3d.equalcore.internal.kpi.part;

/**
 * Share of time spent in one video quality.
 */
public class VideoQualityPercentile extends KpiPart {

}
