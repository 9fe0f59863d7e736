package app.scenario;

import app.kpi3.HttpKpiListener;
import app.kpi3.KpiProviderHost2;
import params.TestParams;
import technology.ProtoTechnologyBearer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The upload side of the HTTP throughput test: a POST of the test's file size to the test URL,
 * sent until it is all written or the test asks it to stop, then the server's answer.
 */
public class OutgoingSocketTask extends HttpTestScenario {

    public OutgoingSocketTask(int testId, TestParams settings, boolean keepAlive, String url, HttpKpiListener listener, long startTime, KpiProviderHost2 host) {
        super(testId, url, listener, settings, false, startTime, host);
    }

    @Override
    protected int normalizeBearer(ProtoTechnologyBearer protoTechnologyBearer) {
        return protoTechnologyBearer.ordinal();
    }

    @Override
    protected long sendRequest(Socket socket, URL url, long fileSize, OutputStream output) throws ScenarioException {
        String path = url.getFile().isEmpty() ? "/" : url.getFile();
        String request = "POST " + path + " HTTP/1.1\r\nHost: " + url.getHost()
                + "\r\nContent-Type: application/octet-stream\r\nContent-Length: " + fileSize
                + "\r\nConnection: close\r\n\r\n";
        try {
            output.write(request.getBytes(StandardCharsets.US_ASCII));
            output.flush();
        } catch (IOException e) {
            throw new ScenarioException(ScenarioException.ErrorCode.HTTP_FAILED, e);
        }
        headerTime = System.currentTimeMillis();
        return fileSize;
    }

    @Override
    protected long sendData(Socket socket, long totalToSend, OutputStream output) throws ScenarioException {
        byte[] buffer = new byte[8192];
        state = TestState.TRANSFERING;
        if (listener != null) listener.onKpiPaused(testId);
        try {
            while (!stopRequested && !paused && transferredBytes < totalToSend) {
                int count = (int) Math.min(buffer.length, totalToSend - transferredBytes);
                output.write(buffer, 0, count);
                transferredBytes += count;
            }
            output.flush();
        } catch (IOException e) {
            throw new ScenarioException(ScenarioException.ErrorCode.TRANSFER_FAILED, e);
        }
        endTransferTime = System.currentTimeMillis();
        state = TestState.TRANSFERED;
        return transferredBytes;
    }

    /** The answer of a complete upload; none is awaited when the test stopped it early. */
    @Override
    protected void readResponse(Socket socket, BufferedReader input) throws ScenarioException {
        if (stopRequested || paused) {
            return;
        }
        try {
            HttpResponses.readHeader(socket.getInputStream());
            firstByteTime = System.currentTimeMillis();
        } catch (IOException e) {
            throw new ScenarioException(ScenarioException.ErrorCode.HTTP_FAILED, e);
        }
    }
}
