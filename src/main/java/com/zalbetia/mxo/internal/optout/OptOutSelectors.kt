@file:JvmName("OptOutSelectors")

package com.zalbetia.mxo.internal.optout

import combinedselector.combine
import combinedselector.combineFour
import combinedselector.derive
import mappedselector.deriveNullable
import selector.Selector
import store.MapState as AppState

/**
 * Selects the opt out value in the store.
 */
private val optOutState: Selector<AppState, OptOutState?> = { state ->
    state?.let(AppState::toOptOutState)
}

/**
 * Selects whether opt out is set to true.
 */
private val optOut: Selector<AppState, Boolean> = optOutState.derive { state: OptOutState? ->
    state?.e() ?: false
}

/**
 * A missing state reads as not opted out.
 */
private val optOutCityCountry: Selector<AppState, Boolean> = optOutState.derive { state: OptOutState? ->
    state?.f() ?: false
}

val optOutIsPersisting = optOutState.derive { state: OptOutState? -> state?.g() ?: false }

val devConfiguration: Selector<AppState, Boolean?> = optOutState.deriveNullable { state: OptOutState? ->
    state?.c()
}

val devOptOutCityCountryDetectionConfiguration: Selector<AppState, Boolean?> = optOutState.deriveNullable { state: OptOutState? ->
    state?.d()
}

/**
 * Selects the opt out value, overridden by the dev configuration opt out value when one is set.
 */
val optOutIsTrue: Selector<AppState, Boolean> =
    combine(optOut, devConfiguration) { optOut: Boolean, devOptOut: Boolean? ->
        var isOptOut = optOut
        // A dev value of false also overrides a stored true. Only null keeps the stored value.
        if (devOptOut != null) {
            isOptOut = devOptOut
        }
        isOptOut
    }

/**
 * Opting out of the device, by the stored value or by a dev override, forces city and country opt
 * out to true. Only otherwise does a set dev city and country value beat the stored one. For
 * example, optOut false, devOptOut true and devPref false gives true.
 */
val optOutCityCountryIsTrue: Selector<AppState, Boolean> =
    combineFour(optOut, devConfiguration, optOutCityCountry, devOptOutCityCountryDetectionConfiguration) { optOut: Boolean, devOptOut: Boolean?, pref: Boolean, devPref: Boolean? ->
        val deviceOptedOut = optOut || devOptOut == true
        when {
            deviceOptedOut -> true
            devPref != null -> devPref
            else -> pref
        }
    }

/**
 * Maps the state to an OptOutState.
 */
private fun AppState.toOptOutState(): OptOutState? {
    return KpiFilter.c(this)
}
