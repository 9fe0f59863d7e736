/*
 * Contract for reading and driving KPIs by integer id. It covers registering a listener; querying
 * state, values, records and probe results; and starting or stopping a KPI for a given
 * EQServiceMode.
 */
package app.kpi3;

import com.v3d.equalcore.external.EQServiceMode;
import android.os.Bundle;

import app.model.TimePosition;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;

import java.util.ArrayList;

public interface KpiServiceInterface extends SdkMarker {
    void setProbeResult(int kpiId, RequestType request);

    ArrayList getActiveIds();

    ScriptDefinition getKpiValue(int kpiId);

    void registerKpi(int kpiId, EQKpiInterface listener);

    TimePosition getKpiRecord(int kpiId);

    RequestType getProbeResult(int kpiId);

    int getKpiState(int kpiId);

    boolean isKpiActive(int kpiId);

    /**
     * Starting comes in three forms: with a boolean result, with a KpiController listener, or with
     * a Bundle of arguments.
     */
    boolean startKpi(int kpiId, EQServiceMode scenario);

    void startKpiWithListener(int kpiId, EQServiceMode scenario, KpiController listener);

    void startKpiWithArgs(int kpiId, EQServiceMode scenario, Bundle args);

    boolean stopKpi(int kpiId, EQServiceMode scenario);

}
