package com.zalbetia.mxo.internal.designtime.touchpoints

import kotlinx.serialization.Serializable

/**
 * Channel through which a touchpoint presents information to end users.
 *
 * @property WEB Represents an internet host or domain.
 * @property MOBILE Represents an application installed on an iOS or Android device.
 * @property ASSISTED Represents a call center or other tele-based support.
 * @property SOCIAL Represents content on a social media platform.
 * @property PHYSICAL Represents information available at a physical location.
 * @property OUTBOUND Represents an email destination.
 *
 */
@Serializable
internal enum class TouchpointChannel(private val value: String) {
    /**
     * value is private and never read here. kotlinx.serialization encodes these constants by name,
     * such as MOBILE, not by value.
     */
    WEB("Web"),
    MOBILE("Mobile"),
    ASSISTED("Assisted"),
    SOCIAL("Social"),
    PHYSICAL("Physical"),
    OUTBOUND("Outbound");
}
