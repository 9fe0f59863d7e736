/*
 * Immutable SDK configuration made of a site key, touchpoint and thinstance, each null by default.
 */
package com.zalbetia.mxo.internal.designtime.sdkconfig.state

import app.release.SiteKey
import app.release.Thinstance
import app.release.Touchpoint

data class SdkConfigState(
    val siteKey: SiteKey? = null,
    val touchpoint: Touchpoint? = null,
    val thinstance: Thinstance? = null
)
