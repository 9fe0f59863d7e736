/*
 * Callback contract for the lifecycle of an HTTP KPI measurement identified by kpiId: start,
 * updates, pause and resume, plus finish, cancel, failure and timeout.
 */
package app.kpi3;

import com.v3d.equalcore.internal.kpi.part.EQHttpKpiPart;

public interface HttpKpiListener {

    public void onKpiStarted(int kpiId, EQHttpKpiPart eqHttpKpi);

    public void onKpiFinished(int kpiId, EQHttpKpiPart eqHttpKpi);

    public void onKpiCancelled(int kpiId);

    public void onKpiFailed(int kpiId, EQHttpKpiPart eqHttpKpiPart);

    public void onKpiUpdated(int kpiId, EQHttpKpiPart eqHttpKpiPart);

    public void onKpiTimeout(int kpiId);

    public void onKpiPaused(int kpiId);

    public void onKpiResumed(int kpiId);
}
