package app.surveyresult;

import java.io.Serializable;

import app.survey2.Answer2;
import app.survey2.Question2;

/**
 * A question of a survey and the answer the user chose.
 */
public class SurveyEntry implements Serializable {

    private Question2 mQuestion;
    private Answer2 mAnswer;

    public SurveyEntry(Question2 question, Answer2 answer) {
        mQuestion = question;
        mAnswer = answer;
    }

    public Question2 getQuestion() {
        return mQuestion;
    }

    public Answer2 getAnswer() {
        return mAnswer;
    }

}
