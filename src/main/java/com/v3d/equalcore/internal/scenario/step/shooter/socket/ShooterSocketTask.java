package com.v3d.equalcore.internal.scenario.step.shooter.socket;

import android.os.Build;
import android.util.Pair;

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

import callback.ShooterSocketTaskListener;
import logging.Logger;

/**
 * Socket task to open a socket, make a connection and transfer a payload (upload or download) to
 * the endpoint.
 */
public abstract class ShooterSocketTask implements Runnable {

    public enum State {
        IDLE, CONNECTING, CONNECTED, WAITING, TRANSFERING, TRANSFERED, FINISHED, ABORTED, FAILED
    }

    /**
     * Static, so socket closes are serialized across all task instances, not just this one.
     */
    private static final Object LOCK = new Object();

    /**
     * Resubmits a rejected task only while the executor is not shut down; after shutdown the task
     * is dropped without error.
     */
    private static final RejectedExecutionHandler REJECT_HANDLER = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            if (!executor.isShutdown()) {
                executor.submit(r);
            }
        }
    };

    private final int taskId;
    private final long timeout;
    private final ShooterSocketTaskListener listener;
    private final AtomicBoolean finished;
    /**
     * A single worker runs the DNS lookup and the connect in turn, so the calling thread can
     * enforce a timeout on each through Future.get.
     */
    private final ExecutorService executor =
            new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), REJECT_HANDLER);
    private final ScheduledExecutorService scheduler = new ScheduledThreadPoolExecutor(1, REJECT_HANDLER);
    private Socket socket;
    private ScheduledFuture timeoutFuture;
    private boolean waiting;
    State state = State.IDLE;

    /**
     * -1 means no HTTP code was obtained.
     */
    private int httpCode = -1;
    private String httpMessage = "";
    private Throwable error = null;
    final String url;
    private boolean pending = false;
    private long connectedAt = -1;
    /**
     * Nullable: null means the transfer phase never started, or never ended.
     */
    private Long startTime = null;
    private Long endTime = null;
    protected long bytesTransferred = 0L;

    ShooterSocketTask(int id, String url, ShooterSocketTaskListener listener,
                      long timeout) {
        this.finished = new AtomicBoolean(false);
        this.taskId = id;

        this.timeout = timeout;
        this.listener = listener;
        // Every task pauses after connecting unless resume() or abort() clears this first.
        this.waiting = true;
        this.url = url;
    }

    /**
     * Prepare HTTP request.
     *
     * @param socket socket socket to use to get I/O streams (input, output)
     * @param out Output stream to the socket.
     * @param timeout timeout if any. May return 0 if none
     * @return a pair indicating the timeout remaining and the HTTP code of the initialization phase
     */
    protected abstract Pair<Long, Integer> prepareRequest(Socket socket, URL remoteHost, final long timeout, OutputStream out) throws ShooterSocketException;

    /**
     * Start the transfer of the data.
     *
     * @return bytes transferred
     */
    protected abstract long transfer(Socket socket, final long timeToWait, final OutputStream outputStream) throws ShooterSocketException;

    /**
     * Read the response (transfer result).
     *
     * @return the HTTP code or {@code -1} otherwise.
     */
    protected abstract int readResponse(Socket socket, BufferedReader in) throws ShooterSocketException;

    /**
     * Retrieve the size of the data transferred.
     *
     * @return the size of the data transferred
     */
    public abstract long getSize();

    /**
     * Covers DNS resolution and socket connection together, in milliseconds.
     */
    private static final int SOCKET_RESOLVE_TIMEOUT = 10000; // 10 secs

    /**
     * Stop the test and process the results informing they to the listener.
     *
     * @param information {@link ShooterSocketInformation} The results of the test.
     */
    private void finishTest(ShooterSocketInformation information) {
        Logger.debug("V3D-EQ-SCENARIO", "finishTest");
        // Only the first call reports the results
        if (finished.compareAndSet(false, true)) {
            if (timeoutFuture != null) {
                timeoutFuture.cancel(true);
            }
            // shutdownNow interrupts a DNS or connect worker that may still run after its Future
            // timed out.
            executor.shutdownNow();
            scheduler.shutdownNow();
            state = State.FINISHED;
            listener.onTaskFinished(taskId, information);
        } else {
            Logger.warning("V3D-EQ-SCENARIO", "[" + taskId + "] test already stop...");
        }
    }

    /**
     * Calls Socket.close() safely.
     */
    private boolean closeSocket() {
        // Ensure only one of us is calling socket.close() at the same time
        synchronized (LOCK) {
            if (socket != null) {
                try {
                    // Output is half-closed before the full close. If that fails,
                    // shutdownOutputSocket has already closed the socket and false is returned.
                    if (!shutdownOutputSocket()) {
                        return false;
                    }
                    socket.close();

                    return true;
                } catch (IOException e) {
                    Logger.warning("V3D-EQ-SCENARIO", "[" + taskId + "] Can't close socket (" + e + ")");
                }
            }
        }
        return false;
    }

    private boolean shutdownOutputSocket() {
        Logger.debug("V3D-EQ-SCENARIO", "[" + taskId + "] shutdownOutputSocket");
        if (socket != null) {
            try {
                // Skipping an already shut down output avoids a second shutdownOutput call, which
                // would throw.
                if (!socket.isOutputShutdown()) {
                    socket.shutdownOutput();
                }
                return true;
            } catch (IOException | UnsupportedOperationException e) {
                Logger.warning("V3D-EQ-SCENARIO", "Error shutdown socket (" + e + ")");
                try {
                    socket.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Perform all the steps to run the test below ( 4 steps ):
     * <ul>
     * <li>Resolve the DNS.
     * <li>Open the socket.
     * <li>Execute the request of the transfer
     * <li>Get and parse the response
     * </ul>
     *
     * @param timeout time out of the test
     * @return information {@link ShooterSocketInformation} The results of the test.
     */
    ShooterSocketInformation startTest2(long timeout, String urlString) {
        Logger.info("V3D-EQ-SCENARIO", "[" + taskId + "] startTest(" + timeout + ", " + urlString + ")");

        // This stays ABORTED if the test never runs, or if the failure has an extended reason the
        // switch below does not map.
        ShooterSocketInformation.TransferState exitCode = ShooterSocketInformation.TransferState.ABORTED;
        // The test may have been aborted before it has even started. If that's the case, don't execute it.
        if (state != State.ABORTED) {

            BufferedReader in = null;
            OutputStream out = null;

            URL remoteHost2;
            try {
                state = State.CONNECTING;
                remoteHost2 = new URL(urlString);
                Logger.debug("V3D-EQ-SCENARIO", "[" + taskId + "] Perform DNS resolution");
                // DNS resolution DNS must be executed in a separate thread in order to enforce a timeout in this step
                long initialDNSOpTimeAbsolute = System.currentTimeMillis();
                InetAddress dnsAddress = resolveAddress(remoteHost2);
                // After the DNS resolution finishes we evaluate how much time remains (TIME_OUT - DNSlookup elapsed time)
                long remainingTimeout = SOCKET_RESOLVE_TIMEOUT - (System.currentTimeMillis() - initialDNSOpTimeAbsolute);
                if (remainingTimeout <= 0) {
                    throw new ShooterSocketException(ShooterSocketException.ExtendedCode.RESOLVE_DNS_TIMEOUT, null);
                } else {
                    Logger.debug("V3D-EQ-SCENARIO", "[" + taskId + "] Connection to the socket");
                    socket = openSocket(dnsAddress, remoteHost2, remainingTimeout);

                    Logger.verbose("V3D-EQ-SCENARIO", "[" + taskId + "] Connected");
                    // Once the socket is connected we open its output and input streams
                    out = socket.getOutputStream();
                    in = new BufferedReader(new InputStreamReader(socket.getInputStream()));

                    Logger.verbose("V3D-EQ-SCENARIO", "[" + taskId + "] Wait after all socket are connected");
                    state = State.CONNECTED;
                    connectedAt = System.currentTimeMillis();
                    // The listener learns of the connection before this task blocks in the wait
                    // below.
                    onConnected();

                    synchronized (this) {
                        // A resume() or abort() that ran before this point clears the flag, so no
                        // wait happens. Otherwise this blocks until another thread notifies this
                        // object.
                        if (waiting) {
                            try {
                                state = State.WAITING;
                                Logger.info("V3D-EQ-SCENARIO", "[" + taskId + "] Wait for socket");
                                wait();
                                Logger.info("V3D-EQ-SCENARIO", "[" + taskId + "] Waiting finished for socket");
                            } catch (InterruptedException e) {
                                Logger.error("V3D-EQ-SCENARIO", e, "");
                            }
                        }
                    }

                    Pair<Long, Integer> params = prepareRequest(socket, remoteHost2, timeout, out);
                    httpCode = params.second;

                    // A remaining timeout of 0 or less from prepareRequest means no limit for the
                    // transfer.
                    long realTimeout = (params.first > 0) ? params.first : Long.MAX_VALUE;
                    startTime = System.currentTimeMillis();
                    long bytes = transfer(socket, realTimeout, out);
                    Logger.debug("V3D-EQ-SCENARIO", "[" + taskId + "] transfer size= " + bytes + " bytes");

                    int responseCode = readResponse(socket, in);
                    // A -1 from readResponse keeps the code obtained during prepareRequest.
                    httpCode = (responseCode == -1) ? httpCode : responseCode;

                    exitCode = ShooterSocketInformation.TransferState.TRANSFER_FINISHED;
                }
            } catch (ShooterSocketException e) {
                Logger.debug("V3D-EQ-SCENARIO", "Socket Error = [code: " + e.getHttpCode() + ", reason: " + e.getExtendedReason() + "]");
                state = State.FAILED;
                httpCode = e.getHttpCode();
                httpMessage = e.getHttpMessage();
                error = e.getCause();
                switch (e.getExtendedReason()) {
                    case RESOLVE_DNS_EXCEPTION:
                        exitCode = ShooterSocketInformation.TransferState.DNS_FAILED_EXCEPTION;
                        break;
                    case RESOLVE_DNS_TIMEOUT:
                        exitCode = ShooterSocketInformation.TransferState.DNS_FAILED_TIMEOUT;
                        break;
                    case HTTP_SETUP_EXCEPTION:
                        exitCode = ShooterSocketInformation.TransferState.HTTP_SETUP_EXCEPTION;
                        break;
                    case OPEN_SOCKET_TIMEOUT:
                        exitCode = ShooterSocketInformation.TransferState.CONNECTION_FAILED_TIMEOUT;
                        break;
                    case OPEN_SOCKET_EXCEPTION:
                        exitCode = ShooterSocketInformation.TransferState.CONNECTION_FAILED_EXCEPTION;
                        break;
                    case MSCORE_HEADER_NOT_FOUND:
                        exitCode = ShooterSocketInformation.TransferState.MSCORE_HEADER_NOT_FOUND;
                        break;
                    case TRANSFER_FAILED_EXCEPTION:
                        exitCode = ShooterSocketInformation.TransferState.TRANSFER_EXCEPTION;
                        break;
                }
            } catch (IOException e) {
                Logger.error("V3D-EQ-SCENARIO", e, "");
                state = State.FAILED;
                error = e;
                exitCode = ShooterSocketInformation.TransferState.CONNECTION_FAILED_EXCEPTION;
            } finally {
                // Close the socket if it's still open
                synchronized (LOCK) {
                    try {
                        if (socket != null) {
                            socket.close();
                        }
                    } catch (IOException e) {
                        Logger.warning("V3D-EQ-SCENARIO", "Exception throw when close the socket buffer (" + e + ")");
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        Logger.warning("V3D-EQ-SCENARIO", "Exception throw when close the reader buffer (" + e + ")");
                    }
                }

                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        Logger.warning("V3D-EQ-SCENARIO", "Exception throw when close the writer buffer (" + e + ")");
                    }
                }
            }
        } else {
            Logger.warning("V3D-EQ-SCENARIO", "Test was aborted right before starting");
        }
        // endTime is set on every path, including an abort before start. startTime stays null
        // unless the transfer began.
        endTime = System.currentTimeMillis();
        return new ShooterSocketInformation(
                exitCode,
                httpCode,
                httpMessage,
                bytesTransferred,
                connectedAt,
                startTime,
                endTime,
                error
        );
    }

    /**
     * Resolve the DNS from a {@link java.net.URL}.
     *
     * @param urlDestination the url to resolve.
     * @return the inet address associated to the host.
     * @throws ShooterSocketException if a problem occurs during the DNS resolution or the host
     *                                couldn't be resolved.
     */
    InetAddress resolveAddress(final URL urlDestination) throws ShooterSocketException {
        Future<InetAddress> dnsOperation = executor.submit(new Callable<InetAddress>() {
            @Override
            public InetAddress call() throws ShooterSocketException {
                try {
                    return InetAddress.getByName(urlDestination.getHost());
                } catch (IOException | SecurityException e) {
                    throw new ShooterSocketException(ShooterSocketException.ExtendedCode.RESOLVE_DNS_EXCEPTION, e);
                }
            }
        });
        InetAddress dnsAddress = null;
        try {
            dnsAddress = dnsOperation.get(SOCKET_RESOLVE_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException e) {
            Logger.verbose("V3D-EQ-SCENARIO", "[" + taskId + "] Exception during DNS resolution (" +
                    e.getLocalizedMessage() + ")");
        } catch (TimeoutException e) {
            throw new ShooterSocketException(ShooterSocketException.ExtendedCode.RESOLVE_DNS_TIMEOUT, e);
        }
        if (dnsAddress == null) {
            throw new ShooterSocketException(ShooterSocketException.ExtendedCode.RESOLVE_DNS_EXCEPTION, null);
        }
        return dnsAddress;
    }

    /**
     * Open the socket using the DNS address resolved before.
     *
     * @param dnsAddress     the DNS address.
     * @param urlDestination the URL associated.
     * @param timeout        the timeout of the socket.
     * @return the socket already connect with the destination.
     * @throws ShooterSocketException if an exception occurs during the creation of the socket.
     */
    Socket openSocket(final InetAddress dnsAddress, final URL urlDestination, final long timeout) throws ShooterSocketException {
        final URL url = urlDestination;
        Future<Socket> socketOperation = executor.submit(new Callable<Socket>() {
            @Override
            public Socket call() throws ShooterSocketException {
                String protocol = url.getProtocol();
                int port = url.getPort();
                Socket mSocket = null;
                try {
                    if (protocol.equalsIgnoreCase("https")) {
                        // The SSL socket is created unconnected so that connect below uses the
                        // resolved address. The handshake happens on first I/O.
                        mSocket = SSLSocketFactory.getDefault().createSocket();
                        // The resolved address keeps the URL's host, which the certificate must
                        // match; a host name is also sent as the server name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            SSLParameters sslParameters = ((SSLSocket) mSocket).getSSLParameters();
                            sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
                            ((SSLSocket) mSocket).setSSLParameters(sslParameters);
                        }
                        // getPort() returns -1 when the URL has no explicit port, so the scheme
                        // default is used.
                        if (port == -1) {
                            port = 443;
                        }
                    } else {
                        mSocket = new Socket();
                        if (port == -1) {
                            port = 80;
                        }
                    }

                    Logger.info("V3D-EQ-SCENARIO", "Start Socket with: " + protocol +
                            "://" + dnsAddress.getHostAddress() + ":" + port);
                    // connect() has no timeout of its own; only the Future.get(timeout) in the
                    // caller bounds it.
                    mSocket.connect(new InetSocketAddress(dnsAddress, port));
                    // The int cast is lossless here because the timeout passed in is at most
                    // SOCKET_RESOLVE_TIMEOUT (10000 ms).
                    mSocket.setSoTimeout((int) timeout);
                    return mSocket;
                } catch (IOException e) {
                    // Closes a half-built socket so a failed connect leaves no open descriptor.
                    if (mSocket != null) {
                        try {
                            mSocket.close();
                        } catch (Exception ignored) {
                        }
                    }
                    throw new ShooterSocketException(ShooterSocketException.ExtendedCode.OPEN_SOCKET_EXCEPTION, e);
                }
            }
        });
        Socket socketResult = null;
        try {
            socketResult = socketOperation.get(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException e) {
            Logger.verbose("V3D-EQ-SCENARIO", "[" + taskId + "] Exception during connection (" +
                    e.getLocalizedMessage() + ")");
        } catch (TimeoutException e) {
            throw new ShooterSocketException(ShooterSocketException.ExtendedCode.OPEN_SOCKET_TIMEOUT, e);
        }
        if (socketResult == null) {
            throw new ShooterSocketException(ShooterSocketException.ExtendedCode.OPEN_SOCKET_EXCEPTION, null);
        }
        return socketResult;
    }

    /**
     * Abort the test: closes the socket and, if the test is not finished yet, schedules its end.
     */
    public void abort() {
        Logger.info("V3D-EQ-SCENARIO", "[" + taskId + "] kill socket");
        // Clearing the flag only stops a future wait; a thread already in wait() is not woken by
        // this.
        waiting = false;
        state = State.ABORTED;
        closeSocket();
        // If run() has not reported within 500 ms, the timer reports instead. If run() reports
        // first, the timer's finishTest only logs.
        if (!finished.get()) {
            int delay = 500;
            timeoutFuture = scheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    // Report the test as finished if it has not ended by then
                    Logger.info("V3D-EQ-SCENARIO", "Finish Test after timeout");
                    ShooterSocketInformation.TransferState transferState = ShooterSocketInformation.TransferState.ABORTED;
                    // The abort is reported as a finished transfer only if the task had already
                    // reached TRANSFERED or FINISHED.
                    if (state == State.TRANSFERED || state == State.FINISHED) {
                        transferState = ShooterSocketInformation.TransferState.TRANSFER_FINISHED;
                    }
                    finishTest(
                            new ShooterSocketInformation(
                                    transferState,
                                    httpCode,
                                    httpMessage,
                                    bytesTransferred,
                                    connectedAt,
                                    startTime,
                                    endTime,
                                    error
                            )
                    );
                }
            }, delay, TimeUnit.MILLISECONDS);
        }

    }

    boolean onConnected() {
        listener.onSocketConnected(taskId);
        return true;
    }

    public void resume() {
        Logger.info("V3D-EQ-SCENARIO", "[" + taskId + "] resume socket");
        waiting = false;
    }

    @Override
    public void run() {
        Logger.info("V3D-EQ-SCENARIO", "[" + taskId + "] run()");
        ShooterSocketInformation socketInformation;
        // If the task was aborted before running - invalidate the test
        if (state == State.ABORTED) {
            // A pre-start abort reports -1 for the HTTP code and the connection time, matching
            // their initial "none" values.
            socketInformation = new ShooterSocketInformation(ShooterSocketInformation.TransferState.ABORTED, -1, "", bytesTransferred, -1, startTime, endTime, null);
        } else if (timeout >= 0) {
            socketInformation = startTest2(timeout, url);
        } else {
            socketInformation = new ShooterSocketInformation(ShooterSocketInformation.TransferState.INVALID_PARAMETERS, -1, "", bytesTransferred, -1, startTime, endTime, null);
        }
        finishTest(socketInformation);
    }

}
