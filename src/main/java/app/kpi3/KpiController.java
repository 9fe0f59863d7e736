package app.kpi3;

import com.v3d.equalcore.internal.kpi.EQKpiInterface;

import config.step.ScanConfig;
import scenario.AbstractScenario;

/**
 * Controls KPI runs identified by kpi id and request id. Start variants differ only in the extra
 * interval, packet size, carrier and slot parameters. Pause and resume affect all running KPIs.
 */
public interface KpiController {

    /**
     * Handles a kpi result
     * @param id
     * @param config
     */
    public void onKpiResult(int id, ScanConfig config);

    /**
     * Checks a kpi
     * @param scenarioId
     * @param key
     * @return check result
     */
    public boolean checkKpi(int scenarioId, String key);

    /**
     * Stops command execution
     * @param id
     */
    public void stopKpi(int id);

    /**
     * Stops all kpis
     */
    public void stopAll();

    /**
     * Starts scenario execution without param
     * @param kpiId
     * @param requestId
     * @param scenario
     * @param kpiInterface
     */
    void startKpi(int kpiId, int requestId, AbstractScenario scenario, EQKpiInterface kpiInterface);

    /**
     * Starts scenario execution with params
     * @param kpiId
     * @param requestId
     * @param scenario
     * @param interval
     * @param packetSize
     * @param kpiInterface
     * @param carrierId
     * @param slotIndex
     */
    void startKpiWithParams(int kpiId, int requestId, AbstractScenario scenario, int interval, int packetSize, EQKpiInterface kpiInterface, int carrierId, int slotIndex);

    /**
     * Starts all kpis
     */
    void startAll();

    /**
     * Removes kpi from execution pool
     * @param kpiId
     * @param requestId
     * @param scenario
     */
    void removeKpi(int kpiId, int requestId, AbstractScenario scenario);

    /**
     * Cancels task
     * @param id
     */
    void cancelTask(int id);

    /**
     * Pauses kpi execution
     */
    public void pause();

    /**
     * Resumes kpi execution
     */
    public void resume();
}
