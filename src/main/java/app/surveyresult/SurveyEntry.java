package app.surveyresult;

public class SurveyEntry {

    private Question2 mQuestion;
    private Answer2 mAnswer;

    public SurveyEntry() {
    }

    public Question2 getQuestion() {
        return mQuestion;
    }

    public Answer2 getAnswer() {
        return mAnswer;
    }

}
