/*
 * Answers permission questions for the wrapped context's app. isPermissionGranted first requires
 * the permission to be requested in the app's manifest, then sends usage stats to an app-ops
 * check, overlay to Settings.canDrawOverlays and every other name to checkCallingOrSelfPermission.
 * arePermissionsGranted skips the manifest and special-case steps and checks each name directly.
 */
package app.kpi3;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;

import com.v3d.android.library.core.extensions.AppOpsManagerCompat;

public class PermissionChecker2 extends ContextWrapper {

    public PermissionChecker2(Context context) {
        super(context);
    }

    private boolean hasOverlayPermission() {
        return Settings.canDrawOverlays(this);
    }

    /**
     * Reads requestedPermissions from the app's PackageInfo; a null name, a failed lookup or any
     * exception, including the null array an app with no requested permissions gets, yields false.
     */
    private boolean declaresPermission(String permission) {
        if (permission == null) return false;

        PackageManager packageManager = getPackageManager();
        try {
            String packageName = getPackageName();
            final PackageInfo pInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            final String[] permissions = pInfo.requestedPermissions;

            for (String perm : permissions) {
                if (permission.equals(perm)) {
                    return true;
                }
            }
        } catch (Exception e) {
            //NO op
        }

        return false;
    }

    /**
     * Usage-stats access is granted through app ops in system settings, so the GET_USAGE_STATS op
     * is checked for this process's uid and package.
     */
    public boolean hasUsageStatsPermission() {
        return AppOpsManagerCompat.checkOpNoThrow((AppOpsManager) getSystemService(APP_OPS_SERVICE), AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), getPackageName());
    }

    public boolean isPermissionGranted(String permission) {
        if (!declaresPermission(permission)) return false;

        // Usage stats and overlay are granted by the user in system settings, so each is routed to
        // its own check instead of the plain permission check.
        if (Manifest.permission.PACKAGE_USAGE_STATS.equals(permission)) {
            return hasUsageStatsPermission();
        }

        if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            return hasOverlayPermission();
        }

        return hasPermission(permission);
    }

    /**
     * Stops at the first denied name; an empty argument list yields true.
     */
    public boolean arePermissionsGranted(String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks every permission the group lists, under the same rule that an empty list yields true.
     */
    public boolean arePermissionsGranted(permission.PermissionGroup group) {
        return arePermissionsGranted(group.getPermissions());
    }

    /**
     * checkCallingOrSelfPermission also grants when a calling process over IPC holds the
     * permission, not only this app.
     */
    public boolean hasPermission(String permissionName) {
        return checkCallingOrSelfPermission(permissionName) == PackageManager.PERMISSION_GRANTED;
    }
}
