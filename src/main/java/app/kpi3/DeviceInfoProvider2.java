/*
 * Reads app and device identity: the app's version code and name from PackageManager, the device
 * id through DeviceIdReader when READ_PHONE_STATE is granted, and manufacturer, model and OS
 * release from Build.
 */
package app.kpi3;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

public class DeviceInfoProvider2 {

    @NonNull private final Context context;
    @NonNull private final PermissionChecker2 permissionChecker;

    public DeviceInfoProvider2(@NonNull final Context context, @NonNull final PermissionChecker2 permissionChecker)
    {
        this.context = context;
        this.permissionChecker = permissionChecker;
    }

    /**
     * Any exception while looking up the package, such as the name not being found, gives -1
     * instead of propagating.
     */
    public int getVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Returns null on any exception, like getVersionCode's -1.
     */
    public String getVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionName;
        } catch (Exception e) {
            return null;
        }

    }

    public String getDeviceId() {
        // The check goes through the injected PermissionChecker2. Without the grant, the method
        // returns null and never asks for the TelephonyManager.
        if (permissionChecker.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
            return DeviceIdReader.getDeviceId((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        return null;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
