package app.kpi3;

import java.util.ArrayList;

public class ScheduledTaskData {

    private Integer mTaskId;
    private Boolean mTaskName;
    private Integer mTaskType;
    private Boolean mTag;
    private Integer mPriority;
    private ArrayList mParameters;
    private Unk__ScheduledTaskData__CreationTimestamp mCreationTimestamp;
    private Unk__ScheduledTaskData__RequiredNetworkType mRequiredNetworkType;
    private Unk__ScheduledTaskData__Periodicity mPeriodicity;
    private Unk__ScheduledTaskData__MaxExecutionCount mMaxExecutionCount;

    public ScheduledTaskData() {
    }

    public Integer getTaskId() {
        return mTaskId;
    }

    public Boolean getTaskName() {
        return mTaskName;
    }

    public Integer getTaskType() {
        return mTaskType;
    }

    public Boolean getTag() {
        return mTag;
    }

    public Integer getPriority() {
        return mPriority;
    }

    public ArrayList getParameters() {
        return mParameters;
    }

    public Unk__ScheduledTaskData__CreationTimestamp getCreationTimestamp() {
        return mCreationTimestamp;
    }

    public Unk__ScheduledTaskData__RequiredNetworkType getRequiredNetworkType() {
        return mRequiredNetworkType;
    }

    public Unk__ScheduledTaskData__Periodicity getPeriodicity() {
        return mPeriodicity;
    }

    public Unk__ScheduledTaskData__MaxExecutionCount getMaxExecutionCount() {
        return mMaxExecutionCount;
    }

    public static class Unk__ScheduledTaskData__CreationTimestamp implements java.io.Serializable {
    }

    public static class Unk__ScheduledTaskData__RequiredNetworkType implements java.io.Serializable {
    }

    public static class Unk__ScheduledTaskData__Periodicity implements java.io.Serializable {
    }

    public static class Unk__ScheduledTaskData__MaxExecutionCount implements java.io.Serializable {
    }

}
