package core;

import com.v3d.equalcore.internal.exception.EQTechnicalException;
import com.v3d.equalcore.internal.provider.EQKpiEvents;

public interface DebugInterface {

    void registerListener(EventSubscriber subscriber);

    long getLogsSize() throws EQTechnicalException;

    void cleanLogs();

    int getConfigLogLevel();

    String getName();

    void clearCache();

    void recordTrace(TraceEvent traceEvent);

    void start();

    void stop(EQKpiEvents kpiEvents);

    boolean isLoggingEnabled();

}
