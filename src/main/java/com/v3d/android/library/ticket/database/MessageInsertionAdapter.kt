/*
 * Supplies the SQL insert for message rows and binds a MessageEntity to its six placeholders in
 * column order. INSERT OR IGNORE leaves any existing row with the same key untouched.
 */
package com.v3d.android.library.ticket.database

import com.v3d.android.library.ticket.database.model.entity.MessageEntity
import sqlite.SqlStatement
import storage.InsertionAdapter

/**
 * Insert a Message entity in the messages SQL table
 */
class MessageInsertionAdapter(@JvmField val database: TicketDao_Impl, rxDatabase: TicketDatabase_Impl) :
    InsertionAdapter<MessageEntity>(rxDatabase) {

    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `messages` (`message_identifier`,`message_ticket_identifier`,`message_date`,`message_text`,`message_direction`,`message_read`) VALUES (?,?,?,?,?,?)"

    override fun bind(statement: SqlStatement, entity: MessageEntity) {
        statement.bindString(1, entity.identifier)
        statement.bindString(2, entity.ticketIdentifier)
        statement.bindLong(3, entity.date.time)
        statement.bindString(4, entity.text)
        // Direction is stored as its enum ordinal, so reordering the enum constants changes the
        // meaning of rows already stored.
        statement.bindLong(5, entity.direction.ordinal.toLong())
        statement.bindLong(6, if (entity.read) 1L else 0L)
    }
}
