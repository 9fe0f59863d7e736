package udptest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.kpi3.MScoreClient;
import app.kpi3.SampleSerializer;
import server.ServerResponse;
import util.log.Log2;

/**
 * The mScore client over HTTP: the samples are posted as text (one "IFS" line each) and the server answers with
 * the results line. An answer without the "mScoreURL" header does not come from an mScore server (a captive
 * portal, for instance).
 */
public class UdpPerformasTestImpl implements MScoreClient {

    private static final String TAG = "V3D-KPI-POSTPROCESSING";

    @Override
    public ServerResponse send(String url, List samples, long timeoutMillis) {
        return fetch(url, new SampleSerializer().serializeAll(samples), timeoutMillis);
    }

    @Override
    public ServerResponse fetch(String url, String samples, long timeoutMillis) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout((int) timeoutMillis);
            connection.setReadTimeout((int) timeoutMillis);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write((samples != null ? samples : "").getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_BAD_REQUEST) {
                return new ServerResponse(ServerResponse.Status.WRONG_PARAMETERS);
            }
            if (code == HttpURLConnection.HTTP_NOT_FOUND || code == HttpURLConnection.HTTP_NO_CONTENT) {
                return new ServerResponse(ServerResponse.Status.NO_RESULTS_FOUND);
            }
            if (code != HttpURLConnection.HTTP_OK) {
                return new ServerResponse(ServerResponse.Status.UNREACHABLE);
            }
            if (connection.getHeaderField("mScoreURL") == null) {
                return new ServerResponse(ServerResponse.Status.MISSING_MSCORE_HEADER);
            }
            return new ServerResponse(ServerResponse.Status.OK, read(connection.getInputStream()));
        } catch (IOException e) {
            Log2.warning(TAG, "mScore request failed: " + e);
            return new ServerResponse(ServerResponse.Status.UNREACHABLE);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8").trim();
        }
    }
}
