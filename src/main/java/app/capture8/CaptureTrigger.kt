/*
 * Serializable enum with two constants, ON_LOAD and ON_CLICK.
 */
package app.capture8

import kotlinx.serialization.Serializable

@Serializable
enum class CaptureTrigger {
    ON_LOAD,
    ON_CLICK
}
