/*
 * Derives opt out flags from the opt out slice of a MapState through memoized selectors. The base
 * selectors read one field each, turning a missing state into false or keeping null. The combining
 * selectors prefer the dev fields when those are set. The internal properties are aliases of the
 * private selectors.
 */
package app.optout

import app.memo.memoize1
import app.memo.memoize2
import app.memo.memoize4
import app.memo.memoizeNullable
import selector.Selector
import com.zalbetia.mxo.internal.optout.OptOutState
import store.MapState

// Selectors that resolve the opt out data from the store.

// MARK: - Private properties

private val stateSelector: Selector<MapState?, OptOutState?> =
    Selector { selectState(it) }

private val optedOutSelector = stateSelector.memoize1 {
    it?.optOut ?: false
}

private val doNotSellSelector = stateSelector.memoize1 {
    it?.isOptedOutOfCityCountryDetection ?: false
}

private val devOptedOutSelector = stateSelector.memoize1 {
    it?.isPersistingOptOut ?: false
}

/**
 * memoizeNullable keeps null, so the combiners can tell an unset dev value from false.
 */
private val devOptedInSelector = stateSelector.memoizeNullable {
    it?.devOptOut
}

private val devDoNotSellSelector = stateSelector.memoizeNullable {
    it?.devOptedOutOfCityCountryDetection
}

/**
 * For example, a null optedIn with optedOut true gives true, while an optedIn of false gives false
 * whatever optedOut is.
 */
private val devCombinedSelector = memoize2(
    optedOutSelector, devOptedInSelector
) { optedOut, optedIn ->
    optedIn ?: optedOut
}

// MARK: - Internal properties

internal val trackingSelector = devOptedOutSelector

internal val consentSelector = devOptedInSelector

internal val otherFlagSelector = devDoNotSellSelector

internal val combinedFlagSelector = devCombinedSelector

internal val combinedSelector = memoize4(
    optedOutSelector, devOptedInSelector, doNotSellSelector, devDoNotSellSelector
) { optedOut, optedIn, doNotSell, devDoNotSell ->
    if (optedIn != true && !optedOut) {
        devDoNotSell ?: doNotSell
    } else {
        true
    }
}

// MARK: - Private functions

private fun selectState(state: MapState?): OptOutState? =
    state?.selectOptOutState()
