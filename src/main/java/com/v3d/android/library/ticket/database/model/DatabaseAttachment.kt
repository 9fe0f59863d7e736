/*
 * Carries one attachment's identifier, URI, name, size and MIME type, copied field for field from
 * an AttachmentEntity, and writes them to a Parcel that the CREATOR companion reads back in the
 * same order.
 */
package com.v3d.android.library.ticket.database.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.v3d.android.library.ticket.database.model.entity.AttachmentEntity
import com.v3d.android.library.ticket.model.Attachment

data class DatabaseAttachment(
    val identifier: Int,
    val uri: Uri?,
    val name: String,
    val size: Float,
    val mimeType: Attachment.MimeType
) : Parcelable {

    /**
     * Field order must match writeToParcel: int, URI string, name, float size, then MIME type
     * value; the URI is parsed again from its string form.
     */
    constructor(parcel: Parcel) : this(
        identifier = parcel.readInt(),
        uri = Uri.parse(parcel.readString()!!),
        name = parcel.readString()!!,
        size = parcel.readFloat(),
        mimeType = Attachment.MimeType.fromValue(parcel.readString())
    )

    constructor(attachmentEntity: AttachmentEntity) : this(
        attachmentEntity.identifier,
        attachmentEntity.uri,
        attachmentEntity.name,
        attachmentEntity.size,
        attachmentEntity.mimeType
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(identifier)
        parcel.writeString(uri.toString())
        parcel.writeString(name)
        parcel.writeFloat(size)
        // The MIME type travels as its value string and is mapped back through
        // Attachment.MimeType.fromValue.
        parcel.writeString(mimeType.value)
    }

    override fun describeContents(): Int {
        return 0
    }

    internal companion object CREATOR : Parcelable.Creator<DatabaseAttachment> {
        override fun createFromParcel(parcel: Parcel): DatabaseAttachment {
            return DatabaseAttachment(parcel)
        }

        override fun newArray(size: Int): Array<DatabaseAttachment?> {
            return arrayOfNulls(size)
        }
    }

}
