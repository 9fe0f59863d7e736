/*
 * Copies a survey's settings (id, label, description, first question id, timeout and questions)
 * out of a SurveyConfiguration so they can be passed between Android components, either by Java
 * serialization or as a Parcelable. The configuration constructor wraps each question
 * configuration in an EQQuestionImpl. writeToParcel and the Parcel constructor must write and read
 * the fields in the same order.
 */
package com.v3d.equalcore.internal.survey.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import common.FormatUtils;
import common.QuestionConfiguration;
import common.SurveyConfiguration;

public class EQSurveyInternal implements Serializable, Parcelable {

    /**
     * A value of -1 marks an id or timeout that is not set yet; both constructors overwrite these
     * defaults.
     */
    private int mId = -1;
    private String mLabel = null;
    private String mDescription = null;
    private int mFirstQuestionId = -1;
    private int mTimeOut = -1;

    private ArrayList<EQQuestionImpl> mQuestions;

    public EQSurveyInternal(SurveyConfiguration surveyConf) {
        mId = surveyConf.getId();
        mLabel = surveyConf.getLabel();
        mDescription = surveyConf.getDescription();
        mFirstQuestionId = surveyConf.getFirstQuestionId();
        mTimeOut = surveyConf.getTimeout();
        mQuestions = new ArrayList<>();

        // Questions are added in the map's iteration order. Only the values are used and the keys
        // are ignored. Because the iterator is raw, a value that is not a QuestionConfiguration
        // fails with a ClassCastException at runtime.
        Iterator currentQuestionSurvey = surveyConf.getQuestions().entrySet().iterator();
        while(currentQuestionSurvey.hasNext()){
            Map.Entry e = (Map.Entry) currentQuestionSurvey.next();
            mQuestions.add(new EQQuestionImpl((QuestionConfiguration) e.getValue()));
        }
    }

    public int getId() {
        return mId;
    }

    public String getLabel() {
        return mLabel;
    }

    @Override
    public String toString() {
        return "[ SurveyId = " + FormatUtils.format(mId) +
                ";Label = " + FormatUtils.format(mLabel) +
                ";mDescription = " + FormatUtils.format(mDescription) +
                ";mFirstQuestionId = " + FormatUtils.format(mFirstQuestionId) +
                ";mTimeOut = " + FormatUtils.format(mTimeOut) +
                ";mQuestions = " + FormatUtils.format(mQuestions);
    }

    public static final Parcelable.Creator<EQSurveyInternal> CREATOR = new Parcelable.Creator<EQSurveyInternal>() {

        @Override
        public EQSurveyInternal createFromParcel(Parcel in) {
            return new EQSurveyInternal(in);
        }

        @Override
        public EQSurveyInternal[] newArray(int size) {
            return new EQSurveyInternal[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must exactly match the read order in the Parcel constructor, so a new
     * field goes at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mLabel);
        dest.writeString(mDescription);
        dest.writeInt(mFirstQuestionId);
        dest.writeInt(mTimeOut);
        dest.writeList(mQuestions);
    }

    protected EQSurveyInternal(Parcel in) {
        mId = in.readInt();
        mLabel = in.readString();
        mDescription = in.readString();
        mFirstQuestionId = in.readInt();
        mTimeOut = in.readInt();
        mQuestions = new ArrayList();
        // The EQQuestionImpl class loader lets the elements written by writeList be rebuilt as
        // EQQuestionImpl instances.
        in.readList(mQuestions, EQQuestionImpl.class.getClassLoader());
    }



}
