/*
 * Runs one HTTP transfer test on its own thread: it resolves the host, opens a plain or TLS
 * socket, optionally waits at a barrier, then hands the request, data and response to subclass
 * hooks, and finally closes everything and derives timings into kpiPart. Other threads steer it
 * through killSocket, resume, pause and requestStop, which share the state and waiting flags and
 * the socket, with the socket guarded by lock. run calls performTransfer and then finishTest,
 * which settles the end code and reports once to the listener according to that code.
 */
package app.scenario;

import technology.ProtoTechnologyBearer;
import params.TestParams;
import util.log.Log2;

import app.kpi3.HttpKpiListener;
import app.kpi3.KpiProviderHost2;
import app.kpi3.RateCalculator;

import com.v3d.equalcore.internal.kpi.base.EQHttpKpi;
import com.v3d.equalcore.internal.kpi.part.EQHttpKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQTechnologyKpiPart;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

import javax.net.ssl.SSLSocketFactory;

/**
 * This class is used to encapsulate classic steps of an Http test
 * <ol>
 * <li>DNS resolution</li>
 * <li>Socket connection + response timing</li>
 * <li>Server headers response + TTFB</li>
 * <li>Data transfer</li>
 * <li>Release ressources + final timing KPI</li>
 * </ol>
 */
public abstract class HttpTestScenario implements Runnable {
    public enum TestState {IDLE, CONNECTING, CONNECTED, WAITING, TRANSFERING, TRANSFERED, FINISHED, ABORTED, FAILED}

    /**
     * Tags every log line and is passed to each listener callback.
     */
    protected int testId;
    protected int bearer;

    protected EQHttpKpiPart kpiPart;
    protected HttpKpiListener listener;

    /**
     * Guards assigning and closing socket between the transfer thread's cleanup and closeSocket
     * called from another thread.
     */
    protected final Object lock = new Object();
    protected Socket socket;
    /**
     * Set by requestStop; protected so the transfer hooks can see it.
     */
    protected boolean stopRequested;
    /**
     * Compared with the configured size and with zero to settle the end code, and copied into the
     * KPI volume during cleanup.
     */
    protected long transferredBytes;

    /**
     * These timestamps use -1 for "not recorded"; cleanup then writes 0 for every duration that
     * depends on a missing one.
     */
    protected long headerTime = -1;
    protected long endTransferTime = -1;
    protected long firstByteTime = -1;

    protected TestState state = TestState.IDLE;
    protected boolean paused = false;

    /**
     * Base for the service-access time, which is measured from here to socket connection.
     */
    protected long startTime; //Start Timestamp of the test


    //Variable Not Initialize class member's.
    private EQHttpKpi kpi;
    private TestParams settings;
    /**
     * True until resume or killSocket clears it; performTransfer blocks at the barrier only while
     * it is still true.
     */
    private boolean waiting;
    private String url;


    /**
     * The bearer is read by filling a technology KPI part through the given host and then
     * normalizing it.
     */
    public HttpTestScenario(int testId, String url, HttpKpiListener listener, TestParams settings, boolean download
            , long startTime, KpiProviderHost2 agreementManager) {
        this.testId = testId;
        this.listener = listener;

        //Retrieve from the global kpi the current technology bearer
        EQTechnologyKpiPart bearerKpi = new EQTechnologyKpiPart();
        agreementManager.fillKpi(bearerKpi);

        this.bearer = normalizeBearer(bearerKpi.getTechnologyBearer().getNorm());
        kpiPart = new EQHttpKpiPart();

        this.settings = settings;

        waiting = true;

        this.startTime = startTime;

        this.url = url;
    }

    /**
     * Try to resolve the host from the URL
     */
    private InetAddress resolveAddress(URL url) throws ScenarioException {
        InetAddress address;
        try {
            // I/O and security failures both become DNS_FAILED, which performTransfer maps to end
            // id 2.
            address = InetAddress.getByName(url.getHost());
        } catch (IOException | SecurityException e) {
            throw new ScenarioException(ScenarioException.ErrorCode.DNS_FAILED, e);
        }
        return address;
    }

    /**
     * Open a socket with the given parameters
     */
    private void openSocket(InetAddress address, URL url) throws ScenarioException {
        String portProtocol = url.getProtocol();
        int port = url.getPort();
        try {
            if (portProtocol.equalsIgnoreCase("https")) {
                socket = SSLSocketFactory.getDefault().createSocket();
                if (port == -1) port = 443;
            } else {
                socket = new Socket();
                if (port == -1) port = 80;
            }

            Log2.verbose("V3D-EQ-SCENARIO", "Start Socket with:" + portProtocol + "://" + address.getHostAddress() + ":" + port);
            socket.connect(new InetSocketAddress(address, port), 10 * 1000);
        } catch (IOException e) {
            throw new ScenarioException(ScenarioException.ErrorCode.SOCKET_FAILED, e);
        }
    }

