package app.effects

import datasource.Identifier
import kotlinx.serialization.Serializable

/**
 * The id of a capture point.
 */
@Serializable
class PointId private constructor(val value: String) : Identifier {
    override fun equals(other: Any?): Boolean = other is PointId && other.value == value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = value

    companion object {
        fun of(value: String): PointId = PointId(value)
    }
}
