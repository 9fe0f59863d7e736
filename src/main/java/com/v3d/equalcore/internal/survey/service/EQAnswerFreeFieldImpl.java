package com.v3d.equalcore.internal.survey.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.external.manager.survey.EQAnswer;

import common.AnswerData;

/**
 * This class implements :
 * <p>
 * {@link EQAnswer} a free text field.
 *
 */

public class EQAnswerFreeFieldImpl extends EQAnswerImpl implements EQAnswer {

    /*
	 * (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Constructor for a new free field answer
     *
     * @param answer : answer data
     */
    public EQAnswerFreeFieldImpl(AnswerData answer) {
        // Mandatory call
        super(answer);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adds no fields, so the parcel layout is exactly the parent's. Any field added here must
        // be written after super.writeToParcel and read after super(in), in the same order.
        super.writeToParcel(dest, flags);
    }

    /**
     * @param in : data parceled
     */
    protected EQAnswerFreeFieldImpl(Parcel in) {
        super(in);
    }

    /** Parcelable Creator for this object */
    public static final Parcelable.Creator<EQAnswerFreeFieldImpl> CREATOR = new Parcelable.Creator<EQAnswerFreeFieldImpl>() {
        /*
		 * (non-Javadoc)
		 * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
		 */
        @Override
        public EQAnswerFreeFieldImpl createFromParcel(Parcel source) {
            // Builds the subclass rather than EQAnswerImpl, so a free-field answer keeps its type
            // after being parceled and read back.
            return new EQAnswerFreeFieldImpl(source);
        }

        @Override
        public EQAnswerFreeFieldImpl[] newArray(int size) {
            return new EQAnswerFreeFieldImpl[size];
        }
    };
}
