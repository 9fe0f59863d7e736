package app.kpi3;

import java.util.List;

import server.ServerResponse;

/**
 * Sends a test's samples to the mScore server, which answers with the computed results.
 */
public interface MScoreClient {

    ServerResponse fetch(String url, String samples, long timeoutMillis);

    ServerResponse send(String url, List samples, long timeoutMillis);
}
