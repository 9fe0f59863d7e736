/*
 * Room DAO for tickets and their answers, attachments and messages. insertTicket writes the ticket
 * row, then its answer rows, then any attachments, all in one transaction, so an exception rolls
 * back every step. insertMessage builds an entity and hands it to insertMessageEntity, which
 * inserts with IGNORE and then reads the row back by identifier. deleteTickets removes tickets one
 * identifier at a time inside a single transaction.
 */
package com.v3d.android.library.ticket.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.v3d.android.library.ticket.database.model.DatabaseMessage
import com.v3d.android.library.ticket.database.model.DatabaseTicket
import com.v3d.android.library.ticket.database.model.entity.AnswerEntity
import com.v3d.android.library.ticket.database.model.entity.AttachmentEntity
import com.v3d.android.library.ticket.database.model.entity.MessageEntity
import com.v3d.android.library.ticket.database.model.entity.PositionEntity
import com.v3d.android.library.ticket.database.model.entity.TicketEntity
import com.v3d.android.library.ticket.database.model.relation.TicketWithAnswers
import com.v3d.android.library.ticket.model.Attachment
import com.v3d.android.library.ticket.model.Message
import com.v3d.android.library.ticket.model.Ticket2
import java.util.Date

/**
 * DAO used to access the Ticket Database
 */
@Dao
abstract class TicketDao {

    /**
     * Insert a ticket into the database
     */
    @Transaction
    open fun insertTicket(ticket: Ticket2, ticketIdentifier: String, externalStatusIdentifier: String, externalStatusLabel: String, lastUpdateDate: Date) {
        // New tickets always start with the OPENED status value. The position is copied field by
        // field only when present; otherwise it is stored as null.
        insertTicketEntity(
            TicketEntity(
                identifier = ticketIdentifier,
                creationDate = ticket.creationDate,
                issueDate = ticket.issueDate,
                position = ticket.position?.let { ticketPosition ->
                    PositionEntity(
                        ticketPosition.latitude,
                        ticketPosition.longitude,
                        ticketPosition.radius,
                        ticketPosition.address,
                        ticketPosition.zipCode,
                        ticketPosition.city,
                        ticketPosition.countryCode
                    )
                },
                status = DatabaseTicket.TicketStatus.OPENED.value,
                externalStatusIdentifier = externalStatusIdentifier,
                externalStatusLabel = externalStatusLabel,
                lastUpdateDate = lastUpdateDate
            )
        )
        // Each answer row keeps only the question and answer labels, not their identifiers; an
        // empty answer list passes no rows.
        insertAnswers(
            *ticket.answers.map {
                AnswerEntity(
                    ticketIdentifier = ticketIdentifier,
                    questionLabel = it.question.label,
                    answerLabel = it.answer.label
                )
            }.toTypedArray()
        )

        // A null attachment list inserts nothing. The mime type is matched by enum name, so
        // valueOf throws IllegalArgumentException for a name with no matching Attachment.MimeType
        // constant, and the whole insert rolls back.
        ticket.attachments?.let { attachments ->
            insertQuestions(*attachments.map { AttachmentEntity(ticketIdentifier = ticketIdentifier, uri = it.uri, name = it.name, size = it.size, mimeType = Attachment.MimeType.valueOf(it.mimeType.name)) }.toTypedArray())
        }
    }

    /**
     * Delete a ticket identified by the given [ticketId] parameter
     */
    @Query("DELETE FROM ${TicketEntity.TICKETS_TABLE_NAME} " +
            "WHERE ${TicketEntity.TICKET_IDENTIFIER} = :ticketId")
    abstract fun deleteTicket(ticketId: String)

    /**
     * Delete all tickets given by the [tickets] parameter
     */
    @Transaction
    open fun deleteTickets(vararg tickets: TicketWithAnswers) {
        // An empty call deletes nothing; an identifier that matches no row is skipped without
        // error.
        tickets.forEach {
            deleteTicket(it.ticket.identifier)
        }
    }

