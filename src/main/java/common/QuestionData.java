package common;

import java.util.ArrayList;

public class QuestionData {

    private Integer mId;
    private String mLabel;
    private ArrayList<AnswerData> mAnswers;

    public QuestionData() {
    }

    public Integer getId() {
        return mId;
    }

    public String getLabel() {
        return mLabel;
    }

    public ArrayList<AnswerData> getAnswers() {
        return mAnswers;
    }

}
