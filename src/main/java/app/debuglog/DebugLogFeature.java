/*
 * Manages on-device debug logging, driven by a server log level that is read from the config's
 * getRetries value. The constructor creates the logs folder under the files dir and clears the
 * LogRegistry. When the level is below 5, it then registers a rolling file logger, and it always
 * wires a LogSender over the same folder. configure rolls the log over and hands the session to
 * LogSender; stop, and onStart when the feature is not ready, clear the folder; getTimestamp
 * reports its size.
 */
package app.debuglog;

import app.error.SurveyException;
import com.v3d.equalcore.internal.provider.EQKpiEvents;

import android.content.Context;
import android.os.Looper;

import util.log.Log2;
import util.log.LogRegistry;

import app.logging2.BaseLogger;
import app.logging2.RollingFileLogger;

import java.io.File;
import java.lang.ref.WeakReference;

import app.kpi3.BaseManager;
import app.kpi3.ConnectionKey;
import app.kpi3.EntityHandlerRegistry;
import app.kpi3.FileNaming;
import app.kpi3.LoggingExecutor;
import app.kpi3.LogSender;
import app.kpi3.ManagerRegistry;
import app.kpi3.MeasurementListener;
import app.kpi3.ProbeController;
import app.kpi3.SafeModeManager;
import app.kpi3.SessionInfo;
import app.kpi3.TaskStateListener;
import app.kpi3.TraceUploadRequest;

public class DebugLogFeature extends BaseManager implements ProbeController {
    private final LogSender traceRecorder;
    private final ManagerRegistry eqCore;
    private final RollingFileLogger logger;
    /**
     * Held weakly; start() casts its referent to TaskStateListener, so it must point at one or be
     * cleared.
     */
    private final WeakReference contextRef;
    private final File logDir;

    public DebugLogFeature(Context context, ConnectionKey config, LoggingExecutor executor, EntityHandlerRegistry registry,
                           ManagerRegistry eqCore, WeakReference contextRef, Looper looper) {
        super(context, config);

        this.eqCore = eqCore;
        this.contextRef = contextRef;
        File logDir = null;
        try {
            File logsFolder = new File(context.getFilesDir() + "/logs");
            // Assigned before mkdirs, so logDir stays non-null even if creating the folder fails;
            // it is null only when building the path throws.
            logDir = logsFolder;
            if (!logsFolder.exists()) {
                logsFolder.mkdirs();
            }
        } catch (Exception ex) {
            Log2.warning("V3D-EQ-LOG", ex.getLocalizedMessage());
        } finally {
            // The finally block guarantees that the final field is assigned on every path, with
            // null after an exception.
            this.logDir = logDir;
        }
        // Drops all previously registered loggers, so when the feature is not ready no logger
        // remains in the registry.
        LogRegistry.INSTANCE.removeAll();
        RollingFileLogger fileLogger = null;
        if (!this.isReady()) {
            this.logger = null;
        } else {
            // Example: retries 2 maps to INFO, while retries -1 is still below 5 but gives OFF, so
            // a file logger can be registered with logging OFF.
            BaseLogger.LogLevel logLevel = toLoggerLevel(config.getRetries());
            if (logDir != null) {
                fileLogger = new RollingFileLogger(logLevel, logDir, 5 * 10000 * 100, "");
                LogRegistry.INSTANCE.addLogger(fileLogger);
            }
            this.logger = fileLogger;
        }

        // Built even when the feature is not ready and even with a null logDir; the registry's
        // "trace" handler must be a TraceUploadRequest or the cast fails.
        this.traceRecorder = new LogSender(executor, (TraceUploadRequest) registry.getHandler("trace"), logDir, looper);
    }

    @Override
    protected void onStart() {
        // A level of 5 or above means logging is disabled, so stop() clears any leftover log files
        // at start.
        if (!this.isReady()) {
            this.stop();
        }
    }

