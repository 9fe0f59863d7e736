package telephony2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.CellInfo
import android.telephony.CellLocation
import android.telephony.ServiceState
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import app.telephony5.RadioInfoProvider

/**
 * Helper object for telephony-related operations.
 */
object TelephonyHelper {

    /**
     * Retrieves a list of all cell information from the given TelephonyManager.
     * Requires the ACCESS_FINE_LOCATION permission.
     *
     * @param context The context in which the method is called.
     * @param telephonyManager The TelephonyManager instance.
     * @return A list of CellInfo objects, or null if the permission is not granted.
     */
    fun getAllCellInfo(context: Context, telephonyManager: TelephonyManager): List<CellInfo>? {
        // Without fine location this returns null, which callers can tell apart from an empty list
        // of cells.
        return if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            telephonyManager.allCellInfo
        } else {
            null
        }
    }

    /**
     * Retrieves the current cell location from the given TelephonyManager.
     * Requires the ACCESS_FINE_LOCATION permission.
     *
     * @param context The context in which the method is called.
     * @param telephonyManager The TelephonyManager instance.
     * @return The current CellLocation, or null if an exception occurs or the permission is not granted.
     */
    fun getCellLocation(context: Context, telephonyManager: TelephonyManager): CellLocation? {
        return if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            try {
                // Any exception from this call is turned into null, the same result as a missing
                // permission.
                telephonyManager.cellLocation
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }

    /**
     * Determines the network type based on the given parameters.
     *
     * @param context The application context.
     * @param telephonyManager The TelephonyManager instance.
     * @return The network type.
     */
    fun getNetworkType(context: Context, telephonyManager: TelephonyManager): Int {
        // dataNetworkType needs READ_PHONE_STATE; without it the older networkType is used. This
        // matches NetworkTypeResolver.
        return if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            telephonyManager.dataNetworkType
        } else {
            try {
                telephonyManager.networkType
            } catch (e: SecurityException) {
                TelephonyManager.NETWORK_TYPE_UNKNOWN
            }
        }
    }

    /**
     * Retrieves the ServiceState for the given subscription.
     *
     * @param context The application context.
     * @param telephonyManager The TelephonyManager instance.
     * @param radioInfoProvider The RadioInfoProvider instance.
     * @return The ServiceState object, or null if the ServiceState could not be retrieved.
     */
    fun getServiceState(context: Context, telephonyManager: TelephonyManager?, radioInfoProvider: RadioInfoProvider?): ServiceState? {
        return when {
            // TelephonyManager.getServiceState exists from API 26, and it is only called with
            // READ_PHONE_STATE granted.
            telephonyManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED -> {
                telephonyManager.serviceState
            }
            // This fallback is used when the manager is null, the API level is below 26, or the
            // permission is missing. The provider may still return null.
            radioInfoProvider != null -> {
                radioInfoProvider.getServiceState()
            }
            else -> {
                null
            }
        }
    }

    /**
     * Retrieves the SignalStrength for the given TelephonyManager.
     *
     * @param telephonyManager The TelephonyManager instance.
     * @return The SignalStrength object, or null if the SignalStrength could not be retrieved.
     */
    fun getSignalStrength(telephonyManager: TelephonyManager): SignalStrength? {
        // TelephonyManager.getSignalStrength exists from API 28. Older devices get null, and
        // CellLocationHelper then builds no request.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            telephonyManager.signalStrength
        } else {
            null
        }
    }

}
