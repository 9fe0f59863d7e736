package fr.allano.ecm.android.ecm.modules.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import fr.allano.a360dataloader.utils.ExceptionLogger;

/**
 * The app's version, as the About screen shows it.
 */
public final class VersionAppConfig {

    private VersionAppConfig() {
    }

    /**
     * The installed package's version name, or an empty text when the package manager can't give it.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            ExceptionLogger.e(e);
            return "";
        }
    }
}
