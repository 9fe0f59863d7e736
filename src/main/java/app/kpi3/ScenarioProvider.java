package app.kpi3;

import android.content.Context;
import android.os.Looper;

import com.v3d.equalcore.internal.provider.EQKpiEvents;

import java.util.List;

import app.dispatch.AlarmScheduler;

/**
 * The "scenario_manager": the manager under which the scenarios' configuration is registered. The
 * scheduled scenarios are planned from that configuration by ServiceTaskFactory and each run is a
 * ScenarioExecutor with its own preferences, checker, filter, managers, host, plugins and looper;
 * nothing runs on the manager's own start.
 */
public class ScenarioProvider extends BaseManager implements SdkMarker {

    public ScenarioProvider(Context context, ScenarioManager config, PreferencesWrapper preferences, PermissionChecker2 permissionChecker,
                            AlarmScheduler alarmScheduler, ManagerRegistry managers, KpiProviderHost2 providerHost, List plugins, Looper looper) {
        super(context, config);
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected void onStop(EQKpiEvents stopType) {
    }

    @Override
    public String getName() {
        return "scenario_manager";
    }
}
