package engine;

public class ScenarioSession {

    private Long mScenarioId;
    private Integer mIterationIndex;
    private Integer mStepIndex;
    private Integer mRetry;
    private Long mNextLaunch;
    private Integer mIdentifier;

    public ScenarioSession() {
    }

    public Long getScenarioId() {
        return mScenarioId;
    }

    public Integer getIterationIndex() {
        return mIterationIndex;
    }

    public Integer getStepIndex() {
        return mStepIndex;
    }

    public Integer getRetry() {
        return mRetry;
    }

    public Long getNextLaunch() {
        return mNextLaunch;
    }

    public Integer getIdentifier() {
        return mIdentifier;
    }

}
