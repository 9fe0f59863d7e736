/*
 * Serializable activity-type model whose identity rests only on its id: equals and hashCode both
 * use the id's string form, so other fields never affect equality.
 */
package app.activitytype.model

import app.convert.TokenValue
import datasource.Identifiable
import datasource.Identifier
import kotlin.jvm.JvmInline
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("U7.a")
data class ActivityType(
    val name: TokenValue? = null,
    override val id: Identifier? = null,
    val lifeCycleStageId: Identifier? = null,
    val lifeCycleStateName: TokenValue? = null,
) : Identifiable {

    companion object {
        /**
         * Null input gives null; otherwise the string is wrapped in the private ActivityTypeId, so
         * callers only see Identifier.
         */
        fun fromString(value: String?): Identifier? =
            value?.let { ActivityTypeId(it) }
    }

    // Two activity types are equal only when both have the same non-null id.
    override fun equals(other: Any?): Boolean {
        if (other !is ActivityType) return false
        // Compares toString results rather than Identifier objects.
        val myId = id?.toString()
        val otherId = other.id?.toString()
        return myId != null && myId == otherId
    }

    /**
     * Same string as equals; a null id hashes to 0.
     */
    override fun hashCode(): Int = id?.toString()?.hashCode() ?: 0

    @JvmInline
    @Serializable
    @SerialName("com.zalbetia.mxo.internal.designtime.capture.activitytype.ActivityType.ActivityTypeId")
    private value class ActivityTypeId(val value: String) : Identifier
}
