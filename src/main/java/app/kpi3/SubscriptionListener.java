package app.kpi3;

/**
 * Listener on subscription events
 */
interface SubscriptionListener {

    /**
     * Called on data updated
     *
     * @param event Event result
     */
    void onUpdate(MeasurementEvent event);

    /**
     * Called on subscription closed
     */
    void onClose();
}
