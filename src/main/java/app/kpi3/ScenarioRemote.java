package app.kpi3;

import android.os.Bundle;
import android.os.RemoteException;

import com.v3d.equalcore.external.EQServiceMode;

import com.v3d.equalcore.internal.kpi.EQKpiInterface;

import java.io.Serializable;
import java.util.ArrayList;

import app.survey.SurveyParcelable;
import config.step.ScanConfig;
import scenario.AbstractScenario;
import util.log.Log2;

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
                service().startKpiWithListener(id, EQServiceMode.values()[mode], relay(callback));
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
        SdkMarker manager = KernelApi.getManager("scenario_manager");
        if (!(manager instanceof KpiServiceInterface)) {
            throw unsupported("on-click scenarios");
        }
        return (KpiServiceInterface) manager;
    }

    /** A call to the client's callback. */
    private interface ClientCall {
        void run() throws RemoteException;
    }

    /**
     * Hands the run's events to the client's callback, under the callback's names that the client
     * reads them by: a step's configuration and its KPI travel as "DATA" in a bundle each. A client
     * that is gone is logged and the run goes on.
     */
    private static KpiController relay(final IScenarioCallback callback) {
        return new KpiController() {
            private Bundle data(Serializable value) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("DATA", value);
                return bundle;
            }

            private ScanConfig config(AbstractScenario step) {
                return step == null ? null : step.getScanConfig();
            }

            private void send(ClientCall call) {
                try {
                    call.run();
                } catch (RemoteException e) {
                    Log2.warning("ProxyBinder", "On-click client gone: " + e.getMessage());
                }
            }

            // a step's request to the client (the web and video tests run there)
            @Override
            public void onKpiResult(int type, ScanConfig config) {
                send(() -> callback.onResultBundle(type, data(config)));
            }

            @Override
            public boolean checkKpi(int type, String payload) {
                boolean[] answer = {false};
                send(() -> answer[0] = callback.handleRequest(type, payload));
                return answer[0];
            }

            // the scenario has started
            @Override
            public void stopAll() {
                send(callback::onStart);
            }

            // an iteration has started
            @Override
            public void stopKpi(int iteration) {
                send(() -> callback.onStatus(iteration));
            }

            // an iteration has ended
            @Override
            public void cancelTask(int iteration) {
                send(() -> callback.onProgress(iteration));
            }

            // a step has started
            @Override
            public void removeKpi(int iteration, int stepIndex, AbstractScenario step) {
                send(() -> callback.onScenarioResult(iteration, stepIndex, data(config(step))));
            }

            @Override
            public void startKpiWithParams(int iteration, int stepIndex, AbstractScenario step, int dumpType, int subIndex, EQKpiInterface kpi, int stepNumber, int stepsTotal) {
                send(() -> callback.onDualResult(iteration, stepIndex, data(config(step)), dumpType, subIndex, data(kpi), stepNumber, stepsTotal));
            }

            // a step has ended with its KPI (the client reads it as the step's result data)
            @Override
            public void startKpi(int iteration, int stepIndex, AbstractScenario step, EQKpiInterface kpi) {
                send(() -> callback.onPartialResult(iteration, stepIndex, data(config(step)), data(kpi)));
            }

            // the scenario was stopped
            @Override
            public void startAll() {
                send(callback::onFinish);
            }

            // the scenario's time is up
            @Override
            public void pause() {
                send(callback::onStop);
            }

            // the scenario has ended
            @Override
            public void resume() {
                send(callback::onResume);
            }
        };
    }

    private static UnsupportedOperationException unsupported(String call) {
        return new UnsupportedOperationException("The on-click service has no " + call);
    }

    @Override
    protected Object computeValue() {
        return value;
    }
}
