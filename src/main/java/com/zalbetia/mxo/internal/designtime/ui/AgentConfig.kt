package com.zalbetia.mxo.internal.designtime.ui

import android.content.Context
import android.content.Intent
import epic.CaptureEpic
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyPhoneConfiguration

/**
 * Creates an instance of [CaptureEpic] that opens the [DesignTimeActivity].
 *
 * @param showMenuBanner `false` by default. Pass in `true` to set the menu banner extra on the launched activity.
 *
 * @return [CaptureEpic]
 */
public fun epic(showMenuBanner: Boolean = false): CaptureEpic {
    return CaptureEpic { serviceLocator, _, _ ->
        val context = serviceLocator.locate(ServiceLocatorKeyPhoneConfiguration.PHONE_CONFIGURATION_CONTEXT) as? Context?
        context?.let {
            val intent = Intent(it, DesignTimeActivity::class.java)
            // Required because the context may not be an Activity; Android rejects such launches
            // without a new task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            if (showMenuBanner) {
                intent.putExtra(DesignTimeActivity.showMenuBannerKey(), true)
            }
            it.startActivity(intent)
        }
    }
}
