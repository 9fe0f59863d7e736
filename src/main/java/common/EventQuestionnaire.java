package common;

public class EventQuestionnaire {

    private Unk__EventQuestionnaire__SurveyId mSurveyId;
    private Integer mIdentifier;

    public EventQuestionnaire() {
    }

    public Unk__EventQuestionnaire__SurveyId getSurveyId() {
        return mSurveyId;
    }

    public Integer getIdentifier() {
        return mIdentifier;
    }

    public static class Unk__EventQuestionnaire__SurveyId implements java.io.Serializable {
    }

}
