/*
 * Lists the sources a capture reads from, serialized under y9.l.
 */
package app.effects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The capture source.
 */
@Serializable
@SerialName("y9.l")
enum class CaptureSource {
    ATTRIBUTE, TEXT, VALUE, COOKIE
}
