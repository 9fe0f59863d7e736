package app.kpi3;

import app.kpi3.TestEvents.ConsumerException;
import app.kpi3.TestEvents.MeasurementEvent;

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
