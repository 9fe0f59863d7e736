package app.survey2;

import java.io.Serializable;
import java.util.ArrayList;

import app.kpi3.Fingerprint;
import app.kpi3.SignalRecord;

/**
 * One question of a survey, as its configuration entry gives it: its id, its label and the answers it offers.
 */
public class Question2 implements Serializable {

    private int mId;
    private String mLabel;
    private ArrayList<Answer2> mAnswers = new ArrayList<>();

    public Question2(Fingerprint entry) {
        mId = entry.getId();
        mLabel = entry.getLabel();
        for (Object answer : entry.getEntries()) {
            mAnswers.add(new Answer2((SignalRecord) answer));
        }
    }

    public int getId() {
        return mId;
    }

    public String getLabel() {
        return mLabel;
    }

    public ArrayList<Answer2> getAnswers() {
        return mAnswers;
    }

    @Override
    public String toString() {
        return "Question{id=" + mId + ", label=" + mLabel + ", answers=" + mAnswers + "}";
    }

}
