package com.v3d.android.library.ticket.configuration

import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.ParcelCompat

/**
 * Represents the possible answer of a configuration
 *
 * @param identifier Answer identifier
 * @param label Answer label
 * @param isFreeText True if the answer is free text, false otherwise
 * @param exitMessage Exit message of the answer
 * @param nextQuestion Next question object to know which is the question following the current answer
 */

class Answer2 (val identifier: Int,
                val label: String,
                val isFreeText: Boolean,
                private val exitMessage: String,
                private val nextQuestion: Question2?): Parcelable {

    /**
     * Fields are read in exactly the order writeToParcel writes them, so any change to one side
     * must be mirrored in the other. The !! calls throw if a null string was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readByte() != 0.toByte(),
        parcel.readString()!!,
        ParcelCompat.readParcelable(parcel, Question2::class.java.classLoader, Question2::class.java)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(identifier)
        parcel.writeString(label)
        // The boolean travels as a byte, 1 or 0. The reader treats any non-zero byte as true.
        parcel.writeByte(if (isFreeText) 1 else 0)
        parcel.writeString(exitMessage)
        // A null nextQuestion is written as a null marker and read back as null, which ends the
        // answer chain.
        parcel.writeParcelable(nextQuestion, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Answer(identifier=$identifier, label=$label, freeText=$isFreeText, exitMessage=$exitMessage, nextQuestion=$nextQuestion)"
    }

    /**
     * Comparison is deep: nextQuestion compares its whole Question2, whose answers compare their
     * own next questions in turn.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as Answer2

        if(identifier != other.identifier) return false
        if(label != other.label) return false
        if(isFreeText != other.isFreeText) return false
        if(exitMessage != other.exitMessage) return false
        if(nextQuestion != other.nextQuestion) return false

        return true
    }

    override fun hashCode(): Int {
        var result = identifier
        result = 31 * result + label.hashCode()
        result = 31 * result + isFreeText.hashCode()
        result = 31 * result + exitMessage.hashCode()
        // A null nextQuestion contributes 0 to the hash.
        result = 31 * result + (nextQuestion?.hashCode() ?: 0)
        return result
    }

    companion object {
        @JvmField
        val CREATOR = AnswerCreator()
    }
}
