package app.survey2;

import java.io.Serializable;

import app.kpi3.SignalRecord;

/**
 * One answer that a survey's question offers, as its configuration entry gives it; a free-text answer carries
 * the text the user wrote as its comment.
 */
public class Answer2 implements Serializable {

    private String mComment;
    private Boolean mFreeText;
    private String mLabel;
    private int mId;

    public Answer2(SignalRecord entry) {
        mId = entry.getNetworkId();
        mLabel = entry.getLabel();
        mFreeText = entry.isActive();
    }

    public String getComment() {
        return mComment;
    }

    public Boolean isFreeText() {
        return mFreeText;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getId() {
        return mId;
    }

    @Override
    public String toString() {
        return "Answer{id=" + mId + ", label=" + mLabel + ", freeText=" + mFreeText + ", comment=" + mComment + "}";
    }

}
