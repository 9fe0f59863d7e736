package app.kpi3;

import android.annotation.SuppressLint;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Reads the device id (IMEI) as DeviceKpiProvider does: getImei from Android 8, getDeviceId before.
 * From Android 10 the system refuses it to ordinary apps; the refusal gives null.
 */
public final class DeviceIdReader {

    private DeviceIdReader() {
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(TelephonyManager telephonyManager) {
        if (telephonyManager == null) {
            return null;
        }
        try {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? telephonyManager.getImei() : telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }
}
