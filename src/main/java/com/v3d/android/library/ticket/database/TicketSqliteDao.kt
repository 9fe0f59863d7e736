package com.v3d.android.library.ticket.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import com.v3d.android.library.ticket.database.model.entity.AnswerEntity
import com.v3d.android.library.ticket.database.model.entity.AttachmentEntity
import com.v3d.android.library.ticket.database.model.entity.MessageEntity
import com.v3d.android.library.ticket.database.model.entity.PositionEntity
import com.v3d.android.library.ticket.database.model.entity.TicketEntity
import com.v3d.android.library.ticket.database.model.relation.TicketWithAnswers
import com.v3d.android.library.ticket.model.Attachment
import com.v3d.android.library.ticket.model.Message
import java.io.File
import java.util.Date

/**
 * [TicketDao] over the platform's SQLite, with the tables and columns of the Room entities (the Room
 * implementation of the tree, `TicketDao_Impl`, is written against other tables and stays out of the build).
 */
internal class TicketSqliteDao(context: Context, file: File) : TicketDao() {

    private val helper = object : SQLiteOpenHelper(context, file.also { it.parentFile?.mkdirs() }.path, null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE ${TicketEntity.TICKETS_TABLE_NAME} (${TicketEntity.TICKET_IDENTIFIER} TEXT PRIMARY KEY NOT NULL, " +
                    "creationDate INTEGER NOT NULL, issueDate INTEGER NOT NULL, latitude REAL, longitude REAL, radius REAL, " +
                    "address TEXT, zipCode TEXT, city TEXT, countryCode TEXT, ${TicketEntity.TICKET_STATUS} INTEGER NOT NULL, " +
                    "${TicketEntity.TICKET_EXTERNAL_STATUS_IDENTIFIER} TEXT NOT NULL, ${TicketEntity.TICKET_EXTERNAL_STATUS_LABEL} TEXT NOT NULL, " +
                    "${TicketEntity.TICKET_LAST_UPDATED_DATE} INTEGER NOT NULL)"
            )
            db.execSQL(
                "CREATE TABLE t_answer (identifier INTEGER PRIMARY KEY AUTOINCREMENT, ticketIdentifier TEXT NOT NULL, " +
                    "questionLabel TEXT NOT NULL, answerLabel TEXT NOT NULL)"
            )
            db.execSQL(
                "CREATE TABLE ${MessageEntity.MESSAGES_TABLE_NAME} (${MessageEntity.MESSAGE_IDENTIFIER} TEXT PRIMARY KEY NOT NULL, " +
                    "${MessageEntity.MESSAGE_TICKET_IDENTIFIER} TEXT NOT NULL, date INTEGER NOT NULL, text TEXT NOT NULL, " +
                    "direction TEXT NOT NULL, read INTEGER NOT NULL)"
            )
            db.execSQL(
                "CREATE TABLE t_attachment (identifier INTEGER PRIMARY KEY AUTOINCREMENT, ticketIdentifier TEXT NOT NULL, " +
                    "uri TEXT NOT NULL, name TEXT NOT NULL, size REAL NOT NULL, mimeType TEXT NOT NULL)"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    override fun deleteTicket(ticketId: String) {
        val db = helper.writableDatabase
        val args = arrayOf(ticketId)
        db.delete(TicketEntity.TICKETS_TABLE_NAME, "${TicketEntity.TICKET_IDENTIFIER} = ?", args)
        for (table in arrayOf("t_answer", MessageEntity.MESSAGES_TABLE_NAME, "t_attachment")) {
            db.delete(table, "ticketIdentifier = ?", args)
        }
    }

    override fun insertTicketEntity(ticketEntity: TicketEntity) {
        val values = ContentValues().apply {
            put(TicketEntity.TICKET_IDENTIFIER, ticketEntity.identifier)
            put("creationDate", ticketEntity.creationDate.time)
            put("issueDate", ticketEntity.issueDate.time)
            ticketEntity.position?.let {
                put("latitude", it.latitude)
                put("longitude", it.longitude)
                put("radius", it.radius)
                put("address", it.address)
                put("zipCode", it.zipCode)
                put("city", it.city)
                put("countryCode", it.countryCode)
            }
            put(TicketEntity.TICKET_STATUS, ticketEntity.status)
            put(TicketEntity.TICKET_EXTERNAL_STATUS_IDENTIFIER, ticketEntity.externalStatusIdentifier)
            put(TicketEntity.TICKET_EXTERNAL_STATUS_LABEL, ticketEntity.externalStatusLabel)
            put(TicketEntity.TICKET_LAST_UPDATED_DATE, ticketEntity.lastUpdateDate.time)
        }
        helper.writableDatabase.insertWithOnConflict(TicketEntity.TICKETS_TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    override fun updateTicketStatus(ticketId: String, ticketStatus: Int, ticketExtStatusId: String, ticketExtStatusLabel: String, lastUpdateDate: Date) {
        val values = ContentValues().apply {
            put(TicketEntity.TICKET_STATUS, ticketStatus)
            put(TicketEntity.TICKET_EXTERNAL_STATUS_IDENTIFIER, ticketExtStatusId)
            put(TicketEntity.TICKET_EXTERNAL_STATUS_LABEL, ticketExtStatusLabel)
            put(TicketEntity.TICKET_LAST_UPDATED_DATE, lastUpdateDate.time)
        }
        helper.writableDatabase.update(TicketEntity.TICKETS_TABLE_NAME, values, "${TicketEntity.TICKET_IDENTIFIER} = ?", arrayOf(ticketId))
    }

    override fun getTickets(): List<TicketEntity> = query(TicketEntity.TICKETS_TABLE_NAME, null, null, ::readTicket)

    override fun getTicketRelation(ticketId: String): TicketWithAnswers? {
        val ticket = query(TicketEntity.TICKETS_TABLE_NAME, "${TicketEntity.TICKET_IDENTIFIER} = ?", ticketId, ::readTicket).firstOrNull()
            ?: return null
        return TicketWithAnswers(
            ticket,
            ArrayList(query("t_answer", "ticketIdentifier = ?", ticketId) {
                AnswerEntity(it.getInt(0), it.getString(1), it.getString(2), it.getString(3))
            }),
            ArrayList(query(MessageEntity.MESSAGES_TABLE_NAME, "${MessageEntity.MESSAGE_TICKET_IDENTIFIER} = ?", ticketId, ::readMessage)),
            ArrayList(query("t_attachment", "ticketIdentifier = ?", ticketId) {
                AttachmentEntity(
                    it.getInt(0), it.getString(1), Uri.parse(it.getString(2)), it.getString(3), it.getFloat(4),
                    Attachment.MimeType.valueOf(it.getString(5))
                )
            })
        )
    }

    override fun insertMessageEntities(vararg messages: MessageEntity): Array<Long> = messages.map { message ->
        val values = ContentValues().apply {
            put(MessageEntity.MESSAGE_IDENTIFIER, message.identifier)
            put(MessageEntity.MESSAGE_TICKET_IDENTIFIER, message.ticketIdentifier)
            put("date", message.date.time)
            put("text", message.text)
            put("direction", message.direction.name)
            put("read", if (message.read) 1 else 0)
        }
        helper.writableDatabase.insertWithOnConflict(MessageEntity.MESSAGES_TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_IGNORE)
    }.toTypedArray()

    override fun getMessageEntity(messageIdentifier: String): MessageEntity? =
        query(MessageEntity.MESSAGES_TABLE_NAME, "${MessageEntity.MESSAGE_IDENTIFIER} = ?", messageIdentifier, ::readMessage).firstOrNull()

    override fun insertAnswers(vararg answers: AnswerEntity) {
        for (answer in answers) {
            val values = ContentValues().apply {
                put("ticketIdentifier", answer.ticketIdentifier)
                put("questionLabel", answer.questionLabel)
                put("answerLabel", answer.answerLabel)
            }
            helper.writableDatabase.insertWithOnConflict("t_answer", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        }
    }

    override fun countMessages(ticketId: String): Int =
        query(MessageEntity.MESSAGES_TABLE_NAME, "${MessageEntity.MESSAGE_TICKET_IDENTIFIER} = ?", ticketId) { 1 }.size

    override fun insertQuestions(vararg attachments: AttachmentEntity): Array<Long> = attachments.map { attachment ->
        val values = ContentValues().apply {
            put("ticketIdentifier", attachment.ticketIdentifier)
            put("uri", attachment.uri.toString())
            put("name", attachment.name)
            put("size", attachment.size)
            put("mimeType", attachment.mimeType.name)
        }
        helper.writableDatabase.insertWithOnConflict("t_attachment", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }.toTypedArray()

    private fun <T> query(table: String, selection: String?, argument: String?, read: (Cursor) -> T): List<T> =
        helper.readableDatabase.query(table, null, selection, argument?.let { arrayOf(it) }, null, null, null).use { cursor ->
            val rows = ArrayList<T>()
            while (cursor.moveToNext()) rows.add(read(cursor))
            rows
        }

    private fun readTicket(c: Cursor) = TicketEntity(
        c.getString(0), Date(c.getLong(1)), Date(c.getLong(2)),
        if (c.isNull(3)) null else PositionEntity(c.getDouble(3), c.getDouble(4), c.getFloat(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9)),
        c.getInt(10), c.getString(11), c.getString(12), Date(c.getLong(13))
    )

    private fun readMessage(c: Cursor) = MessageEntity(
        c.getString(0), c.getString(1), Date(c.getLong(2)), c.getString(3), Message.Direction.valueOf(c.getString(4)), c.getInt(5) != 0
    )
}
