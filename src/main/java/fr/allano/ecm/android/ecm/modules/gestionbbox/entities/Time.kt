/*
 * Holds a rule's day and clock time as read from JSON. The French day name and the zero-padded
 * hour are derived again on each read.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities

import com.google.gson.annotations.SerializedName
import java.util.Locale

data class Time(
    @SerializedName("day") val day: String = "",
    @SerializedName("hour") val hour: Int = 0,
    @SerializedName("minute") val minute: Int = 0
){
    private val days = mapOf(
        "monday" to "Lundi", "tuesday" to "Mardi", "wednesday" to "Mercredi",
        "thursday" to "Jeudi", "friday" to "Vendredi", "saturday" to "Samedi",
        "sunday" to "Dimanche")

    /**
     * The key is lowercased first, so "Monday" gives "Lundi"; an unknown day gives empty text.
     */
    val dayOfWeek: String get() = days[day.lowercase(Locale.getDefault())] ?: ""
    val time: String get() = String.format("%02d", hour) + "h "
}
