package com.v3d.equalcore.internal.task;

/**
 * When a task may run: start time, latency and deadline (ms), the trigger that wakes it, and the
 * device conditions it needs (stored with the task, schedule_criteria).
 */
public class ScheduleCriteria {
    private Long mStartTimestamp;
    private Integer mRequiredNetworkType;
    private Long mMinimumLatency;
    private Long mId;
    private Integer mTriggerId;
    private Boolean mDozeAuthorized = false;
    private Boolean mExactTimeRequired = false;
    private Boolean mDeviceIdleRequired = false;
    private Boolean mChargingRequired = false;
    private Long mOverrideDeadline;
    private Boolean mNetworkRequired = false;

    public ScheduleCriteria() {
    }

    /**
     * The flags are given as 1 (required) or 0.
     */
    public ScheduleCriteria(Integer triggerId, long startTimestamp, Long overrideDeadline, int chargingRequired, int deviceIdleRequired,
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

    public Integer getTriggerId() {
        return mTriggerId;
    }

    public void setTriggerId(Integer triggerId) {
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
