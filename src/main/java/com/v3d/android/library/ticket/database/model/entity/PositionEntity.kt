package com.v3d.android.library.ticket.database.model.entity

// C'est une entité embarquée dans l'entité ticket
data class PositionEntity(
    val latitude: Double,
    val longitude: Double,
    val radius: Float,
    val address: String?,
    val zipCode: String?,
    val city: String?,
    val countryCode: String?
)
