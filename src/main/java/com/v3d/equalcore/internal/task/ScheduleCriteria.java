package com.v3d.equalcore.internal.task;

public class ScheduleCriteria {

    private Long mStartTimestamp;
    private Boolean mIsExactTimeRequired;
    private Integer mRequiredNetworkType;
    private Long mMinimumLatency;
    private Unk__ScheduleCriteria__Id mId;
    private Integer mTriggerId;
    private Boolean mDozeAuthorized;
    private Boolean mExactTimeRequired;
    private Boolean mDeviceIdleRequired;
    private Boolean mChargingRequired;
    private Unk__ScheduleCriteria__OverrideDeadline mOverrideDeadline;
    private Boolean mNetworkRequired;

    public ScheduleCriteria() {
    }

    public ScheduleCriteria(ScheduleCriteria other) {
        mStartTimestamp = other.mStartTimestamp;
        mIsExactTimeRequired = other.mIsExactTimeRequired;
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
        mIsExactTimeRequired = isExactTimeRequired;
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

    public Unk__ScheduleCriteria__Id getId() {
        return mId;
    }

    public void setId(Unk__ScheduleCriteria__Id id) {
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

    public Unk__ScheduleCriteria__OverrideDeadline getOverrideDeadline() {
        return mOverrideDeadline;
    }

    public Boolean isNetworkRequired() {
        return mNetworkRequired;
    }

    public static class Unk__ScheduleCriteria__Id implements java.io.Serializable {
    }

    public static class Unk__ScheduleCriteria__OverrideDeadline implements java.io.Serializable {
    }

}
