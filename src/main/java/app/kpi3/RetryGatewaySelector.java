/*
 * Requests gateway KPIs for the scenario's CPE list from the provider host, retrying while the
 * host answers with a null fetcher, up to maxAttempts tries. The attempt counter persists across
 * calls. A null result increments it and starts the next try from inside the callback, while a
 * non-null result resets it to zero.
 */
package app.kpi3;

import events.callback.UpdateCallback;
import app.config.ScoringScenarioConfig;
import app.config.ShooterScenarioConfig;
import app.keys.api.GatewayDataFetcher;
import util.log.Log2;

import java.util.List;

class RetryGatewaySelector {

    private int attempt;
    private final int maxAttempts;
    private List gateways;

    RetryGatewaySelector(ScoringScenarioConfig scenarioConfigEntity, int maxScenarioAttempts) {
        this.gateways = scenarioConfigEntity.getCpeList();
        this.maxAttempts = maxScenarioAttempts;
        resetAttempts();
    }

    RetryGatewaySelector(ShooterScenarioConfig scenarioConfigEntity, int maxScenarioAttempts) {
        this.gateways = scenarioConfigEntity.getCpeList();
        this.maxAttempts = maxScenarioAttempts;
        resetAttempts();
    }

    static int getAttempt(RetryGatewaySelector receiver) {
        return receiver.attempt;
    }

    static void setAttempt(RetryGatewaySelector receiver, int value) {
        receiver.attempt = value;
    }

    static void restart(RetryGatewaySelector receiver) {
        receiver.resetAttempts();
    }

    private void resetAttempts() {
        attempt = 0;
    }

    void selectGateway(final KpiProviderHost2 kpiProviderHost2) {
        // Once attempt reaches maxAttempts, the call returns without logging or issuing a request.
        // For example, with maxAttempts 3, three null results leave attempt at 3 and later calls
        // return at once; with maxAttempts 0, every call does nothing.
        if (attempt < maxAttempts) {
            Log2.verbose("RetryGatewaySelector", "Gateway selection try " + (attempt + 1) + "/" + maxAttempts);
            kpiProviderHost2.requestGatewayKpi(gateways, new UpdateCallback<GatewayDataFetcher>() {
                @Override
                public void onUpdate(GatewayDataFetcher fetcher) {
                    if (fetcher == null) {
                        RetryGatewaySelector.setAttempt(RetryGatewaySelector.this, RetryGatewaySelector.getAttempt(RetryGatewaySelector.this) + 1);
                        selectGateway(kpiProviderHost2);
                        return;
                    }
                    RetryGatewaySelector.restart(RetryGatewaySelector.this);
                }
            });
        }
    }

}
