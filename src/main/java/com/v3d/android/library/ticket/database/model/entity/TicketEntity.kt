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
)
