package app.kpi3;

import app.config.PingScenarioConfig;
import util.log.Log2;

import android.os.SystemClock;

import com.v3d.equalcore.internal.kpi.base.EQPingKpi;
import com.v3d.equalcore.internal.kpi.part.EQPingKpiPart;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Thread used to running the ping operation and know his state
 *
 */
public class PingTestThread extends Thread {

    private static final String TAG = "NETPROBE-PING-SSM";

    // Abort flag
    private volatile boolean aborted = false;

    // True if timeout was throws
    private volatile boolean timedOut = false;

    // Reason of abort
    private volatile String abortReason;

    // Timer uses to check timeout
    private Timer timeoutTimer;

    private TaskMessageHandler listener;

    // Ping scenario configuration
    private PingScenarioConfig config;

    // KPI Part that must be updated
    private EQPingKpiPart pingKpiPart;


    private volatile Socket socket;

    public PingTestThread(TaskMessageHandler listener, EQPingKpi pingKpi, PingScenarioConfig config) {
        pingKpiPart = pingKpi.getPingKpiPart();
        this.listener = listener;
        this.config = config;
    }

    /**
     * The timer starts before the connect so that a hung connect is cut off after getCount()
     * seconds. The listener is notified only after the KPI part is final.
     */
    @Override
    public void run() {
        // start timeout timer before running
        startTimeoutTimer(config.getCount());

        // runs ping test
        runPingTest();

        // stops timeout timer
        stopTimeoutTimer();

        // call to finish method
        finish();
    }
    /**
     * Run the tcp ping test
     */
    private void runPingTest() {

        Log2.info(TAG, "Start the test");

        pingKpiPart.setUrl(config.getTarget());
        // getCount() is used as a timeout in seconds everywhere: timer delay, connect timeout and
        // the timeout threshold.
        pingKpiPart.setTimeout(config.getCount());
        // Default end id, replaced on error, timeout or abort
        pingKpiPart.setEndId(1);

        try {
            pingHost();

        } catch (MalformedURLException e) {
            Log2.errorThrowable(TAG, e, "EQError during the ping process (MalformedURL)");
            pingKpiPart.setTerminaisonCode(e.getMessage());
            pingKpiPart.setEndId(2);

        } catch (IOException e) {
            Log2.errorThrowable(TAG, e, "EQError during the ping process (IOException)");
            pingKpiPart.setTerminaisonCode(e.getMessage());

            pingKpiPart.setEndId(2);
        } finally {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                Log2.errorThrowable(TAG, e, "Exception throw when close the socket buffer");
            }
        }

        Long lPingTime = pingKpiPart.getPingTime();
        // For example, a count of 5 gives 5000 ms. A measured time of 5000 ms or more is recorded
        // as exactly 5000 with end id 4.
        long lTimeout = config.getCount() * 1000L;

        // Check timeout
        if (timedOut || (lPingTime != null && lPingTime >= lTimeout)) {

            // A timeout closes the socket, which first sets end id 2 through the IOException. This
            // branch then replaces it with 4.
            pingKpiPart.setPingTime(lTimeout);
            pingKpiPart.setEndId(4);
            pingKpiPart.setTerminaisonCode("");
        }

        // Checked last, so an abort overrides both the error and timeout results.
        if (aborted) {
            pingKpiPart.setEndId(5);
            pingKpiPart.setTerminaisonCode(String.valueOf(abortReason));
        }

    }

    /**
     * Ping host with given parameters
     */
    private void pingHost() throws IOException {
        try {
            URL url = new URL(config.getTarget());
            String host = url.getHost();
            int port = url.getPort();
            // A URL without an explicit port uses its scheme's default, such as 80 for http.
            if (port == -1) {
                port = url.getDefaultPort();
            }
            InetAddress inetAddress = InetAddress.getByName(host);

            pingKpiPart.setIpAdress(inetAddress.getHostAddress());
            pingKpiPart.setPort(port);

            InetSocketAddress socketAddress = new InetSocketAddress(inetAddress, port);
            socket = new Socket();
            // An abort or timeout that came before the socket existed closes it here, so the
            // connect below fails at once.
            if (aborted || timedOut) {
                socket.close();
            }
            long startTime = SystemClock.elapsedRealtime();
            // Only the TCP connect is timed. elapsedRealtime keeps wall-clock changes out of the
            // measurement. The timeout is given in ms, for example 5 s becomes 5000.
            socket.connect(socketAddress, config.getCount() * 1000);
            pingKpiPart.setPingTime(SystemClock.elapsedRealtime() - startTime);

        } catch (SecurityException e) {
            // Wrapped so that runPingTest records it like any I/O error, with end id 2.
            throw new IOException(e);
        } finally {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                Log2.errorThrowable(TAG, e, "Exception throw when close the socket buffer");
            }
        }
    }

    /**
     * Aborts the current ping task and closes its socket.
     * Error code 1 marks a timeout, any other code an abort.
     *
     * @param errorCode reason code
     * @param msg abort message
     */
    public void abort(int errorCode, String msg) {

        Log2.info(TAG, "abort session (" + msg + ")");

        this.abortReason = msg;
        // Code 1 comes from the timeout timer and only sets timedOut, so the result is end id 4
        // rather than 5.
        if (errorCode == 1) {
            timedOut = true;
        } else {
            aborted = true;
            abortReason = msg;
        }

        try {
            if (socket != null) {
                // Closing the socket makes a connect still blocked on the ping thread fail with an
                // exception.
                socket.close();
            }
        } catch (IOException e) {
            Log2.errorThrowable(TAG, e, "Exception throw when close the socket buffer");
        }
    }

    /**
     * Start timer to control timeout on runPingTest().
     * Call the abort method when time's up
     */
    private void startTimeoutTimer(int timeout) {
        Log2.info(TAG, "Start timeout timer");

        // Cancel old timer if needed
        if (timeoutTimer != null) {
            // A previous timer is cancelled so it cannot fire abort on this run.
            timeoutTimer.cancel();
        }

        //Start timer
        timeoutTimer = new Timer("TIMER_PingTask_StartTimeout_" + System.currentTimeMillis());
        TimerTask timeoutTask = new TimerTask() {
            @Override
            public void run() {
                Log2.info(TAG, "Time's up!");
                // Runs on the Timer's own thread, not the ping thread.
                abort(1, "");
            }
        };

        // Seconds converted to ms, for example 5 becomes 5000.
        timeoutTimer.schedule(timeoutTask, timeout * 1000L);
    }

    /**
     * Stop timeout timer
     */
    private void stopTimeoutTimer() {
        Log2.info(TAG, "Stop timeout timer");
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
    }

    /**
     * This method is called when current thread is finish to
     * notify the listener of test completion
     */
    private void finish() {
        Log2.info(TAG, "Test is finished");

        // Notify listener for test completion
        listener.requestRun();
    }

}