    /**
     * Notify the result of the scenario
     */
    private void finishTest() {
        // Both run and killSocket can reach this, so the FINISHED check makes the second call only
        // log a warning.
        Log2.debug("V3D-EQ-SCENARIO", "finishTest");
        // Checks
        if (state == TestState.FINISHED) {
            Log2.warning("V3D-EQ-SCENARIO", "[" + testId + "] test already stop...");
            return;
        }

        state = TestState.FINISHED;

        // Checks on EndCode
        if (kpiPart.getEndId() != null && kpiPart.getEndId() == 1) {
            if (transferredBytes < settings.getAbstractSize() && settings.getMode() != 1 &&
                    settings.getSocketCount() == 1) {
                kpiPart.setEndId(3);
                kpiPart.setTerminaisonCode("unknown");
            }
            // For all
            if (transferredBytes == 0) {
                kpiPart.setEndId(2);
                kpiPart.setTerminaisonCode("unknown");
            }

        }
        // For Timer value
        if (kpiPart.getTransferTime() != null && (kpiPart.getTransferTime() > (settings.getTimeout() * 1000)) &&
                settings.getMode() != 1) {
            kpiPart.setEndId(4);
            kpiPart.setTerminaisonCode("");
        }

        Log2.info("V3D-EQ-SCENARIO", "[" + testId + "] EndCode: " + kpiPart.getEndId());
        Log2.info("V3D-EQ-SCENARIO", "[" + testId + "] EndMsg: " + kpiPart.getTerminaisonCode());
        Log2.info("V3D-EQ-SCENARIO", "[" + testId + "] DNSResolveTime: " + kpiPart.getDnsResolveTime() + " ms");
        Log2.info("V3D-EQ-SCENARIO", "[" + testId + "] IPSetupTime: " + kpiPart.getIpSetupTime() + " ms");
        Log2.info("V3D-EQ-SCENARIO", "[" + testId + "] ActivityTime: " + kpiPart.getTransferTime() + " ms");
        Log2.info("V3D-EQ-SCENARIO", "[" + testId + "] ReleaseTime: " + kpiPart.getReleaseTime() + " ms");
        Log2.info("V3D-EQ-SCENARIO", "[" + testId + "] Theorical size: +" + kpiPart.getAbstractSize() + " bytes");
        Log2.info("V3D-EQ-SCENARIO", "[" + testId + "] Tansfered bytes: +" + transferredBytes + " bytes");
        Log2.info("V3D-EQ-SCENARIO", "[" + testId + "] ApplicationThroughput: " +
                RateCalculator.computeKbps(transferredBytes, kpiPart.getTransferTime()) +
                " kbps");


        // End id 2 goes to onKpiFinished, 3 to onKpiFailed and 5 to onKpiStarted; any other value,
        // such as 1 or 4, goes to onKpiUpdated.
        if (listener != null) {
            if(kpiPart.getEndId() == 2){
                listener.onKpiFinished(testId, kpiPart);
            }
            else if(kpiPart.getEndId() == 3){
                listener.onKpiFailed(testId, kpiPart);
            }
            else if(kpiPart.getEndId() == 5){
                listener.onKpiStarted(testId, kpiPart);
            }
            else
                listener.onKpiUpdated(testId, kpiPart);
        }
    }

