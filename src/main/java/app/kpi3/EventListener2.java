package app.kpi3;


/**
 * Listener of events during a test
 */
public interface EventListener2 {


    void onRequest(MeasurementEvent event);

    /**
     * Response events arrive typed as ConsumerException, not a separate response class.
     */
    void onResponse(ConsumerException event);

    void onFinish();

}
