/*
 * Enumerates device categories, which kotlinx.serialization encodes by their constant names.
 */
package app.device3

import kotlinx.serialization.Serializable

/**
 * Device type.
 */
@Serializable
enum class DeviceType {
    GAME_CONSOLE,
    PDA,
    PERSONAL_COMPUTER,
    SMART_TV,
    SMARTPHONE,
    TABLET,
    WEARABLE,
    OTHER
}
