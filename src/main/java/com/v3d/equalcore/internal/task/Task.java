package com.v3d.equalcore.internal.task;

import app.kpi.mode.CollectionMode;

import com.j256.ormlite.field.DatabaseField;

/**
 * A scheduled job: the serialized configuration of one task entity (its identifier selects the
 * parser, TaskEntityFactory), the collection mode that consumes it, its name, priority and the
 * criteria that schedule it.
 */
public class Task {
    @DatabaseField(columnName = "task_id", generatedId = true)
    private Long mId;
    @DatabaseField(columnName = "task_entity_identifier")
    private int mTaskEntityIdentifier;
    @DatabaseField(columnName = "consumer_class")
    private CollectionMode mConsumerClass;
    @DatabaseField(columnName = "name")
    private String mName;
    @DatabaseField(columnName = "task_entity_configuration_content")
    private String mTaskEntityConfigurationContent;
    @DatabaseField(columnName = "schedule_criteria", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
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
