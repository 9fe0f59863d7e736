/*
 * Serializable point pairing an optional element id with an optional path, where equality and
 * hashing depend on the id alone.
 */
package app.capture8

import app.model2.PointPath
import datasource.Identifiable
import kotlinx.serialization.Serializable

@Serializable
internal class CaptureActivityPoint(override val id: ElementName? = null, val path: PointPath? = null) :
    Identifiable {

    /**
     * A point whose id is null equals nothing, not even itself, so such points never match each
     * other in sets or maps.
     */
    override fun equals(other: Any?): Boolean =
        id != null && other is CaptureActivityPoint && other.id == this.id

    override fun hashCode(): Int {
        val result = id?.hashCode() ?: 0
        return result
    }

    override fun toString(): String {
        return "CaptureActivityPoint(id=$id, path=$path)"
    }

    /** Companion object for CaptureActivityPoint. */
    companion object
}
