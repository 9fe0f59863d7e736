/*
 * Exposes SDK configuration values from the app state. One root selector reads the config slice,
 * and mapped selectors pull out each field. Combined selectors build a site-key validity flag and
 * a Configuration for the current settings. A null app state gives a null slice, so every field
 * selector then yields null.
 */
package com.zalbetia.mxo.internal.designtime.sdkconfig.state

import store.MapState

import com.zalbetia.mxo.internal.configuration.Configuration
import com.zalbetia.mxo.internal.configuration.Mode
import com.zalbetia.mxo.internal.configuration.SiteKey
import com.zalbetia.mxo.internal.configuration.Thinstance
import com.zalbetia.mxo.internal.configuration.Touchpoint
import combined.CombinedSelector
import credentials.ApiKey
import credentials.SharedSecret
import credentials.UserId
import mapped.MappedSelector
import sdkconfigstate.SdkConfigStateReader
import selector.Selector
import store.MapState as AppState

// Root selector: reads the SDK config slice out of the app state
private val sdkConfigState: Selector<MapState?, SdkConfigState?> =
    Selector { appState: AppState? -> toSdkConfigState(appState) }

val siteKey: Selector<MapState?, SiteKey?> = MappedSelector.map(sdkConfigState) { it?.siteKey }

val thinstance: Selector<MapState?, Thinstance?> = MappedSelector.map(sdkConfigState) { it?.thinstance }

val touchpoint: Selector<MapState?, Touchpoint?> = MappedSelector.map(sdkConfigState) { it?.touchpoint }

private val apiKey: Selector<MapState?, ApiKey?> = MappedSelector.map(sdkConfigState) { it?.apiKey }

private val sharedSecret: Selector<MapState?, SharedSecret?> =
    MappedSelector.map(sdkConfigState) { it?.sharedSecret }

private val userId: Selector<MapState?, UserId?> = MappedSelector.map(sdkConfigState) { it?.userId }

/**
 * A missing site key or an empty value gives false.
 */
val siteKeyValid = CombinedSelector.combine(siteKey) { !it?.value.isNullOrEmpty() }

/**
 * The reader is called only for a non-null state. A null state short-circuits to a null slice.
 */
private fun toSdkConfigState(appState: AppState?): SdkConfigState? = appState?.let { SdkConfigStateReader.read(it) }

/**
 * Always uses Mode.ADMIN and copies only the site key, touchpoint and thinstance. A null slice
 * still produces a Configuration, with those three fields null.
 */
val dirtyChanges = CombinedSelector.combine(sdkConfigState) {
    Configuration(
        siteKey = it?.siteKey,
        touchpoint = it?.touchpoint,
        thinstance = it?.thinstance,
        mode = Mode.ADMIN
    )
}
