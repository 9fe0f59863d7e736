/*
 * Holds the ticket settings: an optional questionnaire, two flags, an optional purge value, GPS
 * settings and scenario data. Equality and hashing cover only the questionnaire, both flags, purge
 * and the GPS configuration. scenarioIdentifier, scenarioVersion and dqaId appear in toString but
 * affect neither equals nor hashCode.
 */
package com.v3d.android.library.ticket.configuration

import com.v3d.android.library.core.configuration.GpsConfiguration

class TicketConfiguration (
    val questionnaire: Questionnaire2?,
    val twoWaysEnabled: Boolean,
    val showStatus: Boolean,
    val purge: Int?,
    val gpsConfiguration: GpsConfiguration,
    val scenarioIdentifier: Int,
    val scenarioVersion: Int,
    val dqaId: String
) {
    /**
     * Computed once at construction; questionnaire is a val, so the two values stay consistent.
     */
    private val hasQuestionnaire = questionnaire != null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as TicketConfiguration

        if(questionnaire != other.questionnaire) return false
        if(twoWaysEnabled != other.twoWaysEnabled) return false
        if(showStatus != other.showStatus) return false
        if(purge != other.purge) return false
        if(gpsConfiguration != other.gpsConfiguration) return false

        return true
    }

    override fun hashCode(): Int {
        var result = questionnaire?.hashCode() ?: 0
        result = 31 * result + twoWaysEnabled.hashCode()
        result = 31 * result + showStatus.hashCode()
        // A null purge hashes like a purge of 0, while equals still tells the two apart.
        result = 31 * result + (purge ?: 0)
        result = 31 * result + gpsConfiguration.hashCode()
        return result
    }

    override fun toString(): String {
        return "TicketConfiguration(questionnaire=$questionnaire, twoWaysEnabled=$twoWaysEnabled, " +
                "showStatus=$showStatus, purge=$purge, gpsConfiguration=$gpsConfiguration, " +
                "scenarioIdentifier=$scenarioIdentifier, scenarioVersion=$scenarioVersion, dqaId=$dqaId)"
    }
}
