package com.zalbetia.mxo.internal.designtime.capture.configurationsuccess.state

/**
 * State for [CaptureConfigurationSuccessView]
 */
data class CaptureConfigurationSuccessState internal constructor(
    val message: CharSequence? = null,
    val header: CharSequence? = null
)
