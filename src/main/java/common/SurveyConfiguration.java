package common;

public class SurveyConfiguration {

    private Long mTimeout;
    private Integer mId;
    private String mLabel;
    private String mDescription;
    private Integer mFirstQuestionId;
    private Questions mQuestions;

    public SurveyConfiguration() {
    }

    public Long getTimeout() {
        return mTimeout;
    }

    public Integer getId() {
        return mId;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getDescription() {
        return mDescription;
    }

    public Integer getFirstQuestionId() {
        return mFirstQuestionId;
    }

    public Questions getQuestions() {
        return mQuestions;
    }

}
