/*
 * Sets up file logging and trace recording from the DebugConfig log level. The constructor creates
 * a logs folder in the app files directory, clears the LogRegistry, and registers at most one
 * FileLogger. It then hands the same folder to a TraceRecorder. logsDir and fileLogger may be
 * null, and the methods here that use them check for that. Numeric server levels map to logger
 * levels through the nested LogLevelServer enum. start() wipes existing logs when logging is off,
 * and clearCache() flushes and clears the CacheManager singleton before releasing the weakly held
 * DebugCallback.
 */
package com.v3d.equalcore.internal.debug;

import app.kpi3.DebugCallback;
import engine.EventManager;
import util.log.LogRegistry;
import android.content.Context;
import android.os.Looper;

import com.v3d.android.library.logger.loggers.FileLogger;
import com.v3d.android.library.logger.loggers.Logger.LogLevel;
import com.v3d.equalcore.internal.exception.EQTechnicalException;
import com.v3d.equalcore.internal.provider.EQKpiEvents;

import util.log.Log2;

import java.io.File;
import java.lang.ref.WeakReference;

import core.BaseKpiService;
import core.CacheManager;
import core.ComponentRegistry;
import core.DebugConfig;
import core.DebugInterface;
import core.EventStore;
import core.EventSubscriber;
import core.FileUtils;
import core.TraceEvent;
import core.TraceRecorder;
import core.TraceSettings;

/**
 * Debug service, manages logs and traces
 */
public class EQDebugManager extends BaseKpiService implements DebugInterface {

    private final EventManager eventManager;
    /**
     * The callback is held weakly so this manager does not keep it alive; clearCache skips it once
     * it has been collected.
     */
    private final WeakReference callbackRef;

    /**
     * logs folder
     */
    private final File logsDir;
    /**
     * File logger
     */
    private final FileLogger fileLogger;
    /**
     * trace recorder
     */
    private final TraceRecorder traceRecorder;

    public EQDebugManager(Context context, DebugConfig debugConfig, EventStore eventStore, ComponentRegistry components, EventManager eventManager, WeakReference weakReference, Looper looper) {
        super(context, debugConfig);
        this.eventManager = eventManager;
        this.callbackRef = weakReference;
        // The local is copied into the final field in the finally block, so a failure leaves
        // logsDir null only if it happens before the File is built.
        File logsDir = null;
        try {
            logsDir = new File(context.getFilesDir() + "/logs");
            if (!logsDir.exists()) {
                logsDir.mkdirs();
            }
        } catch (Exception e) {
            Log2.error("V3D-EQ-LOG", e.getLocalizedMessage());
        } finally {
            this.logsDir = logsDir;
        }

        // clear registered loggers
        LogRegistry logRegistry = LogRegistry.INSTANCE;
        // The clear runs before the FileLogger is added, so the new logger is not removed by it.
        logRegistry.clearLoggers();

        // create filelogger
        FileLogger fileLogger = null;
        // If logging is on but there is no logs folder, no FileLogger is created and fileLogger
        // stays null.
        if (isLoggingEnabled()) {
            LogLevel logLevel = toLogLevel(debugConfig.getLogLevel());
            if (logsDir != null) {
                fileLogger = new FileLogger(logLevel, logsDir, 5000000L, "");
                // register the file logger
                logRegistry.addLogger(fileLogger);
            }
        }
        this.fileLogger = fileLogger;

        // init trace recorder
        TraceSettings traceConfig = (TraceSettings) components.getComponent("trace");
        // The "trace" component must be a TraceSettings, and the recorder receives the same logs
        // folder, which may be null.
        this.traceRecorder = new TraceRecorder(eventStore, traceConfig, logsDir, looper);
    }

    @Override
    public void registerListener(EventSubscriber subscriber) {
        eventManager.getDispatcher().register(subscriber, true);
    }

