package com.v3d.android.library.ticket.database.model.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.v3d.android.library.ticket.database.model.entity.AnswerEntity
import com.v3d.android.library.ticket.database.model.entity.AttachmentEntity
import com.v3d.android.library.ticket.database.model.entity.MessageEntity
import com.v3d.android.library.ticket.database.model.entity.TicketEntity
import java.util.ArrayList

/**
 * Room fills each list with its own query over rows whose ticketIdentifier equals the ticket's
 * identifier. A ticket without such rows gets empty lists, not null. No foreign key is declared,
 * so rows pointing at a missing ticket never load here.
 */
data class TicketWithAnswers(
    @Embedded
    val ticket: TicketEntity,

    // Relation innerJoin logique
    // Va permettre de récupérer la liste des réponses, messages et pièces jointes en base lors de la récupération du ticket
    @Relation(
        parentColumn = "identifier", // AnswerEntity.ticketIdentifier - TicketEntity.identifier
        entityColumn = "ticketIdentifier",
        entity = AnswerEntity::class
    )
    val answers: ArrayList<AnswerEntity>,

    @Relation(
        parentColumn = "identifier", // MessageEntity.ticketIdentifier - TicketEntity.identifier
        entityColumn = "ticketIdentifier",
        entity = MessageEntity::class
    )
    val messages: ArrayList<MessageEntity>,

    @Relation(
        parentColumn = "identifier",
        entityColumn = "ticketIdentifier",
        entity = AttachmentEntity::class
    )
    val attachments: ArrayList<AttachmentEntity>
)
