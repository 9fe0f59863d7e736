package com.v3d.equalcore.internal.task;

public class Task {

    private ScheduleCriteria mScheduleBundle;
    private Unk__Task__Id mId;
    private Unk__Task__ConsumerClass mConsumerClass;
    private Unk__Task__Name mName;
    private String mTaskEntityConfigurationContent;
    private Unk__Task__TaskEntityIdentifier mTaskEntityIdentifier;
    private Integer mPriority;

    public Task() {
    }

    public ScheduleCriteria getScheduleBundle() {
        return mScheduleBundle;
    }

    public Unk__Task__Id getId() {
        return mId;
    }

    public void setId(Unk__Task__Id id) {
        mId = id;
    }

    public Unk__Task__ConsumerClass getConsumerClass() {
        return mConsumerClass;
    }

    public Unk__Task__Name getName() {
        return mName;
    }

    public String getTaskEntityConfigurationContent() {
        return mTaskEntityConfigurationContent;
    }

    public Unk__Task__TaskEntityIdentifier getTaskEntityIdentifier() {
        return mTaskEntityIdentifier;
    }

    public void setPriority(Integer priority) {
        mPriority = priority;
    }

    public static class Unk__Task__Id implements java.io.Serializable {
    }

    public static class Unk__Task__ConsumerClass implements java.io.Serializable {
    }

    public static class Unk__Task__Name implements java.io.Serializable {
    }

    public static class Unk__Task__TaskEntityIdentifier implements java.io.Serializable {
    }

}
