/*
 * Configuration for an HTTP transfer scenario that adds a direction, a keep-alive flag and a
 * per-bearer parameter map to the base settings. createExecutor builds an HttpScenarioStep around
 * this object, which then has access to getDirection, isKeepAlive and getProcessor.
 */
package app.config;

import params.TestParams;
import app.scenario.kind.TransferConfig;
import technology.ProtoTechnologyBearer;
import android.content.Context;
import android.os.Looper;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.equalcore.internal.kpi.enums.EQDirection;

import java.util.HashMap;
import java.util.List;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import app.dispatch.AlarmScheduler;
import app.kpi3.HttpScenarioStep;
import app.kpi3.KpiProviderHost2;
import app.kpi3.ManagerRegistry;
import app.kpi3.PermissionChecker2;
import app.provider2.ProtocolType;
import scenario.AbstractScenario;
import scenario.KpiTerminationChecker;

public class HttpScenarioConfig extends ScenarioConfig implements TransferConfig {
    private final EQDirection direction;
    private final boolean keepAlive;
    /**
     * Keyed by ProtoTechnologyBearer and kept by reference, not copied, so the caller's later
     * edits are visible.
     */
    private final HashMap processors;

    public HttpScenarioConfig(boolean enabled, boolean repeat, List targets, List filters, GpsConfiguration settings, EQDirection direction, boolean keepAlive, HashMap processors, RoamingMode roamingMode) {
        super(enabled, repeat, targets, filters, settings, roamingMode);
        this.direction = direction;
        this.keepAlive = keepAlive;
        this.processors = processors;
    }

    @Override
    public AbstractScenario createExecutor(Context context, KpiTerminationChecker terminationChecker, PermissionChecker2 permissionChecker, AlarmScheduler alarmScheduler, ManagerRegistry managerRegistry, KpiProviderHost2 providerHost2, List list, Looper looper) {
        // The permission checker is not forwarded to the HttpScenarioStep.
        return new HttpScenarioStep(context, this, alarmScheduler, terminationChecker, managerRegistry, providerHost2, list, looper);
    }

    public HashMap getProcessors() {
        return processors;
    }

    public TestParams getProcessor(ProtoTechnologyBearer type) {
        // Values only need to be TestParams here, a wider type than the FTP config asks for. A
        // bearer with no entry gives null, and any other value type throws ClassCastException.
        return (TestParams) processors.get(type);
    }

    public EQDirection getDirection() {
        return direction;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    @Override
    public boolean isMultiSim() {
        // Reported as multi-SIM capable.
        return true;
    }

    @Override
    public ProtocolType getService() {
        return ProtocolType.HTTP;
    }
}
