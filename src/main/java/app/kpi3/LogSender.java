/*
 * Starts an upload of one log file through a LoggingExecutor and reports progress to an optional
 * SessionInfo. sendLogs returns null when the executor still has work, when there is no log file,
 * or when no TraceUploadRequest is set. Otherwise it wraps a LogUploader whose Dispatcher
 * callbacks map to the SessionInfo, and returns the executor's Future.
 */
package app.kpi3;

import util.log.Log2;

import android.os.Looper;

import java.io.File;
import java.util.concurrent.Future;

/**
 * Sends trace files through {@link TraceUploadRequest}.
 */
public class LogSender {

    private final File logFile;
    private final TraceUploadRequest traceEndpoint;
    private final Looper looper;
    private final LoggingExecutor logEndpoint;

    public LogSender(final LoggingExecutor logEndpoint,
            final TraceUploadRequest traceEndpoint,
            final File logFile,
            final Looper looper) {
        this.logEndpoint = logEndpoint;
        this.traceEndpoint = traceEndpoint;
        this.logFile = logFile;
        this.looper = looper;
    }

    /**
     * Executes a new task
     */
    public Future sendLogs(final SessionInfo callback) {
        Log2.info("SDK-CORE-LOG", "runTask() :: send logs");

        // Don't allow same task to be scheduled twice
        if (logEndpoint.getActiveCount() > 0
                && logEndpoint.getTaskCount() - logEndpoint.getCompletedTaskCount() > 0) {
            // This branch runs only when a task is active and the task count minus the completed
            // count is positive. For example, 1 active, 5 submitted and 4 completed leaves 1
            // pending, so the call is rejected; with no active task the upload goes ahead.
            if (callback != null) {
                callback.onEvent(new MeasurementEvent(
                        6002,
                        "An update already running"));
            }
            return null;
        }

        // A null file is reported as code 10002 only when a callback exists, and the error log
        // line is skipped without one as well.
        if (logFile == null) {
            if (callback != null) {
                Log2.error("SDK-CORE-LOG", "can't send the logs (Failed to get External Files Dir)");
                callback.onEvent(new MeasurementEvent(
                        10002,
                        "Failed to get External Files Dir"));
            }
            return null;
        }

        // Unlike the other early exits, this one never notifies the callback.
        if (traceEndpoint == null) {
            Log2.debug("SDK-CORE-LOG", "TraceEndpoint is null can't be send logs");
            return null;
        }

        LogUploader logUploader = new LogUploader(new Dispatcher() {
            @Override
            public void setCallback(MeasurementEvent lTaskError) {
                Log2.debug("SDK-CORE-LOG", "receiveLogError(" + lTaskError + ")");
                if (callback != null) {
                    callback.onEvent(lTaskError);
                }
            }

            @Override
            public void stop() {
                Log2.debug("SDK-CORE-LOG", "receiveLogCancelled()");

                if (callback != null) {
                    callback.onFailure(new ConsumerException(6000,
                            "Process has been cancelled"));
                }
            }

            @Override
            public void removeOlderThan(long sentTraceId) {
                Log2.debug("SDK-CORE-LOG", "receiveLogSent(" + sentTraceId + ")");
                if (callback != null) {
                    callback.onFinished();
                }
            }
        }, traceEndpoint, logFile, looper);

        // Exceptions thrown by the upload task reach notifyError, which reports them as a
        // MeasurementEvent with code -1.
        return logEndpoint.submitWithErrorHandler(logUploader,
                e -> notifyError(callback, e));
    }

    private static void notifyError(final SessionInfo callback, final Exception exception) {
        if (callback != null) {
            callback.onEvent(new MeasurementEvent(-1,
                    exception));
        }
    }
}
