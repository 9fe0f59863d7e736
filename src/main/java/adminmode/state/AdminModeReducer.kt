package adminmode.state

import com.zalbetia.mxo.internal.designtime.adminmode.AdminModeState
import store.MapState
import store.Reducer
import store.ReducerHolder

/**
 * Both the wrapping reducer and selectState use this key, so they read and write the same slot.
 */
private val stateKey = AdminModeState::class.simpleName!!

/**
 * Registers a [Reducer] for the [AdminModeState]. This object will be a member of
 * the top level [MapState].
 */
internal fun ReducerHolder.registerFeature() {
    val key = stateKey
    val adminReducer = createReducer()

    // A key registered twice would let two reducers write one slot, so a repeat throws instead.
    if (!keys.add(key)) {
        throw IllegalArgumentException("Key $key has already been added.")
    }

    // The existing reducer runs first and must return a MapState; a null result throws.
    val previousReducer = this.reducer
    this.reducer = Reducer { mapState: MapState?, action: Any ->
        val mapResult: MapState = (previousReducer(mapState, action)
            ?: throw IllegalArgumentException("expected state returned for map based state")) as MapState

        // A missing entry, or one of another type, reaches the admin reducer as null.
        val current = mapResult.entries[key] as? AdminModeState
        mapResult.putValue(key, adminReducer(current, action))
        return@Reducer mapResult
    }
}

internal fun createReducer(): Reducer<AdminModeState> {
    val reducer = id@{ state: AdminModeState?, action: Any ->
        val adminAction: AdminModeAction? = action as? AdminModeAction
        if (adminAction != null) {
            // With no prior state, the action applies to a default AdminModeState.
            var result = state ?: AdminModeState()
            // Reveal and Activate set adminViewsCreated; the other actions clear it, so a user's
            // teardown finds the views that an admin's Activate attached.
            result = when (adminAction) {
                is AdminModeAction.Reveal -> {
                    result.copy(
                        adminViewsCreated = true
                    )
                }
                is AdminModeAction.Activate -> {
                    result.copy(
                        isUpdatingAdminViews = true,
                        adminViewsCreated = true
                    )
                }
                is AdminModeAction.Deactivate -> {
                    result.copy(
                        isUpdatingAdminViews = false,
                        adminViewsCreated = false
                    )
                }
                is AdminModeAction.ViewStateDidNotApply -> {
                    result.copy(
                        adminViewsCreatedSystemCode = adminAction.systemCode,
                        adminViewsCreatedThrowable = adminAction.throwable,
                        adminViewsCreated = false
                    )
                }
            }
            return@id result
        }

        // unknown action, return original state
        return@id state
    }

    return Reducer(reducer)
}

/**
 * Returns the object of type [AdminModeState], if it's there, from the [MapState].
 */
internal fun MapState.selectState(): AdminModeState? = this.entries[stateKey] as? AdminModeState
