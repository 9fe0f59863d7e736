/*
 * Immutable snapshot of orientation, optional dimensions and SDK level, defaulting to portrait, no
 * dimensions and the running device's SDK.
 */
package com.zalbetia.mxo.internal.phoneconfiguration

import android.os.Build
import app.insets.Dimensions
import app.phoneconfig.Orientation

data class PhoneConfigurationState(
    val orientation: Orientation = Orientation.PORTRAIT,
    val dimensions: Dimensions? = null,
    val androidSdkVersion: Int = Build.VERSION.SDK_INT
)
