// Stand-in for the tag and consent library (com.zentatix.lib), which no registry serves (README, Stand-ins).
package com.zentatix.lib.core;

import android.content.Context;
import android.content.pm.PackageManager;

/** Stand-in (stubs/zentatix): whether the app holds a permission. */
public class TCPermissions {
    public static boolean checkForPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
