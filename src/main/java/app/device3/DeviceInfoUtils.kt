/*
 * Builds a DeviceInformation snapshot from an Android Context and Build constants, with helpers
 * for the app version and device type. Failed lookups fall back to empty strings, null or
 * SMARTPHONE rather than throwing.
 */
package app.device3

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import res.ResourceIds
import analytics.event.IpAddress2
import java.util.Locale

fun getAppVersionName(context: Context?): String? =
    try {
        // From API 33 getPackageInfo takes PackageInfoFlags; older releases use the int flags
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context
                ?.packageManager
                ?.getPackageInfo(
                    context.packageName,
                    PackageManager.PackageInfoFlags.of(0)
                )
                ?.versionName
        } else {
            context
                ?.packageManager
                ?.getPackageInfo(context.packageName, 0)
                ?.versionName
        }
    } catch (exception: Exception) {
        // Any failure, such as a package lookup error, yields null, which createDeviceInfo turns
        // into an empty version.
        null
    }

fun createDeviceInfo(
    context: Context?,
    isIpAddressDisabled: Boolean
): DeviceInformation? =
    if (context != null) {
        // A fresh IpAddress2 is created unless IP addresses are disabled; operatingSystemVersion
        // is not set here.
        DeviceInformation(
            appName = AppName(context.packageName ?: ""),
            appVersion = AppVersion(
                getAppVersionName(context) ?: ""
            ),
            deviceManufacturer = DeviceManufacturer(
                Build.MANUFACTURER ?: ""
            ),
            deviceModel = DeviceModel(
                Build.MODEL ?: ""
            ),
            deviceType = getDeviceType(context),
            ipAddress =
                if (isIpAddressDisabled)
                    null
                else
                    IpAddress2(),
            locale = AppLocale(
                Locale.getDefault().toString()
            ),
            operatingSystemName = OperatingSystem.ANDROID
        )
    } else {
        null
    }

fun getDeviceType(context: Context?): DeviceType {
    return try {
        // A missing context or resources gives false and so SMARTPHONE; a lookup that throws also
        // yields SMARTPHONE.
        if (context?.resources?.getBoolean(ResourceIds.isTablet) == true) {
            DeviceType.TABLET
        } else {
            DeviceType.SMARTPHONE
        }
    } catch (exception: Exception) {
        DeviceType.SMARTPHONE
    }
}
