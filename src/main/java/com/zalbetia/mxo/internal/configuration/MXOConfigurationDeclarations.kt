package com.zalbetia.mxo.internal.configuration

import com.zalbetia.mxo.configuration.MXOMode
import config.MXOConfiguration
import java.net.URI
import selectors.createSelector

/**
 * Combines the configuration selectors into an [MXOConfiguration].
 */
private val currentMxoConfiguration = createSelector(
    rawSiteKeySelector,
    touchpointUriSelector,
    thinstanceSelector,
    modeSelector
) { siteKey, uri, thinstance, mode ->
    MXOConfiguration.Builder().apply {
        setSiteKey(siteKey)
        setThinstanceUri(thinstance?.uri)
        setTouchpointUri(uri)
        // Anything other than ADMIN maps to USER.
        setMode(if (mode === Mode.ADMIN) MXOMode.ADMIN else MXOMode.USER)
    }.build()
}


fun MXOConfiguration.toServerUrl(): Thinstance? = uri?.let {
    if (it.scheme.isNullOrEmpty() && it.path.isNotEmpty()) {
        // If the URI just has a path, prefix it with https://.
        Thinstance(URI("https://$it"))
    } else {
        Thinstance(it)
    }
}
