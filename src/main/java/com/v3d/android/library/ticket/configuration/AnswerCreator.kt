/*
 * Parcelable creator that rebuilds an Answer2 through its parcel constructor and allocates
 * null-filled arrays.
 */
package com.v3d.android.library.ticket.configuration

import android.os.Parcel
import android.os.Parcelable

public class AnswerCreator : Parcelable.Creator<Answer2> {

    override fun createFromParcel(parcel: Parcel): Answer2 {
        return Answer2(parcel)
    }

    override fun newArray(size: Int): Array<Answer2?> {
        return arrayOfNulls(size)
    }
}
