package com.zalbetia.mxo.internal.designtime.ui

import android.content.Intent
import app.lifecycle2.ActivityProvider
import epic.CaptureEpic

/**
 * Brings up the admin screens: the [DesignTimeActivity] over the activity that is resumed, which
 * then shows the top of the navigation stack.
 */
object DesignTimeFlags {
    fun updateFlags(visible: Boolean): CaptureEpic = CaptureEpic { _, _, getState ->
        if (visible) {
            ActivityProvider.currentActivity(getState())?.let { activity ->
                activity.startActivity(Intent(activity, DesignTimeActivity::class.java))
            }
        }
    }

    fun designTimeFlag(): CaptureEpic = updateFlags(true)

    fun setDesignTimeUI(): CaptureEpic = updateFlags(true)
}

fun invokeDesignTimeFlags(): CaptureEpic = DesignTimeFlags.designTimeFlag()
