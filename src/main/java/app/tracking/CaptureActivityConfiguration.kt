/*
 * Holds the settings of one capture activity and exposes its identifier through Identifiable.
 * Identity rests only on the text of the id: equals and hashCode both read the id's string form,
 * so no other property affects comparison. The companion turns plain strings into ids and supplies
 * a shared default.
 */
package app.tracking

import app.activitytype.model.ActivityType
import app.capture8.CaptureTrigger
import app.convert.TokenValue
import app.customer.ElveLor
import app.model2.PointPath
import datasource.Identifiable
import datasource.Identifier
import propositions2.Proposition

data class CaptureActivityConfiguration(
    private val activityId: Identifier? = defaultId,
    val name: TokenValue? = null,
    val path: PointPath? = null,
    val proposition: Proposition? = null,
    val interactionId: Identifier? = null,
    val activityType: ActivityType? = null,
    val activityPointType: CaptureTrigger = CaptureTrigger.ON_LOAD,
    val enabled: Boolean = true,
    val completion: Boolean = false,
    val elveLor: ElveLor? = null
) : Identifiable {
    override val id: Identifier?
        get() = activityId

    override fun equals(other: Any?): Boolean {
        // String forms are compared, so ids of different Identifier types with the same text are
        // equal. Two null ids both render as "null" and match, and any two configs left on
        // defaultId compare equal.
        return other === this || other is CaptureActivityConfiguration &&
                "${other.id}" == "${this.id}"
    }

    override fun hashCode(): Int {
        return "$id".hashCode()
    }

    override fun toString(): String {
        return "CaptureActivityConfiguration(id=$activityId, " +
                "name=$name, " +
                "path=$path, " +
                "proposition=$proposition, " +
                "interactionId=$interactionId, " +
                "activityType=$activityType, " +
                "activityPointType=$activityPointType, " +
                "enabled=$enabled, " +
                "completion=${this.completion}, " +
                "elveLor=${this.elveLor})"
    }

    @JvmInline
    private value class CaptureActivityId(val value: String) : Identifier {
        override fun toString(): String = value
    }

    companion object {
        @JvmField
        val defaultId: Identifier = CaptureActivityId("NEW_ID")

        /**
         * Null in gives null out, rather than falling back to defaultId.
         */
        fun fromNullable(id: String?): Identifier? = id?.let { CaptureActivityId(it) }
    }
}
