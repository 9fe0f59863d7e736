/*
 * Parcelable creator that rebuilds a Question2 through its parcel constructor and allocates
 * null-filled arrays.
 */
package com.v3d.android.library.ticket.configuration

import android.os.Parcel
import android.os.Parcelable

public class QuestionCreator : Parcelable.Creator<Question2> {

    override fun createFromParcel(parcel: Parcel): Question2 {
        return Question2(parcel)
    }

    override fun newArray(size: Int): Array<Question2?> {
        return arrayOfNulls(size)
    }
}
