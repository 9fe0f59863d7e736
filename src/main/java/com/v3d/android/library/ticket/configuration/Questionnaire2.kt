/*
 * Parcelable questionnaire made of an identifier and the first Question2. Answers can lead on to
 * further questions, so parceling it writes and reads the whole nested tree. Here the companion
 * object itself is the CREATOR, while Question2 and Answer2 use separate creator classes.
 */
package com.v3d.android.library.ticket.configuration

import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.ParcelCompat

/**
 * Class which represents a questionnaire
 *
 * @param identifier of the questionnaire
 * @param firstQuestion first question to answer
 */
class Questionnaire2(
        val identifier: Int,
        private val firstQuestion: Question2): Parcelable {

    /**
     * Unlike an answer's following question, the first question is required, so a null read from
     * the parcel fails the assertion and throws.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            ParcelCompat.readParcelable(parcel, Question2::class.java.classLoader, Question2::class.java)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(identifier)
        parcel.writeParcelable(firstQuestion, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Questionnaire(identifier=$identifier, firstQuestion=$firstQuestion)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as Questionnaire2

        if(identifier != other.identifier) return false
        if(firstQuestion != other.firstQuestion) return false

        return true
    }

    override fun hashCode(): Int {
        var result = identifier
        // For identifier 2 the result is 62 plus the question's hash, and it uses the same two
        // fields that equals compares.
        result = 31 * result + firstQuestion.hashCode()
        return result
    }

    companion object CREATOR : Parcelable.Creator<Questionnaire2> {
        override fun createFromParcel(parcel: Parcel): Questionnaire2 = Questionnaire2(parcel)
        override fun newArray(size: Int): Array<Questionnaire2?> = arrayOfNulls(size)
    }
}
