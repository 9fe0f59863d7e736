/*
 * Holds the admin config slice of a map-based store state and reduces log-file actions into it.
 * registerReducer chains a wrapper onto a ReducerHolder's existing reducer. That earlier reducer
 * runs first and must return the map; the wrapper then reduces the entry stored under the
 * AdminConfigState class name and writes the result back. selectState reads that same entry, so
 * both sides depend on one shared key.
 */
package app.adminconfig

import com.zalbetia.mxo.internal.designtime.adminconfig.state.AdminConfigState
import store.MapState
import store.Reducer
import store.ReducerHolder

/**
 * This key is used for both writing and reading the slice, so changing how it is built in only one
 * place would make selectState miss the stored value.
 */
private val stateKey = AdminConfigState::class.simpleName!!

fun ReducerHolder.registerReducer() {
    val key = stateKey
    val reducer = createReducer()
    val registered = keys.add(key)

    // Registering twice on the same holder fails here, because keys.add returns false when the key
    // is already present.
    require(registered) { "Key $key has already been added." }

    // Captured before reassignment so the wrapper calls the earlier chain rather than itself.
    val previousReducer = this.reducer

    // Wraps the previous reducer and stores this slice under its key in the map state.
    this.reducer = Reducer { state: MapState?, action ->
        val stateMap = previousReducer(state, action)
            ?: throw IllegalArgumentException("expected state returned for map based state")
        val entries = stateMap.copyEntries()
        // A missing entry, or one of another type, becomes null here.
        val intermediate = entries[key] as? AdminConfigState
        val result = reducer(intermediate, action)
        // Every action writes a result back. For an action that is not a LogFileAction and has no
        // existing slice, that result is null.
        stateMap.putValue(key, result)
        stateMap
    }
}

fun createReducer(): Reducer<AdminConfigState> {
    return Reducer { state: AdminConfigState?, action ->
        reduce(state, action)
    }
}

/**
 * Actions that are not LogFileActions return the state unchanged, possibly null. LogFileActions
 * start from a default AdminConfigState when none exists.
 */
private fun reduce(state: AdminConfigState?, action: Any): AdminConfigState? =
    when (action) {
        is LogFileAction -> {
            (state ?: AdminConfigState()).run {
                when (action) {
                    is LogFileAction.SetLogToFileEnabled -> {
                        copy(
                            isLoggingToFile = action.enabled,
                            isLoadingLogToFile = false
                        )
                    }

                    LogFileAction.PersistLogToFile -> {
                        copy(
                            isLoadingLogToFile = false
                        )
                    }

                    is LogFileAction.PersistLogToFileFailure -> {
                        copy(
                            isLoadingLogToFile = false
                        )
                    }

                    // This is the only branch that sets the loading flag. UpdateLogFileDirectory
                    // and the two SetDirectoryPath branches leave it as it was, and every other
                    // branch clears it.
                    LogFileAction.LoadLogToFile -> {
                        copy(
                            isLoadingLogToFile = true
                        )
                    }

                    LogFileAction.PersistLogToFileSuccess -> {
                        copy(
                            isLoadingLogToFile = false
                        )
                    }

                    is LogFileAction.LoadLogToFileFailure -> {
                        copy(
                            isLoadingLogToFile = false
                        )
                    }

                    is LogFileAction.LoadLogToFileSuccess -> {
                        // A null directory is stored as an empty string instead of null.
                        copy(
                            isLoggingToFile = action.logEnabled,
                            isLoadingLogToFile = false,
                            logFileDirectory = action.directory ?: ""
                        )
                    }

                    // Returns the incoming state, not the receiver, so a null state stays null
                    // here rather than becoming a default.
                    LogFileAction.SetDirectoryPath -> {
                        state
                    }

                    is LogFileAction.SetDirectoryPathFailure -> {
                        state
                    }

                    is LogFileAction.UpdateLogFileDirectory -> {
                        copy(
                            logFileDirectory = action.path
                        )
                    }
                }
            }
        }
        else -> state
    }

/**
 * Returns null when the entry is absent or is not an AdminConfigState.
 */
fun MapState.selectState(): AdminConfigState? = copyEntries()[stateKey] as? AdminConfigState
