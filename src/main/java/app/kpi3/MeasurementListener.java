package app.kpi3;

/**
 * Listener for measurement events and errors.
 *
 */
public interface MeasurementListener {

    /**
     * Called when listener is starting to be registered.
     */
    void onStart();

    /**
     * Called when listener has been unregistered.
     */
    void onStop();

    /**
     * Called when an error occurs.
     *
     * @param error the exception which has occurred
     */
    void onError(ConsumerException error);

    /**
     * Called when a new event is available during a measurement.
     *
     * @param result the measurement event
     */
    void onStatusChanged(MeasurementEvent result);
}
