package app.kpi3;

/**
 * Outcome of a log session: finished, failed (consumer error) or a measurement error on the way.
 */
public interface SessionInfo {

    void onFinished();

    void onFailure(ConsumerException error);

    void onEvent(MeasurementEvent event);
}
