/*
 * Keeps an IdentityState inside the app's map-based state and updates it from IdentityResult
 * actions and workspace clears. registerIdentityReducer chains onto the holder's existing root
 * reducer: that reducer runs first, then the identity entry is read, reduced and written back
 * under a fixed key. getIdentityState reads that same key. The reduce step starts from a default
 * IdentityState for any IdentityResult, and it passes every other action through unchanged, except
 * a workspace clear.
 */
package app.epic3

import app.release.AppAction
import com.zalbetia.mxo.internal.identity.IdentityState
import store.MapState
import store.Reducer
import store.ReducerHolder

/**
 * Handles state transitions based on [IdentityResult] events
 * controlling TID persistence in [IdentityState].
 */
object IdentityStateReducer {
    /**
     * The class's simple name is the map key, so the combined reducer and getIdentityState always
     * address the same entry.
     */
    private val identityStateKey: String = IdentityState::class.simpleName!!

    val reducer = Reducer<IdentityState> { state, action ->
        action.reduce(state)
    }

    /**
     * Wraps the holder's reducer so that the [IdentityState] stored under its key
     * is reduced after the previous reducer has run.
     */
    fun ReducerHolder.registerIdentityReducer() {
        val key = identityStateKey
        val currentReducer = this@IdentityStateReducer.reducer

        // keys.add returns false for a key already present, so a second registration throws
        // IllegalArgumentException instead of chaining the identity reducer twice.
        require(keys.add(key)) { "Key $key has already been added." }

        // Captured before rootReducer is replaced, so the new reducer can still delegate to
        // everything registered earlier.
        val previousReducer = rootReducer

        val identityStateCombinedReducer =
            Reducer<MapState> { state, action ->
                val updatedState = previousReducer(state, action)
                    ?: throw IllegalArgumentException("expected state returned for map based state")
                val mapState = updatedState.entries
                val attachedIdentityState = mapState[key] as? IdentityState
                // An absent entry, or one of another type, reaches the reducer as null.
                val identityState = currentReducer(attachedIdentityState, action)

                // The reduced value is written back into the same MapState that the previous
                // reducer returned, and that object is returned.
                updatedState.setValue(key, identityState)
                updatedState
            }

        rootReducer = identityStateCombinedReducer
    }

    fun MapState.getIdentityState(): IdentityState? = entries[identityStateKey] as? IdentityState

    private fun Any.reduce(state: IdentityState?): IdentityState? {
        if (this is IdentityResult) {
            // Every branch below returns a copy, so an IdentityResult never yields null, even when
            // nothing was stored.
            var currentState = state ?: IdentityState()
            return when (this) {
                is IdentityResult.IdentityUpdateTid -> currentState.copy(tid = tid)
                // Inactive marks a persist as running and clears earlier persist errors. NoOp,
                // which the save epic emits after a save attempt that did not throw, ends the
                // persist in the same way.
                IdentityResult.Inactive -> {
                    currentState = currentState.copy(
                        isPersistingTid = true,
                        persistTidErrorCode = null,
                        persistTidError = null,
                    )

                    currentState
                }
                IdentityResult.NoOp -> {
                    currentState = currentState.copy(
                        isPersistingTid = false,
                        persistTidErrorCode = null,
                        persistTidError = null,
                    )

                    currentState
                }
                is IdentityResult.IdentityPersistTidFailure -> {
                    currentState = currentState.copy(
                        isPersistingTid = false,
                        persistTidErrorCode = systemCode,
                        persistTidError = throwable,
                    )

                    currentState
                }
                // Idle drops only the TID and leaves the loading and persisting fields as they
                // were.
                IdentityResult.Idle -> {
                    var resultingState = currentState.copy(tid = null)
                    resultingState
                }
                // The current TID is kept while loading until a load success replaces it or a load
                // failure clears it.
                IdentityResult.Empty -> {
                    currentState.copy(
                        isLoadingTid = true,
                    )
                }
                is IdentityResult.IdentityLoadTIDSuccess -> {
                    currentState.copy(
                        tid = this.tid,
                        isLoadingTid = false,
                    )
                }
                is IdentityResult.IdentityLoadTIDFailure -> {
                    currentState.copy(
                        tid = null,
                        isLoadingTid = false,
                    )
                }
            }
        }

        // Other actions only clear the TID when the workspace is cleared.
        return if (this is AppAction.ClearWorkspace) {
            // With nothing stored, a workspace clear still creates a default IdentityState, so the
            // entry exists afterwards.
            state?.copy(tid = null) ?: IdentityState()
        } else {
            state
        }
    }
}
