package app.kpi3;

public class ScenarioSchedule {

    private Boolean mEnabled;
    private Unk__ScenarioSchedule__Criteria mCriteria;

    public ScenarioSchedule() {
    }

    public ScenarioSchedule(ScenarioSchedule other) {
        mEnabled = other.mEnabled;
        mCriteria = other.mCriteria;
    }

    public Boolean isEnabled() {
        return mEnabled;
    }

    public Unk__ScenarioSchedule__Criteria getCriteria() {
        return mCriteria;
    }

    public static class Unk__ScenarioSchedule__Criteria implements java.io.Serializable {
    }

}
