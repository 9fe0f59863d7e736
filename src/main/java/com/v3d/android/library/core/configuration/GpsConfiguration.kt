/*
 * Holds serializable GPS settings whose equality, hash and text form cover all six constructor
 * values. Only a status of 1 counts as enabled, so the default status of 2 leaves GPS off, and the
 * other numeric fields default to -1.
 */
package com.v3d.android.library.core.configuration

import java.io.Serializable

class GpsConfiguration(
    val status: Int = 2,
    val searchTime: Long = -1,
    val accuracy: Int = -1,
    val mode: Int = -1,
    val locationTrigger: Int = -1,
    @get:JvmName("isActivityEnabled")
    val activityEnabled: Boolean = false
) : Serializable {
    fun isEnabled() = status == 1

    /** The name the scenario steps call isEnabled by. */
    fun isGpsEnabled() = isEnabled()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares runtime classes, so a subclass instance is never equal to a base instance, even
        // with the same values.
        if (javaClass != other?.javaClass) return false

        other as GpsConfiguration

        if (status != other.status) return false
        if (searchTime != other.searchTime) return false
        if (accuracy != other.accuracy) return false
        if (mode != other.mode) return false
        if (locationTrigger != other.locationTrigger) return false
        return activityEnabled == other.activityEnabled
    }

    override fun hashCode(): Int {
        var result = status
        // The Long searchTime goes through hashCode() to fold its 64 bits into the Int result.
        result = 31 * result + searchTime.hashCode()
        result = 31 * result + accuracy
        result = 31 * result + mode
        result = 31 * result + locationTrigger
        result = 31 * result + activityEnabled.hashCode()
        return result
    }

    override fun toString(): String { 
        return "GpsConfiguration(status=$status, searchTime=$searchTime, accuracy=$accuracy, mode=$mode, locationTrigger=$locationTrigger, activityEnabled=$activityEnabled)"
    }

    companion object
}
