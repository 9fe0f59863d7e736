package scenario;

import com.v3d.equalcore.internal.configuration.server.model.steps.Step;
import common.SurveyConfig;
import core.RetryConfig;
import java.util.List;

public class ScenarioConfig {

    private Integer mId;
    private SurveyConfig mSurveyConfig;
    private List<Step> mSteps;
    private Integer mRequiredNetworkType;
    private Integer mIterations;
    private Settings mSettings;
    private RetryConfig mRetryConfig;
    private Unk__ScenarioConfig__TimingConfig mTimingConfig;
    private Integer mDuration;
    private Boolean mAdaptive;

    public ScenarioConfig() {
    }

    public ScenarioConfig(ScenarioConfig other) {
        mId = other.mId;
        mSurveyConfig = other.mSurveyConfig;
        mSteps = other.mSteps;
        mRequiredNetworkType = other.mRequiredNetworkType;
        mIterations = other.mIterations;
        mSettings = other.mSettings;
        mRetryConfig = other.mRetryConfig;
        mTimingConfig = other.mTimingConfig;
        mDuration = other.mDuration;
        mAdaptive = other.mAdaptive;
    }

    public Integer getId() {
        return mId;
    }

    public SurveyConfig getSurveyConfig() {
        return mSurveyConfig;
    }

    public List<Step> getSteps() {
        return mSteps;
    }

    public Integer getRequiredNetworkType() {
        return mRequiredNetworkType;
    }

    public Integer getIterations() {
        return mIterations;
    }

    public Settings getSettings() {
        return mSettings;
    }

    public RetryConfig getRetryConfig() {
        return mRetryConfig;
    }

    public Unk__ScenarioConfig__TimingConfig getTimingConfig() {
        return mTimingConfig;
    }

    public Integer getDuration() {
        return mDuration;
    }

    public Boolean isAdaptive() {
        return mAdaptive;
    }

    public static class Unk__ScenarioConfig__TimingConfig implements java.io.Serializable {
    }

}