    @Override
    public long getLogsSize() throws EQTechnicalException {
        Log2.debug("V3D-EQ-LOG", "get the logs size");
        // Error code 10002 signals that the constructor could not set up the logs folder.
        if (this.logsDir == null) {
            throw new EQTechnicalException(10002, "Failed to get Logs Files Dir");
        }

        return FileUtils.getSize(logsDir);
    }

    @Override
    public void cleanLogs() {
        Log2.debug("V3D-EQ-LOG", "clean logs folder");
        // This is a no-op when the folder was never created.
        if (logsDir != null) {
            FileUtils.deleteContents(logsDir);
        }
    }

    @Override
    public int getConfigLogLevel() {
        // Returns the raw server value, not the mapped LogLevel.
        return ((DebugConfig) getConfig()).getLogLevel();
    }

    @Override
    public String getName() {
        return "DEBUG";
    }

    @Override
    public void clearCache() {
        CacheManager cacheManager = CacheManager.getInstance();
        cacheManager.flush();
        cacheManager.clear();

        // The callback may already have been collected, in which case only the cache is cleared.
        DebugCallback callback = (DebugCallback) callbackRef.get();
        if (callback != null) {
            callback.release();
        }
    }

    /* ================================================================================================================================================================================= */
    /* ============================================================================= TRACE RECORDING =================================================================================== */

    @Override
    public void recordTrace(TraceEvent traceEvent) {
        // Pending file log output is flushed first, so the folder the recorder shares is current
        // when the trace is recorded.
        if (fileLogger != null) {
            fileLogger.flush();
        }
        traceRecorder.record(traceEvent);
    }

    @Override
    protected void start() {
        // Deletes the existing logs when the current config turns logging off.
        if (!isLoggingEnabled()) {
            cleanLogs();
        }
    }

    @Override
    protected void stop(EQKpiEvents kpiEvents) {
    }

    @Override
    public boolean isLoggingEnabled() {
        // Any level below 5 (EQLogLevelServerNoLog) counts as enabled, including -1 and unknown
        // values such as 0. toLogLevel maps those values to OFF, so a FileLogger can exist with
        // level OFF.
        return ((DebugConfig) getConfig()).getLogLevel() < 5;
    }

    public LogLevel toLogLevel(int logLevel) {
        // Unknown values return OFF; a known value such as 3 maps to EQLogLevelServerWarning and
        // then to LogLevel.WARNING.
        LogLevel level = LogLevel.OFF;
        LogLevelServer serverLevel = LogLevelServer.getServerLevel(logLevel);
        if (serverLevel == null)
            return level;
        switch (serverLevel) {
            case EQLogLevelServerVerbose:
                level = LogLevel.VERBOSE;
                break;
            case EQLogLevelServerInfo:
                level = LogLevel.INFO;
                break;
            case EQLogLevelServerWarning:
                level = LogLevel.WARNING;
                break;
            case EQLogLevelServerError:
                level = LogLevel.ERROR;
                break;
            // EQLogLevelServerDefault and EQLogLevelServerNoLog land here and map to OFF.
            default:
                level = LogLevel.OFF;
                break;
        }
        return level;
    }

    /**
     * getServerLevel matches the constructor argument, not the ordinal.
     */
    private enum LogLevelServer {
        EQLogLevelServerDefault(-1),
        EQLogLevelServerVerbose(1),
        EQLogLevelServerInfo(2),
        EQLogLevelServerWarning(3),
        EQLogLevelServerError(4),
        EQLogLevelServerNoLog(5);

        /**
         * Scans the six constants in order and returns null when none has the given value.
         */
        public static LogLevelServer getServerLevel(int serverLevel) {
            for (LogLevelServer p : values()) {
                if (p.mServerLevel == serverLevel)
                    return p;
            }
            return null;
        }

        private final int mServerLevel;

        LogLevelServer(int serverLevel) {
            mServerLevel = serverLevel;
        }
    }
}
