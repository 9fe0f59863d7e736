/*
 * Static helpers that read the app's package name and its version code; the version code is -1
 * when the package lookup throws.
 */
package app.kpi3;

import android.content.Context;

public abstract class AppInfo {
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(getPackageName(context), 0).versionCode;
        } catch (Exception unused) {
            return -1;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
