package app.kpi3;

import android.os.Bundle;

import com.v3d.equalcore.external.EQServiceMode;

import java.util.ArrayList;

import app.survey.SurveyParcelable;

/**
 * Supplies the on-click binder ("ONCLICK_MANAGER"): each call goes to the kernel's
 * "scenario_manager" as its on-click service, looked up on every call. A call that the kernel's
 * service has no member for, or a kernel without an on-click service, is refused, like an unknown
 * manager id (UnsupportedOperationException, which a binder hands back to its caller).
 */
public class ScenarioRemote extends AbstractSupplier {

    public ScenarioRemote() {
        value = new IOnClickManager.Stub() {
            // the client's IS_RUNNING
            @Override
            public boolean hasPermission(int id, int mode) {
                return service().isKpiActive(id);
            }

            @Override
            public ScriptDefinition[] getAllEvents() {
                ArrayList<ScriptDefinition> scenarios = new ArrayList<>();
                for (Object id : service().getActiveIds()) {
                    scenarios.add(service().getKpiValue((Integer) id));
                }
                return scenarios.toArray(new ScriptDefinition[0]);
            }

            @Override
            public void queryInto(int id, int scope, Bundle bundle) {
                throw unsupported("queryInto");
            }

            @Override
            public int getCount(int id) {
                throw unsupported("getCount");
            }

            // the client's STOP
            @Override
            public boolean isEnabled(int id, int mode) {
                return service().stopKpi(id, EQServiceMode.values()[mode]);
            }

            @Override
            public void setSurvey(int id, SurveyParcelable survey) {
                throw unsupported("setSurvey");
            }

            // the client's DELEGATED_TASK_DONE
            @Override
            public void setOptions(int id, Bundle bundle) {
                throw unsupported("setOptions");
            }

            // the client's START
            @Override
            public void registerListener(int id, int mode, IScenarioCallback callback) {
                throw unsupported("registerListener");
            }

            // the client's GET_SCENARIO
            @Override
            public ScriptDefinition getEvent(int id) {
                return service().getKpiValue(id);
            }

            @Override
            public boolean isActive(int id) {
                return service().isKpiActive(id);
            }

            @Override
            public int getState(int id) {
                return service().getKpiState(id);
            }

            @Override
            public SurveyParcelable getConfig(int id) {
                throw unsupported("getConfig");
            }
        };
    }

    private static KpiServiceInterface service() {
        SdkMarker manager = KernelApi.getManager2("scenario_manager");
        if (!(manager instanceof KpiServiceInterface)) {
            throw unsupported("on-click scenarios");
        }
        return (KpiServiceInterface) manager;
    }

    private static UnsupportedOperationException unsupported(String call) {
        return new UnsupportedOperationException("The on-click service has no " + call);
    }

    @Override
    protected Object computeValue() {
        return value;
    }
}
