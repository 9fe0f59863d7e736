/*
 * Assembles a ticket with its status, external status, answers, messages and attachments from a
 * TicketWithAnswers relation, and parcels the whole tree. writeToParcel and the Parcel constructor
 * must list the fields in the same order. Nested answers, messages and attachments go through each
 * type's own CREATOR, and the external status goes through its Parcelable form.
 */
package com.v3d.android.library.ticket.database.model

import androidx.core.os.ParcelCompat
import android.os.Parcel
import android.os.Parcelable
import com.v3d.android.library.ticket.database.model.relation.TicketWithAnswers
import com.v3d.android.library.ticket.model.Position2
import java.util.Date

data class DatabaseTicket(
    val identifier: String,
    val creationDate: Date,
    private val issueDate: Date,
    private val position: Position2?,
    val status: TicketStatus,
    private val externalStatus: DatabaseExternalStatus,
    private val answers: List<DatabaseAnswer>,
    private val messages: List<DatabaseMessage>,
    private val attachments: List<DatabaseAttachment>
) : Parcelable {

    constructor(parcel: Parcel) : this(
        identifier = parcel.readString()!!,
        creationDate = ParcelCompat.readSerializable(parcel, Date::class.java.classLoader, Date::class.java)!!,
        issueDate = ParcelCompat.readSerializable(parcel, Date::class.java.classLoader, Date::class.java)!!,
        position = ParcelCompat.readParcelable(parcel, Position2::class.java.classLoader, Position2::class.java),
        status = TicketStatus.fromValue(parcel.readInt()),
        externalStatus = ParcelCompat.readParcelable(
            parcel,
            DatabaseExternalStatus::class.java.classLoader,
            DatabaseExternalStatus::class.java
        )!!,
        answers = parcel.createTypedArrayList(DatabaseAnswer.CREATOR)!!,
        messages = parcel.createTypedArrayList(DatabaseMessage.CREATOR)!!,
        attachments = parcel.createTypedArrayList(DatabaseAttachment.CREATOR)!!
    )

    /**
     * Flattens the relation: the stored position is wrapped in a Position2 only when present, the
     * integer status is mapped through TicketStatus.fromValue, and the two external status columns
     * become one DatabaseExternalStatus.
     */
    constructor(ticket: TicketWithAnswers) : this(
        ticket.ticket.identifier,
        ticket.ticket.creationDate,
        ticket.ticket.issueDate,
        ticket.ticket.position?.let { Position2(it) },
        TicketStatus.fromValue(ticket.ticket.status),
        DatabaseExternalStatus(
            ticket.ticket.externalStatusIdentifier,
            ticket.ticket.externalStatusLabel
        ),
        answers = ticket.answers.map { DatabaseAnswer(it) },
        messages = ticket.messages.map { DatabaseMessage(it) },
        attachments = ticket.attachments.map { DatabaseAttachment(it) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        parcel.writeSerializable(creationDate)
        parcel.writeSerializable(issueDate)
        parcel.writeParcelable(position, flags)
        parcel.writeInt(status.value)
        parcel.writeParcelable(externalStatus, flags)
        // Each typed list is read back with createTypedArrayList and the matching CREATOR, in this
        // same order of answers, messages, then attachments.
        parcel.writeTypedList(answers)
        parcel.writeTypedList(messages)
        parcel.writeTypedList(attachments)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Codes are not contiguous: 2 is unused, so fromValue(2) finds no match.
     */
    enum class TicketStatus(val value: Int) {
        OPENED(1),
        CLOSED(3),
        REOPENED(4),
        CANCELED(5);

        companion object {
            // Throws NoSuchElementException when no status has the given value
            inline fun fromValue(value: Int): TicketStatus = values().first { it.value == value }
        }
    }

    internal companion object CREATOR : Parcelable.Creator<DatabaseTicket> {
        override fun createFromParcel(parcel: Parcel): DatabaseTicket {
            return DatabaseTicket(parcel)
        }

        override fun newArray(size: Int): Array<DatabaseTicket?> {
            return arrayOfNulls(size)
        }
    }

}
