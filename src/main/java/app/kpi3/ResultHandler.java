package app.kpi3;

/**
 * Declares a single callback that receives a ClientSocketHandler.
 */
public interface ResultHandler {
    void onResult(ClientSocketHandler clientSocketHandler);
}
