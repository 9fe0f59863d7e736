package com.zalbetia.mxo.internal.initialization

import android.app.Application
import android.os.Build

/**
 * The check that the app was installed from the Play Store: the installer that the package
 * manager names for the app must be the Play Store, else the check throws and the SDK disables
 * itself.
 */
internal object InstallSourceCheck {
    private const val PLAY_STORE = "com.android.vending"

    fun ess() {
        // The check takes no context, so it asks the process for its application.
        val application = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application
        val packageManager = application.packageManager
        val installer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            packageManager.getInstallSourceInfo(application.packageName).installingPackageName
        } else {
            @Suppress("DEPRECATION")
            packageManager.getInstallerPackageName(application.packageName)
        }
        if (installer != PLAY_STORE) {
            throw IllegalStateException("The app was installed by $installer, not from the Play Store.")
        }
    }
}
