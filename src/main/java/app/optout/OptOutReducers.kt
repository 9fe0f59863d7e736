/*
 * Adds the opt out slice to a map-based store state and reduces it. register chains a new root
 * reducer after the existing one and stores the slice under OptOutState's simple name.
 * selectOptOutState reads the slice back under that same key. reducer turns each OptOutAction into
 * a copy of the current slice and returns the state unchanged for any other action.
 */
package app.optout

import com.zalbetia.mxo.internal.optout.OptOutState
import store.MapState
import store.Reducer
import store.ReducerHolder

/**
 * The key is shared by the writer and the selector; `!!` throws at initialization if the class has
 * no simple name.
 */
private val stateKey = OptOutState::class.simpleName!!

// MARK: - Internal functions

internal fun ReducerHolder.register() {
    val key = stateKey
    val stateReducer = reducer()
    // register may run only once per holder; a second call throws before rootReducer is replaced.
    require(keys.add(key)) { "Key $key has already been added." }
    // Captured so the new root reducer runs the previous one first and then reduces this slice on
    // its result.
    val previousReducer = rootReducer
    // Wraps the existing root reducer so the opt out entry of the map state is reduced as well.
    rootReducer = Reducer { state, action ->
        val mapState = previousReducer(state, action)
            ?: throw IllegalArgumentException("expected state returned for map based state")
        // A missing or differently typed entry is passed as null, so the slice starts from a
        // default OptOutState; the map state is updated in place and returned.
        mapState.set(key, stateReducer(mapState.map[key] as? OptOutState, action))
        mapState
    }
}

internal fun MapState.selectOptOutState(): OptOutState? =
    map[stateKey] as? OptOutState

internal fun reducer(): Reducer<OptOutState> = Reducer { state, action ->
    (action as? OptOutAction)?.let {
        // For example, an OptOutIdle on an empty store yields OptOutState() with the persisting
        // flag and errors cleared.
        val targetState = state ?: OptOutState()

        // An update writes its configuration to both the plain and the dev fields; a fetch success
        // writes only the plain fields, leaving the dev fields as they were.
        when (it) {
            is OptOutAction.OptOutUpdate -> targetState.copy(
                optOut = it.optOutConfiguration.optOut,
                isOptedOutOfCityCountryDetection = it.optOutConfiguration.optOutCityCountryDetection,
                devOptOut = it.optOutConfiguration.optOut,
                devOptedOutOfCityCountryDetection = it.optOutConfiguration.optOutCityCountryDetection
            )

            is OptOutAction.OptOutIdle -> targetState.copy(
                isPersistingOptOut = false,
                persistOptOutErrorCode = null,
                persistOptOutError = null
            )

            is OptOutAction.OptOutPersistFailure -> targetState.copy(
                isPersistingOptOut = false,
                persistOptOutErrorCode = it.systemCode,
                persistOptOutError = it.throwable
            )

            is OptOutAction.OptOutFetchSuccess -> targetState.copy(
                optOut = it.optOut,
                isOptedOutOfCityCountryDetection = it.optOutCityCountryDetection,
                isFetchingOptOut = false,
                fetchOptOutErrorCode = null,
                fetchOptOutError = null
            )

            is OptOutAction.OptOutFetchFailure -> targetState.copy(
                isFetchingOptOut = false,
                fetchOptOutErrorCode = it.systemCode,
                fetchOptOutError = it.throwable
            )
        }
    } ?: state
}