    /**
     * REPLACE makes insertTicket overwrite a ticket with the same key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertTicketEntity(ticketEntity: TicketEntity)

    /**
     * Update the ticket status identified by the given [ticketId] parameter
     * also update the ticket external status identifier and label
     */
    @Query("UPDATE ${TicketEntity.TICKETS_TABLE_NAME} " +
            "SET ${TicketEntity.TICKET_STATUS} = :ticketStatus, " +
                "${TicketEntity.TICKET_EXTERNAL_STATUS_IDENTIFIER} = :ticketExtStatusId, " +
                "${TicketEntity.TICKET_EXTERNAL_STATUS_LABEL} = :ticketExtStatusLabel, " +
                "${TicketEntity.TICKET_LAST_UPDATED_DATE} = :lastUpdateDate " +
            "WHERE ${TicketEntity.TICKET_IDENTIFIER} = :ticketId")
    /**
     * Only the row with the matching identifier changes; an unknown ticketId updates nothing and
     * raises no error.
     */
    abstract fun updateTicketStatus(ticketId: String, ticketStatus: Int, ticketExtStatusId: String, ticketExtStatusLabel: String, lastUpdateDate: Date)

    /**
     * Get all tickets from the database
     */
    @Query("SELECT * FROM ${TicketEntity.TICKETS_TABLE_NAME}")
    abstract fun getTickets(): List<TicketEntity>


    /**
     * Get a ticket with its relation according to the given [ticketId] parameter
     */
    @Transaction
    @Query("SELECT * FROM ${TicketEntity.TICKETS_TABLE_NAME} " +
            "WHERE ${TicketEntity.TICKET_IDENTIFIER} = :ticketId")
    /**
     * Returns null when no ticket has this identifier; the transaction keeps the related rows
     * consistent with the ticket row.
     */
    abstract fun getTicketRelation(ticketId: String): TicketWithAnswers?

    /**
     * Insert a message into the database
     */
    @Transaction
    open fun insertMessage(message: Message, messageIdentifier: String, ticketIdentifier: String) : DatabaseMessage? {
        // Wraps the stored row as DatabaseMessage, or returns null when insertMessageEntity yields
        // nothing.
        return insertMessageEntity(
            MessageEntity(
                identifier = messageIdentifier,
                ticketIdentifier = ticketIdentifier,
                date = message.date,
                text = message.text,
                direction = message.direction,
                read = message.read
            )
        )
    }

    @Transaction
    open fun insertMessageEntity(messageEntity: MessageEntity) : DatabaseMessage? {
        // The insert returns one row id for each entity passed. If that array is non-empty, the
        // row is read back by identifier, and a failed lookup also gives null.
        return if(insertMessageEntities(messageEntity).isNotEmpty()) {
            getMessageEntity(messageEntity.identifier)?.let {
                DatabaseMessage(it)
            }
        } else null
    }

    /**
     * IGNORE keeps an existing row with the same key unchanged instead of throwing.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertMessageEntities(vararg messages: MessageEntity): Array<Long>

    @Query("SELECT * FROM ${MessageEntity.MESSAGES_TABLE_NAME} " +
            "WHERE ${MessageEntity.MESSAGE_IDENTIFIER} = :messageIdentifier")
    abstract fun getMessageEntity(messageIdentifier: String): MessageEntity?

    /**
     * Insert answers into the database
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAnswers(vararg answers: AnswerEntity)

    /**
     * Count messages according to the given [ticketId] parameter
     */
    @Query(
        "SELECT COUNT(*) FROM ${MessageEntity.MESSAGES_TABLE_NAME} " +
                "WHERE ${MessageEntity.MESSAGE_TICKET_IDENTIFIER} = :ticketId"
    )
    /**
     * Returns 0 for a ticket with no messages or for an unknown identifier.
     */
    abstract fun countMessages(ticketId: String): Int

    /**
     * Insert attachments into the database
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertQuestions(vararg attachments: AttachmentEntity): Array<Long>
}
