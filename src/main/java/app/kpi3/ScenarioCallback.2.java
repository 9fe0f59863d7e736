package app.kpi3;

/**
 * getSubscriptionId is boxed, so callers must allow a null result.
 */
public interface ScenarioCallback {
    Integer getSubscriptionId();

    void onCancelled();

    void onFinished();
}
