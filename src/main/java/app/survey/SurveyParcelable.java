/*
 * Combines Serializable and Parcelable for survey types. Its shared CREATOR delegates both
 * unparcelling and array creation to Section.CREATOR, so every object read through it is a
 * Section.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import app.survey2.Section;

public interface SurveyParcelable extends Serializable , Parcelable {
    Parcelable.Creator<SurveyParcelable> CREATOR = new Parcelable.Creator() {

        @Override
        public Section createFromParcel(Parcel parcel) {
            return Section.CREATOR.createFromParcel(parcel);
        }

        @Override
        public Section[] newArray(int i) {
            return Section.CREATOR.newArray(i);
        }
    };
}
