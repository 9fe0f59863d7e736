/*
 * Pairs a questionnaire question with the answer given to it and carries the pair through Android
 * parcels. writeToParcel writes the question and then the answer as nested parcelables, and the
 * Parcel constructor reads them in that order using each type's class loader. Both reads are
 * forced non-null with !!, so a parcel that holds null for either one fails with a
 * NullPointerException. CREATOR points to the nested QuestionAnswerCreator.
 */
package com.v3d.android.library.ticket.model

import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.ParcelCompat
import com.v3d.android.library.ticket.configuration.Answer2
import com.v3d.android.library.ticket.configuration.Question2

/**
 * Store a question and its answer
 */
data class QuestionAnswer(
    val question: Question2,
    val answer: Answer2,
) : Parcelable {


    companion object {
        @JvmField
        val CREATOR: QuestionAnswerCreator = QuestionAnswerCreator()
    }

    // Parcelable -----------------------------------------------------------------------------------------------------------------------------
    constructor(parcel: Parcel) : this(
        ParcelCompat.readParcelable(
            parcel,
            Question2::class.java.classLoader,
            Question2::class.java
        )!!,
        ParcelCompat.readParcelable(
            parcel,
            Answer2::class.java.classLoader,
            Answer2::class.java
        )!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(question, flags)
        parcel.writeParcelable(answer, flags)
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * Ticket2 passes this creator to createTypedArrayList when it rebuilds its answers list.
     */
    class QuestionAnswerCreator : Parcelable.Creator<QuestionAnswer> {
        override fun createFromParcel(parcel: Parcel): QuestionAnswer {
            return QuestionAnswer(parcel)
        }

        override fun newArray(size: Int): Array<QuestionAnswer?> {
            return arrayOfNulls(size)
        }
    }
}
