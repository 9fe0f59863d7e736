/*
 * Holds the settings of one application statistics task as fixed values read through getters. The
 * no-argument constructor gives a disabled configuration with task id 0, an empty item list, every
 * other int field set to -1 and all flags false.
 */
package app.kpi3;

import java.util.ArrayList;

public class ApplicationStatisticsConfig implements KpiMarker {
    private final boolean enabled;
    private final int taskId;
    /**
     * Stored and returned by reference, so changes made to the list from getItems() are seen by
     * every holder of this object.
     */
    private final ArrayList items;
    private final int count;
    private final int timeout;
    private final int retries;
    private final int batchSize;
    private final int maxEvents;
    private final boolean sendOnWifi;
    private final boolean lteEnabled;
    private final boolean wifiCallingEnabled;
    private final int techType;

    /**
     * Stores every argument as given, with no range or null checks.
     */
    public ApplicationStatisticsConfig(boolean enabled, int taskId, ArrayList items, int count, int timeout,
                                       int retries, int batchSize, int maxEvents, boolean sendOnWifi,
                                       boolean lteEnabled, boolean wifiCallingEnabled, int techType) {
        this.enabled = enabled;
        this.taskId = taskId;
        this.items = items;
        this.count = count;
        this.timeout = timeout;
        this.retries = retries;
        this.batchSize = batchSize;
        this.maxEvents = maxEvents;
        this.sendOnWifi = sendOnWifi;
        this.lteEnabled = lteEnabled;
        this.wifiCallingEnabled = wifiCallingEnabled;
        this.techType = techType;
    }

    public int getTaskId() {
        return this.taskId;
    }

    public int getTechType() {
        return this.techType;
    }

    public int getCount() {
        return this.count;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public ArrayList getItems() {
        return this.items;
    }

    /**
     * Appends the task id to a fixed prefix, so task id 7 gives "APPLICATION_STATISTICS_TASK7".
     */
    public String getTaskName() {
        return String.valueOf("APPLICATION_STATISTICS_TASK" + this.taskId);
    }

    public int getMaxEvents() {
        return this.maxEvents;
    }

    public int getBatchSize() {
        return this.batchSize;
    }

    public int getRetries() {
        return this.retries;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isWifiCallingEnabled() {
        return this.wifiCallingEnabled;
    }

    public boolean isLteEnabled() {
        return this.lteEnabled;
    }

    public boolean isSendOnWifi() {
        return this.sendOnWifi;
    }

    /**
     * items gets its own empty list rather than null, so getItems() can be iterated without a null
     * check.
     */
    public ApplicationStatisticsConfig() {
        this.enabled = false;
        this.taskId = 0;
        this.items = new ArrayList();
        this.count = -1;
        this.timeout = -1;
        this.retries = -1;
        this.batchSize = -1;
        this.maxEvents = -1;
        this.sendOnWifi = false;
        this.lteEnabled = false;
        this.wifiCallingEnabled = false;
        this.techType = -1;
    }
}
