package com.v3d.equalcore.internal.task;

import app.kpi.mode.CollectionMode;

/**
 * A scheduled job: the serialized configuration of one task entity (its identifier selects the
 * parser, TaskEntityFactory), the collection mode that consumes it, its name, priority and the
 * criteria that schedule it.
 */
public class Task {
    private Long mId;
    private int mTaskEntityIdentifier;
    private CollectionMode mConsumerClass;
    private String mName;
    private String mTaskEntityConfigurationContent;
    private ScheduleCriteria mScheduleBundle;
    private int mPriority;

    public Task() {
    }

    public Task(int taskEntityIdentifier, CollectionMode consumerClass, String name, String taskEntityConfigurationContent, ScheduleCriteria scheduleBundle) {
        mTaskEntityIdentifier = taskEntityIdentifier;
        mConsumerClass = consumerClass;
        mName = name;
        mTaskEntityConfigurationContent = taskEntityConfigurationContent;
        mScheduleBundle = scheduleBundle;
    }

    public ScheduleCriteria getScheduleBundle() {
        return mScheduleBundle;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public CollectionMode getConsumerClass() {
        return mConsumerClass;
    }

    public String getName() {
        return mName;
    }

    public String getTaskEntityConfigurationContent() {
        return mTaskEntityConfigurationContent;
    }

    public int getTaskEntityIdentifier() {
        return mTaskEntityIdentifier;
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }
}
