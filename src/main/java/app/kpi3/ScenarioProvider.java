package app.kpi3;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.provider.EQKpiEvents;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.dispatch.AlarmScheduler;
import app.model.TimePosition;
import util.log.Log2;

/**
 * The "scenario_manager": the kernel's on-click service. Its configuration's on-click scenarios are
 * known by their position; each is run as a scenario.ScenarioManager in the mode the caller gives
 * and reports to the caller's KpiController; a scenario tied to a survey raises it through the
 * kernel's survey service. A run starts at its first step and stores no position (ObjectPool's own
 * store): on-click scenarios all have type -1, the key of a stored position. The
 * scheduled scenarios are planned from the same configuration by ServiceTaskFactory; nothing runs on
 * the manager's own start.
 */
public class ScenarioProvider extends BaseManager implements KpiServiceInterface {
    private final PreferencesWrapper preferences;
    private final PermissionChecker2 permissionChecker;
    private final AlarmScheduler alarmScheduler;
    private final ManagerRegistry managers;
    private final KpiProviderHost2 providerHost;
    private final List plugins;
    private final Looper looper;
    private final HashMap runs = new HashMap();

    public ScenarioProvider(Context context, ScenarioManager config, PreferencesWrapper preferences, PermissionChecker2 permissionChecker,
                            AlarmScheduler alarmScheduler, ManagerRegistry managers, KpiProviderHost2 providerHost, List plugins, Looper looper) {
        super(context, config);
        this.preferences = preferences;
        this.permissionChecker = permissionChecker;
        this.alarmScheduler = alarmScheduler;
        this.managers = managers;
        this.providerHost = providerHost;
        this.plugins = plugins;
        this.looper = looper;
    }

    private TaskConfig3 onClickScenario(int id) {
        return (TaskConfig3) ((ScenarioManager) getConfig()).getOnClickScenarios().get(id);
    }

    private scenario.ScenarioManager run(int id) {
        return (scenario.ScenarioManager) runs.get(id);
    }

    @Override
    public ArrayList getActiveIds() {
        return new ArrayList(((ScenarioManager) getConfig()).getOnClickScenarios().keySet());
    }

    /**
     * The scenario at that position with its label and steps, or null when there is none.
     */
    @Override
    public ScriptDefinition getKpiValue(int id) {
        TaskConfig3 config = onClickScenario(id);
        if (config == null) {
            return null;
        }
        return new ScriptDefinition(id, config.getRetries(), 0, config.getPriority(), config.getTag(), new ArrayList(config.getFilters()));
    }

    @Override
    public synchronized int getKpiState(int id) {
        scenario.ScenarioManager run = run(id);
        return (run == null ? scenario.ScenarioManager.ScenarioState.UNDEFINED : run.getScenarioState()).ordinal();
    }

    @Override
    public boolean isKpiActive(int id) {
        return getKpiState(id) == scenario.ScenarioManager.ScenarioState.RUNNING.ordinal();
    }

    @Override
    public boolean startKpi(int id, EQServiceMode mode) {
        startKpiWithListener(id, mode, null);
        return isKpiActive(id);
    }

    /**
     * A position without a scenario starts nothing; a start of a scenario that runs is refused by
     * the scenario and logged.
     */
    @Override
    public synchronized void startKpiWithListener(int id, EQServiceMode mode, KpiController listener) {
        TaskConfig3 config = onClickScenario(id);
        if (config == null) {
            Log2.warning("V3D-EQ-SCENARIO", "No on-click scenario " + id);
            return;
        }
        scenario.ScenarioManager run = run(id);
        if (run == null || !isKpiActive(id)) {
            run = new scenario.ScenarioManager(appContext, config, mode, new ObjectPool(preferences) { }, permissionChecker, alarmScheduler, managers, providerHost, managers.getSurveyManager(), plugins, looper);
            run.setCallback(listener);
            runs.put(id, run);
        }
        try {
            run.start();
        } catch (ConsumerException e) {
            Log2.warning("V3D-EQ-SCENARIO", e.getMessage());
        }
    }

    @Override
    public synchronized boolean stopKpi(int id, EQServiceMode mode) {
        if (!isKpiActive(id)) {
            return false;
        }
        run(id).stop("Stopped by the user");
        return true;
    }

    @Override
    public void startKpiWithArgs(int id, EQServiceMode mode, Bundle args) {
        throw new UnsupportedOperationException("The on-click service has no start with arguments");
    }

    @Override
    public void setProbeResult(int id, RequestType request) {
        throw new UnsupportedOperationException("The on-click service has no probe result");
    }

    @Override
    public RequestType getProbeResult(int id) {
        throw new UnsupportedOperationException("The on-click service has no probe result");
    }

    @Override
    public void registerKpi(int id, EQKpiInterface listener) {
        throw new UnsupportedOperationException("The on-click service has no KPI registration");
    }

    @Override
    public TimePosition getKpiRecord(int id) {
        throw new UnsupportedOperationException("The on-click service has no KPI record");
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected synchronized void onStop(EQKpiEvents stopType) {
        for (Object run : runs.values()) {
            ((scenario.ScenarioManager) run).stop("Manager stopped");
        }
    }

    @Override
    public String getName() {
        return "scenario_manager";
    }
}
