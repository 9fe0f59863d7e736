package com.v3d.android.library.ticket.database.model.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

// Chaque réponse porte son identifiant propre et l'identifiant de son ticket
// Ça permet des relations 1-N
@Entity(tableName = "t_answer")
data class AnswerEntity(
    @PrimaryKey(autoGenerate = true)
    val identifier: Int = 0,
    val ticketIdentifier: String,
    val questionLabel: String,
    val answerLabel: String
)
