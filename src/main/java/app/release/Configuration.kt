/*
 * Serializable settings value with an optional site key, touchpoint and thinstance and a user
 * access mode by default, stored under the serial name in @SerialName instead of the class name.
 */
package app.release

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("A7.g")
data class Configuration(
    val siteKey: SiteKey? = null,
    val touchpoint: Touchpoint? = null,
    val thinstance: Thinstance? = null,
    val mode: AccessMode = AccessMode.USER,
)
