/*
 * Maps one ticket to a row of t_ticket keyed by its identifier; the nullable PositionEntity fields
 * are flattened into this table's columns by @Embedded.
 */
package com.v3d.android.library.ticket.database.model.entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

// La clé primaire est l'identifiant du ticket
@Entity(tableName = "t_ticket")
data class TicketEntity(
    @PrimaryKey
    val identifier: String,
    val creationDate: Date,
    val issueDate: Date,
    @Embedded
    val position: PositionEntity?,

    val status: Int,
    val externalStatusIdentifier: String,
    val externalStatusLabel: String,
    val lastUpdateDate: Date
) {
    /**
     * These strings must stay equal to tableName and the property names above, since renaming a
     * property leaves its constant pointing at a column that no longer exists.
     */
    companion object {
        const val TICKETS_TABLE_NAME = "t_ticket"
        const val TICKET_IDENTIFIER = "identifier"
        const val TICKET_STATUS = "status"
        const val TICKET_EXTERNAL_STATUS_IDENTIFIER = "externalStatusIdentifier"
        const val TICKET_EXTERNAL_STATUS_LABEL = "externalStatusLabel"
        /**
         * The constant's name differs, but its value matches the property lastUpdateDate.
         */
        const val TICKET_LAST_UPDATED_DATE = "lastUpdateDate"
    }
}
