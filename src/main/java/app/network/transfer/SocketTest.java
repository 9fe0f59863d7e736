/*
 * Runs one timed network transfer test over a plain or TLS socket and reports a single
 * TransferResult to a listener. run() checks the parameters and calls runTest. runTest resolves
 * the host and connects on a private single-thread executor within a shared 10-second budget, and
 * may block until released. It then hands the socket to the subclass's sendRequest, transferData
 * and readResponseCode, in that order. kill() can abort the test from another thread by closing
 * the socket and, 500 ms later, reporting a result itself; finish() lets only the first of these
 * two paths reach the listener.
 */
package app.network.transfer;

import android.os.Build;
import android.util.Pair;

import app.kpi3.ResultListener5;
import util.log.Log2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public abstract class SocketTest implements Runnable {
    /**
     * Shared by both executors of every instance: a rejected task is submitted again to the same
     * executor unless that executor is shut down, in which case the task is dropped silently.
     */
    private static final RejectedExecutionHandler REJECT_HANDLER = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            if (!executor.isShutdown()) {
                executor.submit(r);
            }
        }
    };

    /**
     * Static, so socket closing in closeSocket and in runTest's cleanup is serialized across all
     * SocketTest instances, not only within one.
     */
    private static final Object LOCK = new Object();
    /**
     * One thread with an unbounded queue: the DNS lookup and the connect run one after the other
     * off the calling thread, which waits on each with its own timeout.
     */
    private final ExecutorService connectExecutor;
    private final int testId;
    private final long timeout;

    private final ResultListener5 listener;
    /**
     * Single thread that runs the delayed report scheduled by kill().
     */
    private final ScheduledExecutorService scheduler;
    final String url;
    /**
     * Flipped once by finish(), so the listener gets at most one result per instance.
     */
    private final AtomicBoolean finished;
    /**
     * Starts true, so runTest blocks after connecting unless resume() or kill() cleared it before
     * that check.
     */
    private boolean paused;
    protected long bytesTransferred;
    TestState state;
    private Socket socket;
    private int responseCode;
    private String message;
    private Throwable error;
    private ScheduledFuture killTimer;
    private boolean pending;
    /**
     * Clock time in ms when the connection was made; stays -1 in the results of tests that never
     * connected.
     */
    private long connectTime;
    /**
     * Stays null until transferData is about to start, so results can show that no transfer took
     * place.
     */
    private Long transferStart;
    private Long transferEnd;

    SocketTest(int testId, String url, ResultListener5 listener, long timeout) {
        this.connectExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), REJECT_HANDLER);
        this.scheduler = new ScheduledThreadPoolExecutor(1, REJECT_HANDLER);
        this.state = TestState.IDLE;
        this.responseCode = -1;
        this.bytesTransferred = 0L;
        this.message = "";
        this.error = null;
        this.finished = new AtomicBoolean(false);
        this.pending = false;
        this.connectTime = -1L;
        this.transferStart = null;
        this.transferEnd = null;
        this.testId = testId;
        this.timeout = timeout;
        this.listener = listener;
        this.paused = true;
        this.url = url;
    }

    /**
     * Reports status to the listener exactly once: the compareAndSet lets the first caller win,
     * whether run() or kill's timer, and any later call only logs a warning. The winner also
     * cancels a pending kill timer and stops both executors, so no further lookup, connect or
     * delayed report can start.
     */
    private void finish(TransferResult status) {
        Log2.debug("V3D-EQ-SCENARIO", "finishTest");
        if (this.finished.compareAndSet(false, true)) {
            if (this.killTimer != null) {
                this.killTimer.cancel(true);
            }

            this.connectExecutor.shutdownNow();
            this.scheduler.shutdownNow();
            this.state = TestState.FINISHED;
            this.listener.onResult(this.testId, status);
        } else {
            Log2.warning("V3D-EQ-SCENARIO", "[" + this.testId + "] test already stop...");
        }

    }

    /**
     * Closes the current socket under LOCK, output side first. Returns true only when the output
     * was shut (or already shut) and close succeeded. Returns false when there is no socket, when
     * close throws, or when shutdownOutput failed, which has then already closed the socket
     * itself.
     */
    private boolean closeSocket() {
        synchronized (LOCK) {
            if (this.socket != null) {
                try {
                    if (!this.shutdownOutput()) {
                        return false;
                    }

                    this.socket.close();
                    return true;
                } catch (IOException e) {
                    Log2.warning("V3D-EQ-SCENARIO", "[" + this.testId + "] Can't close socket (" + e + ")");
                }
            }

            return false;
        }
    }

    /**
     * Half-closes the output so the peer sees end of stream. If the socket rejects this, as SSL
     * sockets may with UnsupportedOperationException, the whole socket is closed instead and false
     * is returned.
     */
    private boolean shutdownOutput() {
        Log2.debug("V3D-EQ-SCENARIO", "[" + this.testId + "] shutdownOutputSocket");
        if (this.socket != null) {
            try {
                if (!this.socket.isOutputShutdown()) {
                    this.socket.shutdownOutput();
                }

                return true;
            } catch (IOException | UnsupportedOperationException e) {
                Log2.warning("V3D-EQ-SCENARIO", "Error shutdown socket (" + e + ")");
                try {
                    this.socket.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Looks up the URL host on connectExecutor and waits at most 10 s. A timed-out wait gives
     * RESOLVE_DNS_TIMEOUT. A lookup failure, which arrives wrapped in an ExecutionException, or an
     * interrupt is only logged and then surfaces as RESOLVE_DNS_EXCEPTION with no cause attached.
     */
    InetAddress resolveHost(final URL url) throws TransferException {
        Future<InetAddress> result = this.connectExecutor.submit(new Callable<InetAddress>() {
            @Override
            public InetAddress call() throws TransferException {
                try {
                    return InetAddress.getByName(url.getHost());
                } catch (IOException | SecurityException e) {
                    throw new TransferException(TransferException.ErrorCode.RESOLVE_DNS_EXCEPTION, e);
                }
            }
        });
        InetAddress info = null;

        try {
            info = result.get(10000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException e) {
            Log2.info("V3D-EQ-SCENARIO", "[" + this.testId + "] Exception during DNS resolution (" + e.getLocalizedMessage() + ")");
        } catch (TimeoutException e) {
            throw new TransferException(TransferException.ErrorCode.RESOLVE_DNS_TIMEOUT, e);
        }

        if (info == null) {
            throw new TransferException(TransferException.ErrorCode.RESOLVE_DNS_EXCEPTION, null);
        } else {
            return info;
        }
    }


    /**
     * Creates and connects a socket to the already resolved address on connectExecutor, waiting at
     * most timeout ms; the same value then becomes the socket's read timeout. As in resolveHost, a
     * timed-out wait gives OPEN_SOCKET_TIMEOUT and any other failure gives OPEN_SOCKET_EXCEPTION
     * with no cause.
     */
    Socket openSocket(final InetAddress inetAddress, final URL url, final long timeout) throws TransferException {
        Future<Socket> result = this.connectExecutor.submit(new Callable<Socket>() {
            @Override
            public Socket call() throws TransferException {
                Socket socket = null;
                String protocol = url.getProtocol();
                int port = url.getPort();

                try {
                    if (protocol.equalsIgnoreCase("https")) {
                        socket = SSLSocketFactory.getDefault().createSocket();
                        // The resolved address keeps the URL's host, which the certificate must
                        // match; a host name is also sent as the server name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            SSLParameters sslParameters = ((SSLSocket) socket).getSSLParameters();
                            sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
                            ((SSLSocket) socket).setSSLParameters(sslParameters);
                        }
                        if (port == -1) {
                            port = 443;
                        }
                    } else {
                        socket = new Socket();
                        if (port == -1) {
                            port = 80;
                        }
                    }

                    Log2.verbose("V3D-EQ-SCENARIO", "Start Socket with: " + protocol + "://" + inetAddress.getHostAddress() + ":" + port);
                    socket.connect(new InetSocketAddress(inetAddress, port));
                    socket.setSoTimeout((int) timeout);
                    return socket;
                } catch (IOException e) {
                    // Closing the half-made socket keeps a failed connect from leaving an open
                    // descriptor behind.
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (Exception ignored) {
                        }
                    }
                    throw new TransferException(TransferException.ErrorCode.OPEN_SOCKET_EXCEPTION, e);
                }
            }
        });
        Socket socket = null;

        try {
            // connect() itself is given no timeout, so only this wait bounds how long the caller
            // blocks.
            socket = (Socket)result.get(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException e) {
            Log2.info("V3D-EQ-SCENARIO", "[" + this.testId + "] Exception during connection (" + e.getLocalizedMessage() + ")");
        } catch (TimeoutException e) {
            throw new TransferException(TransferException.ErrorCode.OPEN_SOCKET_TIMEOUT, e);
        }

        if (socket == null) {
            throw new TransferException(TransferException.ErrorCode.OPEN_SOCKET_EXCEPTION, null);
        } else {
            return socket;
        }
    }


    /**
     * Performs the whole test on the calling thread and always returns a result instead of
     * throwing. The timeout argument is passed only to sendRequest; DNS and connect share the
     * fixed 10 s budget.
     */
    TransferResult runTest(long timeout, String url) {
        Log2.verbose("V3D-EQ-SCENARIO", "[" + this.testId + "] startTest(" + timeout + ", " + url + ")");
        TransferResult.ResultState transferState = TransferResult.ResultState.ABORTED;
        // A kill() before this point skips all network work, and the result is ABORTED with a null
        // transferStart.
        if (this.state != TestState.ABORTED) {
            OutputStream writer = null;
            BufferedReader reader = null;

            try {
                this.state = TestState.CONNECTING;
                // A malformed URL throws MalformedURLException, an IOException, so the result is
                // CONNECTION_FAILED_EXCEPTION.
                URL urlKey = new URL(url);
                Log2.debug("V3D-EQ-SCENARIO", "[" + this.testId + "] Perform DNS resolution");
                long remainingTime;
                long ts = System.currentTimeMillis();
                InetAddress inetAddress = this.resolveHost(urlKey);
                // The connect gets whatever DNS left of the 10 s: a lookup taking 3200 ms leaves
                // 6800 ms for the connect wait and for the read timeout.
                remainingTime = 10000L - (System.currentTimeMillis() - ts);
                if (remainingTime <= 0L) {
                    throw new TransferException(TransferException.ErrorCode.RESOLVE_DNS_TIMEOUT, null);
                }
                Log2.debug("V3D-EQ-SCENARIO", "[" + this.testId + "] Connection to the socket");
                this.socket = this.openSocket(inetAddress, urlKey, remainingTime);
                Log2.info("V3D-EQ-SCENARIO", "[" + this.testId + "] Connected");
                writer = this.socket.getOutputStream();
                reader = new BufferedReader(new InputStreamReader(this.socket.getInputStream()));
                Log2.info("V3D-EQ-SCENARIO", "[" + this.testId + "] Wait after all socket are connected");

                this.state = TestState.CONNECTED;
                this.connectTime = System.currentTimeMillis();
                // Runs the connect hook, by default a call to the listener's onError with this
                // test id, before any pause.
                this.onConnected();
                // While paused, blocks on this object's monitor until another thread notifies it
                // or interrupts this one. An interrupt is logged and the test goes on to send the
                // request.
                synchronized (SocketTest.this) {
                    if (this.paused) {
                        try {
                            this.state = TestState.WAITING;
                            Log2.verbose("V3D-EQ-SCENARIO", "[" + this.testId + "] Wait for socket");
                            SocketTest.this.wait();
                            Log2.verbose("V3D-EQ-SCENARIO", "[" + this.testId + "] Waiting finished for socket");
                        } catch (InterruptedException aie) {
                            Log2.debugThrowable("V3D-EQ-SCENARIO", aie, "");
                        }
                    }
                }
                // first is the transfer time limit for transferData; second is the response code
                // seen while sending, stored at once so it survives a later failure.
                Pair<Long, Integer> transferTimeoutAndCode = this.sendRequest(this.socket, urlKey, timeout, writer);
                this.responseCode = transferTimeoutAndCode.second;
                // a non-positive transfer timeout means no limit
                long killTime = transferTimeoutAndCode.first > 0L ? transferTimeoutAndCode.first : Long.MAX_VALUE;
                this.transferStart = System.currentTimeMillis();
                long transferSize = transferData(this.socket, killTime, writer);
                Log2.debug("V3D-EQ-SCENARIO", "[" + this.testId + "] transfer size= " + transferSize + " bytes");
                // A -1 from readResponseCode keeps the code from sendRequest; e.g. sendRequest
                // gives 200 and readResponseCode gives -1, so the result carries 200.
                int respCode = readResponseCode(this.socket, reader);
                this.responseCode = respCode == -1 ? this.responseCode : respCode;
                transferState = TransferResult.ResultState.TRANSFER_FINISHED;
            } catch (TransferException ste) {
                Log2.debug("V3D-EQ-SCENARIO", "Socket Error = [code: " + ste.getCode() + ", reason: " + ste.getErrorType() + "]");
                this.state = TestState.FAILED;
                // Exceptions built with the two-argument constructor carry code -1 and an empty
                // reason, and these become the result's code and message.
                this.responseCode = ste.getCode();
                this.message = ste.getReason();
                this.error = ste.getCause();
                // Translates the exception's ErrorCode one-to-one into the result state.
                switch (ste.getErrorType()) {
                    case OPEN_SOCKET_EXCEPTION:
                        transferState = TransferResult.ResultState.CONNECTION_FAILED_EXCEPTION;
                        break;
                    case RESOLVE_DNS_EXCEPTION:
                        transferState = TransferResult.ResultState.DNS_FAILED_EXCEPTION;
                        break;
                    case HTTP_SETUP_EXCEPTION:
                        transferState = TransferResult.ResultState.HTTP_SETUP_EXCEPTION;
                        break;
                    case TRANSFER_FAILED_EXCEPTION:
                        transferState = TransferResult.ResultState.TRANSFER_EXCEPTION;
                        break;
                    case RESOLVE_DNS_TIMEOUT:
                        transferState = TransferResult.ResultState.DNS_FAILED_TIMEOUT;
                        break;
                    case OPEN_SOCKET_TIMEOUT:
                        transferState = TransferResult.ResultState.CONNECTION_FAILED_TIMEOUT;
                        break;
                    case MSCORE_HEADER_NOT_FOUND:
                        transferState = TransferResult.ResultState.MSCORE_HEADER_NOT_FOUND;
                }
            } catch (IOException e) {
                Log2.debugThrowable("V3D-EQ-SCENARIO", e, "");
                this.state = TestState.FAILED;
                this.error = e;
                transferState = TransferResult.ResultState.CONNECTION_FAILED_EXCEPTION;
            } finally {
                // Closing under LOCK keeps this from racing closeSocket() in kill(). Closing a
                // socket also closes its streams, so the stream closes below mostly have nothing
                // left to do.
                synchronized (LOCK) {
                    try {
                        if (this.socket != null) {
                            this.socket.close();
                        }
                    } catch (IOException v) {
                        Log2.warning("V3D-EQ-SCENARIO", "Exception throw when close the socket buffer (" + v + ")");
                    }
                }

                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException io) {
                        Log2.warning("V3D-EQ-SCENARIO", "Exception throw when close the reader buffer (" + io + ")");
                    }
                }

                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException io) {
                        Log2.warning("V3D-EQ-SCENARIO", "Exception throw when close the writer buffer (" + io + ")");
                    }
                }

            }
        } else {
            Log2.warning("V3D-EQ-SCENARIO", "Test was aborted right before starting");
        }

        // Set on every path, including an abort before start, so each result from runTest carries
        // an end time.
        this.transferEnd = System.currentTimeMillis();
        return new TransferResult(transferState, this.responseCode, this.message, this.bytesTransferred, this.connectTime, this.transferStart, this.transferEnd, this.error);
    }

    /**
     * Aborts the test from any thread. It clears paused, marks the test ABORTED so run() and
     * runTest skip work that has not begun, and closes the socket so that blocking I/O in runTest
     * fails. If no result has been reported yet, a result built from the current fields is
     * reported 500 ms later, unless run() reports first.
     */
    public void kill() {
        Log2.verbose("V3D-EQ-SCENARIO", "[" + this.testId + "] kill socket");
        this.paused = false;
        this.state = TestState.ABORTED;
        this.closeSocket();

        if (!this.finished.get()) {
            this.killTimer = this.scheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    Log2.verbose("V3D-EQ-SCENARIO", "Finish Test after timeout");
                    TransferResult.ResultState transferState = TransferResult.ResultState.ABORTED;
                    // Counts as a finished transfer only when the state has already reached
                    // TRANSFERED or FINISHED; any earlier state is reported as ABORTED.
                    if (SocketTest.this.state == TestState.TRANSFERED || SocketTest.this.state == TestState.FINISHED) {
                        transferState = TransferResult.ResultState.TRANSFER_FINISHED;
                    }
                    TransferResult result = new TransferResult(transferState, responseCode, message, bytesTransferred, connectTime, transferStart, transferEnd, error);
                    finish(result);
                }
            }, 500L, TimeUnit.MILLISECONDS);
        }

    }

    /**
     * Writes the request on the connected socket and returns the transfer time limit and a
     * response code; a limit of zero or less means no limit.
     */
    abstract protected Pair<Long, Integer> sendRequest(Socket socket, URL url, long timeout, OutputStream connect) throws TransferException;

    /**
     * Returning -1 keeps the code that sendRequest reported.
     */
    abstract protected int readResponseCode(Socket socket, BufferedReader reader) throws TransferException;

    /**
     * Receives the kill time derived from sendRequest, Long.MAX_VALUE when there is no limit. The
     * returned size is only logged; the reported byte count comes from bytesTransferred.
     */
    abstract protected long transferData(Socket socket, long timeout, OutputStream writer) throws TransferException;

    /**
     * Hook that runTest calls right after connecting and before any pause; by default it calls the
     * listener's onError with this test id.
     */
    boolean onConnected() {
        this.listener.onError(this.testId);
        return true;
    }

    /**
     * Entry point for an executor thread. A negative timeout gives INVALID_PARAMETERS without
     * connecting, a prior kill gives ABORTED, and otherwise runTest runs. The result goes through
     * finish, which drops it if kill's timer reported first.
     */
    @Override
    public void run() {
        Log2.verbose("V3D-EQ-SCENARIO", "[" + this.testId + "] run()");
        TransferResult result;
        if (this.state != TestState.ABORTED) {
            if (this.timeout >= 0L) {
                result = this.runTest(this.timeout, this.url);
            } else {
                result = new TransferResult(TransferResult.ResultState.INVALID_PARAMETERS, -1, "", this.bytesTransferred, -1L, this.transferStart, this.transferEnd, null);
            }
        } else {
            result = new TransferResult(TransferResult.ResultState.ABORTED, -1, "", this.bytesTransferred, -1L, this.transferStart, this.transferEnd, null);
        }

        this.finish(result);
    }

    /**
     * Clears the pause flag, so a runTest that has not yet reached its pause check goes straight
     * on to sendRequest.
     */
    public void resume() {
        Log2.verbose("V3D-EQ-SCENARIO", "[" + this.testId + "] resume socket");
        this.paused = false;
    }

    public abstract long getTransferSize();

    /**
     * runTest sets CONNECTING, CONNECTED, WAITING (only when paused) and FAILED on error; kill()
     * sets ABORTED and finish() sets FINISHED.
     */
    public enum TestState {
        IDLE,
        CONNECTING,
        CONNECTED,
        WAITING,
        TRANSFERING,
        TRANSFERED,
        FINISHED,
        ABORTED,
        FAILED
    }


}
