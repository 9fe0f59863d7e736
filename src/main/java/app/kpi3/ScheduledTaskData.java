package app.kpi3;

import java.util.ArrayList;
import java.util.List;

public class ScheduledTaskData {

    private Integer mTaskId;
    private Boolean mTaskName;
    private Integer mTaskType;
    private Boolean mTag;
    private Integer mPriority;
    private ArrayList mParameters;
    private ScanParams mCreationTimestamp;
    private StatusPair mRequiredNetworkType;
    private List mPeriodicity;
    private String mMaxExecutionCount;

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

    public ScanParams getCreationTimestamp() {
        return mCreationTimestamp;
    }

    public StatusPair getRequiredNetworkType() {
        return mRequiredNetworkType;
    }

    public List getPeriodicity() {
        return mPeriodicity;
    }

    public String getMaxExecutionCount() {
        return mMaxExecutionCount;
    }

}
