package app.kpi3;

/**
 * Single entry point for a typed request with string data. It may throw either declared remote
 * error.
 */
public interface RequestHandler extends SdkMarker {

    void handleRequest(RequestType type, String data) throws ConsumerException, MeasurementEvent;
}
