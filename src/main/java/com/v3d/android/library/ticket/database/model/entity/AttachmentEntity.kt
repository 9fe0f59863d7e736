/*
 * Maps one attachment of a ticket to a row of t_attachment, linked to its ticket by
 * ticketIdentifier; the secondary constructor copies uri, name, size and mimeType from an
 * Attachment model.
 */
package com.v3d.android.library.ticket.database.model.entity

import android.net.Uri
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.v3d.android.library.ticket.model.Attachment

@Entity(tableName = "t_attachment")
data class AttachmentEntity(
    @PrimaryKey(autoGenerate = true)
    val identifier: Int = 0,
    val ticketIdentifier: String,
    val uri: Uri,
    val name: String,
    val size: Float,
    val mimeType: Attachment.MimeType
) {
    /**
     * identifier keeps its default 0, so Room generates the key when the row is inserted.
     */
    constructor(attachment: Attachment, ticketIdentifier: String): this(
        ticketIdentifier = ticketIdentifier,
        uri = attachment.uri,
        name = attachment.name,
        size = attachment.size,
        mimeType = attachment.mimeType
    )
}
