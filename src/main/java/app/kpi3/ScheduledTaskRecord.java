package app.kpi3;

import java.util.ArrayList;
import java.util.List;

public class ScheduledTaskRecord {

    private Integer mScenarioId;
    private Boolean mEnabled;
    private Integer mIterations;
    private Boolean mRandomized;
    private Integer mTimeout;
    private ArrayList mSteps;
    private List mSettings;
    private List mSchedule;
    private List mLabel;
    private ScanParams mPostTasks;
    private StatusPair mPreTasks;
    private String mConditions;

    public ScheduledTaskRecord() {
    }

    public Integer getScenarioId() {
        return mScenarioId;
    }

    public Boolean isEnabled() {
        return mEnabled;
    }

    public Integer getIterations() {
        return mIterations;
    }

    public Boolean isRandomized() {
        return mRandomized;
    }

    public Integer getTimeout() {
        return mTimeout;
    }

    public ArrayList getSteps() {
        return mSteps;
    }

    public List getSettings() {
        return mSettings;
    }

    public List getSchedule() {
        return mSchedule;
    }

    public List getLabel() {
        return mLabel;
    }

    public ScanParams getPostTasks() {
        return mPostTasks;
    }

    public StatusPair getPreTasks() {
        return mPreTasks;
    }

    public String getConditions() {
        return mConditions;
    }

}
