/*
 * Holds the settings of one time-based monitoring task for a radio technology id: enabled flag,
 * GPS configuration, timeout, priority, report mode and extra attributes. It has getters only.
 */
package app.kpi3;

import app.report.ReportMode;
import java.util.HashMap;

import com.v3d.android.library.core.configuration.GpsConfiguration;
public class TimeBasedMonitoringTask implements KpiMarker {
    private final boolean enabled;
    private final int ratId;
    private final HashMap attributes;
    private final GpsConfiguration measurementConfig;
    private final ReportMode dataSource;
    private final int timeout;
    private int priority;

    public TimeBasedMonitoringTask(boolean enabled, int ratId, GpsConfiguration measurementConfig, int timeout, int priority, ReportMode dataSource, HashMap attributes) {
        this.enabled = enabled;
        this.ratId = ratId;
        this.timeout = timeout;
        this.measurementConfig = measurementConfig;
        this.attributes = attributes;
        this.priority = priority;
        this.dataSource = dataSource;
    }

    /**
     * Defaults: disabled, ratId 1, a fresh GpsConfiguration, timeout and priority -1, RAW mode and
     * an empty attribute map.
     */
    public TimeBasedMonitoringTask() {
        this(false, 1, new GpsConfiguration(), -1, -1, ReportMode.RAW, new HashMap());
    }


    public int getRatId() {
        return this.ratId;
    }

    public int getPriority() {
        return this.priority;
    }

    public ReportMode getDataSource() {
        return this.dataSource;
    }

    /**
     * Returns the stored map itself, so changes made by a caller change this task's attributes.
     */
    public HashMap getAttributes() {
        return this.attributes;
    }

    public GpsConfiguration getMeasurementConfig() {
        return this.measurementConfig;
    }

    public int getTimeout() {
        return this.timeout;
    }

    /**
     * The name is the fixed prefix followed by the id; for example, ratId 3 gives
     * TIME_BASED_MONITORING_RAT_TASK3.
     */
    public String getTaskName() {
        return "TIME_BASED_MONITORING_RAT_TASK" + this.ratId;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
