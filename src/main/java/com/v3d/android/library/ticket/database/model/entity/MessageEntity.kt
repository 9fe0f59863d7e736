package com.v3d.android.library.ticket.database.model.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.v3d.android.library.ticket.model.Message
import java.util.Date

// Chaque message porte son identifiant propre et l'identifiant de son ticket
// Ça permet des relations 1-N
@Entity(tableName = "t_message")
data class MessageEntity(
    @PrimaryKey
    val identifier: String,
    val ticketIdentifier: String,
    val date: Date,
    val text: String,
    val direction: Message.Direction,
    val read: Boolean
) {
    companion object {
        const val MESSAGES_TABLE_NAME = "t_message"
        const val MESSAGE_IDENTIFIER = "identifier"
        const val MESSAGE_TICKET_IDENTIFIER = "ticketIdentifier"
    }
}