    public void performTransfer(long fileSize) {
        Log2.verbose("V3D-EQ-SCENARIO", "[" + testId + "] start transfert (" + fileSize + ")");
        // A kill that lands before the transfer starts only marks end id 5; no socket is opened,
        // and run still calls finishTest.
        if (state == TestState.ABORTED) {
            Log2.warning("V3D-EQ-SCENARIO", "Test was aborted right before starting");
            if (kpiPart != null) kpiPart.setEndId(5);
            return;
        }

        // Starts at 1; the failure handlers and finishTest may lower it later.
        kpiPart.setEndId(1);
        OutputStream out = null;
        BufferedReader in = null;
        long timeOfSocketConnected = -1;
        long socketSetupStartTime = -1;
        try {
            // Set the connecting state
            state = TestState.CONNECTING;
            if (listener != null) listener.onKpiResumed(testId);

            URL url = new URL(this.url);

            Log2.verbose("V3D-EQ-SCENARIO", "[" + testId + "]  URL: " + url);
            Log2.verbose("V3D-EQ-SCENARIO", "[" + testId + "]  size: " + this.settings.getAbstractSize());

            Log2.debug("V3D-EQ-SCENARIO", "[" + testId + "]  DNS Resolver");
            //Initiate Variable and start the first step, DNS Resolution
            InetAddress inetAddress = resolveAddress(url);


            Log2.debug("V3D-EQ-SCENARIO", "[" + testId + "] Connection to the socket");

            //Memorize starting Socket time for Socket Setup time
            socketSetupStartTime = System.currentTimeMillis();

            openSocket(inetAddress, url); //Open the new socket.

            //Take the timestamp the socket is connected for ipsetup time and service access
            timeOfSocketConnected = System.currentTimeMillis();

            Log2.info("V3D-EQ-SCENARIO", "[" + testId + "]  Connected to " + url.getHost());

            out = socket.getOutputStream();
            in = new BufferedReader(new InputStreamReader(socket.getInputStream()));

            Log2.debug("V3D-EQ-SCENARIO", "[" + testId + "] HTTP Setup");

            // Wait for an object to notify all clients are ready
            Log2.info("V3D-EQ-SCENARIO", "[" + testId + "] Wait after all socket are connected");
            state = TestState.CONNECTED;
            if (listener != null) listener.onKpiCancelled(testId);

            // wait() must be called while holding this object's monitor. It returns when another
            // thread notifies this object or interrupts the thread; an interrupt is only logged
            // and the transfer carries on.
            synchronized (this) {
                try {
                    if (waiting) {
                        state = TestState.WAITING;
                        wait();
                    }
                } catch (InterruptedException ex) {
                    Log2.debugThrowable("V3D-EQ-SCENARIO", ex, "");
                }
            }

            kpiPart.setServiceAccessB(timeOfSocketConnected - startTime);

            // Send Header + data writing
            long sizeinb = sendRequest(socket, url, fileSize, out);

            // Send data
            kpiPart.setAbstractSize((int) (sizeinb / 1000));

            long totalToSend = sendData(socket, sizeinb, out);

            // This value is replaced in the finally block by transferredBytes.
            kpiPart.setVolume(totalToSend);


            if (listener != null)
                listener.onKpiTimeout(testId);

            // Read the response
            readResponse(socket, in);
        } catch (ScenarioException se) {
            Log2.debugThrowable("V3D-EQ-SCENARIO", se, "");
            state = TestState.FAILED;
            kpiPart.setTerminaisonCode(se.getMessage());
            kpiPart.setExtendedCode(se.getErrorCode().ordinal());
            switch (se.getErrorCode()) {
                case DNS_FAILED:
                case HTTP_FAILED:
                case SOCKET_FAILED:
                    kpiPart.setEndId(2);
                    break;

                default:
                    kpiPart.setEndId(3);
                    break;
            }
        } catch (IOException ioe) {
            Log2.debugThrowable("V3D-EQ-SCENARIO", ioe, "");
            state = TestState.FAILED;
            kpiPart.setTerminaisonCode(ioe.getMessage());
            kpiPart.setExtendedCode(ScenarioException.ErrorCode.SOCKET_FAILED.ordinal());
            if (transferredBytes > 0) kpiPart.setEndId(3);
            else kpiPart.setEndId(2);
        } finally {
            kpiPart.setVolume(transferredBytes);
            // The release time covers closing the socket and both streams. The same instant is
            // also the end point of the HTTP response time.
            long releaseStartTime = System.currentTimeMillis();
            // Closing and nulling under lock means a concurrent closeSocket sees either the live
            // socket or null.
            synchronized (lock) {
                try {
                    if (socket != null) socket.close();
                } catch (IOException e) {
                    Log2.warningThrowable("V3D-EQ-SCENARIO", e, "Exception throw when close the socket buffer");
                }
                socket = null;
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log2.warningThrowable("V3D-EQ-SCENARIO", e, "Exception throw when close the reader buffer");
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log2.warningThrowable("V3D-EQ-SCENARIO", e, "Exception throw when close the writer buffer");
                }
            }
            long releaseTime = System.currentTimeMillis() - releaseStartTime;

            kpiPart.setReleaseTime(releaseTime);


            //Save all data about time :

            //For socket connect time
            if (timeOfSocketConnected != -1) {
                kpiPart.setServiceAccessB(timeOfSocketConnected - startTime);
            } else {
                kpiPart.setServiceAccessB(0);
            }

            // socketSetup :
            if (timeOfSocketConnected != -1 && socketSetupStartTime != -1) {
                kpiPart.setIpSetupTime(timeOfSocketConnected - socketSetupStartTime);
            } else {
                kpiPart.setIpSetupTime(0);
            }

            //For HTTP Post header
            if (timeOfSocketConnected != -1 && headerTime != -1) {
                kpiPart.setHttpSetupTime(headerTime - timeOfSocketConnected);
            } else {
                kpiPart.setHttpSetupTime(0);
            }

            // For Transfert Time
            if (headerTime != -1 && endTransferTime != -1) {
                kpiPart.setTransferTime(endTransferTime - headerTime);
            } else {
                kpiPart.setTransferTime(0);
            }


            //For getting time for receiving answar.
            if (firstByteTime != -1) {
                kpiPart.setHttpResponseTime(releaseStartTime - firstByteTime);
            } else {
                kpiPart.setHttpResponseTime(0);
            }
        }
    }


    public void setKpi(EQHttpKpi currentHttpKpi) {
        this.kpi = currentHttpKpi;
    }

    /**
     * @param protoTechnologyBearer the encoded technologybearer
     * @return the decoded technologybearer
     */
    protected abstract int normalizeBearer(ProtoTechnologyBearer protoTechnologyBearer);

    /**
     * Send the request to the remote server
     */
    protected abstract long sendRequest(Socket socket, URL url, long fileSize, OutputStream output) throws ScenarioException;

    /**
     * Send the appropriate data
     */
    protected abstract long sendData(Socket socket, long totalToSend, OutputStream output) throws ScenarioException;

    /**
     * Reads the server response
     */
    protected abstract void readResponse(Socket socket, BufferedReader input) throws ScenarioException;

    /**
     * Clears waiting, so a scenario that has not yet reached the barrier will not block, and marks
     * the test aborted with end id 5. finishTest is called here only when closeSocket returns
     * false, that is, when no socket is open or it could not be shut down.
     */
    public void killSocket(String cancelMsg) {
        Log2.verbose("V3D-EQ-SCENARIO", "[" + testId + "] kill socket: " + cancelMsg);
        waiting = false;
        state = TestState.ABORTED;

        kpiPart.setEndId(5);

        if (!closeSocket()) {
            finishTest();
        }
    }

    /**
     * Returns true only when the output half-closed and the socket then closed. It returns false
     * when there is no socket, when the shutdown failed (shutdownOutput has already closed it) or
     * when close threw.
     */
    protected boolean closeSocket() {
        synchronized (lock) {
            if (socket != null) {
                try {
                    if (shutdownOutput()) {
                        socket.close();
                    } else {
                        return false;
                    }
                } catch (IOException e) {
                    Log2.warningThrowable("V3D-EQ-SCENARIO", e, "[" + testId + "] Can't close socket");
                    return false;
                }
                return true;
            }
            return false;
        }
    }

    public long getTransferredBytes() {
        return transferredBytes;
    }

    /**
     * Only clears the flag, so scenarios that reach the barrier afterwards skip the wait.
     */
    public void resume() {
        Log2.verbose("V3D-EQ-SCENARIO", "[" + testId + "] resume socket");
        waiting = false;
    }

    /**
     * Half-closes the output once. On failure it closes the whole socket and returns false, and it
     * also returns false when no socket is open.
     */
    public boolean shutdownOutput() {
        Log2.debug("V3D-EQ-SCENARIO", "shutdownOutputSocket " + socket);
        if (this.socket != null) {
            try {
                if (!socket.isOutputShutdown()) {
                    socket.shutdownOutput();
                }
            } catch (IOException | UnsupportedOperationException ioe) {
                Log2.warningThrowable("V3D-EQ-SCENARIO", ioe, "Error shutdown socket");
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Only sets the flag; nothing in this class reads it.
     */
    public void pause() {
        paused = true;
    }

    public void requestStop() {
        stopRequested = true;
    }

    @Override
    public void run() {
        Log2.verbose("V3D-EQ-SCENARIO", "[" + testId + "] run()");
        if (state != TestState.ABORTED) {
            // The check multiplies in int, so a size of 3,000,000 wraps to a negative value and
            // the test uses Integer.MAX_VALUE instead; the call itself multiplies in long.
            if ((settings.getAbstractSize() * 1000) >= 0)
                performTransfer(settings.getAbstractSize() * 1000L);
            else
                performTransfer(Integer.MAX_VALUE);
        }
        // Runs even for a test aborted before starting, so the listener always receives one
        // report.
        finishTest();
    }
}
