package com.v3d.equalcore.internal.survey.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.external.manager.survey.EQAnswer;

import common.AnswerData;
import common.LogFormat;

/**
 * This class implements :
 * <p>
 * {@link EQAnswer} A classic answer is defined by an id, a label, the next question, and for information, the user's free response.
 *
 */
public class EQAnswerImpl implements java.io.Serializable, EQAnswer, android.os.Parcelable {

    /** The identifier. */
    private int mId = -1;

    /** The label. */
    private String mLabel = null;

    /** The free text. */
    private boolean mFreeText;

    /** The next question id. */
    private int mNextQuestionId = -1;

    /** The free field value. */
    private int mFree = -1;

    /** The user's free field response */
    private String mComment = null;

    /**
     * Message associated to the exit route : final message to display
     */
    private final String mExitMessage;

    public String getComment() {
        return mComment;
    }

    public int getId() {
        return mId;
    }

    public String getLabel() {
        return mLabel;
    }

    public boolean isFreeText() {
        return mFreeText;
    }

    /**
     * Constructor for a new form answer
     *
     * @param answer : answer data
     */
    public EQAnswerImpl(AnswerData answer) {
        // Fill constructor data
        this.mId = answer.getId();
        this.mLabel = answer.getLabel();
        this.mFreeText = answer.isFreeText();
        // answer must be non-null. mFree is not taken from AnswerData and keeps its initial -1 on
        // this path.
        this.mNextQuestionId = answer.getNextQuestionId();
        // Nullable data
        this.mComment = null;
        // Exit message
        this.mExitMessage = answer.getExitMessage();
    }

    @Override
    public String toString() {

        StringBuilder logger = new StringBuilder();
        logger.append(" [AnswerId = ").append(LogFormat.format(mId));
        logger.append("; mLabel = ").append(LogFormat.format(mLabel));
        logger.append("; mFreeText = ").append(LogFormat.format(mFreeText));
        logger.append("; mNextQuestionId = ").append(LogFormat.format(mNextQuestionId));
        logger.append("; mFree = ").append(LogFormat.format(mFree));
        logger.append("; mComment = ").append(LogFormat.format(mComment));
        logger.append("; mExitMessage = ").append(LogFormat.format(mExitMessage));

        return logger.toString();
    }

    /*
	 * (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
    @Override
    public int describeContents() {
        return 0;
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format. The Parcel constructor reads the same seven values in
        // the same order, so a change here must be made there too and in any subclass reading
        // after super(in).
        dest.writeInt(this.mId);
        dest.writeString(this.mLabel);
        // Stored as one byte, 1 or 0. Reading treats any non-zero byte as true.
        dest.writeByte(this.mFreeText ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mNextQuestionId);
        dest.writeInt(this.mFree);
        // writeString accepts null, so a comment or exit message still null when written comes
        // back as null.
        dest.writeString(this.mComment);
        dest.writeString(this.mExitMessage);
    }

    /**
     * @param in : data parceled
     */
    protected EQAnswerImpl(Parcel in) {
        this.mId = in.readInt();
        this.mLabel = in.readString();
        this.mFreeText = in.readByte() != 0;
        this.mNextQuestionId = in.readInt();
        this.mFree = in.readInt();
        this.mComment = in.readString();
        // mExitMessage is final, so every constructor must assign it exactly once.
        this.mExitMessage = in.readString();
    }

    /** Creator for this Parcelable object. */
    public static final Parcelable.Creator<EQAnswerImpl> CREATOR = new Parcelable.Creator<EQAnswerImpl>() {
        @Override
        public EQAnswerImpl createFromParcel(Parcel source) {
            return new EQAnswerImpl(source);
        }

        @Override
        public EQAnswerImpl[] newArray(int size) {
            return new EQAnswerImpl[size];
        }
    };
}
