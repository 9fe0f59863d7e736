/*
 * Parcelable question holding an identifier, a label and its list of Answer2 objects. Each answer
 * may carry a following Question2, so writing or reading a question recurses through the nested
 * question and answer tree. The parcel constructor must read fields in the same order
 * writeToParcel writes them.
 */
package com.v3d.android.library.ticket.configuration

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents the question of a configuration
 *
 * @param identifier Question identifier
 * @param label Question label
 * @param answers List of answers for the question
 */

class Question2(val identifier: Int,
                val label: String,
                private val answers: List<Answer2>): Parcelable {

    /**
     * Reads the identifier, the label, then the typed answer list; a null label or list fails the
     * non-null assertion and throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.createTypedArrayList(Answer2.CREATOR)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(identifier)
        parcel.writeString(label)
        // Pairs with createTypedArrayList(Answer2.CREATOR) in the parcel constructor, which
        // rebuilds each element through AnswerCreator.
        parcel.writeTypedList(answers)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Question(identifier=$identifier, label=$label, answers=$answers)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as Question2

        if(identifier != other.identifier) return false
        if(label != other.label) return false
        // List equality compares answers element by element in order, so the same answers in a
        // different order make two questions unequal.
        if(answers != other.answers) return false

        return true
    }

    override fun hashCode(): Int {
        var result = identifier
        result = 31 * result + label.hashCode()
        result = 31 * result + answers.hashCode()
        return result
    }

    companion object {
        @JvmField
        val CREATOR = QuestionCreator()
    }
}
