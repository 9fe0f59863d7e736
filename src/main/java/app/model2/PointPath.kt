/*
 * Serializable inline wrapper around a path string; checkValue simply calls the constructor.
 */
package app.model2

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@JvmInline
@Serializable
value class PointPath(val value: String) {
    companion object {
        fun checkValue(value: String): PointPath = PointPath(value)
    }
}
