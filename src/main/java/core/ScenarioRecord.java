package core;

public class ScenarioRecord {

    private Long mSessionId;
    private Integer mIteration;
    private Integer mStepIndex;
    private Integer mRetryCount;
    private Long mTimestamp;
    private Integer mScenarioId;

    public ScenarioRecord() {
    }

    public Long getSessionId() {
        return mSessionId;
    }

    public Integer getIteration() {
        return mIteration;
    }

    public Integer getStepIndex() {
        return mStepIndex;
    }

    public Integer getRetryCount() {
        return mRetryCount;
    }

    public Long getTimestamp() {
        return mTimestamp;
    }

    public Integer getScenarioId() {
        return mScenarioId;
    }

}
