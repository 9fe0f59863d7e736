/*
 * Holds a serializable snapshot of the app, device, network address, location fix and locale, with
 * every field nullable or defaulted.
 */
package app.device3

import analytics.event.IpAddress2
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization uses the serial name "z9.d" in place of the class name, and absent fields
 * decode to these defaults, so an empty object gives an Android smartphone with app name Unknown.
 */
@Serializable
@SerialName("z9.d")
data class DeviceInformation(
    val appName: AppName = AppName("Unknown"),
    val appVersion: AppVersion? = null,
    val deviceManufacturer: DeviceManufacturer? = null,
    val deviceModel: DeviceModel? = null,
    val deviceType: DeviceType = DeviceType.SMARTPHONE,
    val ipAddress: IpAddress2? = null,
    val locationHorizontalAccuracy: HorizontalAccuracy? = null,
    val locationLastUpdated: LocationLastUpdate? = null,
    val locationLatitude: DeviceLatitude? = null,
    val locationLongitude: DeviceLongitude? = null,
    val locale: AppLocale? = null,
    val operatingSystemName: OperatingSystem = OperatingSystem.ANDROID,
    val operatingSystemVersion: OperatingSystemVersion? = null,
)
