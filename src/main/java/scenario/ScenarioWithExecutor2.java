package scenario;

import android.content.Context;
import android.os.Looper;

import java.util.List;

import app.dispatch.AlarmScheduler;
import app.kpi3.KpiProviderHost2;
import app.kpi3.ManagerRegistry;
import config.step.ScanConfig;

/**
 * A scenario that reads its own kind of configuration: the scenario base with its configuration
 * typed.
 */
public abstract class ScenarioWithExecutor2<C extends ScanConfig> extends AbstractScenario {

    protected final C scanConfig;

    protected ScenarioWithExecutor2(Context context, C scanConfig, KpiTerminationChecker kpiChecker, ManagerRegistry settings, KpiProviderHost2 eventBus, AlarmScheduler alarmScheduler, List filters, Looper looper) {
        super(context, scanConfig, kpiChecker, settings, eventBus, alarmScheduler, filters, looper);
        this.scanConfig = scanConfig;
    }
}
