/*
 * Represents a submitted ticket with its creation and issue dates, the questionnaire, the answers,
 * an optional position and optional attachments, and carries it through Android parcels.
 * writeToParcel writes the dates as serializables, the questionnaire and position as parcelables
 * and the two lists as typed lists. The Parcel constructor reads those six values back in the same
 * order, so the two methods must change together. The lists are rebuilt with the CREATOR objects
 * of QuestionAnswer and Attachment2.
 */
package com.v3d.android.library.ticket.model

import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.ParcelCompat
import com.v3d.android.library.ticket.configuration.Questionnaire2
import java.util.Date

data class Ticket2(
    val creationDate: Date,
    val issueDate: Date,
    val questionnaire: Questionnaire2,
    val answers: List<QuestionAnswer>,
    val position: Position2?,
    val attachments: List<Attachment2>?
):Parcelable {

    companion object {
        @JvmField
        val CREATOR: TicketCreator = TicketCreator()
    }

    // Parcelable ------------------------------------------------------------------------------------------------------------------------------
    constructor(parcel: Parcel) : this(
        ParcelCompat.readSerializable(
            parcel,
            Date::class.java.classLoader,
            Date::class.java
        )!!,
        ParcelCompat.readSerializable(
            parcel,
            Date::class.java.classLoader,
            Date::class.java
        )!!,
        ParcelCompat.readParcelable(
            parcel,
            Questionnaire2::class.java.classLoader,
            Questionnaire2::class.java
        )!!,
        parcel.createTypedArrayList(QuestionAnswer.CREATOR)!!,
        ParcelCompat.readParcelable(
            parcel,
            Position2::class.java.classLoader,
            Position2::class.java
        ),
        parcel.createTypedArrayList(Attachment2.CREATOR)
    )

    /**
     * A null position is written as a null marker and read back as null. A null attachments list
     * is written as length -1, and createTypedArrayList returns null for it. The answers list,
     * however, is read with !!, so it must never be null here.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(creationDate)
        parcel.writeSerializable(issueDate)
        parcel.writeParcelable(questionnaire, flags)
        parcel.writeTypedList(answers)
        parcel.writeParcelable(position, flags)
        parcel.writeTypedList(attachments)
    }

    class TicketCreator : Parcelable.Creator<Ticket2> {
        override fun createFromParcel(parcel: Parcel): Ticket2 {
            return Ticket2(parcel)
        }

        override fun newArray(size: Int): Array<Ticket2?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Ticket(creationDate=$creationDate, issueDate=$issueDate, questionnaire=$questionnaire, answers=$answers" +
                ", position=$position, attachments=$attachments)"
    }
}
