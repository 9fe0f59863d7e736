/*
 * Lists the touchpoint channels as a serializable enum, where each entry keeps a display string in
 * a private field.
 */
package app.epic2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("N8.g")
enum class Channel(private val value: String) {
    WEB("Web"),
    MOBILE("Mobile"),
    ASSISTED("Assisted"),
    SOCIAL("Social"),
    PHYSICAL("Physical"),
    OUTBOUND("Outbound")
    ;
}
