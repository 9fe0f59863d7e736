package app.kpi3;

/**
 * Listener called when operation is performed
 */
public interface ResultListener6 {

    /**
     * Called with the operation result
     *
     * @param result Data result
     */
    void onResult(StatusCallback result);
}
