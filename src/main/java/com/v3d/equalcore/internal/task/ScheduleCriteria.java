package com.v3d.equalcore.internal.task;

import com.j256.ormlite.field.DatabaseField;

/**
 * When a task may run: start time, latency and deadline (ms), the trigger that wakes it, and the
 * device conditions it needs (stored with the task, schedule_criteria).
 */
public class ScheduleCriteria {
    @DatabaseField(columnName = "start_timestamp")
    private Long mStartTimestamp;
    @DatabaseField(columnName = "network_type")
    private Integer mRequiredNetworkType;
    private Long mMinimumLatency;
    @DatabaseField(columnName = "schedule_criteria_id", generatedId = true)
    private Long mId;
    @DatabaseField(columnName = "trigger_id")
    private int mTriggerId;
    @DatabaseField(columnName = "doze_authorized")
    private Boolean mDozeAuthorized = false;
    @DatabaseField(columnName = "exact_time_required")
    private Boolean mExactTimeRequired = false;
    @DatabaseField(columnName = "device_idle_required")
    private Boolean mDeviceIdleRequired = false;
    @DatabaseField(columnName = "charging_required")
    private Boolean mChargingRequired = false;
    @DatabaseField(columnName = "override_deadline")
    private Long mOverrideDeadline;
    @DatabaseField(columnName = "network_required")
    private Boolean mNetworkRequired = false;

    public ScheduleCriteria() {
    }

    /**
     * The flags are given as 1 (required) or 0.
     */
    public ScheduleCriteria(int triggerId, long startTimestamp, Long overrideDeadline, int chargingRequired, int deviceIdleRequired,
                            Integer requiredNetworkType, int exactTimeRequired, int dozeAuthorized) {
        mTriggerId = triggerId;
        mStartTimestamp = startTimestamp;
        mOverrideDeadline = overrideDeadline;
        mChargingRequired = chargingRequired == 1;
        mDeviceIdleRequired = deviceIdleRequired == 1;
        mRequiredNetworkType = requiredNetworkType;
        mExactTimeRequired = exactTimeRequired == 1;
        mDozeAuthorized = dozeAuthorized == 1;
    }

    public ScheduleCriteria(ScheduleCriteria other) {
        mStartTimestamp = other.mStartTimestamp;
        mRequiredNetworkType = other.mRequiredNetworkType;
        mMinimumLatency = other.mMinimumLatency;
        mId = other.mId;
        mTriggerId = other.mTriggerId;
        mDozeAuthorized = other.mDozeAuthorized;
        mExactTimeRequired = other.mExactTimeRequired;
        mDeviceIdleRequired = other.mDeviceIdleRequired;
        mChargingRequired = other.mChargingRequired;
        mOverrideDeadline = other.mOverrideDeadline;
        mNetworkRequired = other.mNetworkRequired;
    }

    public Long getStartTimestamp() {
        return mStartTimestamp;
    }

    public void setStartTimestamp(Long startTimestamp) {
        mStartTimestamp = startTimestamp;
    }

    public void setIsExactTimeRequired(Boolean isExactTimeRequired) {
        mExactTimeRequired = isExactTimeRequired;
    }

    public Integer getRequiredNetworkType() {
        return mRequiredNetworkType;
    }

    public void setRequiredNetworkType(Integer requiredNetworkType) {
        mRequiredNetworkType = requiredNetworkType;
    }

    public void setMinimumLatency(long minimumLatency) {
        mMinimumLatency = minimumLatency;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public int getTriggerId() {
        return mTriggerId;
    }

    public void setTriggerId(int triggerId) {
        mTriggerId = triggerId;
    }

    public Boolean isDozeAuthorized() {
        return mDozeAuthorized;
    }

    public void setDozeAuthorized(Boolean dozeAuthorized) {
        mDozeAuthorized = dozeAuthorized;
    }

    public Boolean isExactTimeRequired() {
        return mExactTimeRequired;
    }

    public Boolean isDeviceIdleRequired() {
        return mDeviceIdleRequired;
    }

    public Boolean isChargingRequired() {
        return mChargingRequired;
    }

    public Long getOverrideDeadline() {
        return mOverrideDeadline;
    }

    public Boolean isNetworkRequired() {
        return mNetworkRequired;
    }
}
