package com.v3d.equalcore.internal.survey.service;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.os.ParcelCompat;

import com.v3d.equalcore.external.manager.result.data.EQQuestionAnswerData;
import com.v3d.equalcore.external.manager.survey.EQSurvey;

import java.util.ArrayList;

import common.LogFormat;

/**
 * This class implements : {@link EQSurvey} This class corresponds to the execution of a survey.
 *
 */
public class EQSurveyImpl implements java.io.Serializable, EQSurvey {

    /**
     * List of answers for the Survey written by a user
     */
    private final ArrayList<EQQuestionAnswerData> mQuestionAnswerList;

    /** The id server. */
    private int mId = 0;

    /** The unique id on SDK side. */
    private int mUniqueId = 0;

    /** The corresponding survey. */
    private EQSurveyInternal mSurvey = null;

    /** Flag indicating that the survey is completed. */
    private boolean isCompleted = false;

    /** The request code. */
    private int mRequestCode;

    /**
     * Zero until setScenarioId is called. No constructor sets it.
     */
    private long mScenarioId;

    /** The Survey ID which triggered this Questionnaire. */
    private int mEventQuestionnaireIdentifier = -1;

    /**
     * Private constructor initializing the answer list
     */
    private EQSurveyImpl() {
        // The public constructors reach this through this(), and the Parcel constructor creates
        // its own list, so mQuestionAnswerList is never null.
        mQuestionAnswerList = new ArrayList<>();
    }

    /**
     * Constructor
     *
     * @param pId the id for the corresponding server survey
     * @param pSurvey {@link EQSurveyInternal} corresponding to the execution of the survey
     */
    public EQSurveyImpl(int pId, EQSurveyInternal pSurvey) {
        this();
        // A null survey is rejected so that getSurveyLabel can dereference mSurvey. The id itself
        // is not checked, and 0 or negative values pass.
        if (pSurvey == null) {
            throw new IllegalArgumentException();
        }
        mId = pId;
        mSurvey = pSurvey;
    }

    /**
     * Constructor
     *
     * @param pId : the id for the corresponding server survey
     * @param pSurvey : {@link EQSurveyInternal} corresponding to the execution of the
     * @param pRequestCode : request code associated to this survey
     */
    public EQSurveyImpl(int pId, EQSurveyInternal pSurvey, int pRequestCode) {
        this(pId, pSurvey);
        // Through the two-argument constructor the request code stays 0.
        mRequestCode = pRequestCode;
    }

    /**
     * Constructor from parcel
     *
     * @param in : parcel containing the EQSurveyImpl
     */
    public EQSurveyImpl(Parcel in) {
        mQuestionAnswerList = new ArrayList<>();
        // Must mirror writeToParcel: list, id, unique id, survey, completed flag, request code,
        // scenario id, event identifier. Moving one read shifts every later one and corrupts the
        // values.
        ParcelCompat.readList(in, mQuestionAnswerList, EQQuestionAnswerData.class.getClassLoader(), EQQuestionAnswerData.class);
        this.mId = in.readInt();
        this.mUniqueId = in.readInt();
        // writeParcelable records the class name, so the concrete EQSurveyInternal subtype is
        // rebuilt. A survey written as null reads back as null.
        this.mSurvey = (EQSurveyInternal) ParcelCompat.readParcelable(in, EQSurveyInternal.class.getClassLoader(), EQSurveyInternal.class);
        this.isCompleted = in.readByte() != 0;
        this.mRequestCode = in.readInt();
        this.mScenarioId = in.readLong();
        this.mEventQuestionnaireIdentifier = in.readInt();

    }

    /**
     * Stays -1 until setEventQuestionnaireIdentifier is called.
     */
    public int getEventQuestionnaireIdentifier() {
        return mEventQuestionnaireIdentifier;
    }

    public ArrayList<EQQuestionAnswerData> getQuestionAnswers() {
        if (mQuestionAnswerList != null) {
            // Returns a copy, so callers can add or remove entries without changing this survey.
            // The entries themselves are shared, not copied.
            return new ArrayList<>(mQuestionAnswerList);
        } else {
            return new ArrayList<>();
        }

    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public long getScenarioId() {
        return mScenarioId;
    }

    public EQSurveyInternal getSurvey() {
        return mSurvey;
    }

    public String getSurveyLabel() {
        return mSurvey.getLabel();
    }

    public int getUniqueId() {
        return mUniqueId;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public boolean isEmpty() {
        if (mQuestionAnswerList.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Set the Event Identifier of this Questionnaire instance
     *
     * @param pIdentifier Identifier of this Questionnaire
     */
    public void setEventQuestionnaireIdentifier(int pIdentifier) {
        mEventQuestionnaireIdentifier = pIdentifier;
    }

    /**
     * Set the scenario ID
     *
     * @param pScenarioId corresponding to the scenario ID execution
     */
    public void setScenarioId(long pScenarioId) {
        this.mScenarioId = pScenarioId;
    }

    /**
     * Set the unique ID.
     *
     * @param pUniqueId the new survey ID (SDK side)
     */
    public void setUniqueId(int pUniqueId) {
        this.mUniqueId = pUniqueId;
    }

    @Override
    public String toString() {

        StringBuilder logger = new StringBuilder();
        // Only the server id and request code are logged. Answers and the survey are left out.
        logger.append(LogFormat.format(mId)).append(";");
        logger.append(LogFormat.format(mRequestCode)).append(";");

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
        dest.writeList(this.mQuestionAnswerList);
        dest.writeInt(this.mId);
        dest.writeInt(this.mUniqueId);
        dest.writeParcelable(this.mSurvey, 0);
        dest.writeByte(this.isCompleted ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mRequestCode);
        dest.writeLong(this.mScenarioId);
        dest.writeInt(this.mEventQuestionnaireIdentifier);
    }

    /** Creator for this Parcelable object. */
    public static final Parcelable.Creator<EQSurveyImpl> CREATOR = new Parcelable.Creator<EQSurveyImpl>() {
        @Override
        public EQSurveyImpl createFromParcel(Parcel source) {
            return new EQSurveyImpl(source);
        }

        @Override
        public EQSurveyImpl[] newArray(int size) {
            return new EQSurveyImpl[size];
        }
    };
}