    @Override
    public void configure(SessionInfo sessionInfo) {
        // The current file is rotated first, before the session info goes to LogSender.sendLogs;
        // with no file logger, only the send happens.
        if (logger != null) {
            logger.rollOver();
        }

        traceRecorder.sendLogs(sessionInfo);
    }

    @Override
    public void start() {
        // Safe mode is turned off and its data cleared before the weakly held listener is told the
        // task is complete; a collected listener is skipped.
        SafeModeManager.getInstance().deactivateSafeMode();
        SafeModeManager.getInstance().clearData();
        TaskStateListener listener = (TaskStateListener) this.contextRef.get();
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    protected void onStop(EQKpiEvents reason) {
    }

    @Override
    public int getState() {
        // Exposes the raw server log level, the same value that isReady and toLoggerLevel read.
        return ((ConnectionKey) getConfig()).getRetries();
    }

    /**
     * Unknown codes resolve to null in fromServerLevel, and the default and no-log levels fall to
     * the default branch, so both yield OFF; example: 4 gives ERROR, 5 gives OFF.
     */
    public BaseLogger.LogLevel toLoggerLevel(int serverLevel) {
        ServerLogLevel level = ServerLogLevel.fromServerLevel(serverLevel);
        if (level != null) {
            switch (level) {
                case EQLogLevelServerVerbose:
                    return BaseLogger.LogLevel.VERBOSE;
                case EQLogLevelServerInfo:
                    return BaseLogger.LogLevel.INFO;
                case EQLogLevelServerWarning:
                    return BaseLogger.LogLevel.WARNING;
                case EQLogLevelServerError:
                    return BaseLogger.LogLevel.ERROR;
                default:
                    return BaseLogger.LogLevel.OFF;
            }
        }
        return BaseLogger.LogLevel.OFF;
    }

    @Override
    public String getName() {
        return "DEBUG";
    }

    @Override
    public long getTimestamp() throws SurveyException {
        Log2.verbose("V3D-EQ-LOG", "get the logs size");
        // Without a logs folder there is nothing to measure, so this fails with SurveyException
        // code 10002 instead of returning a value.
        if (logDir == null) {
            throw new SurveyException(10002, "Failed to get Logs Files Dir");
        } else {
            // The value returned is the folder size computed by FileNaming.folderSize, not a time.
            long size = FileNaming.folderSize(this.logDir);
            return size;
        }
    }

    // Server levels from 5 (no log) upwards disable file logging
    @Override
    public boolean isReady() {
        return ((ConnectionKey) getConfig()).getRetries() < 5;
    }

    @Override
    public void onResult(MeasurementListener listener) {
        // Hands the listener to the core spooler manager's sendAllKpis with true as its flag.
        eqCore.getSpoolerManager().sendAllKpis(listener, true);
    }

    @Override
    public void stop() {
        Log2.verbose("V3D-EQ-LOG", "clean logs folder");
        // Clears the logs folder through FileNaming.clearFolder; a null logDir makes this a no-op.
        if (logDir != null) {
            FileNaming.clearFolder(this.logDir);
        }
    }

    /**
     * Server log codes as read from the config; -1 and 5 have no logger level of their own and map
     * to OFF.
     */
    private enum ServerLogLevel {
        EQLogLevelServerDefault(-1),
        EQLogLevelServerVerbose(1),
        EQLogLevelServerInfo(2),
        EQLogLevelServerWarning(3),
        EQLogLevelServerError(4),
        EQLogLevelServerNoLog(5);

        private final int mServerLevel;

        private ServerLogLevel(int serverLevel) {
            this.mServerLevel = serverLevel;
        }

        /**
         * Linear scan over the constants; returns null for any code without a constant, such as 0
         * or 6.
         */
        public static DebugLogFeature.ServerLogLevel fromServerLevel(int serverLevel) {
            for (ServerLogLevel val : values()) {
                if (val.mServerLevel == serverLevel) {
                    return val;
                }
            }

            return null;
        }
    }
}
