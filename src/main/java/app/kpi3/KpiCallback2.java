/*
 * Callback contract for receiving finished KPIs and a completion signal.
 */
package app.kpi3;

import com.v3d.equalcore.internal.kpi.EQKpiBase;

public interface KpiCallback2 {
    void onCompleted();

    void onKpiReady(EQKpiBase eQKpiBase);
}
