package common;

public class AnswerData {

    private Boolean mFreeText;
    private Integer mId;
    private String mLabel;
    private Integer mNextQuestionId;
    private String mExitMessage;

    public AnswerData() {
    }

    public Boolean isFreeText() {
        return mFreeText;
    }

    public Integer getId() {
        return mId;
    }

    public String getLabel() {
        return mLabel;
    }

    public Integer getNextQuestionId() {
        return mNextQuestionId;
    }

    public String getExitMessage() {
        return mExitMessage;
    }

}
