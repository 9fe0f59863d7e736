/*
 * Holds a question label and answer label taken from an AnswerEntity, and sends them through a
 * Parcel as two strings that DatabaseAnswerCreator turns back into an instance.
 */
package com.v3d.android.library.ticket.database.model

import android.os.Parcel
import android.os.Parcelable
import com.v3d.android.library.ticket.database.model.entity.AnswerEntity

data class DatabaseAnswer(
    private val questionLabel: String,
    private val answerLabel: String
) : Parcelable {

    /**
     * Reads question then answer, matching the order in writeToParcel; a null string fails the
     * non-null assertion.
     */
    internal constructor(parcel: Parcel) : this(
        questionLabel = parcel.readString()!!,
        answerLabel = parcel.readString()!!
    )

    internal constructor(answer: AnswerEntity) : this(answer.questionLabel, answer.answerLabel)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(questionLabel)
        parcel.writeString(answerLabel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = DatabaseAnswerCreator()
    }

}
