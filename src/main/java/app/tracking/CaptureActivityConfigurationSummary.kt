/*
 * Carries a display-ready snapshot of a capture activity: its id, name, optional path, trigger and
 * three text labels. The JvmName annotations give JVM callers getters named getId, getName,
 * getPresentationName and getDescription instead of the Kotlin property names. Two helpers test
 * the path. Equality, hashing and toString cover all seven constructor fields.
 */
package app.tracking

import app.capture8.CaptureTrigger
import app.convert.TokenValue
import app.model2.PointPath
import datasource.Identifier

class CaptureActivityConfigurationSummary(
    @get:JvmName("getId")
    val captureActivityId: Identifier,
    @get:JvmName("getName")
    val captureActivityName: TokenValue,
    val path: PointPath?,
    val captureActivityPointType: CaptureTrigger,
    @get:JvmName("getPresentationName")
    val propositionName: TokenValue,
    @get:JvmName("getDescription")
    val eventTypeName: TokenValue,
    private val elveLorName: TokenValue
) {
    val isOnLoadWithoutPath: Boolean
        get() {
            // A null path and a path whose value is null or empty both count as missing. For
            // example, a path value of "" with ON_LOAD gives true, while the same path with any
            // other trigger gives false.
            val hasNoPath = path?.value.isNullOrEmpty()
            return hasNoPath && captureActivityPointType == CaptureTrigger.ON_LOAD
        }

    fun matchesPath(path: String): Boolean {
        // Requires an exact match on the text. A null path or a null value never matches, because
        // the argument is non-null.
        return this.path?.value == path
    }

    /**
     * All seven fields must match, including the private elveLorName.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CaptureActivityConfigurationSummary) {
            return false
        }

        if (captureActivityId != other.captureActivityId) {
            return false
        }
        if (captureActivityName != other.captureActivityName) {
            return false
        }
        if (path != other.path) {
            return false
        }
        if (captureActivityPointType != other.captureActivityPointType) {
            return false
        }
        if (propositionName != other.propositionName) {
            return false
        }
        if (eventTypeName != other.eventTypeName) {
            return false
        }
        if (elveLorName != other.elveLorName) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = captureActivityId.hashCode()
        result = 31 * result + captureActivityName.hashCode()
        // path is nullable, and Kotlin's hashCode on null yields 0, so a missing path still hashes
        // in step with equals.
        result = 31 * result + path.hashCode()
        result = 31 * result + captureActivityPointType.hashCode()
        result = 31 * result + propositionName.hashCode()
        result = 31 * result + eventTypeName.hashCode()
        result = 31 * result + elveLorName.hashCode()
        return result
    }

    override fun toString(): String {
        return "CaptureActivityConfigurationSummary(captureActivityId=$captureActivityId, " +
                "captureActivityName=$captureActivityName, " +
                "path=$path, " +
                "captureActivityPointType=$captureActivityPointType, " +
                "propositionName=$propositionName, " +
                "eventTypeName=$eventTypeName, " +
                "elveLorName=$elveLorName)"
    }
}
