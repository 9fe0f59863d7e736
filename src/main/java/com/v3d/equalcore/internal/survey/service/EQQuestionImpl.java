package com.v3d.equalcore.internal.survey.service;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.os.ParcelCompat;

import com.v3d.equalcore.external.manager.survey.EQAnswer;

import java.util.ArrayList;

import common.AnswerData;
import common.LogFormat;
import common.QuestionData;

/**
 * This object is used to define a question of the survey.
 * For classics queries, manages a list of answers and the question itself.
 *
 */
public class EQQuestionImpl implements java.io.Serializable, Parcelable {

	/** The identifier. */
	private final int mId;

	/** The label. */
	private final String mLabel;

	/** The logo. */
	private final String mLogo;


	/** The color. */
	private final String mColor;

	/** List of Popup Answers */
	private final ArrayList<EQAnswer> mAnswers;

	/** The maximum number of answers. */
	private final int mMaxAnswer;

	/** The multiple choice value. */
	private final Integer mMcq;

    /**
     * Constructor for a new form
     *
     * @param question : question data
     */
	public EQQuestionImpl(QuestionData question) {
		// Fill constructor data
		this.mId                = question.getId();
		this.mLabel             = question.getLabel();

		// Nullable data
		this.mLogo              = null;
		this.mColor             = null;
		this.mMaxAnswer         = -1;
		// Boxed to Integer -1. It is parceled with writeValue, so a null value would also survive
		// a round trip.
		this.mMcq               = -1;

		// Collect answers
		final ArrayList<AnswerData> answersData = question.getAnswers();
		// Presized to the answer count. question.getAnswers() must return a non-null list.
		this.mAnswers = new ArrayList<>(answersData.size());
		for(AnswerData answerData : answersData) {
			// Free-text answers become EQAnswerFreeFieldImpl and all others EQAnswerImpl. The
			// input order is kept.
			if(answerData.isFreeText()) {
				mAnswers.add(new EQAnswerFreeFieldImpl(answerData));
			} else {
				mAnswers.add(new EQAnswerImpl(answerData));
			}
		}
	}

	public int getId() {
		return this.mId;
	}

	public String getLabel() {
		return mLabel;
	}

	@Override
	public String toString() {

		StringBuilder logger = new StringBuilder();

		logger.append("[ mNextQuestionId = ").append(LogFormat.format(mId));
		logger.append(";mLabel = ").append(LogFormat.format(mLabel));
		logger.append(";mLogo = ").append(LogFormat.format(mLogo));
		logger.append(";mColor = ").append(LogFormat.format(mColor));
		logger.append(";mMaxAnswer = ").append(LogFormat.format(mMaxAnswer));
		logger.append(";mMcq = ").append(LogFormat.format(mMcq));

		return logger.toString();
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The answer list goes first. Each element is written with its class name, so the reader
		// rebuilds the exact subclass, free-field or not. The Parcel constructor must read these
		// fields in this same order.
		dest.writeList(this.mAnswers);
		dest.writeInt(this.mId);
		dest.writeString(this.mLabel);
		dest.writeString(this.mLogo);
		dest.writeString(this.mColor);
		dest.writeInt(this.mMaxAnswer);
		dest.writeValue(this.mMcq);
	}

	/**
	 * @param in parcel to use
	 */
	protected EQQuestionImpl(Parcel in) {
		mAnswers = new ArrayList<EQAnswer>();
		// Element classes are loaded through EQAnswer's class loader and must be assignable to
		// EQAnswer.
		ParcelCompat.readList(in, this.mAnswers, EQAnswer.class.getClassLoader(), EQAnswer.class);
		this.mId = in.readInt();
		this.mLabel = in.readString();
		this.mLogo = in.readString();
		this.mColor = in.readString();
		this.mMaxAnswer = in.readInt();
		// Matches writeValue, which tags the type and allows null, unlike readInt.
		this.mMcq = (Integer) in.readValue(Integer.class
				.getClassLoader());
	}

	/** Parcelable Creator for this object */
	public static final Parcelable.Creator<EQQuestionImpl> CREATOR = new Parcelable.Creator<EQQuestionImpl>() {
		@Override
		public EQQuestionImpl createFromParcel(Parcel source) {
			return new EQQuestionImpl(source);
		}

		@Override
		public EQQuestionImpl[] newArray(int size) {
			return new EQQuestionImpl[size];
		}
	};

}
