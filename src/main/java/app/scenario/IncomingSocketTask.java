package app.scenario;

import app.kpi3.HttpKpiListener;
import app.kpi3.KpiProviderHost2;
import params.TestParams;
import technology.ProtoTechnologyBearer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The download side of the HTTP throughput test: a GET of the test URL, whose body is read and
 * counted until the server closes it, the test asks it to stop, or the announced length is read.
 */
public class IncomingSocketTask extends HttpTestScenario {

    public IncomingSocketTask(int testId, TestParams settings, boolean keepAlive, String url, HttpKpiListener listener, long startTime, KpiProviderHost2 host) {
        super(testId, url, listener, settings, true, startTime, host);
    }

    @Override
    protected int normalizeBearer(ProtoTechnologyBearer protoTechnologyBearer) {
        return protoTechnologyBearer.ordinal();
    }

    @Override
    protected long sendRequest(Socket socket, URL url, long fileSize, OutputStream output) throws ScenarioException {
        String path = url.getFile().isEmpty() ? "/" : url.getFile();
        String request = "GET " + path + " HTTP/1.1\r\nHost: " + url.getHost() + "\r\nConnection: close\r\n\r\n";
        try {
            output.write(request.getBytes(StandardCharsets.US_ASCII));
            output.flush();
        } catch (IOException e) {
            throw new ScenarioException(ScenarioException.ErrorCode.HTTP_FAILED, e);
        }
        headerTime = System.currentTimeMillis();
        return fileSize;
    }

    /** A download sends nothing after its request. */
    @Override
    protected long sendData(Socket socket, long totalToSend, OutputStream output) {
        return 0;
    }

    @Override
    protected void readResponse(Socket socket, BufferedReader input) throws ScenarioException {
        try {
            // The body is counted in bytes, so it is read from the socket's stream, not the reader.
            InputStream in = socket.getInputStream();
            long length = HttpResponses.readHeader(in);
            firstByteTime = System.currentTimeMillis();
            state = TestState.TRANSFERING;
            if (listener != null) listener.onKpiPaused(testId);
            byte[] buffer = new byte[8192];
            int read;
            while (!stopRequested && !paused && (length < 0 || transferredBytes < length)
                    && (read = in.read(buffer)) != -1) {
                transferredBytes += read;
            }
            endTransferTime = System.currentTimeMillis();
            state = TestState.TRANSFERED;
        } catch (IOException e) {
            throw new ScenarioException(ScenarioException.ErrorCode.TRANSFER_FAILED, e);
        }
    }
}
