/*
 * Holds one message's identifier, date, text, direction and read flag, copied from a
 * MessageEntity, and parcels them in a fixed order that the CREATOR companion reads back.
 */
package com.v3d.android.library.ticket.database.model

import androidx.core.os.ParcelCompat
import android.os.Parcel
import android.os.Parcelable
import com.v3d.android.library.ticket.database.model.entity.MessageEntity
import com.v3d.android.library.ticket.model.Message.Direction
import java.util.Date

data class DatabaseMessage(
    val identifier: String,
    val date: Date,
    val text: String,
    val direction: Direction,
    val read: Boolean
) : Parcelable {

    constructor(parcel: Parcel) : this(
        identifier = parcel.readString()!!,
        date = ParcelCompat.readSerializable(parcel, Date::class.java.classLoader, Date::class.java)!!,
        text = parcel.readString()!!,
        // Direction is written as its ordinal
        direction = Direction.values()[parcel.readInt()],
        read = parcel.readByte() != 0.toByte()
    )

    constructor(messageEntity: MessageEntity) : this(
        messageEntity.identifier,
        messageEntity.date,
        messageEntity.text,
        messageEntity.direction,
        messageEntity.read
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        parcel.writeSerializable(date)
        parcel.writeString(text)
        // The ordinal depends on the declaration order of Direction, so reordering its constants
        // changes which direction a parceled message reads back as.
        parcel.writeInt(direction.ordinal)
        // Written as 1 or 0; the reader treats any nonzero byte as read.
        parcel.writeByte(if (read) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    internal companion object CREATOR : Parcelable.Creator<DatabaseMessage> {
        override fun createFromParcel(parcel: Parcel): DatabaseMessage {
            return DatabaseMessage(parcel)
        }

        override fun newArray(size: Int): Array<DatabaseMessage?> {
            return arrayOfNulls(size)
        }
    }

}
