/*
 * Describes one serializable scan step: enable and active flags, GPS settings, filter and cell
 * lists, roaming mode, a multi-SIM flag and an optional test protocol. It is also the step's own
 * factory, since createExecutor turns the configuration into an AbstractScenario wired to the
 * context, termination checker, permission, alarm, manager, KPI and listener collaborators passed
 * in.
 */
package config.step;

import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickStepDetail;
import com.v3d.android.library.core.configuration.GpsConfiguration;

import android.content.Context;
import android.os.Looper;

import scenario.AbstractScenario;
import scenario.KpiTerminationChecker;

import com.v3d.android.library.core.configuration.RoamingMode;

import java.io.Serializable;
import java.util.List;

import app.dispatch.AlarmScheduler;
import app.provider2.ProtocolType;
import app.kpi3.KpiProviderHost2;
import app.kpi3.ManagerRegistry;
import app.kpi3.PermissionChecker2;

public interface ScanConfig extends Serializable, EQOnClickStepDetail, StepRecord {

    boolean isEnabled();

    GpsConfiguration getSettings();

    List getFilters();

    RoamingMode getRoamingMode();

    boolean isMultiSim();

    boolean isActive();

    List getCells();

    /**
     * The protocol of the test this step runs, or null for a step that runs none.
     */
    ProtocolType getService();

    AbstractScenario createExecutor(Context context, KpiTerminationChecker checker, PermissionChecker2 provider, AlarmScheduler scheduler, ManagerRegistry resultSender, KpiProviderHost2 kpiProvider, List listeners, Looper mainLooper);
}
