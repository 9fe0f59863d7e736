/*
 * Describes the device and app behind an analytics event as an immutable data class that
 * kotlinx.serialization can encode and decode, with most fields written under short keys set by
 * @SerialName.
 */
package analytics.event

import analytics.event.AppLocaleObject as AppLocale
import analytics.event.AppNameObject as AppName
import analytics.event.AppVersionObject as AppVersion
import analytics.event.OperatingSystemNameObject as OperatingSystemName
import analytics.event.OperatingSystemVersionObject as OperatingSystemVersion
import app.device3.LocationLastUpdate
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeviceObject(
    val appName: AppName = AppName("Unknown"),
    @SerialName("appVer") val appVersion: AppVersion? = null,
    @SerialName("devMfr") val deviceManufacturer: DeviceManufacturerObject? = null,
    @SerialName("devModel") val deviceModel: DeviceModelObject? = null,
    @SerialName("devType") val deviceType: DeviceTypeObject = DeviceTypeObject("SMARTPHONE"),
    val ipAddress: IpAddress2? = null,
    @SerialName("locHorzAccuracy") val locationHorizontalAccuracy: HorizontalAccuracyObject? = null,
    @SerialName("locLastUpdated") val locationLastUpdated: LocationLastUpdate? = null,
    @SerialName("locLatitude") val locationLatitude: DeviceLatitudeObject? = null,
    @SerialName("locLongitude") val locationLongitude: DeviceLongitudeObject? = null,
    val locale: AppLocale? = null,
    @SerialName("osName") val operatingSystemName: OperatingSystemName = OperatingSystemName("OTHER"),
    @SerialName("osVer") val operatingSystemVersion: OperatingSystemVersion? = null,
)
