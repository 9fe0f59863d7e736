/*
 * Callback contract: implementers receive a stop signal, per-category ScanConfig parts and KPI
 * events, and answer boolean flag queries for a category and part.
 */
package app.kpi3;

import com.v3d.equalcore.internal.kpi.EQKpiInterface;

import config.step.ScanConfig;

public interface KpiCallback3 {

    void onStop();

    void onPart(final int category, final ScanConfig config);

    boolean onFlag(final int category, final String part);

    void onKpi(final int category,final int kpiType, final EQKpiInterface event);

    void onKpiTimed(final EQKpiInterface event, long time);
}
