package app.kpi3;

import android.os.Bundle;

import app.model.TimePosition;
import app.provider2.ScenarioType;

import com.v3d.equalcore.internal.kpi.EQKpiInterface;

import java.util.ArrayList;

/**
 * Every method is keyed by an integer KPI id. Start and stop also take the scenario the KPI runs
 * under.
 */
public interface KpiServiceInterface extends SdkMarker {
    void setProbeResult(int kpiId, RequestType request);

    ArrayList getActiveIds();

    ScriptDefinition getKpiValue(int kpiId);

    void registerKpi(int kpiId, EQKpiInterface listener);

    TimePosition getKpiRecord(int kpiId);

    RequestType getProbeResult(int kpiId);

    int getKpiState(int kpiId);

    boolean isKpiActive(int kpiId);

    boolean startKpi(int kpiId, ScenarioType scenario);

    void startKpiWithListener(int kpiId, ScenarioType scenario, KpiController listener);

    void startKpiWithArgs(int kpiId, ScenarioType scenario, Bundle args);

    boolean stopKpi(int kpiId, ScenarioType scenario);

}
