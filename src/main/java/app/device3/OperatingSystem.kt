package app.device3

import kotlinx.serialization.Serializable

/**
 * Operating system of a device.
 */
@Serializable
enum class OperatingSystem {
    /**
     * Encoded by constant name; renaming entries breaks previously serialized data.
     */
    ANDROID,
    WINDOWS,
    IOS,
    OSX,
    LINUX,
    OTHER
}
