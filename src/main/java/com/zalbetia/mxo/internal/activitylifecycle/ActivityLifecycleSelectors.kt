/*
 * Derives activity lifecycle values from the app state through chained selectors. Each one starts
 * from stateSelector, which reads the activity lifecycle state through DeviceInformation. A null
 * app state therefore gives null results, except for the background check, which turns a missing
 * backgrounded value into false.
 */
@file:JvmName("ActivityLifecycleSelectors")
@file:OptIn(InternalZalbetiaMarketingApi::class)

package com.zalbetia.mxo.internal.activitylifecycle

import store.MapState as AppState
import combined.CombinedSelector
import com.zalbetia.mxo.internal.InternalZalbetiaMarketingApi
import lifecycle.DeviceInformation
import mapped.MappedSelector
import selector.Selector

private val stateSelector = Selector { appState: AppState? -> appState.toLifecycleState() }

internal val selectActivityLifecycleInfo = MappedSelector.map(stateSelector) { it?.info() }

internal val selectActivityLifecycleResumedInfo = MappedSelector.map(stateSelector) { it?.resumedInfo() }

internal val selectActivityLifecycleResumedActivity = MappedSelector.mapAndroidSelector(stateSelector) {
    // Calls get() on the stored resumed-activity reference; a null lifecycle state or a missing
    // activity gives null.
    it?.resumedActivity()?.get()
}

/**
 * Chains on the resumed-activity selector, so no resumed activity means no window.
 */
internal val activityLifecycleResumedActivityWindow =
    MappedSelector.mapAndroidSelector(selectActivityLifecycleResumedActivity) {
        it?.window
    }

/**
 * Selects the app backgrounded information from the lifecycle state.
 */
private val selectActivityLifecycleAppBackgrounded =
    MappedSelector.map(stateSelector) { it?.appBackgrounded() }

/**
 * Selector that checks whether the app was in the background.
 */
internal val activityLifecycleAppWasInTheBackground =
    CombinedSelector.combine(selectActivityLifecycleAppBackgrounded) { appBackgrounded ->
        appBackgrounded?.wasInTheBackground() ?: false
    }

//// conversion methods
@InternalZalbetiaMarketingApi
private fun AppState?.toLifecycleState(): ActivityLifecycleState? =
    this?.let(DeviceInformation::activityLifecycleState)
