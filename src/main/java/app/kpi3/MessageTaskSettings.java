/*
 * Settings for a monitoring task whose type tag is always "MESSAGE_TASK". All values are fixed at
 * construction and only read back through getters.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.RoamingMode;

public class MessageTaskSettings implements MonitoringTask {
    private final boolean allowed;
    private final int retryCount;
    private final boolean background;
    private final boolean persistent;
    private final RoamingMode roamingMode;

    /**
     * Defaults: not allowed, not persistent, retry count -1, not background, roaming mode OFF.
     */
    public MessageTaskSettings() {
        this(false, false, -1, false, RoamingMode.OFF);
    }

    /**
     * Argument order differs from field order: persistent comes second and background fourth, so
     * positional callers must follow this signature, not the field list.
     */
    public MessageTaskSettings(boolean allowed, boolean persistent, int retryCount, boolean background, RoamingMode roamingMode) {
        this.allowed = allowed;
        this.retryCount = retryCount;
        this.background = background;
        this.persistent = persistent;
        this.roamingMode = roamingMode;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public RoamingMode getRoamingMode() {
        return this.roamingMode;
    }

    public String getTaskType() {
        return "MESSAGE_TASK";
    }

    public boolean isBackground() {
        return this.background;
    }

    public boolean isAllowed() {
        return this.allowed;
    }

    public boolean isPersistent() {
        return this.persistent;
    }
}
